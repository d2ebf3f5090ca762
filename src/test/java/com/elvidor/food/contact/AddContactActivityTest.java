/*
 * Tests for the add-supplier screen, reached the way a user would, through the tv_add button on
 * the supplier list. They cover name suggestions from the phone book, which leave out numbers that
 * are already suppliers. They check the order of the validation messages on save. They check that
 * a saved supplier is handed back as a result and appears in the sorted list. Finally, they check
 * that the import button returns an empty result, which makes the list screen open the import
 * screen.
 */
package com.elvidor.food.contact;

import android.app.Activity;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.elvidor.food.R;
import com.elvidor.food.mvp.model.entity.Contact;
import com.elvidor.food.mvp.model.entity.User;
import com.elvidor.food.mvp.ui.activity.AddContactActivity;
import com.elvidor.food.mvp.ui.activity.ContactActivity;
import com.elvidor.food.mvp.ui.activity.ContactImportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static com.elvidor.food.AppTestSupport.waitFor;
import static com.elvidor.food.contact.ContactSupport.addSupplier;
import static com.elvidor.food.contact.ContactSupport.click;
import static com.elvidor.food.contact.ContactSupport.PhoneBook.installPhoneBook;
import static com.elvidor.food.contact.ContactSupport.freshMobile;
import static com.elvidor.food.contact.ContactSupport.list;
import static com.elvidor.food.contact.ContactSupport.openContacts;
import static com.elvidor.food.contact.ContactSupport.rows;
import static com.elvidor.food.contact.ContactSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddContactActivityTest {

    /** 点供应商列表标题栏的添加，打开它请求的添加页 */
    private static AddContactActivity openAdd(ContactActivity contacts) {
        // click also idles the main looper, so the start request has been issued before it is
        // inspected.
        click(contacts.findViewById(R.id.tv_add));
        // The intent is peeked rather than taken, so it stays queued for the
        // getNextStartedActivity call used later to deliver the result.
        Intent started = shadowOf(contacts).peekNextStartedActivity();
        assertEquals(AddContactActivity.class.getName(), started.getComponent().getClassName());
        // The activity is built from the intent the list screen started, so it receives the same
        // extras.
        return Robolectric.buildActivity(AddContactActivity.class, started).setup().get();
    }

    /**
     * Used for input the screen rejects. The activity stays open, and the latest toast must equal
     * the given string resource.
     */
    private static void save(AddContactActivity add, String name, String phone, int toast) {
        ((TextView) add.findViewById(R.id.actv_name)).setText(name);
        ((TextView) add.findViewById(R.id.et_phone)).setText(phone);
        click(add.findViewById(R.id.tv_save));
        assertEquals(add.getString(toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void suggestionFromPhoneBookFillsNumberAndSavedSupplierJoinsTheListInOrder() {
        // Fresh numbers keep this test apart from data that other tests created on the same shared
        // server.
        User user = signIn(freshMobile());
        String added = freshMobile();
        String fresh = freshMobile();
        addSupplier(user, "陈记", added);
        addSupplier(user, "张三", freshMobile());
        // 王大厨 has a new number, while 王二 has the number already saved as 陈记.
        installPhoneBook(new String[]{"王大厨", fresh}, new String[]{"王二", added});
        ContactActivity contacts = openContacts(null, 2);
        AddContactActivity add = openAdd(contacts);

        // 已是供应商的号码（王二）不在提示里
        AutoCompleteTextView name = (AutoCompleteTextView) add.findViewById(R.id.actv_name);
        name.setText("王");
        ListAdapter suggestions = name.getAdapter();
        // 过滤在后台线程完成；Robolectric 下过滤完不会自己弹出下拉，手动弹出后点第一项
        waitFor(() -> suggestions.getCount() > 0);
        // Exactly one suggestion remains, because 王二 is left out by his number even though the
        // name matches "王".
        assertEquals(1, suggestions.getCount());
        assertEquals("王大厨", suggestions.getItem(0));
        name.showDropDown();
        ((ListPopupWindow) ReflectionHelpers.getField(name, "mPopup")).performItemClick(0);
        // Choosing a suggestion fills in that contact's phone number.
        assertEquals(fresh, ((TextView) add.findViewById(R.id.et_phone)).getText().toString());

        click(add.findViewById(R.id.tv_save));
        // The screen finishes only after the server has accepted the supplier.
        waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        Intent result = shadowOf(add).getResultIntent();
        assertEquals(fresh, ((Contact) result.getSerializableExtra("bundle_value")).mobile);
        // Delivers the add screen's result to the list screen as the answer to the request it
        // started, and the list then shows the new supplier.
        shadowOf(contacts).receiveResult(shadowOf(contacts).getNextStartedActivity(), Activity.RESULT_OK, result);
        // 王大厨 sorts between C and Z, and each row shows the letter of its group.
        assertEquals(Arrays.asList("C:陈记", "W:王大厨", "Z:张三"), rows(list(contacts)));
    }

    @Test
    public void saveChecksInOrderThenAddsARegisteredNumberUnderItsOwnName() {
        String own = freshMobile();
        String added = freshMobile();
        addSupplier(signIn(own), "陈记", added);
        installPhoneBook();
        AddContactActivity add = openAdd(openContacts(null, 1));

        // Checks run in this order: the user's own number is rejected before the empty name is
        // even looked at; then a missing name; then a number that is already a supplier; then an
        // empty phone; then a malformed number, here only ten digits.
        save(add, "", own, R.string.error_same_phone);
        save(add, "", added, R.string.input_name);
        save(add, "老陈", added, R.string.error_phone_same);
        save(add, "老陈", "", R.string.dlg_input_phonenumber);
        save(add, "老陈", "1234567890", R.string.dlg_err_phonenumber);

        // 种子里注册过的李氏肉铺（id 3）：按后台查到的 id 和名字添加
        ((TextView) add.findViewById(R.id.et_phone)).setText("13900000002");
        // The name field still holds 老陈, but the saved contact takes the id and name registered on
        // the server for that number.
        click(add.findViewById(R.id.tv_save));
        waitFor(add::isFinishing);
        Contact contact = (Contact) shadowOf(add).getResultIntent().getSerializableExtra("bundle_value");
        assertEquals(3, contact.id);
        assertEquals("李氏肉铺", contact.name);
    }

    @Test
    public void importButtonOpensTheImportScreen() {
        signIn(freshMobile());
        installPhoneBook();
        ContactActivity contacts = openContacts(null, 0);
        AddContactActivity add = openAdd(contacts);

        // The import button finishes the add screen at once, without a server call.
        click(add.findViewById(R.id.tv_import));
        assertTrue(add.isFinishing());
        Intent result = shadowOf(add).getResultIntent();
        // The result carries no contact, which the list screen reads as a request to open the
        // import screen.
        assertNull(result.getSerializableExtra("bundle_value"));
        shadowOf(contacts).receiveResult(shadowOf(contacts).getNextStartedActivity(), Activity.RESULT_OK, result);
        Intent started = shadowOf(contacts).getNextStartedActivity();
        assertEquals(ContactImportActivity.class.getName(), started.getComponent().getClassName());
        // The import screen is opened with the flag extra set to true.
        assertTrue(started.getBooleanExtra("flag", false));
    }
}

/*
 * Tests for the screen that imports suppliers from the phone book. Without a cached phone book,
 * the screen asks through a PermissionsDialog; cancelling closes it, and confirming sends the user
 * to the app's settings. After a resume it reads the phone book, leaves out the user's own number
 * and existing suppliers, and caches the result. With the phone book cached by cachePhoneBook, the
 * tests check search by name or digits, per-row adding with a retry after a network failure, and
 * the result code returned on back. The last test adds a supplier and checks that the list screen
 * reloads it.
 */
package com.elvidor.food.contact;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvidor.food.AppTestSupport;
import com.elvidor.food.R;
import com.elvidor.food.app.App;
import com.elvidor.food.app.Arguments;
import com.elvidor.food.app.utils.ACache;
import com.elvidor.food.mvp.model.api.database.DatabaseImpl;
import com.elvidor.food.mvp.model.entity.Contact;
import com.elvidor.food.mvp.model.entity.User;
import com.elvidor.food.mvp.ui.activity.ContactActivity;
import com.elvidor.food.mvp.ui.activity.ContactImportActivity;
import com.elvidor.food.mvp.ui.common.CommonUtil;
import com.elvidor.food.mvp.ui.dialog.PermissionsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactImportActivityTest {

    /** 像读过通讯录的页面一样，把手机通讯录存进缓存 */
    private static void cachePhoneBook() {
        // With this cache entry present, the screen opens straight to its list and shows no
        // permission dialog.
        ACache.get(App.getInstance()).put("cache_contact_map", CommonUtil.getPhoneContracts(App.getInstance()));
    }

    private static TextView addButton(Activity activity) {
        // Builds a fresh view for row 0 from the adapter, so the button's text and enabled state
        // reflect the adapter's current data.
        return (TextView) list(activity).getAdapter().getView(0, null, list(activity)).findViewById(R.id.add_friend);
    }

    private static void back(Activity activity) {
        // Sends a back key press to the activity, which must then finish.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutCachedPhoneBookCancelClosesAndConfirmOpensSettingsThenReadsThePhoneBook() {
        String own = freshMobile();
        User user = signIn(own);
        // 已存为供应商的号码不列出
        new DatabaseImpl().insertContact(new Contact("老陈", "13800001111", "", user.getId()));
        // The phone book mixes a plain number, the user's own number, numbers written with +86,
        // dashes and spaces, and a number that is already saved as a contact.
        installPhoneBook(new String[]{"王五", "13522223333"}, new String[]{"我", own},
                new String[]{"张三", "+86 136-1111-2222"}, new String[]{"李四", "137 1111 2222"},
                new String[]{"老陈", "13800001111"});
        // No cache exists yet, so opening the screen shows the dialog; cancelling closes the
        // screen without reading anything.
        ContactImportActivity cancelled = Robolectric.buildActivity(ContactImportActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel_btn).performClick();
        assertTrue(cancelled.isFinishing());

        // The controller is kept so that the test can take this instance through pause and resume
        // later.
        ActivityController<ContactImportActivity> controller =
                Robolectric.buildActivity(ContactImportActivity.class).setup();
        ContactImportActivity activity = controller.get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PermissionsDialog && dialog.isShowing());

        dialog.findViewById(R.id.dialog_confirm_btn).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // Confirming opens the system details page for this app's package.
        assertEquals("package:com.elvidor.food", settings.getDataString());

        // Pausing and resuming stands for coming back from settings, and that is when the phone
        // book is read.
        controller.pause().resume();
        waitFor(() -> rows(list(activity)).size() == 3);
        // Only three rows remain: the user's own number and 老陈's saved number are left out.
        assertEquals(Arrays.asList("L:李四", "W:王五", "Z:张三"), rows(list(activity)));
        Map<?, ?> cached = (Map<?, ?>) ACache.get(activity).getAsObject("cache_contact_map");
        // The cache keys are the numbers with the +86 prefix and the separators removed, for
        // example "+86 136-1111-2222" becomes 13611112222.
        assertTrue(cached.keySet().containsAll(Arrays.asList("13522223333", "13611112222", "13711112222")));
    }

    @Test
    public void addThatCannotReachTheServerSaysSoAndCanBeRetried() {
        signIn(freshMobile());
        installPhoneBook(new String[]{"王大厨", freshMobile()});
        cachePhoneBook();
        // Loopback port 1 refuses connections, so the add request fails with a network error.
        Arguments.SERVER_SERVICE = "http://127.0.0.1:1/";
        ContactImportActivity activity = Robolectric.buildActivity(ContactImportActivity.class).setup().get();
        addButton(activity).performClick();
        waitFor(() -> activity.getString(R.string.net_error).equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the button stays enabled, so the user can try again.
        assertTrue(addButton(activity).isEnabled());
        // Every later test expects the app to talk to the shared server again.
        AppTestSupport.server(); // 指回替身
    }

    @Test
    public void searchFiltersByNameOrNumberInMatchOrderAndCancelRestoresTheList() {
        signIn(freshMobile());
        installPhoneBook(new String[]{"明华", "13522223333"}, new String[]{"李明", "13611112222"},
                new String[]{"张三", "13755556666"});
        cachePhoneBook();
        ContactImportActivity activity = Robolectric.buildActivity(ContactImportActivity.class).setup().get();
        EditText search = (EditText) activity.findViewById(R.id.search_edit);
        TextView empty = (TextView) activity.findViewById(R.id.img_no_record);
        // Before searching, rows show in pinyin order with letter prompts.
        assertEquals(Arrays.asList("L:李明", "M:明华", "Z:张三"), rows(list(activity)));

        // 按匹配位置排：明华（0）在李明（1）前
        search.setText("明");
        // While searching, rows have no letter prompts, and the side bar is hidden.
        assertEquals(Arrays.asList("明华", "李明"), rows(list(activity)));
        assertEquals(View.GONE, activity.findViewById(R.id.side_bar).getVisibility());
        // Separators in the query are ignored, so "555 56-66" matches 13755556666 by its digits.
        search.setText("555 56-66");
        assertEquals(Collections.singletonList("张三"), rows(list(activity)));
        search.setText("赵");
        // No name or number contains 赵, so the list is empty and the no-search text is shown.
        assertEquals(0, rows(list(activity)).size());
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(activity.getString(R.string.no_search_str), empty.getText().toString());

        click(activity.findViewById(R.id.search_text_layout));
        // Cancelling clears the query and brings back the full grouped list and the side bar.
        click(activity.findViewById(R.id.cancel));
        assertEquals("", search.getText().toString());
        assertEquals(Arrays.asList("L:李明", "M:明华", "Z:张三"), rows(list(activity)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.side_bar).getVisibility());

        back(activity);
        // Leaving without adding anyone gives RESULT_CANCELED, in contrast to RESULT_OK once a
        // supplier has been added.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void addButtonAddsTheSupplierMarksTheRowAndTheListReloadsOnBack() {
        User user = signIn(freshMobile());
        String added = freshMobile();
        String fresh = freshMobile();
        addSupplier(user, "陈记", added);
        installPhoneBook(new String[]{"老陈", added}, new String[]{"王大厨", fresh});
        cachePhoneBook();
        ContactActivity contacts = openContacts(null, 1);
        // 添加页的导入按钮：不带联系人返回
        click(contacts.findViewById(R.id.tv_add));
        // An empty result intent is what the add screen's import button returns, and the list
        // screen opens the import screen in response.
        shadowOf(contacts).receiveResult(shadowOf(contacts).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        Intent intent = shadowOf(contacts).getNextStartedActivity();
        // The import screen is built from the intent the list screen started, so it gets that
        // screen's extras.
        ContactImportActivity activity = Robolectric.buildActivity(ContactImportActivity.class, intent).setup().get();

        // 已是供应商的号码不再列出
        assertEquals(Collections.singletonList("W:王大厨"), rows(list(activity)));
        // The add request goes to the server asynchronously, and the success toast marks its
        // completion.
        addButton(activity).performClick();
        waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        TextView button = addButton(activity);
        assertEquals(activity.getString(R.string.contact_btn_added), button.getText().toString());
        // The row now reads as added and is disabled, so the same person cannot be added twice.
        assertFalse(button.isEnabled());

        back(activity);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Giving RESULT_OK back to the list screen makes it reload from the server, so the new
        // supplier appears in sorted order.
        shadowOf(contacts).receiveResult(intent, Activity.RESULT_OK, null);
        waitFor(() -> rows(list(contacts)).size() == 2);
        assertEquals(Arrays.asList("C:陈记", "W:王大厨"), rows(list(contacts)));
    }
}

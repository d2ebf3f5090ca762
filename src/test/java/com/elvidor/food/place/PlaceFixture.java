/*
 * Helpers shared by the purchase-screen tests. They sign in a restaurant user with one supplier
 * and cached units, and open PlaceActivity or the activity it just started. They find and click
 * views, dictate foods into the speech panel and complete the supplier-picker round trip. Every UI
 * helper idles the main looper after acting, so an assertion right after sees the result. Tests
 * call signIn before place.
 */
package com.elvidor.food.place;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elvidor.food.AppTestSupport;
import com.elvidor.food.R;
import com.elvidor.food.app.http.business.library.LibraryLoader;
import com.elvidor.food.app.http.business.library.Unit;
import com.elvidor.food.app.http.business.user.UserLoader;
import com.elvidor.food.app.utils.ACache;
import com.elvidor.food.mvp.model.api.database.DatabaseImpl;
import com.elvidor.food.mvp.model.entity.User;
import com.elvidor.food.mvp.ui.activity.ContactActivity;
import com.elvidor.food.mvp.ui.activity.PlaceActivity;
import com.elvidor.food.stub.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Random;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 采购单测试的准备和操作：登录、打开页面、点列表的行、录入商品、选供应商
 */
final class PlaceFixture {
    /** 替身里已注册的供应商用户（stub_seed.json 的 id 3） */
    static final String SUPPLIER = "李氏肉铺";
    /**
     * Id of the SUPPLIER user, compared with the supplier_id of the sent list.
     */
    static final int SUPPLIER_ID = 3;
    /**
     * One generator shared by all signIn calls for mobile numbers.
     */
    private static final Random RANDOM = new Random();

    private PlaceFixture() {
    }

    /** 等 Observable 回到主线程的结果，出错时测试失败 */
    @SuppressWarnings("unchecked")
    static <T> T await(Observable<T> observable) {
        // A one-slot array lets the lambdas store the result, and null means nothing has arrived.
        // An emitted null therefore leaves the slot looking empty.
        final Object[] box = new Object[1];
        observable.subscribe(v -> box[0] = v, e -> box[0] = e);
        AppTestSupport.waitFor(() -> box[0] != null);
        if (box[0] instanceof Throwable) {
            throw new AssertionError((Throwable) box[0]);
        }
        return (T) box[0];
    }

    /**
     * 新手机号的餐厅用户登录并存库（同 LoginActivity），有一个供应商；
     * 再像 HomeActivity 那样缓存计量单位，末尾一项空名单位是“添加单位”格
     */
    static User signIn() {
        StubServer server = AppTestSupport.server();
        // Gives "136" followed by 10000000..99999999, always 11 digits. For example, nextInt 0
        // gives "13610000000".
        String mobile = "136" + (10000000 + RANDOM.nextInt(90000000));
        UserLoader loader = new UserLoader();
        await(loader.getCode(mobile));
        User user = await(loader.login(mobile, server.lastCode(mobile), 1));
        new DatabaseImpl().insertUser(user);
        // Registers SUPPLIER as this user's supplier, so the contact picker has an entry to
        // choose.
        await(loader.addSuppliers(0, "13900000002", SUPPLIER, user.getId()));
        ArrayList<Unit> units = await(new LibraryLoader().getAllUnit());
        Unit addUnit = new Unit();
        addUnit.setItem_name("");
        // The empty-named unit at the end acts as the add-unit entry. CalculatorViewTest expects
        // it at position 7.
        units.add(addUnit);
        ACache.get(RuntimeEnvironment.getApplication()).put("cache_unit_list", units);
        return user;
    }

    static PlaceActivity place(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaceActivity.class);
        // intent_type selects which list the screen opens, e.g. PlaceActivity.TYPE_NEW.
        return Robolectric.buildActivity(PlaceActivity.class, intent.putExtra("intent_type", type)).setup().get();
    }

    /** 打开 from 刚启动的页面，它须是 cls */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity consumes the intent. Tests that only inspect it use
        // peekNextStartedActivity so next can still find it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails at once if the started activity is not cls.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, int id) {
        return (T) root.findViewById(id);
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** 列表第 position 行的 View（先滚到那一行、排版） */
    static View row(RecyclerView list, int position) {
        // Scrolling first gets the row laid out; findViewHolderForAdapterPosition returns null for
        // a row with no attached holder.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** 点一下，再执行主线程队列（ButterKnife 的防连点要在两次点击间空闲一次） */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 点第 addRow 行的添加格，在语音面板里写入 text 并确定 */
    static void dictate(PlaceActivity place, int addRow, String text) {
        // Clicks the category's add cell, which must open the speech panel. Confirming must close
        // it again.
        click(find(row(find(place, R.id.rv_content), addRow), R.id.iv_add));
        View speech = find(place, R.id.speechview);
        assertEquals(View.VISIBLE, speech.getVisibility());
        ((EditText) find(speech, R.id.et_speech)).setText(text);
        click(find(speech, R.id.tv_speech_confirm));
        assertEquals(View.GONE, speech.getVisibility());
    }

    /** 采购单页刚打开的选择供应商页里点第一个联系人，把结果交回采购单页 */
    static void pickSupplier(PlaceActivity place) {
        ShadowActivity.IntentForResult request = shadowOf(place).getNextStartedActivityForResult();
        // The picker must have been started for a result with request code 1000.
        assertEquals(1000, request.requestCode);
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class, request.intent).setup().get();
        assertEquals(contacts.getString(R.string.title_choice_contact), text(find(contacts, R.id.tv_title)));
        ListView list = find(contacts, R.id.list_view);
        // Contacts arrive asynchronously, so it waits until some row beyond the headers exists.
        AppTestSupport.waitFor(() -> list.getCount() > list.getHeaderViewsCount());
        // The position is offset by the header count so the first contact is tapped.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        assertTrue(contacts.isFinishing());
        // Hands the picker's result code and intent back to PlaceActivity, then idles so the
        // screen applies the result.
        shadowOf(place).receiveResult(request.intent, shadowOf(contacts).getResultCode(),
                shadowOf(contacts).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Robolectric tests that sign in against the stub server and then drive HomeActivity's four tabs
 * and the fragments behind them. signIn copies the login page's steps and writes the user to the
 * local database, and HomeActivity and its fragments then read that user. home(tab) builds a fresh
 * activity with the starting tab in its intent, and fragmentView finds a tab's root view among the
 * added fragments. The tests check tab selection, the cached unit list, the home menu, messages
 * and banner, where the first menu item leads as the shop and loan state changes, and the Me tab.
 * Each test signs in with its own mobile number, and only placeMenuFollowsShopAndItsLists reuses
 * one on purpose.
 */
package com.elvidor.food.home;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvidor.food.AppTestSupport;
import com.elvidor.food.R;
import com.elvidor.food.app.http.business.library.Unit;
import com.elvidor.food.app.http.business.loan.LoanLoader;
import com.elvidor.food.app.http.business.shop.Shop;
import com.elvidor.food.app.http.business.shop.ShopLoader;
import com.elvidor.food.app.http.business.user.UserLoader;
import com.elvidor.food.app.utils.ACache;
import com.elvidor.food.mvp.model.api.database.DatabaseImpl;
import com.elvidor.food.mvp.model.entity.User;
import com.elvidor.food.mvp.ui.activity.ContactActivity;
import com.elvidor.food.mvp.ui.activity.HomeActivity;
import com.elvidor.food.mvp.ui.activity.PlaceActivity;
import com.elvidor.food.mvp.ui.activity.PurchaseActivity;
import com.elvidor.food.mvp.ui.fragment.HomeFragment;
import com.elvidor.food.mvp.ui.fragment.MeFragment;
import com.elvidor.food.mvp.ui.fragment.TodayFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() {
        // This runs before each test. The returned server is not kept here; signIn fetches it
        // again only to read the last code it sent.
        AppTestSupport.server();
    }

    /** 等 RxJava 的结果回到主线程 */
    @SuppressWarnings("unchecked")
    private static <T> T await(Observable<T> observable) {
        // A one-element array is used because the lambdas can only capture effectively final
        // locals. It holds either the emitted value or the error.
        final Object[] box = new Object[1];
        // Both a value and an error land in the same slot, so waitFor ends on whichever arrives
        // first.
        observable.subscribe(t -> box[0] = t, e -> box[0] = e);
        AppTestSupport.waitFor(() -> box[0] != null);
        // Wrapping the error in an AssertionError fails the calling test, with the original
        // Throwable kept as the cause.
        if (box[0] instanceof Throwable) {
            throw new AssertionError((Throwable) box[0]);
        }
        return (T) box[0];
    }

    /** 像 LoginActivity 那样：取验证码、登录、存入本地 */
    private static User signIn(String mobile, int role) {
        UserLoader loader = new UserLoader();
        // The code must be requested first, because the next line reads back the code the server
        // just sent for this mobile.
        await(loader.getCode(mobile));
        User user = await(loader.login(mobile, AppTestSupport.server().lastCode(mobile), role));
        // insertUser is keyed by the server id (see LibRulesTest). Signing in again as the same
        // user therefore overwrites the same local row, and placeMenuFollowsShopAndItsLists relies
        // on that to pick up the new shop id.
        new DatabaseImpl().insertUser(user);
        return user;
    }

    private static HomeActivity home(int tab) {
        // The int extra "bundle_value" selects the starting tab. Passing 1 makes the first test
        // expect tab position 1 and a visible TodayFragment.
        Intent intent = new Intent().putExtra("bundle_value", tab);
        // Robolectric's setup() drives the activity through create, start and resume. Its
        // fragments are therefore already added and have views when it returns.
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    private static View fragmentView(HomeActivity activity, Class<? extends Fragment> type) {
        // This returns the view of the first fragment of the given type. It throws an
        // AssertionError naming the class if none is added.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not added");
    }

    private static String text(View view) {
        // This throws ClassCastException if the view is not a TextView.
        return ((TextView) view).getText().toString();
    }

    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void fourTabsExtraPicksTabAndUnitsAreCachedWithAddEntryLast() {
        // Role 1 is the restaurant role that LoginActivityTest stores as "1".
        signIn("13700002001", 1);
        HomeActivity activity = home(1);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tl_tab);
        int[] titles = {R.string.tab_home, R.string.tab_today, R.string.tab_history, R.string.tab_me};
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(activity.getString(titles[i]), tabs.getTabAt(i).getText().toString());
        }
        assertEquals(1, tabs.getSelectedTabPosition());
        // isShown is true only for the fragment of the selected tab, so the other tab's fragment
        // must report false.
        assertTrue(fragmentView(activity, TodayFragment.class).isShown());
        assertFalse(fragmentView(activity, HomeFragment.class).isShown());

        tabs.getTabAt(3).select();
        // Draining the main looper lets the tab selection reach the pager and fragments before
        // their visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragmentView(activity, MeFragment.class).isShown());
        assertFalse(fragmentView(activity, TodayFragment.class).isShown());

        // The unit list is written to ACache asynchronously after loading. The test waits for the
        // key to exist before reading it.
        AppTestSupport.waitFor(() -> ACache.get(activity).getAsObject("cache_unit_list") != null);
        @SuppressWarnings("unchecked")
        ArrayList<Unit> units = (ArrayList<Unit>) ACache.get(activity).getAsObject("cache_unit_list");
        // There are eight entries in all. The last one has an empty name, which marks the add
        // entry that the test name says comes after the real units.
        assertEquals(8, units.size());
        assertEquals("公斤", units.get(0).getItem_name());
        assertEquals("", units.get(7).getItem_name());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void homeShowsRoleMenuBannersWithDotsAndMessages() {
        signIn("13700002002", 1);
        HomeActivity activity = home(0);
        View root = fragmentView(activity, HomeFragment.class);

        // For role 1 the menu has four items. placeMenuFollowsShopAndItsLists shows that role 2
        // has six.
        RecyclerView menu = (RecyclerView) root.findViewById(R.id.rv_menu);
        int[] titles = {R.string.menu_report, R.string.menu_shop, R.string.menu_loan, R.string.menu_help};
        assertEquals(4, menu.getAdapter().getItemCount());
        for (int i = 0; i < titles.length; i++) {
            // getChildAt(i) assumes all four items are laid out as children at once.
            assertEquals(activity.getString(titles[i]), text(menu.getChildAt(i).findViewById(R.id.tv_title)));
        }

        RecyclerView messages = (RecyclerView) root.findViewById(R.id.rv_container);
        RecyclerView.Adapter adapter = messages.getAdapter();
        assertEquals(3, adapter.getItemCount());
        // The test creates and binds a holder for position 2 by hand rather than depending on
        // which rows the RecyclerView has laid out. View type 0 is passed.
        RecyclerView.ViewHolder last = adapter.createViewHolder(messages, 0);
        adapter.bindViewHolder(last, 2);
        // This user has no shop yet, so the third message says the shop name is not set.
        assertEquals("还未设置店名", text(last.itemView.findViewById(R.id.tv_content)));

        LinearLayout dots = (LinearLayout) root.findViewById(R.id.ll_indication);
        // The dots are added only once the banner data arrives, one per page. The first dot uses
        // the selected drawable (_s) and the second the unselected one (_u).
        AppTestSupport.waitFor(() -> dots.getChildCount() == 2);
        assertEquals(R.drawable.icon_indicator_s, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.icon_indicator_u, shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
        ViewPager pager = (ViewPager) root.findViewById(R.id.auto_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        // Pending main-thread work is drained before the click, so the banner pages are ready to
        // take it.
        shadowOf(Looper.getMainLooper()).idle();
        pager.getChildAt(0).performClick();
        // Clicking a banner page shows that page's link as a toast.
        assertEquals("http://www.orderapp.example/activity/1", ShadowToast.getTextOfLatestToast());
    }

    /** 非 "1" 角色有全部六项，第一项"下单"：无店铺、有店铺无采购单时去 PurchaseActivity，有采购单时缓存并去 PlaceActivity */
    @Test
    public void placeMenuFollowsShopAndItsLists() {
        User user = signIn("13700002003", 2);
        // The user has no shop yet, so "place" leads to PurchaseActivity.
        assertEquals(PurchaseActivity.class.getName(), className(clickPlace()));

        Shop shop = await(new ShopLoader().shopCreate("测试餐馆", user.getId(), 0));
        // Signing in again refreshes the local user row, which now carries the new shop id.
        signIn("13700002003", 2);
        assertEquals(String.valueOf(shop.store_id), new DatabaseImpl().queryUser(1L).getShop_id());
        // With a shop but no loan, "place" still leads to PurchaseActivity.
        assertEquals(PurchaseActivity.class.getName(), className(clickPlace()));

        // The detail is one category containing one food item with its value, unit and supplier.
        String detail = "[{\"type_id\":1,\"type_name\":\"蔬菜\",\"supplier_id\":2,\"supplier_name\":\"张记蔬菜\","
                + "\"supplier_mobile\":\"13900000001\",\"detail\":[{\"food_name\":\"土豆\",\"food_id\":1,"
                + "\"food_value\":\"2\",\"unit_name\":\"斤\",\"unit_id\":2}]}]";
        await(new LoanLoader().createLoan(user.getId(), detail, shop.store_id));
        Intent place = clickPlace();
        // Once a loan exists, "place" opens PlaceActivity with intent_type "type_shop". It also
        // stores the loan list (here one entry) in ACache under "cache_loan_list".
        assertEquals(PlaceActivity.class.getName(), className(place));
        assertEquals("type_shop", place.getStringExtra("intent_type"));
        assertEquals(1, ((ArrayList<?>) ACache.get(RuntimeEnvironment.getApplication()).getAsObject("cache_loan_list")).size());
    }

    /** 打开首页，点菜单第一项"下单"，等它打开下一页 */
    private static Intent clickPlace() {
        // A new HomeActivity is built on each call, so the menu reads the shop and loan state as
        // it is at that moment.
        HomeActivity activity = home(0);
        RecyclerView menu = (RecyclerView) fragmentView(activity, HomeFragment.class).findViewById(R.id.rv_menu);
        assertEquals(6, menu.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.menu_place), text(menu.getChildAt(0).findViewById(R.id.tv_title)));
        menu.getChildAt(0).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // The next page starts only after an asynchronous check, so the test waits for it.
        AppTestSupport.waitFor(() -> shadow.peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent from the shadow's queue, so later calls see
        // only newer starts.
        return shadow.getNextStartedActivity();
    }

    @Test
    public void meShowsStoredNameAndMobileAndOpensContactsAndPurchase() {
        User user = signIn("13800000001", 1);
        HomeActivity activity = home(3);
        View root = fragmentView(activity, MeFragment.class);
        // This mobile's server user already has a name. Asserting it is non-empty keeps the next
        // check from passing on an empty label.
        assertFalse(user.getName().isEmpty());
        assertEquals(user.getName(), text(root.findViewById(R.id.tv_name)));
        assertEquals("13800000001", text(root.findViewById(R.id.tv_phone)));

        ShadowActivity shadow = shadowOf(activity);
        root.findViewById(R.id.tv_contact).performClick();
        // ContactActivity is started synchronously by the click, so no wait is needed.
        assertEquals(ContactActivity.class.getName(), className(shadow.getNextStartedActivity()));
        // The same reset as after the second click, needed here so the purchase click is not
        // swallowed.
        shadowOf(Looper.getMainLooper()).idle();
        root.findViewById(R.id.tv_purchase).performClick();
        assertEquals(PurchaseActivity.class.getName(), className(shadow.getNextStartedActivity()));
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife 的点击防抖在主线程队列里复位，留着会挡住之后测试的点击
    }

    @Test
    public void meShowsDefaultNameWhenEmpty() {
        // A new mobile gets a user with an empty name, so MeFragment falls back to the
        // defalut_name string.
        signIn("13700002004", 1);
        View root = fragmentView(home(3), MeFragment.class);
        assertEquals(root.getContext().getString(R.string.defalut_name), text(root.findViewById(R.id.tv_name)));
        assertEquals("13700002004", text(root.findViewById(R.id.tv_phone)));
    }
}

/*
 * Drives PlaceActivity, the purchase-list editing screen, under Robolectric against
 * AppTestSupport's server. PlaceFixture handles sign-in, row access and clicks. Each test opens
 * the screen with a different intent_type: a cached template, the shop's lists cached under
 * "cache_loan_list", or a new empty list. The tests cover category tabs and grid layout, switching
 * lists from the title popup, and adding dictated foods. They also cover picking a header supplier
 * and the full send path with its checks in order. That path ends in the home screen's today list
 * and a server-side read of the sent list.
 */
package com.elvidor.food.place;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.elvidor.food.R;
import com.elvidor.food.app.http.business.loan.Loan;
import com.elvidor.food.app.http.business.loan.LoanLoader;
import com.elvidor.food.app.utils.ACache;
import com.elvidor.food.mvp.model.api.database.DatabaseImpl;
import com.elvidor.food.mvp.ui.activity.HomeActivity;
import com.elvidor.food.mvp.ui.activity.PlaceActivity;
import com.elvidor.food.mvp.ui.dialog.MyConfirmDialog;
import com.elvidor.food.mvp.ui.dialog.ShopEditDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static com.elvidor.food.AppTestSupport.waitFor;
import static com.elvidor.food.place.PlaceFixture.await;
import static com.elvidor.food.place.PlaceFixture.click;
import static com.elvidor.food.place.PlaceFixture.find;
import static com.elvidor.food.place.PlaceFixture.row;
import static com.elvidor.food.place.PlaceFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlaceActivityTest {

    /** 每个分类一个标签（点标签滚到该分类）；表格里是分类头、商品、添加格，商品数为偶数时补一格 */
    @Test
    @Config(qualifiers = "h300dp")
    public void categoriesBecomeTabsAndGridRows() {
        PlaceFixture.signIn();
        // 同 TemplateActivity：缓存“中餐馆采购单”（蔬菜 3 样，肉类 2 样）
        ACache.get(RuntimeEnvironment.getApplication()).put("cache_loan", await(new LoanLoader().getModels()).get(0));
        PlaceActivity place = PlaceFixture.place(PlaceActivity.TYPE_TEMPLATE);
        TabLayout tabs = find(place, R.id.tl_category);
        RecyclerView grid = find(place, R.id.rv_content);
        assertEquals("蔬菜", tabs.getTabAt(0).getText().toString());
        assertEquals("肉类", tabs.getTabAt(1).getText().toString());
        // Header, three vegetables and the add cell fill positions 0–4. Header, two meats, the add
        // cell and a filler fill 5–9. The filler appears because the meat count is even.
        assertEquals(10, grid.getAdapter().getItemCount());
        assertEquals("土豆", text(find(row(grid, 1), R.id.tv_name)));
        // Products start at quantity 0 with their own unit.
        assertEquals("0斤", text(find(row(grid, 1), R.id.tv_cout)));
        assertEquals(View.VISIBLE, find(row(grid, 4), R.id.iv_add).getVisibility());
        assertEquals(View.GONE, find(row(grid, 4), R.id.tv_name).getVisibility());
        assertEquals("肉类", text(find(row(grid, 5), R.id.tv_name)));
        assertEquals(View.VISIBLE, find(row(grid, 8), R.id.iv_add).getVisibility());
        // The filler cell hides both the add image and the name.
        assertEquals(View.GONE, find(row(grid, 9), R.id.iv_add).getVisibility());
        assertEquals(View.GONE, find(row(grid, 9), R.id.tv_name).getVisibility());

        GridLayoutManager manager = (GridLayoutManager) grid.getLayoutManager();
        // The h300dp qualifier keeps the screen short, so the meat header at position 5 is off
        // screen once the grid is at the top.
        grid.scrollToPosition(0);
        shadowOf(getMainLooper()).idle();
        assertTrue(manager.findLastVisibleItemPosition() < 5);
        tabs.getTabAt(1).select();
        // Selecting the tab scrolls over time, so the clock is advanced a second rather than only
        // idling queued tasks.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(manager.findLastVisibleItemPosition() >= 5);
    }

    /** 店铺的采购单：标题弹出各采购单加“新建采购单”，选中即切换 */
    @Test
    public void shopTitleSwitchesBetweenShopLists() {
        PlaceFixture.signIn();
        // 同 HomeFragment：采购单列表缓存在 "cache_loan_list"
        ACache.get(RuntimeEnvironment.getApplication()).put("cache_loan_list", await(new LoanLoader().getModels()));
        PlaceActivity place = PlaceFixture.place(PlaceActivity.TYPE_SHOP);
        View title = find(place, R.id.tv_title);
        assertEquals("中餐馆采购单", text(title));
        click(title);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView lists = find(pop.getContentView(), R.id.rv_content);
        // The two cached lists come first and the add_purchase entry comes last.
        assertEquals(3, lists.getAdapter().getItemCount());
        assertEquals(place.getString(R.string.add_purchase), text(find(row(lists, 2), R.id.tv_name)));
        click(row(lists, 1));
        // Choosing a list closes the popup and reloads the title, tabs and grid from that list.
        assertFalse(pop.isShowing());
        assertEquals("火锅店采购单", text(title));
        assertEquals("涮菜", ((TabLayout) find(place, R.id.tl_category)).getTabAt(0).getText().toString());
        assertEquals("生菜", text(find(row(find(place, R.id.rv_content), 1), R.id.tv_name)));

        click(title);
        pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(row(find(pop.getContentView(), R.id.rv_content), 2));
        // The last entry starts a new list with one default category.
        assertEquals(place.getString(R.string.create_new_purchase), text(title));
        assertEquals(place.getString(R.string.defalut_category),
                ((TabLayout) find(place, R.id.tl_category)).getTabAt(0).getText().toString());
        click(title);
        // Reopening the title shows the same PopupWindow instance rather than a new one.
        assertSame(pop, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    /** 添加格打开语音面板；“土豆3斤，白菜两颗，西红柿”加三样，已有的名字跳过并提示 */
    @Test
    public void dictatedFoodsAreAddedToTheCategory() {
        PlaceFixture.signIn();
        PlaceActivity place = PlaceFixture.place(PlaceActivity.TYPE_NEW);
        RecyclerView grid = find(place, R.id.rv_content);
        // Row 1 is the add cell of the new list's single default category. The expected rows show
        // that each comma-separated part becomes a food. The quantity "两" is read as 2, and a food
        // with no quantity gets 0 with the default unit.
        PlaceFixture.dictate(place, 1, "土豆3斤，白菜两颗，西红柿");
        assertEquals("土豆", text(find(row(grid, 1), R.id.tv_name)));
        assertEquals("3斤", text(find(row(grid, 1), R.id.tv_cout)));
        assertEquals("白菜", text(find(row(grid, 2), R.id.tv_name)));
        assertEquals("2颗", text(find(row(grid, 2), R.id.tv_cout)));
        assertEquals("西红柿", text(find(row(grid, 3), R.id.tv_name)));
        assertEquals("0" + place.getString(R.string.unit_default), text(find(row(grid, 3), R.id.tv_cout)));
        // No toast so far, so the same_info toast checked next can only come from the duplicate.
        assertNull(ShadowToast.getTextOfLatestToast());

        // After three foods the add cell has moved to row 4.
        PlaceFixture.dictate(place, 4, "土豆5斤，黄瓜");
        // A name already present is skipped with the same_info toast and keeps quantity 3. The new
        // name in the same text is still added.
        assertEquals(place.getString(R.string.same_info), ShadowToast.getTextOfLatestToast());
        assertEquals("3斤", text(find(row(grid, 1), R.id.tv_cout)));
        assertEquals("黄瓜", text(find(row(grid, 4), R.id.tv_name)));
        // 分类头、4 样、添加格、补位格
        assertEquals(7, grid.getAdapter().getItemCount());

        // 改过的采购单，返回先问是否保存
        place.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The list was changed, so back shows MyConfirmDialog instead of finishing.
        assertFalse(place.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof MyConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    /** 分类头的供应商打开选择供应商页，选中的供应商显示在分类头 */
    @Test
    public void headerSupplierIsPickedFromContacts() {
        PlaceFixture.signIn();
        PlaceActivity place = PlaceFixture.place(PlaceActivity.TYPE_NEW);
        RecyclerView grid = find(place, R.id.rv_content);
        // The header's tv_info opens the contact picker with intent_get set; pickSupplier
        // completes that round trip.
        click(find(row(grid, 0), R.id.tv_info));
        assertTrue(shadowOf(place).peekNextStartedActivity().getBooleanExtra("intent_get", false));
        PlaceFixture.pickSupplier(place);
        assertEquals(PlaceFixture.SUPPLIER, text(find(row(grid, 0), R.id.tv_supplier)));
        // Once a supplier is set, the tv_info prompt is hidden.
        assertEquals(View.GONE, find(row(grid, 0), R.id.tv_info).getVisibility());
    }

    /**
     * 发送依次查：有数量、每个分类有供应商（面板，返回先关面板）、用户有店铺（对话框建店）；
     * 然后发出采购单，打开主页的今日订单，新订单在列
     */
    @Test
    public void sendChecksInTurnThenOrderIsListedToday() {
        PlaceFixture.signIn();
        PlaceActivity place = PlaceFixture.place(PlaceActivity.TYPE_NEW);
        View send = find(place, R.id.tv_send);
        click(send);
        // The empty new list fails the first check: no food has a quantity.
        assertEquals(place.getString(R.string.no_effect_food), ShadowToast.getTextOfLatestToast());

        PlaceFixture.dictate(place, 1, "土豆3斤");
        click(send);
        View panel = find(place, R.id.layout_supplier);
        // With a quantity but no supplier, send opens the supplier panel, and tv_edit is hidden
        // while it shows.
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, find(place, R.id.tv_edit).getVisibility());
        // Back closes the panel first and leaves the activity running.
        place.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(place.isFinishing());

        click(send);
        RecyclerView suppliers = find(place, R.id.rv_supplier);
        // One row per category, here only the default one.
        assertEquals(1, suppliers.getAdapter().getItemCount());
        assertEquals(place.getString(R.string.defalut_category), text(find(row(suppliers, 0), R.id.tv_name)));
        click(row(suppliers, 0));
        PlaceFixture.pickSupplier(place);
        assertEquals(PlaceFixture.SUPPLIER, text(find(row(suppliers, 0), R.id.tv_supplier)));

        click(send);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShopEditDialog && dialog.isShowing());
        click(dialog.findViewById(R.id.dialog_confirm_btn));
        // An empty shop name is refused with the shop_hint toast.
        assertEquals(place.getString(R.string.shop_hint), ShadowToast.getTextOfLatestToast());
        // nanoTime keeps shop names distinct between tests.
        String shopName = "测试店" + System.nanoTime();
        ((EditText) dialog.findViewById(R.id.et_name)).setText(shopName);
        click(dialog.findViewById(R.id.dialog_confirm_btn));
        // Shop creation finishes asynchronously, so the test waits for the dialog to close.
        waitFor(() -> !dialog.isShowing());
        assertEquals(place.getString(R.string.shop_name, shopName), text(find(place, R.id.tv_title)));
        // Reads the shop id that creating the shop stored on local user 1. It is used below to
        // fetch the sent list.
        String shopId = new DatabaseImpl().queryUser(1L).getShop_id();

        click(send);
        waitFor(() -> "下单成功".equals(ShadowToast.getTextOfLatestToast()));
        Intent intent = shadowOf(place).peekNextStartedActivity();
        // The started intent carries bundle_value 1. The fragment at index 1 of HomeActivity is
        // then expected to be the visible one.
        assertEquals(1, intent.getIntExtra("bundle_value", 0));
        HomeActivity home = PlaceFixture.next(place, HomeActivity.class);
        Fragment today = home.getSupportFragmentManager().getFragments().get(1);
        assertTrue(today.isVisible());
        RecyclerView orders = find(today.getView(), R.id.rv_list);
        // Waits for both the item count and a bound row, since the list loads after the activity
        // is set up.
        waitFor(() -> orders.getAdapter().getItemCount() == 1 && find(row(orders, 0), R.id.tv_shop) != null);
        assertEquals(shopName, text(find(row(orders, 0), R.id.tv_shop)));
        assertEquals(place.getString(R.string.defalut_category), text(find(row(orders, 0), R.id.tv_cateogry_1)));

        // 发出的采购单记在新店铺下，分类带着所选供应商的 id
        Loan sent = await(new LoanLoader().getModelDemos(shopId)).get(0);
        // The sent category carries the picked supplier's id and the dictated quantity "3".
        assertEquals(PlaceFixture.SUPPLIER_ID, sent.getDemoArray().get(0).getSupplier_id());
        assertEquals("3", sent.getDemoArray().get(0).getDetail().get(0).getFood_value());
    }
}

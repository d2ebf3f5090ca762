/*
 * Tests the today-orders screen and its PullToRefreshAdapter under Robolectric. The first test
 * places orders through OrderSupport, then drives loading through the real triggers and reads the
 * laid-out rows. Those triggers are opening the fragment, the pull-to-refresh listener fetched by
 * reflection, and a pause/resume. The second test binds adapter rows directly from Gson-built
 * Order objects, with no request. It checks the status text, the remark and the visibility of the
 * second category. rows and text are also used by HistoryFragmentTest.
 */
package com.elvidor.food.orders;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.elvidor.food.R;
import com.elvidor.food.app.http.business.loan.Order;
import com.elvidor.food.mvp.model.entity.User;
import com.elvidor.food.mvp.ui.adapter.PullToRefreshAdapter;
import com.elvidor.food.mvp.ui.fragment.TodayFragment;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import rx.plugins.RxJavaHooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TodayFragmentTest {

    @Before
    public void setUp() {
        OrderSupport.syncRequests();
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
    }

    /** 排好列表，返回各行 */
    static ArrayList<View> rows(RecyclerView list) {
        // Runs pending main-thread work first so results delivered there reach the adapter before
        // layout.
        shadowOf(Looper.getMainLooper()).idle();
        // RecyclerView creates child views only during layout. A fixed 1080×10000 pixel box is
        // tall enough for every row in these tests, so child count equals row count.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        ArrayList<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    static String text(View row, int id) {
        TextView view = (TextView) row.findViewById(id);
        // Hidden or gone views read as null, so one value checks both visibility and text.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    @Test
    public void listsTodaysOrdersAndReloadsOnPullAndResume() {
        User user = OrderSupport.signIn();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        TodayFragment fragment = new TodayFragment();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.rv_list);
        ArrayList<View> rows = rows(list);
        // With no orders the adapter shows one empty-view row, whose first child holds the
        // order_empty text.
        assertEquals(1, rows.size());
        assertEquals(fragment.getString(R.string.order_empty),
                ((TextView) ((ViewGroup) rows.get(0)).getChildAt(0)).getText().toString());

        // 下拉刷新：经 SwipeRefreshLayout 设下的监听
        OrderSupport.order(user, OrderSupport.freshMobile(), "新供应商");
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) fragment.getView().findViewById(R.id.swipeLayout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        rows = rows(list);
        assertEquals(1, rows.size());
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        View row = rows.get(0);
        // The order number must be today's date as yyyyMMdd followed by digits.
        assertTrue(text(row, R.id.tv_number).matches(today + "\\d+"));
        assertEquals("老王川菜馆", text(row, R.id.tv_shop));
        assertTrue(text(row, R.id.tv_time).matches(fragment.getString(R.string.order_time,
                new SimpleDateFormat("yyyy-MM-dd").format(new Date())) + " \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("蔬菜", text(row, R.id.tv_cateogry_1));
        assertEquals("土豆2斤、白菜3颗", text(row, R.id.tv_content_1));
        assertEquals("肉类", text(row, R.id.tv_cateogry_2));
        assertEquals("猪肉1公斤", text(row, R.id.tv_content_2));
        // OrderSupport.order sends no remark, so the remark view is hidden.
        assertEquals(null, text(row, R.id.tv_remark));
        // The supplier mobile comes from freshMobile and belongs to no registered user, so the
        // status reads no_register.
        assertEquals(fragment.getString(R.string.no_register), text(row, R.id.tv_status));

        // 回到页面时重新加载：新的在前
        OrderSupport.order(user, "13900000001", "张记蔬菜");
        // Pausing then resuming reloads the list with the newer order first. That order's fixed
        // supplier mobile gives status_1 rather than no_register.
        controller.pause().resume();
        rows = rows(list);
        assertEquals(2, rows.size());
        assertEquals(fragment.getString(R.string.status_1), text(rows.get(0), R.id.tv_status));
    }

    /** 状态文字先看供应商是否注册，3 带供应商名；有备注才显示；只有一类时第二行藏起 */
    @Test
    public void rowShowsStatusRemarkAndOneProduct() {
        FrameLayout parent = new FrameLayout(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        // Shared JSON tail: a creation time and a single detail item, so only the first category
        // line has content. Gson parses the unquoted keys and single-quoted values leniently.
        String detail = ",create_at:'1700000000000',detail:[{product_name:'蔬菜'}]";
        ArrayList<Order> orders = new ArrayList<>(Arrays.asList(new Gson().fromJson(
                "[{status:3,supplier_name:'张记蔬菜',remark:'早上送到'" + detail + "},"
                + "{status:3,supplier_is_register:1,remark:''" + detail + "}]", Order[].class)));
        PullToRefreshAdapter adapter = new PullToRefreshAdapter(orders);
        // The first order has status 3, a supplier name and no supplier_is_register, so it expects
        // the name plus the accepted text and its remark shown. The second has
        // supplier_is_register 1 and an empty remark, so it expects the no_register text and a
        // hidden remark.
        String[][] expected = {{"张记蔬菜已接单", "早上送到"}, {parent.getContext().getString(R.string.no_register), null}};
        for (int i = 0; i < 2; i++) {
            // A fresh holder is created for each position, so nothing from the first binding
            // carries into the second.
            BaseViewHolder holder = adapter.createViewHolder(parent, 0);
            adapter.bindViewHolder(holder, i);
            assertEquals(expected[i][0], text(holder.itemView, R.id.tv_status));
            assertEquals(expected[i][1], text(holder.itemView, R.id.tv_remark));
            assertEquals(null, text(holder.itemView, R.id.tv_cateogry_2));
            assertEquals(null, text(holder.itemView, R.id.tv_content_2));
        }
    }
}

/*
 * Checks that the history screen's period tabs filter the order list by date range. The fragment
 * runs under Robolectric with requests made synchronous. Orders placed through OrderSupport all
 * carry the current time, so only the week and month periods can contain them. The counts after
 * each tap show which periods load and that re-tapping the selected one does nothing.
 */
package com.elvidor.food.orders;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elvidor.food.R;
import com.elvidor.food.mvp.model.entity.User;
import com.elvidor.food.mvp.ui.fragment.HistoryFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rx.plugins.RxJavaHooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {

    @Before
    public void setUp() {
        // Installs the immediate-scheduler hook before any loader subscribes. tearDown removes it
        // with RxJavaHooks.reset so it cannot leak into other tests.
        OrderSupport.syncRequests();
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
    }

    /** 替身的单子都是现在下的：只有本周、本月的时段含有它们 */
    @Test
    public void periodsLoadTheirRangesAndTheSelectedOneDoesNotReload() {
        User user = OrderSupport.signIn();
        OrderSupport.order(user, "13900000001", "张记蔬菜");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HistoryFragment fragment = new HistoryFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        RecyclerView list = (RecyclerView) root.findViewById(R.id.rv_list);
        TextView yesterday = (TextView) root.findViewById(R.id.tv_yesterday);
        // Yesterday is the period selected on open, so the first list holds no order.
        assertTrue(yesterday.isSelected());
        assertEquals(0, orderCount(list));

        assertEquals(1, tap(root, R.id.tv_week, list));
        assertFalse(yesterday.isSelected());
        OrderSupport.order(user, "13900000001", "张记蔬菜");
        // A second order now exists, yet the count stays 1. Tapping the already-selected week
        // therefore does not reload.
        assertEquals(1, tap(root, R.id.tv_week, list));
        assertEquals(0, tap(root, R.id.tv_before_yesterday, list));
        // Month loads afresh and sees both orders.
        assertEquals(2, tap(root, R.id.tv_month, list));
        assertTrue(root.findViewById(R.id.tv_month).isSelected());
        assertEquals(0, tap(root, R.id.tv_yesterday, list));
    }

    /** 点一个时段，返回列表里的单数 */
    private static int tap(View root, int id, RecyclerView list) {
        root.findViewById(id).performClick();
        return orderCount(list);
    }

    /** 空布局那一行不算单子 */
    private static int orderCount(RecyclerView list) {
        int count = 0;
        for (View row : TodayFragmentTest.rows(list)) {
            // Only rows with an order-number view count, so the single empty-state row of an empty
            // list gives 0.
            count += row.findViewById(R.id.tv_number) != null ? 1 : 0;
        }
        return count;
    }
}

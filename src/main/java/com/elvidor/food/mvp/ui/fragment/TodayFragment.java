/*
 * Lists the current user's orders for today, with pull-to-refresh. Every onResume and every swipe
 * goes through onRefresh, which turns load-more off and calls getLoansByTime. Both outcomes of the
 * fetch stop the swipe spinner and turn load-more back on. mOrders is shared with the adapter and
 * refilled in place on success.
 */
package com.elvidor.food.mvp.ui.fragment;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvidor.food.R;
import com.elvidor.food.app.base.SimpleFragment;
import com.elvidor.food.app.http.Fault;
import com.elvidor.food.app.http.business.loan.LoanLoader;
import com.elvidor.food.app.http.business.loan.Order;
import com.elvidor.food.app.utils.DateFormatUtil;
import com.elvidor.food.app.utils.ToastUtil;
import com.elvidor.food.mvp.model.api.database.DatabaseImpl;
import com.elvidor.food.mvp.model.api.database.IDatabase;
import com.elvidor.food.mvp.model.entity.User;
import com.elvidor.food.mvp.ui.adapter.PullToRefreshAdapter;

import java.util.ArrayList;

import rx.functions.Action1;

public class TodayFragment extends SimpleFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * This is the adapter's backing list. It is cleared and refilled in place so the adapter keeps
     * the same instance.
     */
    private ArrayList<Order> mOrders = new ArrayList<>();
    private PullToRefreshAdapter pullToRefreshAdapter;
    private LoanLoader mLoanLoader;
    private IDatabase mDatabase;
    private User mUser;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_today_order;
    }

    @Override
    protected void initEventAndData() {
        mLoanLoader = new LoanLoader();
        mDatabase = new DatabaseImpl();
        mUser = mDatabase.queryUser(1L);
        swipeLayout.setOnRefreshListener(this);
        // Sets the swipe spinner to the single color with RGB 47, 223, 189.
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        // onRefresh dereferences pullToRefreshAdapter, mLoanLoader and mUser, so this setup has to
        // have run before the first onResume.
        initAdapter();
    }

    private void initAdapter() {
        pullToRefreshAdapter = new PullToRefreshAdapter(mOrders);
        pullToRefreshAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
        pullToRefreshAdapter.bindToRecyclerView(rvList);
        pullToRefreshAdapter.setEmptyView(R.layout.layout_empty);
        pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches each time the fragment resumes, for example when the user comes back from
        // another screen, so today's list is reloaded rather than kept.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Load-more stays disabled until one of the fetch callbacks turns it back on.
        pullToRefreshAdapter.setEnableLoadMore(false);
        getLoansByTime();
    }
    public void getLoansByTime() {
        // Today's range runs from getDayStart(0) to getDayStart(1), the same one-day-wide pattern
        // the history screen uses with -1 to 0. No progress dialog is shown here; the swipe
        // spinner is the only indicator.
        mLoanLoader.getLoansByTime(mUser.getId(), DateFormatUtil.getDayStart(0), DateFormatUtil.getDayStart(1), "1")
                .subscribe(new Action1<ArrayList<Order>>() {
                    @Override
                    public void call(ArrayList<Order> list) {
                        mOrders.clear();
                        mOrders.addAll(list);
                        pullToRefreshAdapter.notifyDataSetChanged();
                        swipeLayout.setRefreshing(false);
                        pullToRefreshAdapter.setEnableLoadMore(true);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only Fault errors are toasted. Other throwables fail silently and keep
                        // the old list.
                        if (throwable instanceof Fault) {
                            Fault fault = (Fault) throwable;
                            ToastUtil.shortShow(fault.getMessage());
                        }
                        // The spinner is stopped on failure as well, so a failed refresh does not
                        // leave it spinning.
                        swipeLayout.setRefreshing(false);
                        pullToRefreshAdapter.setEnableLoadMore(true);
                    }
                });
    }
}

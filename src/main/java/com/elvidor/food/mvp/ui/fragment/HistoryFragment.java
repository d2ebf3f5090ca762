/*
 * Shows the current user's orders for one of four periods: yesterday, the day before, this week or
 * this month. initEventAndData loads the user, binds the list to an adapter backed by mOrders, and
 * then simulates a tap on the yesterday tab, so the first fetch goes through onViewClicked like
 * any user tap. onViewClicked keeps one tab selected, builds a start and end string with
 * DateFormatUtil and passes them to getLoansByTime. The success callback of getLoansByTime refills
 * mOrders in place and refreshes the adapter, so the adapter must exist before that first
 * simulated tap.
 */
package com.elvidor.food.mvp.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;

import rx.functions.Action1;

public class HistoryFragment extends SimpleFragment {
    @BindView(R.id.ll_top)
    AutoLinearLayout llTop;
    @BindView(R.id.tv_yesterday)
    TextView tvYesterday;
    @BindView(R.id.tv_before_yesterday)
    TextView tvBeforeYesterday;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * This is the adapter's backing list. The callbacks clear and refill this same instance rather
     * than replacing it, so the adapter keeps seeing the current data.
     */
    private ArrayList<Order> mOrders = new ArrayList<>();
    private PullToRefreshAdapter pullToRefreshAdapter;
    private LoanLoader mLoanLoader;
    private IDatabase mDatabase;
    private User mUser;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history_order;
    }

    @Override
    protected void initEventAndData() {
        mLoanLoader = new LoanLoader();
        mDatabase = new DatabaseImpl();
        // The user is read once here. getLoansByTime calls mUser.getId(), so if queryUser gives
        // null, the first fetch throws.
        mUser = mDatabase.queryUser(1L);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        initAdapter();
        // No tab is selected yet at this point, so the isSelected guard lets this simulated click
        // through and the yesterday range loads.
        tvYesterday.performClick();
    }

    private void initAdapter() {
        pullToRefreshAdapter = new PullToRefreshAdapter(mOrders);
        pullToRefreshAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
        pullToRefreshAdapter.bindToRecyclerView(rvList);
        // The layout-id form of setEmptyView inflates against the bound RecyclerView, so this call
        // has to come after bindToRecyclerView.
        pullToRefreshAdapter.setEmptyView(R.layout.layout_empty);
        pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    @OnClick({R.id.tv_yesterday, R.id.tv_before_yesterday, R.id.tv_week, R.id.tv_month})
    public void onViewClicked(View view) {
        // Tapping the tab that is already shown returns here, so repeated taps on it never
        // refetch.
        if (view.isSelected()) return;
        tvYesterday.setSelected(false);
        tvBeforeYesterday.setSelected(false);
        tvWeek.setSelected(false);
        tvMonth.setSelected(false);
        String startTime = "";
        String endTime = "";
        switch (view.getId()) {
            case R.id.tv_yesterday:
                tvYesterday.setSelected(true);
                // Each single-day range ends at the next offset's day start. Yesterday runs from
                // -1 to 0, and the day before runs from -2 to -1.
                startTime = DateFormatUtil.getDayStart(-1);
                endTime = DateFormatUtil.getDayStart(0);
                break;
            case R.id.tv_before_yesterday:
                tvBeforeYesterday.setSelected(true);
                startTime = DateFormatUtil.getDayStart(-2);
                endTime = DateFormatUtil.getDayStart(-1);
                break;
            case R.id.tv_week:
                tvWeek.setSelected(true);
                startTime = DateFormatUtil.getWeekDayStart();
                endTime = DateFormatUtil.getWeekDayEnd();
                break;
            case R.id.tv_month:
                tvMonth.setSelected(true);
                startTime = DateFormatUtil.getMonthStart();
                endTime = DateFormatUtil.getMonthEnd();
                break;
        }
        getLoansByTime(startTime, endTime);
    }
    public void getLoansByTime(String startTime, String endTime) {
        // Both callbacks dismiss this dialog, so it closes on success and on failure.
        showProgressDialog();
        mLoanLoader.getLoansByTime(mUser.getId(), startTime, endTime, "1")
                .subscribe(new Action1<ArrayList<Order>>() {
                    @Override
                    public void call(ArrayList<Order> list) {
                        dismissProgressDialog();
                        mOrders.clear();
                        mOrders.addAll(list);
                        pullToRefreshAdapter.notifyDataSetChanged();
                        pullToRefreshAdapter.setEnableLoadMore(true);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissProgressDialog();
                        // Only Fault errors produce a toast. Any other throwable just closes the
                        // dialog and leaves the previous list on screen.
                        if (throwable instanceof Fault) {
                            Fault fault = (Fault) throwable;
                            ToastUtil.shortShow(fault.getMessage());
                        }
                        pullToRefreshAdapter.setEnableLoadMore(true);
                    }
                });
    }

}

/*
 * Shows the loan templates returned by LoanLoader in a list. Tapping a row stores that Loan in
 * ACache under Constants.CACHE_LOAN and opens PreviewActivity. The create button opens
 * PlaceActivity with TYPE_NEW, and the back button finishes the screen. initEventAndData builds
 * the adapter around mLoans before getModels starts the async load, so the result only has to be
 * appended to that same list and the adapter notified.
 */
package com.elvidor.food.mvp.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvidor.food.R;
import com.elvidor.food.app.Constants;
import com.elvidor.food.app.base.SimpleActivity;
import com.elvidor.food.app.http.Fault;
import com.elvidor.food.app.http.business.loan.Loan;
import com.elvidor.food.app.http.business.loan.LoanLoader;
import com.elvidor.food.app.utils.ACache;
import com.elvidor.food.app.utils.ToastUtil;

import java.util.ArrayList;

import rx.functions.Action1;

/**
 * 模板列表：点击模板预览，新建打开空白采购单
 */
public class TemplateActivity extends SimpleActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_create)
    TextView tvCreate;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    /**
     * The adapter is built over this exact list instance, so it must be changed in place, as with
     * addAll; assigning a new list here would leave the adapter showing the old one.
     */
    private ArrayList<Loan> mLoans = new ArrayList<>();
    private TemplateAdapter mAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_template;
    }

    @Override
    protected void initEventAndData() {
        tvTitle.setText(R.string.title_template);
        rvContent.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new TemplateAdapter(mLoans);
        rvContent.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // PreviewActivity 从缓存读取选中的模板
                ACache.get(mContext).put(Constants.CACHE_LOAN, mLoans.get(position));
                // The cache write above runs first, so the cache already holds the chosen Loan
                // when the next screen starts.
                startActivity(new Intent(mContext, PreviewActivity.class));
            }
        });
        getModels();
    }

    @OnClick({R.id.iv_back, R.id.tv_create})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_create:
                Intent intent = new Intent(mContext, PlaceActivity.class);
                // TYPE_NEW under "intent_type" makes PlaceActivity start from a blank order
                // instead of a template.
                intent.putExtra("intent_type", PlaceActivity.TYPE_NEW);
                startActivity(intent);
                break;
        }
    }

    /**
     * Shows the progress dialog and subscribes to LoanLoader.getModels, and both callbacks dismiss
     * the dialog. On success the rows are appended, so a second call would duplicate every
     * template. On failure only a Fault shows its message as a toast; any other throwable just
     * closes the dialog.
     */
    private void getModels() {
        showProgressDialog();
        new LoanLoader().getModels().subscribe(new Action1<ArrayList<Loan>>() {
            @Override
            public void call(ArrayList<Loan> list) {
                dismissProgressDialog();
                mLoans.addAll(list);
                mAdapter.notifyDataSetChanged();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissProgressDialog();
                if (throwable instanceof Fault) {
                    Fault fault = (Fault) throwable;
                    ToastUtil.shortShow(fault.getMessage());
                }
            }
        });
    }

    /**
     * Inner adapter that inflates adapter_text for each row and shows the Loan's demo name in
     * tv_name.
     */
    class TemplateAdapter extends BaseQuickAdapter<Loan, BaseViewHolder> {

        public TemplateAdapter(ArrayList<Loan> data) {
            super(R.layout.adapter_text, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Loan loan) {
            helper.setText(R.id.tv_name, loan.getDemo_name());
        }
    }
}

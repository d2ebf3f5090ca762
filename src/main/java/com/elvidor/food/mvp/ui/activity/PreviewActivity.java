/*
 * Shows a template read from the "cache_loan" cache entry: its name, and a vertical list with one
 * row per entry showing a type name and a detail name. "Use" opens PlaceActivity with intent_type
 * "type_template"; back closes the screen.
 */
package com.elvidor.food.mvp.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvidor.food.R;
import com.elvidor.food.app.base.SimpleActivity;
import com.elvidor.food.app.http.business.loan.Loan;
import com.elvidor.food.app.utils.ACache;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class PreviewActivity extends SimpleActivity {

    @BindView(R.id.iv_back)
    ImageView        ivBack;
    @BindView(R.id.tv_title)
    TextView         tvTitle;
    @BindView(R.id.tv_name)
    TextView         tvName;
    @BindView(R.id.rv_content)
    RecyclerView     rvContent;
    @BindView(R.id.tv_use)
    TextView         tvUse;
    private ACache      mACache;
    private Loan mLoan;

    @Override
    protected int getLayout() {
        return R.layout.activity_preview;
    }

    @Override
    protected void initEventAndData() {
        mACache = ACache.get(mContext);
        // Another screen must have cached a Loan under this key first, since the next lines call
        // getDemo_name and getDemoArray on it without a null check.
        mLoan = (Loan) mACache.getAsObject("cache_loan");
        tvTitle.setText(R.string.title_preview);
        tvName.setText(mLoan.getDemo_name());
        LinearLayoutManager mgr = new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false);
        rvContent.setLayoutManager(mgr);
        rvContent.setAdapter(new DetailAdapter(mLoan.getDemoArray()));
    }

    @OnClick({R.id.iv_back, R.id.tv_use})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_use:
                Intent intent = new Intent(mContext, PlaceActivity.class);
                intent.putExtra("intent_type", "type_template");
                startActivity(intent);
                break;
        }
    }

    class DetailAdapter
            extends BaseQuickAdapter<Loan.DemoArrayBean, BaseViewHolder> {

        public DetailAdapter(ArrayList<Loan.DemoArrayBean> data) {
            super(R.layout.adapter_template_item, data);
        }

        @Override
        protected BaseViewHolder createBaseViewHolder(View view) {
            // Scales each inflated row through the autolayout library before the holder is built.
            AutoUtils.autoSize(view);
            return super.createBaseViewHolder(view);
        }

        @Override
        protected void convert(BaseViewHolder helper, Loan.DemoArrayBean data) {
            // Each row shows the entry's type name and its detail name.
            helper.setText(R.id.tv_name, data.getType_name())
                  .setText(R.id.tv_content, data.getDetailName());
        }
    }
}

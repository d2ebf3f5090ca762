/*
 * Shows the purchase screen with its title; back closes it and the create button opens
 * TemplateActivity.
 */
package com.elvidor.food.mvp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvidor.food.R;
import com.elvidor.food.app.base.SimpleActivity;

/**
 * 采购单
 */

public class PurchaseActivity extends SimpleActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView  tvTitle;
    @BindView(R.id.tv_create)
    TextView  tvCreate;

    @Override
    protected int getLayout() {
        return R.layout.activity_purchase;
    }

    @Override
    protected void initEventAndData() {
        tvTitle.setText(R.string.title_purchase);
    }

    @OnClick({R.id.iv_back, R.id.tv_create})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_create:
                // This screen stays in the back stack, so returning from the template flow lands
                // here again.
                startActivity(new Intent(mContext, TemplateActivity.class));
                break;
        }
    }
}

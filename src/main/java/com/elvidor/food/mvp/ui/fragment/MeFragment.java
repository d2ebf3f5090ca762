/*
 * Profile screen that shows the stored user's name and phone number and routes taps on its rows.
 * The name falls back to a default string when empty. Of the handled rows, only purchase and
 * contact open another screen.
 */
package com.elvidor.food.mvp.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvidor.food.R;
import com.elvidor.food.app.base.SimpleFragment;
import com.elvidor.food.mvp.model.api.database.DatabaseImpl;
import com.elvidor.food.mvp.model.entity.User;
import com.elvidor.food.mvp.ui.activity.ContactActivity;
import com.elvidor.food.mvp.ui.activity.PurchaseActivity;
import com.elvidor.food.mvp.ui.common.CommonUtil;
import com.elvidor.food.mvp.ui.widget.CircleImageView;

public class MeFragment extends SimpleFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rl_info)
    RelativeLayout rlInfo;
    @BindView(R.id.civ_icon)
    CircleImageView civIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_purchase)
    TextView tvPurchase;
    @BindView(R.id.arl_shop)
    RelativeLayout arlShop;
    @BindView(R.id.tv_report)
    TextView tvReport;
    @BindView(R.id.tv_contact)
    TextView tvContact;
    @BindView(R.id.tv_invitation)
    TextView tvInvitation;
    @BindView(R.id.tv_help)
    TextView tvHelp;
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;
    @BindView(R.id.tv_about)
    TextView tvAbout;
    /**
     * The user is read at construction and dereferenced in initEventAndData without a check.
     */
    private User user = new DatabaseImpl().queryUser(1L);
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initEventAndData() {
        tvTitle.setText(R.string.tab_me);
        // An empty name shows the default name resource instead, so the field is never blank when
        // the user has no name set.
        tvName.setText(CommonUtil.isEmpty(user.getName()) ? getString(R.string.defalut_name) : user.getName());
        tvPhone.setText(user.getMobile());
    }

    @OnClick({R.id.iv_right, R.id.rl_info, R.id.tv_purchase, R.id.arl_shop, R.id.tv_report, R.id.tv_contact,
            R.id.tv_invitation, R.id.tv_help, R.id.tv_feedback, R.id.tv_about})
    public void onViewClicked(View view) {
        // Only tv_purchase and tv_contact start activities, each with an explicit intent; every
        // other bound id ends without effect.
        switch (view.getId()) {
            case R.id.tv_title:
                break;
            case R.id.tv_purchase:
                startActivity(new Intent(getActivity(), PurchaseActivity.class));
                break;
            case R.id.tv_report:
                break;
            case R.id.tv_contact:
                startActivity(new Intent(getActivity(), ContactActivity.class));
                break;
            case R.id.tv_invitation:
                break;
            case R.id.tv_help:
                break;
            case R.id.tv_feedback:
                break;
            case R.id.tv_about:
                break;
        }
    }
}

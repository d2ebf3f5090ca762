/*
 * Base for fragments, like SimpleActivity but following the fragment view lifecycle: the host
 * Activity is cached on attach, the layout is inflated in onCreateView, views are bound and
 * initEventAndData runs in onViewCreated, and the binding is released in onDestroyView. The
 * progress dialog is built on the cached Activity, so the fragment must be attached when it is
 * first shown.
 */
package com.elvidor.food.app.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 所有Fragment的基类：设置布局、绑定控件、加载进度框
 */
public abstract class SimpleFragment extends Fragment {

    protected Activity mContext;
    private Unbinder mUnBinder;
    private ProgressDialog mProgressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context is not an Activity.
        mContext = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnBinder = ButterKnife.bind(this, view);
        initEventAndData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released per view rather than per fragment: the view can be destroyed and recreated
        // while the fragment lives on, and each new view is bound again in onViewCreated.
        mUnBinder.unbind();
    }

    /**
     * 显示加载进度框，重复调用只显示一个
     */
    protected void showProgressDialog() {
        if (mProgressDialog == null) {
            // Uses the Activity rather than the application context, because a dialog needs a
            // window token.
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.show();
    }

    /**
     * 关闭加载进度框
     */
    protected void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * @return 布局id
     */
    protected abstract int getLayoutId();

    /**
     * 控件绑定之后初始化事件和数据
     */
    protected abstract void initEventAndData();
}

/*
 * Base for screens: onCreate inflates the subclass layout, binds ButterKnife views, then calls
 * initEventAndData, so subclasses can use bound fields there; onDestroy releases the binding. Show
 * and dismiss calls share one progress dialog that is built on first use.
 */
package com.elvidor.food.app.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 所有页面的基类：设置布局、绑定控件、加载进度框
 */
public abstract class SimpleActivity extends AppCompatActivity {

    /** 对话框需要 Activity 作为上下文 */
    protected Activity mContext;
    private Unbinder mUnBinder;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayout());
        // Must follow setContentView, because ButterKnife looks up the views in the inflated
        // layout.
        mUnBinder = ButterKnife.bind(this);
        initEventAndData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding sets the bound view fields back to null.
        mUnBinder.unbind();
    }

    /**
     * 显示加载进度框，重复调用只显示一个
     */
    protected void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("加载中...");
            // Touching outside does not close it; later calls reuse this same instance, so
            // repeated show calls never stack dialogs.
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.show();
    }

    /**
     * 关闭加载进度框
     */
    protected void dismissProgressDialog() {
        // Calling it when no dialog was ever shown, or after it closed, does nothing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * @return 页面布局id
     */
    protected abstract int getLayout();

    /**
     * 控件绑定之后初始化事件和数据
     */
    protected abstract void initEventAndData();
}

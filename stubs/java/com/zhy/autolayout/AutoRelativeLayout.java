/*
 * Stand-in for AutoRelativeLayout of the AutoLayout library (com.zhy.autolayout), not served by any
 * registry here: only the members this app calls.
 */
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zhy.autolayout.utils.AutoUtils;

/**
 * RelativeLayout，加进来的子 View 的像素尺寸按设计稿宽度换算到屏幕宽度（见 AutoUtils.autoSize）。
 */
public class AutoRelativeLayout extends RelativeLayout {

    public AutoRelativeLayout(Context context) {
        super(context);
    }

    public AutoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 布局填充和代码里的 addView 最后都走到这里
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Unlike this stub, the library applies its scaling during onMeasure, using attributes
        // read from the layout.
        AutoUtils.autoSize(child);
    }
}

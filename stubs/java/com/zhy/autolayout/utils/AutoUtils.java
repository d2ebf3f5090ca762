/*
 * Stand-in for AutoUtils of the AutoLayout library (com.zhy.autolayout), not served by any
 * registry here: only the members this app calls.
 */
package com.zhy.autolayout.utils;

import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 把按设计稿写的像素尺寸换算成当前屏幕的像素尺寸。
 */
public class AutoUtils {

    /**
     * 设计稿的宽度（像素）：布局里的 px 尺寸都是在 750px 宽的设计稿上量出来的
     */
    public static final float DESIGN_WIDTH = 750f;

    /**
     * 已经缩放过的 View。View.setTag(key, …) 要求 key 是应用自己的资源 id，这里用不到 R，
     * 所以用弱引用集合记下，同一个 View 再调用不会重复缩放，View 被回收后自动去掉
     */
    private static final Set<View> sScaledViews =
            Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    /**
     * 按屏幕宽度 / 设计稿宽度缩放 View 的宽高、外边距和内边距，每个 View 只缩放一次
     */
    public static void autoSize(View view) {
        if (!sScaledViews.add(view)) {
            return;
        }
        // The design width is fixed here. The library reads design_width and design_height from
        // manifest meta-data, and it scales heights and vertical margins and padding by the
        // screen-to-design height ratio.
        float scale = view.getResources().getDisplayMetrics().widthPixels / DESIGN_WIDTH;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // MATCH_PARENT、WRAP_CONTENT 是负数，0 是按权重分配，都不换算
        if (params.width > 0) {
            params.width = scale(params.width, scale);
        }
        if (params.height > 0) {
            params.height = scale(params.height, scale);
        }
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) params;
            margin.leftMargin = scale(margin.leftMargin, scale);
            margin.topMargin = scale(margin.topMargin, scale);
            margin.rightMargin = scale(margin.rightMargin, scale);
            margin.bottomMargin = scale(margin.bottomMargin, scale);
        }
        view.setPadding(scale(view.getPaddingLeft(), scale), scale(view.getPaddingTop(), scale),
                scale(view.getPaddingRight(), scale), scale(view.getPaddingBottom(), scale));
    }

    /**
     * 四舍五入；原来不是 0 的正尺寸至少留 1px，细分割线不会消失
     */
    private static int scale(int px, float scale) {
        int result = Math.round(px * scale);
        return result == 0 && px > 0 ? 1 : result;
    }
}

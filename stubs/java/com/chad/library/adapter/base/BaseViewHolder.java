/*
 * Stand-in for BaseViewHolder of the BaseRecyclerViewAdapterHelper library
 * (com.chad.library.adapter.base), not served by any registry here: only the members this app
 * calls.
 */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 一行的 ViewHolder，setter 都返回自己，可以连着写。
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * 创建这一行的适配器，子 View 的点击要报给它的 OnItemChildClickListener
     */
    BaseQuickAdapter mAdapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        ((TextView) itemView.findViewById(viewId)).setText(value);
        return this;
    }

    public BaseViewHolder setText(int viewId, int strId) {
        ((TextView) itemView.findViewById(viewId)).setText(strId);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int textColor) {
        ((TextView) itemView.findViewById(viewId)).setTextColor(textColor);
        return this;
    }

    /**
     * 不可见时用 GONE，不占位置
     */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        // The library's setVisible hides with INVISIBLE, so the view keeps its space, and leaves
        // GONE to a separate setGone. Here a hidden view takes no space.
        itemView.findViewById(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        ((ImageView) itemView.findViewById(viewId)).setImageResource(imageResId);
        return this;
    }

    public BaseViewHolder setTag(int viewId, Object tag) {
        itemView.findViewById(viewId).setTag(tag);
        return this;
    }

    /**
     * 点击这个子 View 时，以这一行的位置回调适配器的 OnItemChildClickListener
     */
    public BaseViewHolder addOnClickListener(int viewId) {
        itemView.findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapter.mOnItemChildClickListener != null) {
                    mAdapter.mOnItemChildClickListener.onItemChildClick(mAdapter, v, getAdapterPosition());
                }
            }
        });
        return this;
    }
}

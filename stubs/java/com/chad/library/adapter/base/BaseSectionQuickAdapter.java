/*
 * Stand-in for BaseSectionQuickAdapter of the BaseRecyclerViewAdapterHelper library
 * (com.chad.library.adapter.base), not served by any registry here: only the members this app
 * calls.
 */
package com.chad.library.adapter.base;

import java.util.List;

/**
 * 分组适配器：isHeader 的行用组头布局，由 convertHead 绑定，在表格布局里占满一整行；
 * 其他行用 layoutResId，由 convert 绑定。
 */
public abstract class BaseSectionQuickAdapter<T extends SectionEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {

    protected static final int SECTION_HEADER_VIEW = 0x444;

    private int mSectionHeadResId;

    public BaseSectionQuickAdapter(int layoutResId, int sectionHeadResId, List<T> data) {
        super(layoutResId, data);
        mSectionHeadResId = sectionHeadResId;
    }

    protected abstract void convertHead(K helper, T item);

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).isHeader ? SECTION_HEADER_VIEW : 0;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return viewType == SECTION_HEADER_VIEW ? mSectionHeadResId : super.getLayoutId(viewType);
    }

    @Override
    protected boolean isFullSpan(int viewType) {
        return viewType == SECTION_HEADER_VIEW || super.isFullSpan(viewType);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == SECTION_HEADER_VIEW) {
            // This stub indexes mData with the raw position, unlike the library, which first
            // subtracts getHeaderLayoutCount() so that added header views do not shift the section
            // item.
            convertHead(holder, mData.get(position));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }
}

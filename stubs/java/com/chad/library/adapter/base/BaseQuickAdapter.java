/*
 * Stand-in for BaseQuickAdapter of the BaseRecyclerViewAdapterHelper library
 * (com.chad.library.adapter.base), not served by any registry here: only the members this app
 * calls.
 */
package com.chad.library.adapter.base;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 列表适配器：每行从 layoutResId 填充一个布局，再调用 convert 绑定 mData 里对应的数据。
 * 列表为空且设置了空布局时显示空布局；可以打开行首次出现时的动画。
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /**
     * 行出现时淡入
     */
    public static final int ALPHAIN = 1;
    /**
     * 行出现时从左边滑入
     */
    public static final int SLIDEIN_LEFT = 2;

    protected static final int EMPTY_VIEW = 0x111;

    private static final int ANIMATION_DURATION = 300;

    protected Context mContext;
    protected List<T> mData;
    private int mLayoutResId;
    private int mEmptyLayoutResId;
    /**
     * 0 表示不做动画
     */
    private int mAnimationType;
    /**
     * 已经做过动画的最大位置，之后只有更靠后的行第一次出现时才做动画
     */
    private int mLastAnimatedPosition = -1;
    /**
     * 没有调用方设置加载更多的监听，所以只记下开关，不显示加载更多的尾行
     */
    private boolean mEnableLoadMore;

    OnItemClickListener mOnItemClickListener;
    OnItemChildClickListener mOnItemChildClickListener;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data;
    }

    protected abstract void convert(K helper, T item);

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    /**
     * 在 GridLayoutManager 里占满一整行的行类型
     */
    protected boolean isFullSpan(int viewType) {
        return viewType == EMPTY_VIEW;
    }

    private boolean isEmptyShown() {
        return mEmptyLayoutResId != 0 && mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        return isEmptyShown() ? 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isEmptyShown() ? EMPTY_VIEW : getDefItemViewType(position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == EMPTY_VIEW) {
            // 空布局不经过子类的 createBaseViewHolder，不做缩放，也没有点击
            return (K) new BaseViewHolder(inflater.inflate(mEmptyLayoutResId, parent, false));
        }
        final K holder = createBaseViewHolder(inflater.inflate(getLayoutId(viewType), parent, false));
        holder.mAdapter = this;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == EMPTY_VIEW) {
            return;
        }
        convert(holder, mData.get(position));
    }

    /**
     * 表格布局里让 isFullSpan 的行占满一整行
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isFullSpan(getItemViewType(position)) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        if (mAnimationType == 0 || holder.getItemViewType() == EMPTY_VIEW
                || holder.getLayoutPosition() <= mLastAnimatedPosition) {
            return;
        }
        mLastAnimatedPosition = holder.getLayoutPosition();
        View view = holder.itemView;
        ObjectAnimator animator;
        if (mAnimationType == SLIDEIN_LEFT) {
            animator = ObjectAnimator.ofFloat(view, "translationX", -view.getRootView().getWidth(), 0);
        } else {
            animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        }
        animator.setDuration(ANIMATION_DURATION).start();
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        // Binding twice is not checked here. The library's bindToRecyclerView throws when a
        // RecyclerView is already bound, and it keeps the bound RecyclerView for later calls.
        recyclerView.setAdapter(this);
    }

    /**
     * 列表为空时显示这个布局
     */
    public void setEmptyView(int layoutResId) {
        // This works whether or not a RecyclerView was bound first. The library's
        // setEmptyView(int) throws unless bindToRecyclerView was called, and it inflates the
        // layout at once rather than in onCreateViewHolder.
        mEmptyLayoutResId = layoutResId;
        notifyDataSetChanged();
    }

    public void setEnableLoadMore(boolean enable) {
        mEnableLoadMore = enable;
    }

    /**
     * 打开默认的淡入动画
     */
    public void openLoadAnimation() {
        mAnimationType = ALPHAIN;
    }

    public void openLoadAnimation(int animationType) {
        mAnimationType = animationType;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }
}

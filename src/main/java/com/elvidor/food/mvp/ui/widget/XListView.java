/*
 * A ListView with a pull-to-refresh header. While the list is at its top, ACTION_MOVE events grow
 * the header container's height by the finger movement divided by OFFSET_RADIO. Once that height
 * passes mHeaderHeight the state becomes READY. Releasing in READY switches to REFRESHING and
 * calls the listener's onRefresh. The header then animates back to mHeaderHeight while refreshing,
 * or to zero otherwise, and stopRefresh later collapses it. setState is the only place that
 * changes mState, and it also keeps the hint text and progress bar in step with the state.
 */
package com.elvidor.food.mvp.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvidor.food.R;

/**
 * 带下拉刷新头部的 ListView：头部拉出超过其高度后松手，回调 onRefresh
 */
public class XListView extends ListView {

    /**
     * Pulling stays NORMAL below mHeaderHeight and becomes READY above it. REFRESHING lasts from a
     * release in READY until stopRefresh.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_REFRESHING = 2;
    // 下拉阻尼
    private static final float OFFSET_RADIO = 1.8f;

    private IXListViewListener mListViewListener;
    private View mHeaderView;
    // 头部容器，高度随下拉变化
    private View mHeaderContainer;
    private TextView mHintText;
    private TextView mTimeText;
    private ProgressBar mProgressBar;
    // 触发刷新的高度
    private int mHeaderHeight;
    private int mState = STATE_NORMAL;
    /**
     * Remembered so that setState can restore a caller's custom hint each time the state returns
     * to NORMAL.
     */
    private int mNormalTextId = R.string.xlistview_header_hint_normal;
    /**
     * -1 means no pointer position is being tracked; it is set on ACTION_DOWN and cleared on
     * release or cancel.
     */
    private float mLastY = -1;

    public XListView(Context context) {
        super(context);
        initView(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mHeaderView = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        mHeaderContainer = mHeaderView.findViewById(R.id.xlistview_header_container);
        mHintText = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint);
        mTimeText = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
        mProgressBar = (ProgressBar) mHeaderView.findViewById(R.id.xlistview_header_progress);
        // The trigger height is the layout height declared on the content view, not a measured
        // size, so it needs a fixed dimension in the layout.
        mHeaderHeight = mHeaderView.findViewById(R.id.xlistview_header_content).getLayoutParams().height;
        // Added as a non-selectable header, so it takes adapter position 0 and every data row is
        // shifted down by one.
        addHeaderView(mHeaderView, null, false);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    /**
     * 下拉时的提示文字
     */
    public void setHeadViewNormalText(int resId) {
        mNormalTextId = resId;
        // In any other state the text is not changed now; setState picks up mNormalTextId when the
        // state returns to NORMAL.
        if (mState == STATE_NORMAL) {
            mHintText.setText(resId);
        }
    }

    /**
     * 刷新结束，收起头部
     */
    public void stopRefresh() {
        // Does nothing unless a refresh is in progress, so extra calls are harmless.
        if (mState == STATE_REFRESHING) {
            setState(STATE_NORMAL);
            resetHeaderHeight();
        }
    }

    public void setRefreshTime(String time) {
        mTimeText.setVisibility(View.VISIBLE);
        // The given time is inserted into the last_time format string; the time row stays hidden
        // until the first call.
        mTimeText.setText(getResources().getString(R.string.xlistview_header_last_time, time));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move can arrive without a DOWN that this method saw, so the first such move
                // only sets the baseline and gives a delta of zero.
                if (mLastY == -1) {
                    mLastY = ev.getRawY();
                }
                // Raw screen coordinates are used, so the delta doesn't change when the list
                // itself moves under the finger.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // 列表在顶部时下拉，拉出头部
                if (getFirstVisiblePosition() == 0 && (getVisibleHeight() > 0 || deltaY > 0)) {
                    // Damped growth: a 400 px drag adds 400 / 1.8 ≈ 222 px of header. Once the
                    // header is visible, upward moves also pass the condition and shrink it, and
                    // setVisibleHeight clamps the result at zero.
                    setVisibleHeight((int) (getVisibleHeight() + deltaY / OFFSET_RADIO));
                    if (mState != STATE_REFRESHING) {
                        // The hint follows the threshold in both directions while pulling, but a
                        // running refresh keeps its REFRESHING state and text.
                        setState(getVisibleHeight() > mHeaderHeight ? STATE_READY : STATE_NORMAL);
                    }
                    // Keeps the header pinned at the top while its height changes, instead of
                    // letting the list scroll it away.
                    setSelection(0);
                }
                break;
            default:
                // 松手：超过高度则刷新
                mLastY = -1;
                // UP and CANCEL both arrive here. With no header showing, a release is an ordinary
                // list touch and changes nothing.
                if (getVisibleHeight() > 0) {
                    if (mState == STATE_READY) {
                        setState(STATE_REFRESHING);
                        // Only a release in READY starts a refresh, so onRefresh runs at most once
                        // per pull.
                        mListViewListener.onRefresh();
                    }
                    // Runs after setState, so the animation target already reflects the new state.
                    resetHeaderHeight();
                }
                break;
        }
        // The event is always passed on, so normal scrolling and item clicks still work while the
        // header is being pulled.
        return super.onTouchEvent(ev);
    }

    private void setState(int state) {
        mState = state;
        // The spinner is shown only while refreshing.
        mProgressBar.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.GONE);
        if (state == STATE_READY) {
            mHintText.setText(R.string.xlistview_header_hint_ready);
        } else if (state == STATE_REFRESHING) {
            mHintText.setText(R.string.xlistview_header_hint_loading);
        } else {
            mHintText.setText(mNormalTextId);
        }
    }

    private int getVisibleHeight() {
        return mHeaderContainer.getLayoutParams().height;
    }

    private void setVisibleHeight(int height) {
        // Negative heights from upward drags are clamped to zero, which fully hides the header.
        // requestLayout is needed for the new height to take effect.
        mHeaderContainer.getLayoutParams().height = Math.max(height, 0);
        mHeaderContainer.requestLayout();
    }

    /**
     * 头部回弹：刷新中停在头部高度，否则收起
     */
    private void resetHeaderHeight() {
        // From a 222 px pull, for example, the header animates down to mHeaderHeight when
        // refreshing, and to 0 after a short pull or after stopRefresh.
        int target = mState == STATE_REFRESHING ? mHeaderHeight : 0;
        ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), target);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each animation frame writes the interpolated height through setVisibleHeight, so
                // the clamping and relayout apply to every frame.
                setVisibleHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    /**
     * Callback for the owner of the list; onRefresh is called on a release past the trigger
     * height.
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}

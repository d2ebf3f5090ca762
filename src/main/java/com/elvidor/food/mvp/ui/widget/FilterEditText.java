/*
 * An EditText that attaches a FilterTextWatcher in each constructor, so any edit containing a
 * character flagged by CommonUtil.hasIllegalCharacter is rolled back to the last accepted text
 * with a toast.
 */
package com.elvidor.food.mvp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 过滤特殊符号
 */
public class FilterEditText extends EditText {
    private Context mContext;

    public FilterEditText(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public FilterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public FilterEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init() {
        addTextChangedListener(new FilterTextWatcher(mContext, this));
    }
}

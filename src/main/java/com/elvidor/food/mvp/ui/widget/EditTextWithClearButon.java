/*
 * An EditText that rejects any change containing a character flagged by
 * CommonUtil.hasIllegalCharacter: it shows a toast and restores the last accepted text. It can
 * copy accepted text into a linked TextView through a format string, and it shows a clear icon on
 * the right that empties the field when tapped. The icon appears only while the field is enabled
 * and not empty, and it is recalculated after each edit and on setEnabled. The left compound
 * drawable taken from XML is kept in every state.
 */
package com.elvidor.food.mvp.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvidor.food.R;
import com.elvidor.food.app.utils.ToastUtil;
import com.elvidor.food.mvp.ui.common.CommonUtil;

/**
 * 自定义 edittext，可以带清除按钮
 */
public class EditTextWithClearButon extends EditText implements
        View.OnFocusChangeListener {
    public int MAXLINES = 8;
    private TextView mLinkageText;
    private int mLinkageStringId;
    /**
     * Last accepted text; the watcher puts it back when new input is rejected.
     */
    private String mLastString = "";

    private Context mContext;
    /**
     * imgEnable starts as the right drawable from XML, or ic_clear_drawable when none is set; with
     * the one-argument constructor, both drawables start null, so the default icon is used and
     * there is no left icon.
     */
    private Drawable imgEnable;
    private Drawable left;

    public EditTextWithClearButon(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public EditTextWithClearButon(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        left = getCompoundDrawables()[0];
        imgEnable = getCompoundDrawables()[2];
        init();
    }

    public EditTextWithClearButon(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        left = getCompoundDrawables()[0];
        imgEnable = getCompoundDrawables()[2];
        init();
    }

    /**
     * strId should be a format string whose placeholder receives the current text; each accepted
     * change rewrites the linked view.
     */
    public void setLinkageText(TextView text, int strId) {
        mLinkageText = text;
        mLinkageStringId = strId;
    }

    private void init() {
        if (imgEnable == null) {
            imgEnable = mContext.getResources().getDrawable(R.drawable.ic_clear_drawable);
        }

        addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (CommonUtil.hasIllegalCharacter(s.toString())) {
                    ToastUtil.shortShow(R.string.illegal_character_info);
                    // setText here runs this watcher again with the restored text, which passes
                    // the check; the cursor is then moved to the end.
                    setText(mLastString);
                    setSelection(length());
                } else {
                    mLastString = s.toString();
                    if (mLinkageText != null) {
                        mLinkageText.setText(mContext.getString(mLinkageStringId, s));
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows or hides the clear icon to match the new length.
                setDrawable();
            }
        });

        setDrawable();
    }

    /**
     * Right icon only when the field is enabled and has text; otherwise only the left drawable.
     */
    public void setDrawable() {
        if (this.isEnabled() == true) {
            if (length() == 0) {
                setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
            } else {
                setCompoundDrawablesWithIntrinsicBounds(left, null, imgEnable, null);
            }
        } else {
            setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The icon is removed before the state changes, and setDrawable recomputes it afterwards.
        if (enabled == false) {
            setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
        }
        super.setEnabled(enabled);
        setDrawable();
    }

    /**
     * On an enabled field, an ACTION_UP in the right strip as wide as the icon plus right padding
     * clears the text. For example, width 300, padding 10 and icon 40 give a strip from x 250 to
     * 300. The event still reaches super.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled() && imgEnable != null && event.getAction() == MotionEvent.ACTION_UP) {
            int stripLeft = getWidth() - getPaddingRight()
                    - imgEnable.getIntrinsicWidth();
            int stripRight = getWidth();
            int stripTop = 0;
            int stripBottom = getHeight();
            if (event.getX() < stripRight && event.getX() > stripLeft && event.getY() > stripTop
                    && event.getY() < stripBottom) {
                // Clearing the text runs the watcher, which hides the icon through
                // afterTextChanged.
                setText("");
                invalidate();
            }

        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * While enabled and focused, the icon follows the text length; when focus is lost or the field
     * is disabled, only the left drawable stays.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (this.isEnabled() == true) {
            if (hasFocus) {
                setDrawable();
            } else {
                setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
            }
        } else {
            setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
        }
    }


}

/*
 * Watches an EditText and rolls back any change containing a character flagged by
 * CommonUtil.hasIllegalCharacter: it shows a toast, restores the last accepted text and puts the
 * cursor at the end. Accepted text is remembered in mLastString, which starts empty.
 */
package com.elvidor.food.mvp.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.elvidor.food.R;
import com.elvidor.food.app.utils.ToastUtil;
import com.elvidor.food.mvp.ui.common.CommonUtil;

public class FilterTextWatcher implements TextWatcher {
    private Context mContext;
    private EditText mEditText;
    private String mLastString = "";

    public FilterTextWatcher(Context context, EditText editText) {
        mContext = context;
        mEditText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (CommonUtil.hasIllegalCharacter(s.toString())) {
            ToastUtil.shortShow(R.string.illegal_character_info);
            // setText runs onTextChanged again with the restored text, which passes and is stored
            // once more.
            mEditText.setText(mLastString);
            mEditText.setSelection(mEditText.length());
        } else {
            mLastString = s.toString();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

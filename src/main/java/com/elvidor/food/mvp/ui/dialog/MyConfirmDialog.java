/*
 * Two-button confirm dialog on MyDialog: the base constructor inflates dialog_confirm, binds the
 * info, prompt, confirm and cancel views and makes cancel dismiss, and every other constructor
 * chains to it before setting texts, colors, weights or icons. Callers attach actions with
 * setConfirmClickListener and setCancelClickListener. The back key follows setCancelable: a
 * cancelable dialog just dismisses, otherwise back runs the cancel button's listener.
 */
package com.elvidor.food.mvp.ui.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvidor.food.R;

public class MyConfirmDialog extends MyDialog {

  private Context mContext;
  private TextView mPrompt;
  private TextView mInfo;
  private TextView confirm, cancel;
  /**
   * True until setCancelable(false); decides what the back key does.
   */
  private boolean mBackFlag = true;

  public MyConfirmDialog(Context context) {
    super(context);
    mContext = context;
    setContentView(R.layout.dialog_confirm);
    mInfo = (TextView) findViewById(R.id.dialog_info);
    mPrompt = (TextView) findViewById(R.id.dialog_prompt);
    confirm = (TextView) findViewById(R.id.dialog_confirm_btn);
    cancel = (TextView) findViewById(R.id.dialog_cancel_btn);
    cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
  }

  /**
   * left is the cancel label and right the confirm label, both string resource ids.
   */
  public MyConfirmDialog(Context context, int info, int left, int right) {
    this(context);
    setText(info);
    cancel.setText(left);
    confirm.setText(right);
  }

  public MyConfirmDialog(Context context, String info, int left, int right) {
    this(context);
    setText(info);
    cancel.setText(left);
    confirm.setText(right);
  }

  public MyConfirmDialog(Context context, int info, int left, int right, int rightColor) {
    this(context, info, left, right);
    // Color ids resolve through the context stored by the base constructor.
    int color = mContext.getResources().getColor(rightColor);
    confirm.setTextColor(color);
  }

  public MyConfirmDialog(Context context, String info, int left, int right, int rightColor) {
    this(context, info, left, right);
    int color = mContext.getResources().getColor(rightColor);
    confirm.setTextColor(color);
  }

  public MyConfirmDialog(Context context, int info, int left, int right, int leftColor,
      int rightColor) {
    this(context, info, left, right);
    int color = mContext.getResources().getColor(rightColor);
    confirm.setTextColor(color);
    cancel.setTextColor(mContext.getResources().getColor(leftColor));
  }

  public MyConfirmDialog(Context context, int info, int left, int right, int rightColor,
      String prompt) {
    this(context, info, left, right);
    int color = mContext.getResources().getColor(rightColor);
    confirm.setTextColor(color);
    setPrompt(prompt);
  }

  public MyConfirmDialog(Context context, int info, int left, int right, String type) {
    this(context, info, left, right);
    // Only the layout changes: cancel gets weight 2 and confirm weight 1, both MATCH_PARENT (-1),
    // with padding cleared.
    cancel.setLayoutParams(new LinearLayout.LayoutParams(-1, -1, 2));
    confirm.setLayoutParams(new LinearLayout.LayoutParams(-1, -1, 1));
    cancel.setPadding(0, 0, 0, 0);
    confirm.setPadding(0, 0, 0, 0);
  }

  public MyConfirmDialog(Context context, int info, int left, int right, int leftColor,
      int rightColor,
      int leftDrawable, int rightDrawable) {
    this(context, info, left, right);
    Resources res = mContext.getResources();
    int color = res.getColor(rightColor);
    confirm.setTextColor(color);
    cancel.setTextColor(res.getColor(leftColor));
    Drawable leftIcon = res.getDrawable(leftDrawable);
    // setCompoundDrawables draws nothing without bounds, so each icon is sized to its minimum
    // width and height first.
    leftIcon.setBounds(0, 0, leftIcon.getMinimumWidth(), leftIcon.getMinimumHeight());
    Drawable rightIcon = res.getDrawable(rightDrawable);
    rightIcon.setBounds(0, 0, rightIcon.getMinimumWidth(), rightIcon.getMinimumHeight());
    // Both icons sit on the left of their buttons: rightDrawable on confirm, leftDrawable on
    // cancel.
    confirm.setCompoundDrawables(rightIcon, null, null, null);
    cancel.setCompoundDrawables(leftIcon, null, null, null);
  }

  public void setPrompt(String prompt) {
    mPrompt.setText(prompt);
    mPrompt.setVisibility(View.VISIBLE);
  }

  @Override
  public void setText(int id) {
    mInfo.setText(id);
  }

  @Override
  public void setText(String info) {
    mInfo.setText(info);
  }

  @Override
  public void setCancelClickListener(View.OnClickListener onClickListener) {
    // Replaces the default dismiss listener, so the new listener must dismiss itself if that is
    // wanted.
    cancel.setOnClickListener(onClickListener);
  }

  @Override
  public void setConfirmClickListener(View.OnClickListener onClickListener) {
    confirm.setOnClickListener(onClickListener);
  }

  @Override
  public void setCancelable(boolean flag) {
    super.setCancelable(flag);
    // Kept here as well as in the platform so onKeyDown can choose between dismissing and clicking
    // cancel.
    mBackFlag = flag;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (mBackFlag) {
        dismiss();
      } else {
        // When not cancelable, back acts like tapping cancel and runs whatever listener replaced
        // the default dismiss.
        cancel.performClick();
      }
      return false;
    }
    return false;
  }
}

/*
 * Base for the app's dialogs: each constructor removes the title, requests fullscreen, makes the
 * window background transparent and lets a touch outside cancel. The setter methods are empty
 * hooks so callers can use them on any subclass, and subclasses override those they support. The
 * back key dismisses.
 */
package com.elvidor.food.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public abstract class MyDialog extends Dialog {

  public MyDialog(Context context) {
    super(context);
    // The feature must be requested before subclasses call setContentView, which they do after
    // super returns.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    setCanceledOnTouchOutside(true);
  }

  protected MyDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    setCanceledOnTouchOutside(true);
  }

  public MyDialog(Context context, int theme) {
    super(context, theme);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    setCanceledOnTouchOutside(true);
  }

  /**
   * Ignores title ids, since the window has no title bar.
   */
  @Override
  public void setTitle(int id) {
    // 空方法，子类有需要重写
  }

  public void setText(int id) {
    // 空方法，子类有需要重写
  }

  public void setText(String info) {
    // 空方法，子类有需要重写

  }

  public void setConfirmClickListener(View.OnClickListener onClickListener) {
    // 空方法，子类有需要重写

  }

  public void setCancelClickListener(View.OnClickListener onClickListener) {
    // 空方法，子类有需要重写
  }

  public void setConfirmButtonText(int id) {
    // 空方法，子类有需要重写
  }

  public void setCancelButtonText(int id) {
    // 空方法，子类有需要重写
  }

  /**
   * Back dismisses; false is returned for every key.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      dismiss();
    }
    return false;
  }
}

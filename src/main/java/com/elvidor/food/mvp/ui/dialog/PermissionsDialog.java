/*
 * Permission prompt from dialog_permission: cancel dismisses until setCancelClickListener replaces
 * it, and confirm does nothing until setConfirmClickListener gives it an action.
 */
package com.elvidor.food.mvp.ui.dialog;

import android.app.Activity;
import android.view.View;

import com.elvidor.food.R;

public class PermissionsDialog extends MyDialog {

  private View confirm, cancel;

  public PermissionsDialog(Activity context) {
    super(context);
    setContentView(R.layout.dialog_permission);
    confirm = findViewById(R.id.dialog_confirm_btn);
    cancel = findViewById(R.id.dialog_cancel_btn);
    cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
  }

  @Override
  public void setCancelClickListener(View.OnClickListener onClickListener) {
    // Replaces the default dismiss listener.
    cancel.setOnClickListener(onClickListener);
  }

  @Override
  public void setConfirmClickListener(View.OnClickListener onClickListener) {
    confirm.setOnClickListener(onClickListener);
  }
}

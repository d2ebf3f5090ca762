/*
 * Dialog that asks for a shop name, trims it and on confirm sends it to the caller's Handler as a
 * message with what 1 and the name as obj; an empty name shows a hint toast instead.
 */
package com.elvidor.food.mvp.ui.dialog;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.elvidor.food.R;
import com.elvidor.food.app.utils.ToastUtil;
import com.elvidor.food.mvp.ui.common.CommonUtil;

public class ShopEditDialog extends MyDialog {

  private View confirm, cancel;
  private EditText etName;

  public ShopEditDialog(Activity context, Handler handler) {
    super(context);
    setContentView(R.layout.dialog_shop_edit);
    confirm = findViewById(R.id.dialog_confirm_btn);
    cancel = findViewById(R.id.dialog_cancel_btn);
    etName = (EditText) findViewById(R.id.et_name);
    cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
    // Confirm does not dismiss; the dialog stays shown, and only cancel or the base back and
    // outside-touch handling close it.
    confirm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String name = etName.getText().toString().trim();
        if (CommonUtil.isEmpty(name)) {
          ToastUtil.shortShow(R.string.shop_hint);
        } else {
          // Clears the field before sending so the next entry starts empty.
          etName.setText("");
          handler.sendMessage(handler.obtainMessage(1, name));
        }
      }
    });
  }
}

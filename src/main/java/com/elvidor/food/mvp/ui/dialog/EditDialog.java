/*
 * Full-width dialog that asks for a unit name and hands a non-empty entry to the caller's Handler
 * as a message with what 0 and the text as obj; empty input only shows a toast and keeps the
 * dialog open.
 */
package com.elvidor.food.mvp.ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.elvidor.food.R;
import com.elvidor.food.app.App;
import com.elvidor.food.app.utils.ToastUtil;
import com.elvidor.food.mvp.ui.common.CommonUtil;

public class EditDialog extends MyDialog {

  private Context mContext;
  private Handler mHandler;
  private EditText etUnit;
  private TextView tvConfirm;

  public EditDialog(Context context, Handler handler) {
    super(context);
    mContext = context;
    setContentView(R.layout.dialog_add_unit);
    mHandler = handler;
    etUnit = (EditText) findViewById(R.id.et_unit);
    tvConfirm = (TextView) findViewById(R.id.tv_confirm);

    etUnit.requestFocus();
    // Width is stretched to App.SCREEN_WIDTH once the content view is set.
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    lp.width = App.SCREEN_WIDTH;
    getWindow().setAttributes(lp);
    tvConfirm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String unitName = etUnit.getText().toString();
        if (!CommonUtil.isEmpty(unitName)) {
          // Dismiss and clear before sending, so the next show starts with an empty field; the
          // text is sent untrimmed.
          dismiss();
          etUnit.setText("");
          mHandler.sendMessage(mHandler.obtainMessage(0, unitName));
        } else {
          ToastUtil.shortShow(R.string.unit_empty_info);
        }
      }
    });
  }

  @Override
  public void dismiss() {
    super.dismiss();
  }
}

/*
 * Binds each Order to an adapter_order row: order id, shop, formatted creation time, one or two
 * product lines, an optional remark and a status label. setStatus picks the label and gives the
 * supplier-registration flag precedence over the numeric status.
 */
package com.elvidor.food.mvp.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvidor.food.R;
import com.elvidor.food.app.http.business.loan.Order;
import com.elvidor.food.app.utils.DateFormatUtil;
import com.elvidor.food.mvp.ui.common.CommonUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class PullToRefreshAdapter extends BaseQuickAdapter<Order, BaseViewHolder> {

  /**
   * Indexed directly by status, so status must be 0-7; 0 and 1 share one label.
   */
  private int[] mStatusArray = {
      R.string.status_1,
      R.string.status_1,
      R.string.status_2,
      R.string.status_3,
      R.string.status_4,
      R.string.status_5,
      R.string.status_6,
      R.string.status_7};

  public PullToRefreshAdapter(ArrayList<Order> list) {
    super(R.layout.adapter_order, list);
  }

  @Override
  protected void convert(BaseViewHolder helper, Order item) {
    // create_at must be a numeric string for Long.parseLong, and detail must hold at least one
    // entry; the remark view hides when the remark is empty.
    helper.setText(R.id.tv_number, item.show_order_id)
        .setText(R.id.tv_shop, item.shop_name)
        .setText(R.id.tv_time, mContext.getString(R.string.order_time, DateFormatUtil
            .getTime(Long.parseLong(item.create_at))))
        .setText(R.id.tv_cateogry_1, item.detail.get(0).product_name)
        .setText(R.id.tv_content_1, item.getContent(0))
        .setText(R.id.tv_remark, item.remark)
        .setVisible(R.id.tv_remark, !CommonUtil.isEmpty(item.remark));
    // The second product line is filled only when detail has more than one entry; otherwise both
    // views are hidden so a recycled row shows no stale text.
    boolean hasSecond = item.detail.size() > 1;
    if (hasSecond) {
      helper.setText(R.id.tv_cateogry_2, item.detail.get(1).product_name)
          .setText(R.id.tv_content_2, item.getContent(1));
    }
    helper.setVisible(R.id.tv_cateogry_2, hasSecond)
        .setVisible(R.id.tv_content_2, hasSecond);
    setStatus(helper, item.status, item);
  }

  @Override
  protected BaseViewHolder createBaseViewHolder(View view) {
    // Scales the inflated view with AutoUtils before the holder caches it.
    AutoUtils.autoSize(view);
    return super.createBaseViewHolder(view);
  }

  private void setStatus(BaseViewHolder helper, int status, Order item) {
    // A supplier_is_register of 1 wins over any status; status 3 formats the supplier name into
    // its text instead of reading the array.
    if (item.supplier_is_register == 1) {
      helper.setText(R.id.tv_status, R.string.no_register);
    } else if (status == 3) {
      helper.setText(R.id.tv_status, mContext.getString(R.string.status_3, item.supplier_name));
    } else {
      helper.setText(R.id.tv_status, mStatusArray[status]);
    }
  }
}

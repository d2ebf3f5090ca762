/*
 * Binds MySection data into a sectioned list: header rows show a category name and its supplier,
 * and item rows show a food entry, an add button or a blank slot, chosen by food id. The row set
 * through setPostion is drawn blue and all others black. Clickable supplier, info and add views
 * carry tags so the click handler can tell which section or slot was tapped.
 */
package com.elvidor.food.mvp.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvidor.food.R;
import com.elvidor.food.mvp.model.entity.MySection;
import com.elvidor.food.mvp.ui.common.CommonUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class SectionAdapter extends BaseSectionQuickAdapter<MySection, BaseViewHolder> {

  /**
   * Adapter position of the highlighted row, counting header rows; -1 until setPostion is called.
   */
  private int mPosition = -1;
  private int mBlueColor;
  private int mBlackColor;

  public SectionAdapter(int layoutResId, int sectionHeadResId, List data) {
    super(layoutResId, sectionHeadResId, data);
  }

  @Override
  public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Colors are read each time a holder is created, which comes before any row is bound.
    mBlueColor = parent.getContext().getResources().getColor(R.color.tab_text_blue);
    mBlackColor = parent.getContext().getResources().getColor(R.color.black);
    return super.onCreateViewHolder(parent, viewType);
  }

  @Override
  protected void convertHead(BaseViewHolder helper, MySection item) {
    helper.setText(R.id.tv_name, item.mHead.getType_name())
        .addOnClickListener(R.id.tv_supplier)
        .addOnClickListener(R.id.tv_info);
    // With no supplier name the info view shows and the supplier text is blanked; otherwise the
    // name replaces the info view. Both branches set both views so recycled headers stay
    // consistent.
    if (CommonUtil.isEmpty(item.mHead.getSupplier_name())) {
      helper.setVisible(R.id.tv_info, true)
          .setText(R.id.tv_supplier, "");
    } else {
      helper.setVisible(R.id.tv_info, false)
          .setText(R.id.tv_supplier, item.mHead.getSupplier_name());
    }
    // The tag lets the supplier click handler recover this section's mPosition.
    helper.setTag(R.id.tv_supplier, item.mPosition);
  }

  @Override
  protected BaseViewHolder createBaseViewHolder(View view) {
    AutoUtils.autoSize(view);
    return super.createBaseViewHolder(view);
  }

  @Override
  protected void convert(BaseViewHolder helper, MySection item) {
    // Both colors are set in either branch because holders are recycled.
    if (helper.getAdapterPosition() == mPosition) {
      helper.setTextColor(R.id.tv_name, mBlueColor)
          .setTextColor(R.id.tv_cout, mBlueColor);
    } else {
      helper.setTextColor(R.id.tv_name, mBlackColor)
          .setTextColor(R.id.tv_cout, mBlackColor);
    }
    // Food id -1 shows only the add icon, -2 hides all three views, and any other id shows the
    // name and the value followed by the unit name.
    if (item.t.getFood_id() == -1) {
      helper.setVisible(R.id.iv_add, true)
          .setVisible(R.id.tv_name, false)
          .setVisible(R.id.tv_cout, false);
    } else if (item.t.getFood_id() == -2) {
      helper.setVisible(R.id.iv_add, false)
          .setVisible(R.id.tv_name, false)
          .setVisible(R.id.tv_cout, false);

    } else {
      helper.setText(R.id.tv_name, item.t.getFood_name())
          .setText(R.id.tv_cout, item.t.getFood_value() + item.t.getUnit_name())
          .setVisible(R.id.iv_add, false)
          .setVisible(R.id.tv_name, true)
          .setVisible(R.id.tv_cout, true);
    }
    // The iv_add tag carries the item's addPosition.
    helper.addOnClickListener(R.id.iv_add)
        .setTag(R.id.iv_add, item.t.addPosition);
  }

  /**
   * Does not redraw; the new highlight appears when rows are next bound.
   */
  public void setPostion(int position) {
    mPosition = position;
  }
}

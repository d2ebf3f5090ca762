/*
 * Grid adapter for Unit entries. Every cell shows a unit's name in black except the last position,
 * which always shows the blue add-unit label. The caller's list must therefore end with an extra
 * placeholder entry whose name is never shown; a list with one element shows only the add cell.
 */
package com.elvidor.food.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvidor.food.R;
import com.elvidor.food.app.http.business.library.Unit;

import java.util.ArrayList;

/**
 * 计量单位网格，最后一格为“添加单位”
 */
public class GridFoodUnitAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<Unit> mUnits;

    public GridFoodUnitAdapter(Context context, ArrayList<Unit> units) {
        mContext = context;
        mUnits = units;
    }

    @Override
    public int getCount() {
        return mUnits.size();
    }

    @Override
    public Object getItem(int position) {
        return mUnits.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_unit, parent, false);
        }
        // The TextView is looked up on every call instead of being cached in a holder. Both
        // branches set text and color, so a recycled cell never keeps the add-cell styling.
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_unit_name);
        // 最后一格不显示单位名，显示添加
        if (position == mUnits.size() - 1) {
            tvName.setText(R.string.unit_add_cell);
            tvName.setTextColor(mContext.getResources().getColor(R.color.tab_text_blue));
        } else {
            tvName.setText(mUnits.get(position).getItem_name());
            tvName.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        return convertView;
    }
}

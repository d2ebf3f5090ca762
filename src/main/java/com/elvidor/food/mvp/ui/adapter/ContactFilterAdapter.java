/*
 * Generic autocomplete adapter. getFilter lazily creates one Filter that scans mAllList for items
 * whose toString contains the typed text and publishes the matches into mList. getCount, getItem
 * and getView all read mList, so the list shows nothing until the first filter result arrives.
 * Each row is the inflated layoutId cast to TextView, so the layout's root must be a TextView.
 */
package com.elvidor.food.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入提示适配器：列出包含输入文字的项（按 toString 匹配），布局根视图为 TextView
 */
public class ContactFilterAdapter<T> extends BaseAdapter implements Filterable {

    private Context mContext;
    private int mLayoutId;
    // 全部数据
    private List<T> mAllList;
    // 过滤后的数据
    private List<T> mList = new ArrayList<>();
    private Filter mFilter;

    public ContactFilterAdapter(Context context, int layoutId, List<T> list) {
        mContext = context;
        mLayoutId = layoutId;
        // The list is kept by reference, so items the caller adds later are seen by the next
        // filtering pass.
        mAllList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        }
        ((TextView) convertView).setText(mList.get(position).toString());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // A null constraint becomes "", and every string contains "", so clearing the
                    // input lists every item. Matching is a case-sensitive substring test: "Li"
                    // matches "Li Ming" but not "li".
                    String text = constraint == null ? "" : constraint.toString();
                    List<T> list = new ArrayList<>();
                    for (T item : mAllList) {
                        if (item.toString().contains(text)) {
                            list.add(item);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = list;
                    results.count = list.size();
                    return results;
                }

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Android's Filter calls publishResults on the UI thread after
                    // performFiltering ran on a worker thread. The list is replaced here rather
                    // than changed in place.
                    mList = (List<T>) results.values;
                    notifyDataSetChanged();
                }
            };
        }
        return mFilter;
    }
}

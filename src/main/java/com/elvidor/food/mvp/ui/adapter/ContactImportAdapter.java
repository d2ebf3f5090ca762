/*
 * Shows a contact list for a ListView in two modes: select mode draws one row per contact with a
 * visible checkbox, and display mode puts two fixed rows (add and import) first and shifts every
 * contact down by two. Each contact row can carry a letter header, taken from the first pinyin
 * letter of the name, shown only where that letter changes from the previous contact, so the list
 * should be sorted with setContactList first. Checked state lives in a map keyed by contact index
 * and is changed through updateView, which redraws the list. Fast-scroll lookup maps a letter to
 * the first matching contact.
 */
package com.elvidor.food.mvp.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elvidor.food.R;
import com.elvidor.food.app.utils.PinYin;
import com.elvidor.food.app.utils.PinyinComparator;
import com.elvidor.food.mvp.model.entity.Contact;
import com.elvidor.food.mvp.ui.widget.CheckItemLayout;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

@SuppressLint("DefaultLocale")
public class ContactImportAdapter extends BaseAdapter implements SectionIndexer, AbsListView.OnScrollListener {
	
	public final static int TYPE_SELECT = 1;
	public final static int TYPE_DISPLAY = 2;
	
	private Context mContext;
	private List<Contact> mContactList;
	private int mType;
	private int mPageNum = 1;
	private int mPageCount = 20;
	/**
	 * Checked flags keyed by contact index (after the display-mode shift); a missing key reads as
	 * unchecked.
	 */
	private HashMap<Integer, Boolean> mCheckedMap = new HashMap<>();

	public ContactImportAdapter(Context context, int type, List<Contact> contactList) {
		mContactList = contactList;
		mContext = context;
		mType = type;
	}
	
	public ContactImportAdapter(Context context, int type, List<Contact> contactList, 
			HashMap<Integer,Boolean> isSelectList) {
		this(context,type,contactList);
	}
	
	/**
	 * Sorts the given list in place with PinyinComparator so equal first letters sit together; it
	 * does not call notifyDataSetChanged, so the view changes only on the next notify.
	 */
	public void setContactList(List<Contact> contactList) {
		this.mContactList = contactList;
		Comparator<Contact> comp = new PinyinComparator();
		Collections.sort(contactList, comp);
	}

	/**
	 * In display mode the add and import rows come first, so 5 contacts give 7 rows.
	 */
	public int getCount() {
		if(mType == TYPE_DISPLAY){
			return mContactList.size()+2;
		}
		return mContactList.size();
	}

	public Object getItem(int position) {
		return mContactList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = new CheckItemLayout(mContext);
			holder = new ViewHolder();
			holder.prompt = (TextView) convertView.findViewById(R.id.prompt);
			holder.cb_item = (CheckBox) convertView.findViewById(R.id.cb_item);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.number = (TextView) convertView.findViewById(R.id.number);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(mType == TYPE_DISPLAY){
			// display mode: the first two rows are the add / import entries
			holder.cb_item.setVisibility(View.GONE);
			if(position == 0){
				holder.name.setText(R.string.add_contact_str);
				holder.prompt.setVisibility(View.GONE);
				holder.number.setText("");
				return convertView;
			}else if(position ==1){
				holder.name.setText(R.string.import_contact_str);
				holder.prompt.setVisibility(View.GONE);
				holder.number.setText("");
				return convertView;
			}
			// Shift so row 2 maps to contact 0; from here on, position is a contact index.
			position -= 2;
		}else{
			holder.cb_item.setVisibility(View.VISIBLE);
		}
		Contact contact = mContactList.get(position);
		holder.name.setText(contact.name);
		// Keeps the name as the TextView now holds it, so later pinyin lookups read that same
		// text.
		contact.name=holder.name.getText().toString();
		holder.number.setText(contact.mobile);
		// The checkbox takes no taps; its state changes only through updateView.
		holder.cb_item.setEnabled(false);
		holder.cb_item.setChecked(Boolean.TRUE.equals(mCheckedMap.get(position)));
		String currentStr = "";
		try {
			// On any failure, such as an empty pinyin string, currentStr stays "" and the row
			// counts as having no letter.
			currentStr = PinYin.getPinYin(contact.name);
			currentStr=currentStr.substring(0,1);
		} catch (Exception e) {
		}
		if(mType == TYPE_SELECT){
		}
		// The first contact always shows a header; a name whose first letter is not a-z gets "#".
		if (position == 0) {
			holder.prompt.setVisibility(View.VISIBLE);
			if (isShow(currentStr)) {
				holder.prompt.setText(currentStr.toUpperCase());
			}else{
				holder.prompt.setText("#");
			}
		} else {
			if (isShow(currentStr)) {
				String previousStr = "";
				try {
					previousStr = PinYin.getPinYin(mContactList.get(position-1).name);
					previousStr=previousStr.substring(0,1);
				} catch (Exception e) {
				}
				// The header shows only when the letter differs from the previous contact's,
				// ignoring case; names an, bo, bu show A, then B, then nothing.
				if (previousStr.equals(currentStr) || previousStr.toLowerCase().equals(currentStr.toLowerCase())) {
					holder.prompt.setVisibility(View.GONE);
				} else {
					holder.prompt.setVisibility(View.VISIBLE);
					holder.prompt.setText(currentStr.toUpperCase());
				}
			}else{
				holder.prompt.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	
	/**
	 * True only for exactly one lowercase letter a-z; "", "B" and "3" all fail.
	 */
	private boolean isShow(String str){
		return Pattern.compile("[a-z]").matcher(str).matches();//创建匹配给定输入与此模式的匹配器。
	}


	/**
	 * Compares the upper-cased first pinyin letter with the section code, so section 'B' (66)
	 * returns the first contact whose pinyin starts with b; contacts with no letter are skipped
	 * and -1 means no match. The result is a contact index, without the display-mode offset.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < mContactList.size(); i++) {
			String firstStr = "";
			try {
				firstStr = PinYin.getPinYin(mContactList.get(i).name.toString());
				firstStr=firstStr.substring(0,1);
			} catch (Exception e) {
			}
			if(firstStr.length()==0){
				continue;
			}
			char firstChar = firstStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	public int getSectionForPosition(int position) {
		return 0;
	}

	public Object[] getSections() {
		return null;
	}
	
	/**
	 * Stores the flag under pos and redraws; getView reads it back by contact index.
	 */
	public void updateView(int pos, boolean isChecked) {
		mCheckedMap.put(pos, isChecked);
		notifyDataSetChanged();
	}

	private class ViewHolder {
		TextView prompt, name, number;
		CheckBox cb_item;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// When scrolling stops with the last row visible, the page counter grows only while more
		// than one full page lies beyond it: with 65 contacts and 20 per page, 45 > 20 gives page
		// 2, 25 > 20 gives page 3, then 5 stops it.
		if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
			 if(view.getLastVisiblePosition() == view.getCount() - 1){
				 if(mContactList.size() - mPageNum*mPageCount > mPageCount){
					 mPageNum ++;
					 notifyDataSetChanged();
				 }
			 }
		 }
	}
}

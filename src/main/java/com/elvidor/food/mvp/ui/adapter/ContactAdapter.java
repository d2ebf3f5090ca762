/*
 * Backs a ListView of Contact rows and implements SectionIndexer so SideBar can jump to a letter.
 * getView binds the name and number with keyword highlighting and shows a letter header when a
 * row's first letter differs from the previous row's. In type 3 it also shows an add button whose
 * state comes from mAddedPhones. Pressing add sends the Handler a message with what
 * R.id.add_friend and the Contact as obj. Headers and section lookups assume mContactList is
 * already grouped by letter, because the adapter never sorts.
 */
package com.elvidor.food.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elvidor.food.R;
import com.elvidor.food.app.utils.PinYin;
import com.elvidor.food.mvp.model.entity.Contact;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人列表适配器：1-选择联系人，2-浏览联系人，3-通讯录导入（每行带添加按钮）
 */
public class ContactAdapter extends BaseAdapter implements SectionIndexer {

    private Context mContext;
    private int mType;
    private List<Contact> mContactList;
    // 已添加的手机号，显示为“已添加”
    private List<String> mAddedPhones;
    /**
     * Receives the add-button messages, which are only sent in type 3.
     */
    private Handler mHandler;
    // 是否显示字母标题
    private boolean mPromptFlag = true;
    // 搜索关键字，高亮显示
    private String mKeyword = "";

    /**
     * Delegates with a new empty list, so no row starts out marked as added.
     */
    public ContactAdapter(Context context, int type, List<Contact> contactList, Handler handler) {
        this(context, type, contactList, new ArrayList<String>(), handler);
    }

    public ContactAdapter(Context context, int type, List<Contact> contactList, List<String> addedPhones, Handler handler) {
        mContext = context;
        mType = type;
        mContactList = contactList;
        mAddedPhones = addedPhones;
        mHandler = handler;
    }

    /**
     * 替换数据，保持调用者的排序
     */
    public void setContactList(ArrayList<Contact> contactList) {
        // Does not call notifyDataSetChanged, so the caller must do that after swapping the list.
        mContactList = contactList;
    }

    /**
     * Passing false hides every letter header. The keyword drives getHighlight, and a null or
     * empty keyword turns highlighting off.
     */
    public void setPromptFlag(boolean promptFlag, String keyword) {
        mPromptFlag = promptFlag;
        mKeyword = keyword;
    }

    @Override
    public int getCount() {
        return mContactList.size();
    }

    @Override
    public Object getItem(int position) {
        return mContactList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_contact, parent, false);
            holder = new ViewHolder();
            holder.prompt = (TextView) convertView.findViewById(R.id.prompt);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.number = (TextView) convertView.findViewById(R.id.number);
            holder.addFriend = (TextView) convertView.findViewById(R.id.add_friend);
            // The listener is attached once per inflated view. It reads its contact from the
            // view's tag, which is reset on every bind, so a recycled view always acts on its
            // current row.
            holder.addFriend.setOnClickListener(mAddClick);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Contact contact = mContactList.get(position);
        holder.name.setText(getHighlight(contact.name));
        holder.number.setText(getHighlight(contact.mobile));

        // 首行或与上一行首字母不同时显示字母标题
        String letter = getLetter(contact);
        // Example with the flag on: for rows Anna, Alan, Bob, row 0 gets header "A", row 1 gets
        // none, and row 2 gets "B".
        if (mPromptFlag && (position == 0 || !letter.equals(getLetter(mContactList.get(position - 1))))) {
            holder.prompt.setVisibility(View.VISIBLE);
            holder.prompt.setText(letter);
        } else {
            holder.prompt.setVisibility(View.GONE);
        }

        if (mType == 3) {
            holder.addFriend.setVisibility(View.VISIBLE);
            holder.addFriend.setTag(contact);
            // The added state is applied on every bind because a recycled view may still show
            // another row's disabled look.
            setAdded(holder.addFriend, mAddedPhones.contains(contact.mobile));
        } else {
            holder.addFriend.setVisibility(View.GONE);
        }
        return convertView;
    }

    private View.OnClickListener mAddClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Contact contact = (Contact) v.getTag();
            // The Contact travels as the message obj. Marking the button added disables it, so one
            // view cannot send twice.
            mHandler.sendMessage(mHandler.obtainMessage(R.id.add_friend, contact));
            setAdded((TextView) v, true);
        }
    };

    private void setAdded(TextView view, boolean added) {
        view.setEnabled(!added);
        view.setTextColor(added ? Color.GRAY : Color.WHITE);
        view.setText(added ? R.string.contact_btn_added : R.string.contact_btn_add);
    }

    /**
     * 关键字标蓝
     */
    private CharSequence getHighlight(String text) {
        // indexOf finds only the first, case-sensitive match. Example: text "13800" with keyword
        // "80" gives index 2, so the blue span covers [2, 4).
        int index = TextUtils.isEmpty(mKeyword) ? -1 : text.indexOf(mKeyword);
        if (index == -1) {
            return text;
        }
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.tab_text_blue)), index, index + mKeyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * 排序串（通讯录）或名字拼音的首字母，大写；非字母为 #
     */
    private String getLetter(Contact contact) {
        // Uses mSortStr when it is set, as it is for phone-book contacts; otherwise the name's
        // pinyin is computed on each call. The chosen string must not be empty, since substring(0,
        // 1) is taken. Example: "zhang" gives "Z" and "3abc" gives "#".
        String str = TextUtils.isEmpty(contact.mSortStr) ? PinYin.getPinYin(contact.name) : contact.mSortStr;
        String letter = str.substring(0, 1).toUpperCase();
        return letter.matches("[A-Z]") ? letter : "#";
    }

    /**
     * section 为字母的字符，如 'A'；没有时返回 -1
     */
    @Override
    public int getPositionForSection(int section) {
        // Linear scan that returns the first row whose letter char equals the section. It depends
        // on grouped order, so that the first match is the start of the letter's group.
        for (int i = 0; i < mContactList.size(); i++) {
            if (getLetter(mContactList.get(i)).charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the letter's char code, for example 66 for 'B', which is the same form
        // getPositionForSection accepts.
        return getLetter(mContactList.get(position)).charAt(0);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    private class ViewHolder {
        TextView prompt, name, number, addFriend;
    }
}

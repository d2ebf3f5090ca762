/*
 * Shows the current user's supplier contacts from the server, sorted so that contacts with isNew 0
 * come first and the rest follow by pinyin, with a side-bar index. With the "intent_get" extra set
 * it works as a picker: tapping a row returns that Contact as the result. Long-pressing a row asks
 * for confirmation and then deletes the contact on the server, in the local database and in the
 * list. The add button opens AddContactActivity. onActivityResult then adds the returned contact,
 * forwards it in picker mode, or opens ContactImportActivity and reloads the list when that screen
 * returns RESULT_OK.
 */
package com.elvidor.food.mvp.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvidor.food.R;
import com.elvidor.food.app.Arguments;
import com.elvidor.food.app.Constants;
import com.elvidor.food.app.base.SimpleActivity;
import com.elvidor.food.app.http.Fault;
import com.elvidor.food.app.http.business.user.UserLoader;
import com.elvidor.food.app.utils.ACache;
import com.elvidor.food.app.utils.DateFormatUtil;
import com.elvidor.food.app.utils.PinYin;
import com.elvidor.food.app.utils.ToastUtil;
import com.elvidor.food.mvp.model.api.database.DatabaseImpl;
import com.elvidor.food.mvp.model.api.database.IDatabase;
import com.elvidor.food.mvp.model.entity.Contact;
import com.elvidor.food.mvp.model.entity.User;
import com.elvidor.food.mvp.ui.adapter.ContactAdapter;
import com.elvidor.food.mvp.ui.dialog.MyConfirmDialog;
import com.elvidor.food.mvp.ui.dialog.MyDialog;
import com.elvidor.food.mvp.ui.widget.SideBar;
import com.elvidor.food.mvp.ui.widget.XListView;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import rx.functions.Action1;

/**
 * 联系人列表页面
 *
 */
public class ContactActivity extends SimpleActivity implements
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        XListView.IXListViewListener {
    private ACache mACache;
    Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                default:
                    return;
            }
        }

    };
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.layout_title_bar)
    AutoRelativeLayout layoutTitleBar;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.list_view)
    XListView listView;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.side_bar)
    SideBar sideBar;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    private MyDialog mDialog;
    private IDatabase mIDatabase = new DatabaseImpl();
    private Contact mDelContactModel;
    /**
     * True when opened as a picker; it sets the title, the adapter view type and whether tapping a
     * row returns a result.
     */
    private boolean mGetFalg;
    private ContactAdapter mAdapter;
    private ArrayList<Contact> mContacts = new ArrayList<Contact>();
    /**
     * Number of list header views. It is subtracted from list positions to get indexes into
     * mContacts, and added back when scrolling to a contact.
     */
    private int mHeadCount = 0;
    private int mSelection;
    private UserLoader mUserLoader;
    private User mUser = new DatabaseImpl().queryUser(1l);
    /**
     * Orders isNew 0 before isNew 1 and compares pinyin names otherwise. For example, {isNew 0,
     * "Zhang"} sorts before {isNew 1, "An"}, while two contacts with the same isNew value are
     * ordered by pinyin, so "An" comes before "Zhang".
     */
    Comparator<Contact> comp = new Comparator<Contact>() {
        @Override
        public int compare(Contact lhs, Contact rhs) {
            int result = 1;
            if (lhs.isNew == 0 && rhs.isNew == 1) {
                result = -1;
            } else if (lhs.isNew == 1 && rhs.isNew == 0) {
                result = 1;
            } else {
                String str1 = PinYin.getPinYin(lhs.name);
                String str2 = PinYin.getPinYin(rhs.name);
                result = str1.compareTo(str2);
            }
            return result;
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_contact;
    }

    @Override
    protected void initEventAndData() {
        setData();
        setView();
    }

    private boolean mIsLoading = false;

    private void setData() {
        mUserLoader = new UserLoader();
        getSuppliers();
        mACache = ACache.get(mContext);
        Collections.sort(mContacts, comp);
        mGetFalg = getIntent().getBooleanExtra("intent_get", false);
    }

    private void setView() {
        tvNoData.setText(Html.fromHtml(getString(R.string.no_contact_info_str)));
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setEmptyView(tvNoData);
        sideBar.setListView(listView);
        tvPosition.setVisibility(View.INVISIBLE);
        sideBar.setTextView(tvPosition);
        // The view type passed to ContactAdapter is 1 in picker mode and 2 in list mode.
        int viewType = 1;
        if (mGetFalg) {
            tvTitle.setText(R.string.title_choice_contact);
            viewType = 1;
        } else {
            tvTitle.setText(R.string.title_contact);
            viewType = 2;
        }
        mAdapter = new ContactAdapter(mContext, viewType, mContacts, mHandler);
        listView.setAdapter(mAdapter);
        listView.setHeadViewNormalText(R.string.xlistview_header_hint_normal_contact);
        mHeadCount = listView.getHeaderViewsCount();
        if (mContacts.size() > 0) {
            sideBar.setVisibility(View.VISIBLE);
        } else {
            sideBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Position 0 is skipped. Other positions are shifted by the header count, so with one
        // header, position 3 selects mContacts index 2. Outside picker mode a tap does nothing.
        if (position != 0) {
            int trueIndex = position - mHeadCount;
            if (trueIndex >= 0) {
                Intent intent = new Intent();
                if (mGetFalg) {
                    intent.putExtra("bundle_value", mContacts.get(trueIndex));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // The contact is remembered in mDelContactModel for the confirm handler. Returning true
        // consumes the long press.
        if (position != 0) {
            int trueIndex = position - mHeadCount;
            mDelContactModel = mContacts.get(trueIndex);
            showDelConfirmDialog();
        }
        return true;
    }

    private void showDelConfirmDialog() {
        // The dialog text depends on isNew: contacts with isNew 0 get the ignore message and all
        // others get the delete message.
        mDialog = new MyConfirmDialog(mContext, (mDelContactModel.isNew == 0) ? R.string.contact_ignore_info : R.string.contact_del_info,
                R.string.back, R.string.confirm, R.color.color_status_red);
        mDialog.setConfirmClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // The server call runs asynchronously, while the local delete, the
                // "contact_change_action" broadcast and the removal from the list happen at once,
                // whatever the server later returns.
                if (mDelContactModel != null) {
                    sendDelContactTask("" + mDelContactModel.id);
                    mIDatabase.delContact(mDelContactModel.id);
                    mContext.sendBroadcast(new Intent("contact_change_action"));
                }
                mContacts.remove(mDelContactModel);
                mAdapter.notifyDataSetChanged();
                if (mContacts.size() == 0) {
                    tvNoData.setVisibility(View.VISIBLE);
                    sideBar.setVisibility(View.GONE);
                }
            }
        });
        mDialog.show();
    }

    private void sendDelContactTask(String contactId) {
        // The id comes in as a string and is parsed back to an int for the server call. The
        // server's message, or a Fault's message, is shown as a toast.
        mUserLoader.delSuppliers(Integer.parseInt(contactId), mUser.getId()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                ToastUtil.shortShow(s);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (throwable instanceof Fault) {
                    Fault fault = (Fault) throwable;
                    ToastUtil.shortShow(fault.getMessage());
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        mIsLoading = true;
        // A pull-to-refresh does not reload data; after 200 ms it only stops the refresh animation
        // and stamps the refresh time.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
            }
        }, 200);
    }

    @Override
    public void onLoadMore() {
    }

    public void onLoad() {
        mIsLoading = false;
        listView.stopRefresh();
        listView.setRefreshTime(DateFormatUtil.getNowTime());
    }

    @OnClick({R.id.iv_back, R.id.tv_add, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add:
                Intent intent = new Intent(mContext, AddContactActivity.class);
                // REQUEST_CONTACT is matched in onActivityResult.
                startActivityForResult(intent, Constants.REQUEST_CONTACT);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results other than RESULT_OK are ignored. For REQUEST_CONTACT, AddContactActivity always
        // sends an Intent, so intent is read without a null check.
        if (resultCode == RESULT_OK) {
            if (requestCode == Constants.REQUEST_CONTACT) {
                Contact contact = (Contact) intent.getSerializableExtra("bundle_value");
                // A null contact means AddContactActivity's import button was used. The import
                // screen opens under REQUESTCODE_CONTACT_IMPORT, and on RESULT_OK the list is
                // reloaded from the server.
                if (contact == null) {
                    // 未返回联系人时转到通讯录导入
                    Intent i = new Intent(mContext, ContactImportActivity.class);
                    i.putExtra("flag", true);
                    startActivityForResult(i, Arguments.REQUESTCODE_CONTACT_IMPORT);
                } else if (mGetFalg) {
                    // In picker mode the contact just added is passed straight back to this
                    // screen's caller.
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    mContacts.add(contact);
                    Collections.sort(mContacts, comp);
                    // indexOf finds the new contact's place after sorting; adding mHeadCount turns
                    // it into a list position, so index 4 with one header scrolls to position 5.
                    mSelection = mContacts.indexOf(contact);
                    mACache.put("cache_contact_list", mContacts);
                    mAdapter.notifyDataSetChanged();
                    if (mSelection >= 0) {
                        listView.setSelection(mSelection + mHeadCount);
                    }
                }
            } else if (requestCode == Arguments.REQUESTCODE_CONTACT_IMPORT) {
                // After an import the whole list is reloaded from the server.
                getSuppliers();
            }
        }
    }

    public void getSuppliers() {
        showProgressDialog();
        mUserLoader.getSuppliers(mUser.getId()).subscribe(new Action1<ArrayList<Contact>>() {
            @Override
            public void call(ArrayList<Contact> contacts) {
                dismissProgressDialog();
                // The server result replaces the list completely rather than being merged with it.
                mContacts.clear();
                mContacts.addAll(contacts);
                Collections.sort(mContacts, comp);
                // The cache stores the list in the server's order, because only mContacts was
                // sorted.
                mACache.put("cache_contact_list", contacts);
                // 存入本地，添加和导入页面据此去掉已添加的号码
                for (Contact contact : contacts) {
                    mIDatabase.insertContact(contact);
                }
                mAdapter.notifyDataSetChanged();
                sideBar.setVisibility(mContacts.size() > 0 ? View.VISIBLE : View.GONE);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissProgressDialog();
                if (throwable instanceof Fault) {
                    Fault fault = (Fault) throwable;
                    ToastUtil.shortShow(fault.getMessage());
                }

            }
        });
    }
}

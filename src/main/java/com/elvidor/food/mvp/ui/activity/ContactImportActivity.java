/*
 * Lists the phone's contacts that the current user has not yet added, so that each can be added as
 * a supplier. setupData fills mContactModels from the cached contact map and drops the user's own
 * number and the contacts already stored in the database. If nothing is left, it shows a
 * permission dialog. Confirming that dialog sets mRefreshFlag, so onResume runs asyncTask to read
 * the device contacts again. The adapter shares mContactModels, mPhones and mHandler with this
 * class and sends R.id.add_friend messages, which lead to getSearchSuppliers and then
 * addSuppliers. Typing in the search box swaps the adapter's list for the result of search, and
 * going back returns RESULT_OK only if an add was requested.
 */
package com.elvidor.food.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvidor.food.R;
import com.elvidor.food.app.base.SimpleActivity;
import com.elvidor.food.app.http.Fault;
import com.elvidor.food.app.http.business.user.UserLoader;
import com.elvidor.food.app.utils.ACache;
import com.elvidor.food.app.utils.ToastUtil;
import com.elvidor.food.mvp.model.api.database.DatabaseImpl;
import com.elvidor.food.mvp.model.api.database.IDatabase;
import com.elvidor.food.mvp.model.entity.Contact;
import com.elvidor.food.mvp.model.entity.User;
import com.elvidor.food.mvp.ui.adapter.ContactAdapter;
import com.elvidor.food.mvp.ui.common.CommonUtil;
import com.elvidor.food.mvp.ui.dialog.PermissionsDialog;
import com.elvidor.food.mvp.ui.widget.EditTextWithClearButon;
import com.elvidor.food.mvp.ui.widget.SideBar;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

@SuppressLint ({"DefaultLocale", "InlinedApi"})
public class ContactImportActivity
        extends SimpleActivity
        implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    @BindView(R.id.search_edit)
    EditTextWithClearButon searchEdit;
    @BindView(R.id.img_no_record)
    TextView              imgNoRecord;
    @BindView(R.id.list_view)
    ListView              listView;
    @BindView(R.id.side_bar)
    SideBar               sideBar;
    @BindView(R.id.position_text)
    TextView              positionText;
    @BindView(R.id.iv_back)
    ImageView             ivBack;
    @BindView(R.id.tv_title)
    TextView              tvTitle;
    @BindView(R.id.confirm)
    TextView              confirm;
    @BindView(R.id.layout_title_bar)
    AutoRelativeLayout    layoutTitleBar;
    @BindView(R.id.cancel)
    TextView              cancel;
    @BindView(R.id.search_content)
    RelativeLayout        searchContent;
    @BindView(R.id.search_layout)
    RelativeLayout        searchLayout;
    @BindView(R.id.search_text_layout)
    LinearLayout          searchTextLayout;

    // Full sorted list shown when the search box is empty. The adapter gets this same list object
    // in setupView, so asyncTask appends to it and only needs notifyDataSetChanged.
    private ArrayList<Contact> mContactModels = new ArrayList<>();
    private HashMap<String, Contact> mContactMap = new HashMap<>();
    private ContactAdapter mAdapter;
    // Set only by the permission dialog's confirm button and consumed once in onResume after the
    // user returns from the settings screen.
    private boolean mRefreshFlag = false;
    private View mSearchLayout;
    private View mSearchTextLayout;
    private UserLoader mUserLoader;
    private ACache     mACache;
    // Read from the optional "flag" boolean extra; defaults to false when the intent has no
    // extras.
    private boolean    mDisposableFlag = false;
    // Loaded when the activity is constructed. setupData, asyncTask and addSuppliers call getId
    // and getMobile on it, so a user with id 1 must already be stored.
    private User mUser = new DatabaseImpl().queryUser(1L);
    private IDatabase mIDatabase = new DatabaseImpl();
    // Mobiles whose add has been requested; shared with the adapter. A number is added before the
    // network calls and removed again by either failure callback.
    private ArrayList<String> mPhones = new ArrayList<>();
    // Becomes true on the first add request, whatever its outcome, and makes doBack report
    // RESULT_OK.
    private boolean mResultFlag = false;

    @Override
    protected int getLayout() {
        return R.layout.activity_contact_import;
    }

    @Override
    protected void initEventAndData() {
        setupData();
        setupView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mRefreshFlag) {
            mRefreshFlag = false;
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        }
    }

    // Runs from initEventAndData before setupView, so mContactModels already holds the cached
    // contacts when the adapter is created.
    protected void setupData() {
        mUserLoader = new UserLoader();
        mACache = ACache.get(mContext);
        Bundle bundle = getIntent()
                .getExtras();
        if (bundle != null) {
            mDisposableFlag = bundle.getBoolean("flag", false);
        }

        // The map is written by asyncTask, unfiltered, the last time the device contacts were
        // read; it is null if that never happened.
        HashMap<String, Contact> map = (HashMap<String, Contact>) mACache.getAsObject("cache_contact_map");
        ArrayList<Contact> contactModels = new DatabaseImpl().queryContacts(mUser.getId());
        if (map != null) {
            map.remove(mUser.getMobile());
            //过滤掉已经添加的联系人
            for (Contact contact : contactModels) {
                map.remove(contact.mobile);
            }
            // Example: cached numbers A, B and C, where A is the user's own mobile and B is a
            // stored contact, leave only C in the list.
            mContactModels.addAll(map.values());
            Collections.sort(this.mContactModels, this.comparatorSort);
        }

        if (mContactModels == null) {
            mContactModels = new ArrayList<>();
        }

        // Reached when there is no cache or every cached number was filtered out; the dialog is
        // shown in both cases.
        if (mContactModels.size() == 0) {
            showPermissionDialog();
        }

    }

    // Confirm opens the permission settings and marks the list for a reload in onResume; cancel
    // closes this screen.
    private void showPermissionDialog() {
        final PermissionsDialog dialog = new PermissionsDialog(mContext);
        dialog.setConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                CommonUtil.goToPermission(mContext);
                mRefreshFlag = true;
            }
        });
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    // Looks the number up on the server (second argument "0"). If the server returns a match, the
    // first result is added with its server id; otherwise a new Contact is built from the local
    // name and mobile. On success the progress dialog stays up until addSuppliers dismisses it.
    public void getSearchSuppliers(final String mobile, final String name) {
        showProgressDialog();
        mUserLoader.getSearchSuppliers(mobile, "0")
                   .subscribe(new Action1<ArrayList<Contact>>() {
                       @Override
                       public void call(ArrayList<Contact> list) {
                           if (list.size() > 0) {
                               addSuppliers(list.get(0));
                           } else {
                               addSuppliers(new Contact(name, mobile));
                           }
                       }
                   }, new Action1<Throwable>() {
                       @Override
                       public void call(Throwable throwable) {
                           dismissProgressDialog();
                           // Taking the number out of the shared mPhones list and refreshing the
                           // adapter lets the row be added again.
                           mPhones.remove(mobile);
                           mAdapter.notifyDataSetChanged();
                       if (throwable instanceof Fault) {
                           Fault fault = (Fault) throwable;
                           ToastUtil.shortShow(fault.getMessage());
                       } else {
                           ToastUtil.shortShow(R.string.net_error);
                       }
                       }
                   });
    }

    // Sends the contact's id, mobile and name together with the current user's id. On success the
    // mobile stays in mPhones and the server's message is shown.
    public void addSuppliers(final Contact contact) {
        showProgressDialog();
        mUserLoader.addSuppliers(contact.id, contact.mobile, contact.name, mUser.getId())
                   .subscribe(new Action1<String>() {
                       @Override
                       public void call(String message) {
                           dismissProgressDialog();
                           ToastUtil.shortShow(message);
                       }
                   }, new Action1<Throwable>() {
                       @Override
                       public void call(Throwable throwable) {
                           dismissProgressDialog();
                           mPhones.remove(contact.mobile);
                           mAdapter.notifyDataSetChanged();
                           if (throwable instanceof Fault) {
                               Fault fault = (Fault) throwable;
                           ToastUtil.shortShow(fault.getMessage());
                       } else {
                           ToastUtil.shortShow(R.string.net_error);
                       }
                       }
                   });
    }

    // Reloads the device contacts off the UI thread; onPreExecute and onPostExecute run on the UI
    // thread and bracket the work with the progress dialog.
    AsyncTask<String, String, ArrayList<Contact>> asyncTask = new AsyncTask<String, String, ArrayList<Contact>>() {
        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }

        @Override
        protected ArrayList<Contact> doInBackground(String... params) {
            // As in setupData, the user's own number and the stored contacts are removed from this
            // map. The list is sorted here and handed to the adapter in onPostExecute.
            HashMap<String, Contact> map = CommonUtil.getPhoneContracts(mContext);
            // Cached before filtering, so the next setupData gets every phone contact and applies
            // the current filters itself.
            mACache.put("cache_contact_map", map);
            map.remove(mUser.getMobile());
            for (Contact contact : mIDatabase.queryContacts(mUser.getId())) {
                map.remove(contact.mobile);
            }
            ArrayList<Contact> contacts = new ArrayList<>(map.values());
            Collections.sort(contacts, comparatorSort);
            return contacts;
        }

        @Override
        protected void onPostExecute(ArrayList<Contact> contacts) {
            dismissProgressDialog();
            // Only runs after the permission dialog, which appears only when mContactModels is
            // empty, so appending here fills an empty list.
            mContactModels.addAll(contacts);
            if (mContactModels.size() > 0) {
                imgNoRecord.setVisibility(View.GONE);
                sideBar.setVisibility(View.VISIBLE);
            } else {
                imgNoRecord.setVisibility(View.VISIBLE);
                sideBar.setVisibility(View.GONE);
            }
            mAdapter.notifyDataSetChanged();
        }
    };

    // Orders the full list by mSortStr, then by mSortKey. Example: two contacts with the same
    // mSortStr and keys 2 and 5 compare to -3, so key 2 comes first.
    Comparator<Contact> comparatorSort = new Comparator<Contact>() {
        @Override
        public int compare(Contact lhs, Contact rhs) {
            if (lhs.mSortStr.equals(rhs.mSortStr)) {
                return lhs.mSortKey - rhs.mSortKey;
            } else {
                return lhs.mSortStr.compareTo(rhs.mSortStr);
            }
        }
    };

    // Orders search results by mSequence, the position where the keyword matched, so a match at
    // index 0 comes before one at index 3. Ties fall back to the same order as comparatorSort.
    Comparator<Contact> comparator = new Comparator<Contact>() {
        @Override
        public int compare(Contact lhs, Contact rhs) {
            if (lhs.mSequence == rhs.mSequence) {
                if (lhs.mSortStr.equals(rhs.mSortStr)) {
                    return lhs.mSortKey - rhs.mSortKey;
                } else {
                    return lhs.mSortStr.compareTo(rhs.mSortStr);
                }
            }
            return lhs.mSequence - rhs.mSequence;
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through doBack so the result code is set before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    // msg.obj must be a Contact; only R.id.add_friend is acted on. mResultFlag and mPhones are set
    // before the request; a failed request takes the number out of mPhones again.
    Handler mHandler = new Handler() {

        // Messages are handled directly in dispatchMessage, on the thread the handler was created
        // on, which is the UI thread.
        @Override
        public void dispatchMessage(Message msg) {
            int id = msg.what;
            Contact model = (Contact) msg.obj;
            switch (id) {
                case R.id.add_friend:
                    mResultFlag = true;
                    mPhones.add(model.mobile);
                    getSearchSuppliers(model.mobile,model.name);
                    break;

                default:
                    break;
            }
        }
    };

    private void addCo(Contact contact) {
    }

    protected void setupView() {
        listView.setOnItemClickListener(this);
        // The empty view shows imgNoRecord whenever the adapter has no rows; afterTextChanged
        // changes its text between the no-contact and no-search-result messages.
        listView.setEmptyView(imgNoRecord);

        sideBar.setListView(listView);

        positionText.setVisibility(View.INVISIBLE);
        // SideBar scrolls listView and shows the selected index letter in positionText, which
        // starts hidden.
        sideBar.setTextView(positionText);

        searchEdit.addTextChangedListener(mTextWatcher);
        // The adapter receives the same list objects and the handler, so changes here show after
        // notifyDataSetChanged.
        mAdapter = new ContactAdapter(mContext, 3, mContactModels, mPhones, mHandler);
        listView.setAdapter(mAdapter);

        this.mSearchLayout = this.findViewById(R.id.search_content);
        this.mSearchTextLayout = this.findViewById(R.id.search_text_layout);
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // A non-empty trimmed query shows the filtered list, hides the side bar and lets the
        // window resize for the keyboard. An empty query restores the full list and the side bar,
        // with pan mode.
        @Override
        public void afterTextChanged(Editable s) {
            String content = searchEdit.getText().toString().trim();
            List<Contact> filterModels = null;
            if (content.length() > 0) {
                filterModels = search(content);
                mAdapter.setContactList((ArrayList<Contact>) filterModels);
                mAdapter.setPromptFlag(false, content);
                sideBar.setVisibility(View.GONE);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                imgNoRecord.setText(R.string.no_search_str);
            } else {
                mAdapter.setPromptFlag(true, "");
                mAdapter.setContactList(mContactModels);
                sideBar.setVisibility(View.VISIBLE);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                imgNoRecord.setText(R.string.no_contact_str);
            }
            mAdapter.notifyDataSetChanged();
            // Jumps back to the first row after each change, so a new result list is seen from its
            // top.
            listView.setSelection(0);
        }
    };

    // Writes the match position into each contact's mSequence, which comparator then reads. A name
    // match wins over a mobile match, and contacts with a null name or mobile are skipped.
    private List<Contact> search(String keyword) {

        List<Contact> filterList = new ArrayList<>();

        // A keyword starting with a digit, '+' or '/' is treated as a number. Hyphens and
        // whitespace are stripped for the mobile match only; for example "138-0013 5" is matched
        // against mobiles as "13800135".
        if (keyword.matches("^([0-9]|[/+]).*")) {
            String simpleStr = keyword.replaceAll("\\-|\\s", "");
            for (Contact contact : mContactModels) {
                if (contact.mobile != null && contact.name != null) {
                    contact.mSequence = contact.name.indexOf(keyword);
                    if (contact.mSequence == -1) {
                        contact.mSequence = contact.mobile.indexOf(simpleStr);
                    }
                    // The contains check keeps a contact from being listed twice.
                    if (contact.mSequence != -1 && !filterList.contains(contact)) {
                        filterList.add(contact);
                    }
                }
            }
        } else {
            for (Contact contact : mContactModels) {
                if (contact.mobile != null && contact.name != null) {
                    contact.mSequence = contact.name.indexOf(keyword);
                    if (contact.mSequence == -1) {
                        contact.mSequence = contact.mobile.indexOf(keyword);
                    }

                    if (contact.mSequence != -1 && !filterList.contains(contact)) {
                        filterList.add(contact);
                    }
                }
            }
        }
        Collections.sort(filterList, comparator);
        return filterList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.confirm:
                doBack();
                CommonUtil.showKeyboard(searchEdit, false);
                break;
            case R.id.search_text_layout:
                this.mSearchLayout.setVisibility(View.VISIBLE);
                this.mSearchTextLayout.setVisibility(View.GONE);

                this.searchEdit.requestFocus();
                CommonUtil.showKeyboard(searchEdit, true);
                break;


            case R.id.cancel:
                this.mSearchLayout.setVisibility(View.GONE);
                this.mSearchTextLayout.setVisibility(View.VISIBLE);

                this.searchEdit.setText("");
                this.searchEdit.clearFocus();
                CommonUtil.showKeyboard(searchEdit, false);
                break;

        }
    }

    // RESULT_OK tells the caller at least one add was requested, even if it failed; otherwise the
    // default result is left.
    private void doBack() {
        if (mResultFlag) {
            setResult(RESULT_OK);
        }
        finish();
    }

    private void sendAddUserListTask(String listStr, ArrayList<Contact> list) {
    }

    // ButterKnife binds these four views to this method.
    @OnClick({R.id.iv_back, R.id.confirm,R.id.cancel, R.id.search_text_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.confirm:
                doBack();
                // The keyboard is hidden after finish is requested, while the edit text still
                // exists.
                CommonUtil.showKeyboard(searchEdit, false);
                break;
            case R.id.search_text_layout:
                // Swaps the search prompt for the real search box and opens the keyboard on it.
                this.mSearchLayout.setVisibility(View.VISIBLE);
                this.mSearchTextLayout.setVisibility(View.GONE);

                this.searchEdit.requestFocus();
                CommonUtil.showKeyboard(searchEdit, true);
                break;

            case R.id.cancel:
                this.mSearchLayout.setVisibility(View.GONE);
                this.mSearchTextLayout.setVisibility(View.VISIBLE);

                // Clearing the text fires mTextWatcher, which restores the full contact list and
                // the side bar.
                this.searchEdit.setText("");
                this.searchEdit.clearFocus();
                CommonUtil.showKeyboard(searchEdit, false);
                break;
        }
    }
}

/*
 * Lets the user add one supplier contact by name and phone, with name suggestions drawn from the
 * phone book, and returns the result to the screen that opened it. setupData must run before
 * setupView, because it fills mNameList and mPhoneContactMap, which the adapter and the suggestion
 * click handler read. A valid save runs two chained server calls: getSearchSuppliers looks the
 * number up, then addSuppliers registers the contact. addSuppliers finishes with RESULT_OK and the
 * saved Contact under "bundle_value". The import button finishes with RESULT_OK and no extra,
 * which the caller reads as a request to open the import screen.
 */
package com.elvidor.food.mvp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.elvidor.food.mvp.model.entity.Contact;
import com.elvidor.food.mvp.model.entity.User;
import com.elvidor.food.mvp.ui.adapter.ContactFilterAdapter;
import com.elvidor.food.mvp.ui.common.CommonUtil;
import com.elvidor.food.mvp.ui.widget.FilterTextWatcher;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;

import rx.functions.Action1;

/**
 * 添加联系人页面
 *
 */
public class AddContactActivity extends SimpleActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.layout_title_bar)
    AutoRelativeLayout layoutTitleBar;
    @BindView(R.id.rl_edit)
    RelativeLayout rlEdit;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.actv_name)
    AutoCompleteTextView actvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_import)
    TextView tvImport;
    /**
     * Suggestion names for the name field, in the same order as the filtered phone-book map's
     * values.
     */
    private ArrayList<String> mNameList = new ArrayList<>();
    /**
     * Maps a suggested name to its phone number; when two phone-book entries share a name, the
     * later one overwrites the earlier, so only one number is kept.
     */
    private HashMap<String, String> mPhoneContactMap = new HashMap<>();
    /**
     * Mobile numbers of contacts this user already has; saving one of these numbers is refused.
     */
    private ArrayList<String> mContactPhone = new ArrayList<>();

    private String mNewName;
    private String mNewPhone;
    private UserLoader mUserLoader;
    /**
     * Read from the local database with id 1L when the activity is built; setupData and the save
     * path call its getters, so it must not be null.
     */
    private User mUser = new DatabaseImpl().queryUser(1l);
    private ACache mACache;

    @Override
    protected int getLayout() {
        return R.layout.activity_add_contact_info;
    }

    @Override
    protected void initEventAndData() {
        setupData();
        setupView();
    }

    /**
     * Builds the name suggestions from the cached contact map, leaving out contacts this user
     * already has. The cache returns a plain Object, so the cast is unchecked, and a missing cache
     * entry is read from the phone book and cached.
     */
    @SuppressWarnings("unchecked")
    protected void setupData() {
        mUserLoader = new UserLoader();
        mACache = ACache.get(mContext);
        //查看所有已经联系的用户，从导入列表里去掉
        HashMap<String, Contact> contactMap = (HashMap<String, Contact>) mACache.getAsObject("cache_contact_map");
        if (contactMap == null) {
            contactMap = CommonUtil.getPhoneContracts(mContext);
            mACache.put("cache_contact_map", contactMap);
        }
        // The local contact table is filled by ContactActivity.getSuppliers; a null result is
        // treated as no existing contacts.
        ArrayList<Contact> models = new DatabaseImpl().queryContacts(mUser.getId());
        if (models == null) {
            models = new ArrayList<>();
        }
        // The cached map is keyed by mobile, so each existing contact is removed by its number.
        // For example, if the phone book holds 138… and 139… and the user already has 139…, only
        // 138… stays as a suggestion.
        for (Contact model : models) {
            mContactPhone.add(model.mobile);
            if (contactMap.containsKey(model.mobile)) {
                contactMap.remove(model.mobile);
            }
        }
        for (Contact model : contactMap.values()) {
            mNameList.add(model.name);
            mPhoneContactMap.put(model.name, model.mobile);
        }
    }

    protected void setupView() {
        ContactFilterAdapter<String> adapter = new ContactFilterAdapter<>(mContext, R.layout.layout_pop_text, mNameList);
        actvName.setAdapter(adapter);
        // Suggestions start showing after a single typed character.
        actvName.setThreshold(1);
        actvName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // After a suggestion is picked, the field holds that name, so the phone field is
                // filled from the name-to-number map.
                etPhone.setText(mPhoneContactMap.get(actvName.getText().toString()));
            }
        });
        actvName.addTextChangedListener(new FilterTextWatcher(mContext, actvName));
    }

    @OnClick({R.id.iv_back, R.id.tv_save, R.id.tv_import})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                CommonUtil.hideKeyboard(mContext);
                finish();
                break;
            case R.id.tv_save:
                mNewName = actvName.getText().toString().trim();
                mNewPhone = etPhone.getText().toString().trim();
                // The checks run in this order and the first one that fails shows its toast and
                // stops the save; the server is only called when all of them pass.
                if (mNewPhone.equals(mUser.getMobile())) {
                    ToastUtil.shortShow(R.string.error_same_phone);
                } else if (CommonUtil.isEmpty(mNewName)) {
                    ToastUtil.shortShow(R.string.input_name);
                } else if (mContactPhone.contains(mNewPhone)) {
                    ToastUtil.shortShow(R.string.error_phone_same);
                } else if (CommonUtil.isEmpty(mNewPhone)) {
                    ToastUtil.shortShow(R.string.dlg_input_phonenumber);
                } else if (!CommonUtil.isMobileNO(mNewPhone)) {
                    ToastUtil.shortShow(R.string.dlg_err_phonenumber);
                } else {
                    CommonUtil.showKeyboard(actvName, false);
                    getSearchSuppliers(mNewPhone, mNewName);
                }
                break;
            // An empty result Intent tells ContactActivity to open the phone-book import screen
            // instead of adding a contact.
            case R.id.tv_import:
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
                break;
        }

    }

    /**
     * Looks the number up on the server with "0" as the second argument. The progress dialog shown
     * here is not dismissed on success, because addSuppliers takes over the dialog and dismisses
     * it in its own callbacks.
     */
    public void getSearchSuppliers(final String mobile, final String name) {
        showProgressDialog();
        mUserLoader.getSearchSuppliers(mobile, "0").subscribe(new Action1<ArrayList<Contact>>() {
            @Override
            public void call(ArrayList<Contact> contactModels) {
                // When the server knows the number, the first match is saved with its server id.
                // Otherwise a new Contact is built from the typed name and number.
                if (contactModels.size() > 0) {
                    addSuppliers(contactModels.get(0));
                } else {
                    addSuppliers(new Contact(name, mobile));
                }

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

    /**
     * Registers the contact for the current user on the server. On success it shows the server's
     * message and returns the contact to the caller. On a Fault it shows the fault message and
     * stays open, so the user can retry.
     */
    public void addSuppliers(final Contact contact) {
        showProgressDialog();
        mUserLoader.addSuppliers(contact.id, contact.mobile, contact.name,
                mUser.getId())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        dismissProgressDialog();
                        ToastUtil.shortShow(s);
                        Intent intent = new Intent();
                        // ContactActivity reads this key in onActivityResult and treats a non-null
                        // value as a newly added contact.
                        intent.putExtra("bundle_value", contact);
                        setResult(RESULT_OK, intent);
                        finish();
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

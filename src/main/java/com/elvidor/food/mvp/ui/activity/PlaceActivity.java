/*
 * Edits a purchase order (a Loan made of categories, each holding food items with a quantity and
 * unit) and submits it to the server. initEventAndData picks the order from the intent type.
 * initLoan and initDetail then flatten its categories into mDetails, one row list shared by the
 * two-column SectionAdapter and the CalculatorView, with one tab per category that scrolls to its
 * header. Quantity and unit changes come back through mCalculatorHandler, while mHandler receives
 * new unit names, spoken item text and a new shop name. Sending requires a non-zero quantity, a
 * supplier for every category and a shop id, then posts the categories as JSON; mHasEditFlag
 * decides whether leaving asks to save a draft.
 */
package com.elvidor.food.mvp.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.elvidor.food.R;
import com.elvidor.food.app.Constants;
import com.elvidor.food.app.base.SimpleActivity;
import com.elvidor.food.app.http.Fault;
import com.elvidor.food.app.http.business.library.Unit;
import com.elvidor.food.app.http.business.loan.Loan;
import com.elvidor.food.app.http.business.loan.Loan.DemoArrayBean.DetailBean;
import com.elvidor.food.app.http.business.loan.LoanLoader;
import com.elvidor.food.app.http.business.shop.Shop;
import com.elvidor.food.app.http.business.shop.ShopLoader;
import com.elvidor.food.app.utils.ACache;
import com.elvidor.food.app.utils.ChineseNumbers;
import com.elvidor.food.app.utils.ToastUtil;
import com.elvidor.food.mvp.model.api.database.DatabaseImpl;
import com.elvidor.food.mvp.model.api.database.IDatabase;
import com.elvidor.food.mvp.model.entity.Contact;
import com.elvidor.food.mvp.model.entity.MySection;
import com.elvidor.food.mvp.model.entity.User;
import com.elvidor.food.mvp.ui.adapter.SectionAdapter;
import com.elvidor.food.mvp.ui.common.CommonUtil;
import com.elvidor.food.mvp.ui.dialog.EditDialog;
import com.elvidor.food.mvp.ui.dialog.MyConfirmDialog;
import com.elvidor.food.mvp.ui.dialog.MyDialog;
import com.elvidor.food.mvp.ui.dialog.ShopEditDialog;
import com.elvidor.food.mvp.ui.widget.CalculatorView;
import com.elvidor.food.mvp.ui.widget.SpeechView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.regex.Pattern;

import rx.functions.Action1;

public class PlaceActivity extends SimpleActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_title)
    AutoRelativeLayout llTitle;
    @BindView(R.id.tl_category)
    TabLayout tlCategory;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.rv_supplier)
    RecyclerView rvSupplier;
    @BindView(R.id.layout_supplier)
    AutoLinearLayout layoutSupplier;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.calculator)
    CalculatorView calculator;
    @BindView(R.id.speechview)
    SpeechView speechview;

    /**
     * Two spans per row; its visible-position queries drive smoothMoveToPosition and the scroll
     * listener.
     */
    private GridLayoutManager mGridLayoutManager;
    /**
     * Values of the "intent_type" extra; each selects where initEventAndData gets mLoan from: a
     * fresh order, the cached template, or the cached shop order list.
     */
    public static final String TYPE_NEW = "type_new";
    public static final String TYPE_SHOP = "type_shop";
    public static final String TYPE_TEMPLATE = "type_template";

    /**
     * what codes handled by mHandler; spoken text arrives there under the literal code 101
     * instead.
     */
    public static final int MSG_EDIT = 0;
    public static final int MSG_SHOP_EDIT = 1;

    /**
     * Replaced in initEventAndData by the intent extra. Only TYPE_SHOP lets the title open the
     * order list, and choosing the new-order entry switches it to TYPE_NEW.
     */
    private String mType = TYPE_NEW;

    /**
     * Unit names shared with the calculator and searched by getUnit; loaded from and written back
     * to the "cache_unit_list" cache entry.
     */
    private ArrayList<Unit> mUnits;

    private User mUser;

    private IDatabase mDatabase;

    private ACache mACache;

    /**
     * Flat row list built by initDetail: a header per category, its items, an add row (food_id -1)
     * and, when needed, a spacer (food_id -2). The adapter and calculator hold this same list, so
     * it is cleared and refilled in place rather than replaced.
     */
    private ArrayList<MySection> mDetails = new ArrayList<>();
    /**
     * Filled only in TYPE_SHOP mode from the "cache_loan_list" cache; its order matches the popup
     * list, whose extra last entry creates a new order.
     */
    private ArrayList<Loan> mLoans = new ArrayList<>();
    private PopupWindow mPopupWindow;

    /**
     * Order being edited; its demoArray is what mDetails is rebuilt from and what is serialized on
     * send.
     */
    private Loan mLoan = null;
    private SectionAdapter mSectionAdapter;
    /**
     * Popup entry drawn highlighted by PopAdapter; updated when an entry is picked.
     */
    private int mIndexLoan = 0;
    private boolean mHasEditFlag = false; //是否修改过数据
    private boolean mSaveFlag = false; //退出是否保存
    private int mFoodPosition; //当前选中的商品食品
    /**
     * Read by the speech result case to scroll back to the add row once rows are rebuilt.
     */
    private int mAddPosition; //添加商品的位置
    /**
     * Set when a scroll target lies below the visible rows; RecyclerViewListener then does a
     * second scroll so the target ends at the top.
     */
    private boolean move = false;
    /**
     * Target position of the latest scroll request, read by RecyclerViewListener.
     */
    private int mIndex = 0;

    private int mBlueColor;
    private int mBlackColor;

    private EditDialog mAddUnitDialog;
    private MyDialog mDialog;
    private LoanLoader mLoanLoader;
    private ShopLoader mShopLoader;
    private ShopEditDialog mShopEditDialog;
    /**
     * store_id is sent with each order; it comes from the user's shop id or from the server reply
     * in addShop.
     */
    private Shop mShop = new Shop();
    /**
     * Index into demoArray of the category that parseFoodString adds spoken items to, taken from
     * the tapped add button's tag.
     */
    private int mCategoryPosition;
    /**
     * Category that receives the supplier picked in ContactActivity; set just before each picker
     * launch from the grid or from the supplier panel.
     */
    private Loan.DemoArrayBean mCategory;

    @Override
    protected int getLayout() {
        return R.layout.activity_place;
    }

    @Override
    protected void initEventAndData() {
        Resources resource = this.getResources();
        mBlueColor = resource.getColor(R.color.tab_text_blue);
        mBlackColor = resource.getColor(R.color.black);
        mShopLoader = new ShopLoader();
        mLoanLoader = new LoanLoader();
        mDatabase = new DatabaseImpl();
        // The local user with id 1 supplies the user id and shop id used by both loaders.
        mUser = mDatabase.queryUser(1L);
        // With no shop id, mShop keeps its default store_id until addShop stores the server's
        // shop.
        if (!CommonUtil.isEmpty(mUser.getShop_id())) {
            mShop.store_id = Integer.parseInt(mUser.getShop_id());
        }

        mACache = ACache.get(mContext);

        // A missing cache entry gives null, so an empty list is used instead.
        mUnits = (ArrayList<Unit>) mACache.getAsObject("cache_unit_list");
        if (mUnits == null) {
            mUnits = new ArrayList<>();
        }
        mType = getIntent().getStringExtra("intent_type");
        // A new order starts with one default category so the grid has a header and an add row to
        // tap.
        if (TYPE_NEW.equals(mType)) {
            mLoan = new Loan();
            mLoan.setDemo_name(getString(R.string.create_purchase));
            Loan.DemoArrayBean demoArrayBean = new Loan.DemoArrayBean();
            demoArrayBean.setType_name(getString(R.string.defalut_category));
            mLoan.getDemoArray().add(demoArrayBean);
        } else if (TYPE_TEMPLATE.equals(mType)) {
            mLoan = (Loan) mACache.getAsObject("cache_loan");
        } else if (TYPE_SHOP.equals(mType)) {
            // The first cached order is shown; the arrow drawable marks the title as the opener of
            // the order list handled in onViewClicked.
            mLoans = (ArrayList<Loan>) mACache.getAsObject("cache_loan_list");
            mLoan = mLoans.get(0);
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.arrow_down), null);
        }

        // Runs before the calculator is set up so mDetails already holds the rows it receives.
        initLoan();

        // The calculator gets the same mDetails list and units, with 0 as its starting row; its
        // edits come back through mCalculatorHandler.
        calculator.setData(mContext, mCalculatorHandler, mUnits, mDetails, 0);

        tlCategory.setTabMode(TabLayout.MODE_SCROLLABLE);
        tlCategory.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each tab's tag is the mDetails index of its category header, set in initDetail.
                smoothMoveToPosition((int) tab.getTag());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mGridLayoutManager = new GridLayoutManager(mContext, 2);

        mSectionAdapter = new SectionAdapter(R.layout.item_good_detail, R.layout.item_good_head, mDetails);
        mSectionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Headers are excluded by isHeader and the add and spacer rows by their negative
                // food_id, so only real items open the calculator.
                MySection section = mDetails.get(position);
                if (!section.isHeader && section.t.getFood_id() >= 0) {
                    mFoodPosition = position;

                    // Calculator and adapter both track the selected row, so the calculator edits
                    // it and the adapter marks it.
                    calculator.setData(position);
                    mSectionAdapter.setPostion(position);
                    if (calculator.getVisibility() == View.GONE) {
                        setCalculatorVisibile(true);
                    }
                    mSectionAdapter.notifyDataSetChanged();
                    // The scroll is posted 200 ms later so it measures children after the
                    // calculator is shown and the list is re-anchored above it.
                    rvContent.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            smoothMoveToPosition(position);
                        }
                    }, 200);
                }

            }

        });
        mSectionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // The add button's tag holds the category index; the calculator is hidden and
                    // the speech view shown, whose text reaches mHandler as code 101.
                    case R.id.iv_add:
                        if (calculator.getVisibility() == View.VISIBLE) {
                            setCalculatorVisibile(false);
                        }
                        mCategoryPosition = (int) view.getTag();
                        mAddPosition = position;
                        speechview.setVisibility(View.VISIBLE);
                        break;
                    // Opens the contact picker; the clicked row's mPosition, set on header rows by
                    // initDetail, selects the category stored in mCategory for the result.
                    case R.id.tv_info:
                    case R.id.tv_supplier:
                        Intent intent = new Intent(mContext, ContactActivity.class);
                        intent.putExtra("intent_get", true);
                        mCurrentSection = mDetails.get(position);
                        mCategory = mLoan.getDemoArray().get(mCurrentSection.mPosition);
                        startActivityForResult(intent, Constants.REQUEST_CONTACT);
                        break;
                }
            }
        });

        rvContent.setLayoutManager(mGridLayoutManager);
        rvContent.setAdapter(mSectionAdapter);
        // Completes scrolls that smoothMoveToPosition could not finish in one step.
        rvContent.addOnScrollListener(new RecyclerViewListener());

        mSectionAdapter.openLoadAnimation();
        mSectionAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        // Speech results are posted to mHandler, not to the calculator handler.
        speechview.setData(mHandler);
    }

    private MySection mCurrentSection;

    /**
     * Shows the order names plus a trailing add entry under the title; a pick swaps mLoan and
     * rebuilds tabs and rows through initLoan.
     */
    private void showLoans(ArrayList<String> loans) {

        View popView = getLayoutInflater().inflate(R.layout.layout_loan_pop, null);
        // This local list shadows the rvContent field and only holds the popup's rows.
        RecyclerView rvContent = (RecyclerView) popView.findViewById(R.id.rv_content);
        PopAdapter popAdapter = new PopAdapter(loans);
        rvContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvContent.setAdapter(popAdapter);
        popAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored before the rebuild so the next popup highlights this entry.
                mIndexLoan = position;
                // The last entry is the appended "new purchase" item. Clearing mLoans and
                // switching to TYPE_NEW removes the title arrow, and the title no longer opens
                // this list. Like a new order, it starts with one default category.
                if (position == mLoans.size()) { //最后一个 新建购货单
                    mLoans.clear();
                    mType = TYPE_NEW;
                    mLoan = new Loan();
                    mLoan.setDemo_name(getString(R.string.create_new_purchase));
                    mLoan.setDemoArray(new ArrayList<Loan.DemoArrayBean>());
                    Loan.DemoArrayBean demoArrayBean = new Loan.DemoArrayBean();
                    demoArrayBean.setType_name(getString(R.string.defalut_category));
                    mLoan.getDemoArray().add(demoArrayBean);
                } else {
                    mLoan = mLoans.get(position);
                }
                initLoan();
                // initLoan refilled mDetails in place, so the adapter is notified afterwards.
                mSectionAdapter.notifyDataSetChanged();
                mPopupWindow.dismiss();
            }
        });
        // 150 dp wide; the 241 dp height is replaced by WRAP_CONTENT on the next line.
        mPopupWindow = new PopupWindow(popView, CommonUtil.dip2px(mContext, 150), CommonUtil.dip2px(mContext, 241));
        mPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setAnimationStyle(R.style.popup_window_anim);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();
        // The x offset centers the popup under the title: with a 300 px popup and a 200 px title
        // it is -(300 - 200) / 2 = -50 px; the popup sits 10 dp below.
        mPopupWindow.showAsDropDown(tvTitle, -(CommonUtil.dip2px(mContext, 150) - tvTitle.getWidth()) / 2,
                CommonUtil.dip2px(mContext, 10));
    }

    /**
     * 初始化购货单
     */
    private void initLoan() {
        // Only a new order drops the title arrow; other modes keep the drawable the title already
        // has.
        if (TYPE_NEW.equals(mType)) {
            tvTitle.setCompoundDrawables(null, null, null, null);
        }
        tvTitle.setText(mLoan.getDemo_name());

        // Old tabs are removed first because initDetail(true) adds one per category.
        tlCategory.removeAllTabs();
        initDetail(true);
    }

    /**
     * Rows per category: header, items, add row, and a spacer when the item count is even. With 2
     * items that is header, 2 items, add, spacer; with 3 items, items plus add row already make 4,
     * so no spacer is added. This keeps the rows after each header even for the two-span grid.
     * needTab is false when categories are unchanged, so tabs stay as they are.
     */
    private void initDetail(boolean needTab) {
        mDetails.clear();
        int position = 0;
        for (Loan.DemoArrayBean bean : mLoan.getDemoArray()) {
            if (needTab) {
                // The tag is mDetails.size() before the header is added, which equals the header's
                // index.
                tlCategory.addTab(tlCategory.newTab().setText(bean.getType_name()).setTag(mDetails.size()));
            }
            DetailBean category = new DetailBean();
            category.setFood_name(bean.getType_name());
            // The header reuses the detail bean type, carrying the category name and type_id.
            category.setFood_id(bean.getType_id());
            MySection section = new MySection(category);
            section.mHead = bean;
            // Category index, used by the supplier click to look the category up in demoArray.
            section.mPosition = position;
            section.isHeader = true;
            mDetails.add(section);
            for (DetailBean detailBean : bean.getDetail()) {
                section = new MySection(detailBean);
                mDetails.add(section);
            }
            DetailBean bottomBean = new DetailBean();
            bottomBean.setFood_id(-1);
            // The add row keeps its category's index in demoArray.
            bottomBean.addPosition = mLoan.getDemoArray().indexOf(bean);
            section = new MySection(bottomBean);
            mDetails.add(section);

            if (bean.getDetail().size() % 2 == 0) {
                DetailBean space = new DetailBean();
                space.setFood_id(-2);
                section = new MySection(space);
                mDetails.add(section);
            }

            position++;
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_title, R.id.ll_title, R.id.layout_supplier, R.id.tv_edit, R.id.tv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                doBack();
                break;
            case R.id.tv_title:
                // Only shop mode with loaded orders opens the order list; its extra entry lets the
                // user start a new order.
                if (TYPE_SHOP.equals(mType) && mLoans.size() > 0) {
                    ArrayList<String> loans = new ArrayList<>();
                    for (Loan loan : mLoans) {
                        loans.add(loan.getDemo_name());
                    }
                    loans.add(getString(R.string.add_purchase));
                    showLoans(loans);
                }
                break;
            case R.id.tv_send:
                // Send checks run in this order: some item with a non-zero quantity, then a
                // supplier for every category, then a shop; each failure stops here.
                if (!hasEffectFood()) {
                    ToastUtil.shortShow(R.string.no_effect_food);
                    break;
                }
                // emptySupplier also builds the supplier panel, which is shown in place of the
                // edit button.
                if (emptySupplier()) {
                    layoutSupplier.setVisibility(View.VISIBLE);
                    tvEdit.setVisibility(View.GONE);
                    break;
                }

                // Without a shop id the shop dialog is shown; the name it sends to mHandler goes
                // to addShop, and send has to be pressed again afterwards.
                if (CommonUtil.isEmpty(mUser.getShop_id())) {
                    showShopDialog();
                } else {
                    createLoan(getLoanDetail());
                }

                break;
        }
    }

    /**
     * The category array, serialized by Gson, is the detail string sent by createLoan.
     */
    private String getLoanDetail() {
        Gson gson = new Gson();
        return gson.toJson(mLoan.getDemoArray());
    }

    /**
     * Created once and reused; it is given mHandler, whose MSG_SHOP_EDIT case creates the shop.
     */
    private void showShopDialog() {
        if (mShopEditDialog == null) {
            mShopEditDialog = new ShopEditDialog(mContext, mHandler);
        }
        mShopEditDialog.show();
    }

    /**
     * True when any item's quantity is non-empty and not exactly "0": "" and "0" do not count, "2"
     * does. The break leaves only the inner loop; later categories are still scanned but cannot
     * change the result.
     */
    private boolean hasEffectFood() {
        boolean hasEffect = false;
        for (Loan.DemoArrayBean bean : mLoan.getDemoArray()) {
            for (Loan.DemoArrayBean.DetailBean detail : bean.getDetail()) {
                String foodValue = detail.getFood_value();
                if (foodValue.length() > 0 && !foodValue.equals("0")) {
                    hasEffect = true;
                    break;
                }
            }
        }
        return hasEffect;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_CONTACT is the contact picker. mCategory is set just before each launch and
        // receives the chosen supplier.
        if (resultCode == RESULT_OK && requestCode == Constants.REQUEST_CONTACT) { //联系人
            // The picked contact is in the "bundle_value" extra and becomes the category's
            // supplier.
            Contact contact = (Contact) data.getSerializableExtra("bundle_value");
            mCategory.setSupplier(contact);
            mHasEditFlag = true;
            // The panel is visible only after emptySupplier created mSupplierAdapter, so the
            // adapter exists here.
            if (layoutSupplier.getVisibility() == View.VISIBLE) {
                mSupplierAdapter.notifyDataSetChanged();
            }
            mSectionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back is always consumed and routed to doBack, so the panel and draft checks run first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * The first back closes the supplier panel; after that, unsaved edits bring up the draft
     * dialog, otherwise the activity just closes.
     */
    private void doBack() {
        if (layoutSupplier.getVisibility() == View.VISIBLE) {
            layoutSupplier.setVisibility(View.GONE);
            tvEdit.setVisibility(View.VISIBLE);
            return;
        }

        if (mHasEditFlag) {
            showDraftConfirmDialog();
        } else {
            finish();
        }
    }

    /**
     * 退出时保存草稿弹窗,当有修改时
     */
    private void showDraftConfirmDialog() {
        // Both buttons close this screen and open HomeActivity; they differ only in the mSaveFlag
        // value they set.
        mDialog = new MyConfirmDialog(mContext, R.string
                .ts_back_info, R.string.dialog_no_save, R.string
                .dialog_save, R.color.color_text_pre);
        mDialog.setConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                mSaveFlag = true;
                finish();
                startActivity(new Intent(mContext, HomeActivity.class));
            }
        });
        mDialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                mSaveFlag = false;
                finish();
                startActivity(new Intent(mContext, HomeActivity.class));
            }
        });
        // If show() throws, the exception is swallowed; no dialog appears and the activity stays
        // open.
        try {
            mDialog.show();
        } catch (Exception ex) {

        }
    }

    /**
     * @return 是否有空供应商
     */
    private boolean emptySupplier() {
        // Collects categories whose supplier mobile is empty; a supplier name alone does not
        // count. When any exist it builds the panel's adapter over that snapshot list and returns
        // true; otherwise it returns false and leaves the panel untouched.
        boolean hasEmpty = true;
        final ArrayList<Loan.DemoArrayBean> list = new ArrayList<>();
        for (Loan.DemoArrayBean bean : mLoan.getDemoArray()) {
            if (CommonUtil.isEmpty(bean.getSupplier_mobile())) {
                list.add(bean);
            }
        }
        if (list.size() > 0) {
            rvSupplier.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            mSupplierAdapter = new SupplierAdapter(list);
            rvSupplier.setAdapter(mSupplierAdapter);
            mSupplierAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(mContext, ContactActivity.class);
                    intent.putExtra("intent_get", true);
                    // The tapped category becomes the target of onActivityResult.
                    mCategory = list.get(position);
                    startActivityForResult(intent, Constants.REQUEST_CONTACT);
                }
            });
        } else {
            hasEmpty = false;
        }
        return hasEmpty;
    }

    class SupplierAdapter extends BaseQuickAdapter<Loan.DemoArrayBean, BaseViewHolder> {

        public SupplierAdapter(ArrayList<Loan.DemoArrayBean> data) {
            super(R.layout.adapter_supplier, data);
        }

        @Override
        protected BaseViewHolder createBaseViewHolder(View view) {
            // Each row is scaled with AutoUtils, matching the Auto* layouts used on this screen.
            AutoUtils.autoSize(view);
            return super.createBaseViewHolder(view);
        }

        @Override
        protected void convert(BaseViewHolder helper, Loan.DemoArrayBean bean) {
            helper.setText(R.id.tv_name, bean.getType_name());
            // Without a supplier name the prompt is shown and the supplier text cleared, since row
            // views are recycled.
            if (CommonUtil.isEmpty(bean.getSupplier_name())) {
                helper.setVisible(R.id.tv_info, true).setText(R.id.tv_supplier, "");
            } else {
                helper.setVisible(R.id.tv_info, false).setText(R.id.tv_supplier, bean.getSupplier_name());
            }
        }
    }

    /**
     * Created once and reused; it is given mHandler, whose MSG_EDIT case adds the entered unit.
     */
    private void showAddUnitDialog() {
        if (mAddUnitDialog == null) {
            mAddUnitDialog = new EditDialog(mContext, mHandler);
        }
        mAddUnitDialog.show();
    }

    /**
     * Receives CalculatorView messages carrying a Bundle in obj; overriding dispatchMessage
     * handles each message directly instead of through handleMessage.
     */
    Handler mCalculatorHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            int what = msg.what;
            Bundle bundle = (Bundle) msg.obj;
            int pisition;
            String result;
            switch (what) {
                // COUNT sets the quantity and UNIT sets the unit of the row at bundle_position;
                // ADD_UNIT opens the add-unit dialog.
                case CalculatorView.CALCULATOR_COUNT:
                    pisition = bundle.getInt("bundle_position");
                    result = bundle.getString("bundle_value");
                    mDetails.get(pisition).t.setFood_value(result);
                    mHasEditFlag = true;
                    mSectionAdapter.notifyDataSetChanged();
                    break;
                case CalculatorView.CALCULATOR_UNIT:
                    pisition = bundle.getInt("bundle_position");
                    result = bundle.getString("bundle_value");
                    mDetails.get(pisition).t.setUnit_name(result);
                    mHasEditFlag = true;
                    mSectionAdapter.notifyDataSetChanged();
                    break;
                case CalculatorView.CALCULATOR_ADD_UNIT:
                    showAddUnitDialog();
                    break;
                // NEXT carries the row to move to. When it is the last index of mDetails (size 8
                // gives 7), the calculator is hidden and the selection cleared with -1; otherwise
                // that row is marked and scrolled to.
                case CalculatorView.CALCULATOR_NEXT:
                    pisition = bundle.getInt("bundle_position");
                    if (pisition == mDetails.size() - 1) {
                        setCalculatorVisibile(false);
                        mSectionAdapter.setPostion(-1);
                        setSelection(pisition);
                        mSectionAdapter.notifyDataSetChanged();
                    } else {
                        mSectionAdapter.setPostion(pisition);
                        mSectionAdapter.notifyDataSetChanged();
                        setSelection(pisition);
                    }
                    break;
            }
        }
    };
    /**
     * Receives results from the unit dialog, the speech view (code 101) and the shop dialog.
     */
    Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case MSG_EDIT:
                    String unit = msg.obj.toString();
                    Unit item = new Unit();
                    item.setItem_name(unit);
                    // Inserted before the last entry so that entry stays last: [a, b, z] plus c
                    // becomes [a, b, c, z]. The calculator is then refreshed and the list cached
                    // for later sessions.
                    mUnits.add(mUnits.size() - 1, item);
                    calculator.refreshUnit();
                    mACache.put("cache_unit_list", mUnits);
                    break;
                case 101:
                    // Speech results use the message's data Bundle, not obj.
                    Bundle bundle = msg.getData();
                    String result = bundle.getString("bundle_value");
                    // Fragments are split on the full-width comma; the flag only ever turns on,
                    // and only when new items were added.
                    mHasEditFlag |= parseFoodString(result.split("，"));
                    // Categories are unchanged, so rows are rebuilt without touching the tabs.
                    initDetail(false);
                    mSectionAdapter.notifyDataSetChanged();
                    smoothMoveToPosition(mAddPosition);
                    break;
                case MSG_SHOP_EDIT:
                    addShop(msg.obj.toString());
                    break;
            }

        }
    };

    private SupplierAdapter mSupplierAdapter;

    class PopAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public PopAdapter(ArrayList<String> loans) {
            super(R.layout.adapter_text, loans);
        }

        @Override
        protected void convert(BaseViewHolder helper, String value) {
            // The entry at mIndexLoan is blue, the others black; indexOf finds the first equal
            // name, so with repeated names only the first can be highlighted.
            helper.setText(R.id.tv_name, value)
                    .setTextColor(R.id.tv_name, mData.indexOf(value) == mIndexLoan ? mBlueColor : mBlackColor);
        }
    }

    /**
     * Scrolls so row n ends at the top. Above the first visible row, smoothScrollToPosition
     * already stops with it at the top. Inside the visible range it scrolls by the row's top
     * offset: first 10, last 17, n 13 uses child 3. Below the range, smoothScrollToPosition stops
     * with it at the bottom, so move is set and RecyclerViewListener finishes the scroll.
     */
    private void smoothMoveToPosition(int n) {
        mIndex = n;
        int firstItem = mGridLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mGridLayoutManager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            rvContent.smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            int top = rvContent.getChildAt(n - firstItem).getTop();
            rvContent.smoothScrollBy(0, top);
        } else {
            rvContent.smoothScrollToPosition(n);
            move = true;
        }
    }

    /**
     * Same three cases as smoothMoveToPosition, but it jumps without animation.
     */
    private void moveToPosition(int n) {
        mIndex = n;
        int firstItem = mGridLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mGridLayoutManager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            rvContent.scrollToPosition(n);
        } else if (n <= lastItem) {
            int top = rvContent.getChildAt(n - firstItem).getTop();
            rvContent.scrollBy(0, top);
        } else {
            rvContent.scrollToPosition(n);
            move = true;
        }
    }

    /**
     * 创建店铺
     */
    private void addShop(final String shopName) {
        // Creates the shop for this user. On success the new store id goes into mShop and the
        // local user record, so later sends and launches use it.
        showProgressDialog();
        mShopLoader.shopCreate(shopName, mUser.getId(), 0).subscribe(
                new Action1<Shop>() {
                    @Override
                    public void call(Shop shop) {
                        mShop = shop;
                        mUser.setShop_id(mShop.store_id + "");
                        mDatabase.updateUser(mUser);
                        tvTitle.setText(getString(R.string.shop_name, shopName));
                        dismissProgressDialog();
                        mShopEditDialog.dismiss();
                        ToastUtil.shortShow("添加成功");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        dismissProgressDialog();
                        // Only Fault errors show a message; other failures just close the progress
                        // dialog.
                        if (e instanceof Fault) { // other api error
                            Fault fault = (Fault) e;
                            ToastUtil.shortShow(fault.getMessage());
                        }
                    }
                });
    }

    /**
     * 创建购物单
     */
    private void createLoan(String detail) {
        showProgressDialog();
        // Posts the user id, the JSON categories and mShop.store_id; on success the server's
        // message is shown and HomeActivity opens with "bundle_value" 1.
        mLoanLoader.createLoan(mUser.getId(), detail, mShop.store_id).subscribe(
                new Action1<String>() {
                    @Override
                    public void call(String msg) {
                        dismissProgressDialog();
                        ToastUtil.shortShow(msg);
                        Intent intent = new Intent(mContext, HomeActivity.class);
                        intent.putExtra("bundle_value", 1);
                        startActivity(intent);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        dismissProgressDialog();
                        if (e instanceof Fault) { // other api error
                            Fault fault = (Fault) e;
                            ToastUtil.shortShow(fault.getMessage());

                        }
                    }
                });
    }

    /**
     * Turns spoken fragments into items of the category at mCategoryPosition. ASCII digits give
     * the quantity, or else ChineseNumbers.convert does; quantities are cut to 4 characters (12345
     * becomes 1234). Example: "potato3kg" gives 3, leaves "potatokg", and with kg in mUnits yields
     * name potato, unit kg. Names already in the category or earlier in the batch are skipped with
     * one toast. Returns true when any item was added.
     */
    private boolean parseFoodString(String[] array) {
        Loan.DemoArrayBean category = mLoan.getDemoArray().get(mCategoryPosition);
        ArrayList<String> nameList = new ArrayList<>();
        // Existing names seed the duplicate check.
        for (Loan.DemoArrayBean.DetailBean detail : category.getDetail()) {
            nameList.add(detail.getFood_name());
        }
        boolean duplicate = false;
        ArrayList<DetailBean> foods = new ArrayList<>();
        for (String str : array) {
            // Empty fragments are ignored.
            if (!CommonUtil.isEmpty(str)) {
                String number = getNum(str);
                DetailBean detail = new DetailBean();
                if (number.length() > 0) {
                    if (number.length() > 4) {
                        number = number.substring(0, 4);
                    }
                    detail.setFood_value(number);
                    // The quantity is removed from the text before the unit and the name are
                    // taken.
                    str = str.replace(number, "");
                    String unit = getUnit(str);
                    if (CommonUtil.isEmpty(unit)) {
                        detail.setFood_name(str);
                        detail.setUnit_name(getString(R.string.unit_default));
                    } else { // 有计量单位，去除字符串中的计量单位，产品名
                        detail.setFood_name(str.replace(unit, ""));
                        detail.setUnit_name(unit);
                    }
                } else { // 转化为数字后有值
                    number = ChineseNumbers.convert(str) + "";
                    if (number.length() > 0) {
                        if (number.length() > 4) {
                            number = number.substring(0, 4);
                        }
                        detail.setFood_value(number);
                        // Here the Chinese numeral characters are stripped instead, leaving unit
                        // and name.
                        str = replacChinese(str);
                        String unit = getUnit(str);
                        if (CommonUtil.isEmpty(unit)) {
                            detail.setFood_name(str);
                            detail.setUnit_name(getString(R.string.unit_default));
                        } else { // 有计量单位，去除字符串中的计量单位，产品名
                            detail.setFood_name(str.replace(unit, ""));
                            detail.setUnit_name(unit);
                        }
                    } else { // 字符串没有数字，默认值为0
                        detail.setFood_name(str);
                        detail.setUnit_name(getString(R.string.unit_default));
                        detail.setFood_value("0");
                    }
                }
                // Duplicates within the same batch are caught too, since each new name joins
                // nameList.
                if (nameList.contains(detail.getFood_name())) {
                    duplicate = true;
                } else {
                    nameList.add(detail.getFood_name());
                    foods.add(detail);
                }
            }
        }
        // Items are appended to the category only after the whole batch is parsed.
        category.getDetail().addAll(foods);
        if (duplicate) {
            ToastUtil.shortShow(R.string.same_info);
        }
        return foods.size() > 0;
    }

    /**
     * Builds a regex character class from every key of ChineseNumbers.chineseNumbers, so each
     * character in those keys is removed; the rest is trimmed.
     */
    private String replacChinese(String str) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[");
        for (String key : ChineseNumbers.chineseNumbers.keySet()) {
            buffer.append(key);
        }
        buffer.append("]");
        String regEx = buffer.toString();
        Pattern p = Pattern.compile(regEx);
        return p.matcher(str).replaceAll("").trim();
    }

    /**
     * Keeps only digits and dots, e.g. "beef 2.5kg" becomes "2.5"; text without digits or dots
     * gives an empty string.
     */
    private String getNum(String str) {
        String regEx = "[^0-9.]";
        Pattern p = Pattern.compile(regEx);
        return p.matcher(str).replaceAll("").trim();
    }

    /**
     * Returns the first unit in mUnits order whose name occurs in the text, or "" when none does;
     * a short name listed earlier wins over a later, longer one that contains it.
     */
    private String getUnit(String str) {
        for (Unit item : mUnits) {
            if (str.contains(item.getItem_name())) {
                return item.getItem_name();
            }
        }
        return "";
    }

    /**
     * Shows or hides the calculator and anchors the list above it or above the send button.
     */
    private void setCalculatorVisibile(boolean flag) {
        //动态设置View
        RelativeLayout.LayoutParams lp = (RelativeLayout
                .LayoutParams) rvContent.getLayoutParams();
        // ABOVE replaces the previous anchor rule. Hiding re-anchors the list above the send
        // button and hides a shown calculator, which then reports its last position.
        if (flag) {
            lp.addRule(RelativeLayout.ABOVE, R.id.calculator);
            calculator.setVisibility(View.VISIBLE);
        } else {
            lp.addRule(RelativeLayout.ABOVE, R.id.tv_send);
            if (calculator.getVisibility() == View.VISIBLE) {
                calculator.setVisibility(View.GONE);
            }
        }
        // Setting lp back makes the list lay out again with the new anchor.
        rvContent.setLayoutParams(lp);
    }

    /**
     * Smoothly scrolls row n to the top.
     */
    private void setSelection(int n) {
        smoothMoveToPosition(n);
    }

    /**
     * Second step of a scroll that started below the visible rows. Once move is set, the first
     * callback to run clears it and, if row mIndex is among the children, scrolls by its top so it
     * reaches the top. If the row is not yet a child at that moment, no correction happens.
     */
    class RecyclerViewListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (move && newState == RecyclerView.SCROLL_STATE_IDLE) {
                move = false;
                int n = mIndex - mGridLayoutManager.findFirstVisibleItemPosition();
                // The bounds check keeps getChildAt from returning null.
                if (0 <= n && n < rvContent.getChildCount()) {
                    int top = rvContent.getChildAt(n).getTop();
                    rvContent.smoothScrollBy(0, top);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (move) {
                // Corrects instantly with scrollBy, unlike the animated correction made when
                // scrolling stops.
                move = false;
                int n = mIndex - mGridLayoutManager.findFirstVisibleItemPosition();
                if (0 <= n && n < rvContent.getChildCount()) {
                    int top = rvContent.getChildAt(n).getTop();
                    rvContent.scrollBy(0, top);
                }
            }
        }
    }
}

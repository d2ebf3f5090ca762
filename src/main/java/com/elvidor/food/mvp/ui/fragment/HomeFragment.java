/*
 * Builds the home screen: a banner carousel, a role-filtered icon grid and a fixed message list.
 * initEventAndData fills the menu from the user's role type, attaches a four-column grid and a
 * vertical message list, then requests banners asynchronously. When the banners arrive, initPager
 * starts the pager. Tapping the place entry either opens PurchaseActivity directly when the user
 * has no shop id, or first asks LoanLoader for the shop's loans and picks the next screen from the
 * result. mUser is read once, when the fragment is constructed, and both the menu filter and the
 * shop lookup use it.
 */
package com.elvidor.food.mvp.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvidor.food.R;
import com.elvidor.food.app.base.SimpleFragment;
import com.elvidor.food.app.http.Fault;
import com.elvidor.food.app.http.business.base.Banner;
import com.elvidor.food.app.http.business.base.BaseLoader;
import com.elvidor.food.app.http.business.loan.Loan;
import com.elvidor.food.app.http.business.loan.LoanLoader;
import com.elvidor.food.app.utils.ACache;
import com.elvidor.food.app.utils.ToastUtil;
import com.elvidor.food.mvp.model.api.database.DatabaseImpl;
import com.elvidor.food.mvp.model.entity.User;
import com.elvidor.food.mvp.ui.activity.PlaceActivity;
import com.elvidor.food.mvp.ui.activity.PurchaseActivity;
import com.elvidor.food.mvp.ui.common.CommonUtil;
import com.elvidor.food.mvp.ui.widget.MyPagerGalleryView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

import rx.functions.Action1;

public class HomeFragment extends SimpleFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rv_menu)
    RecyclerView rvMenu;
    @BindView(R.id.rv_container)
    RecyclerView rvContainer;
    @BindView(R.id.ll_indication)
    LinearLayout llIndication;
    @BindView(R.id.auto_viewpager)
    MyPagerGalleryView autoViewpager;

    /**
     * Grid positions equal indexes in this list, which is how the click listener maps a position
     * to its entry.
     */
    private ArrayList<Menu> mMenus = new ArrayList<>();
    /**
     * grid_icon and grid_text are parallel arrays. initGridView loops to grid_icon.length and
     * reads both at index i, so the two must keep the same length and order.
     */
    private int[] grid_icon = new int[]{R.drawable.menu_place, R.drawable.menu_report, R.drawable.menu_cashier, R.drawable.menu_shop, R.drawable.menu_loan, R.drawable.menu_help};
    private int[] grid_text = new int[]{R.string.menu_place, R.string.menu_report, R.string.menu_cashier, R.string.menu_shop, R.string.menu_loan, R.string.menu_help};

    private LoanLoader mLoanLoader;
    private ArrayList<Banner> mBanners;
    /**
     * This field is evaluated when the fragment object is created, before any view exists.
     * getRole_type and getShop_id are later called on it directly.
     */
    private User mUser = new DatabaseImpl().queryUser(1L);
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initEventAndData() {
        tvTitle.setText(R.string.app_name);
        initGridView();
        // The grid has four columns. Six entries lay out as rows of 4 and 2, and the four entries
        // left for role type "1" fill a single row.
        GridLayoutManager mgr = new GridLayoutManager(mContext, 4);
        rvMenu.setLayoutManager(mgr);
        GridAdapter adapter = new GridAdapter();
        rvMenu.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The switch uses the entry's title resource id rather than the position, because
                // role filtering shifts positions. For role type "1", position 0 is the report
                // entry, not place.
                Menu menu = mMenus.get(position);
                switch (menu.title) {
                    case R.string.menu_place:
                       // If the user has no shop id, there is nothing to look up, so purchase
                       // entry opens at once. Otherwise getShopPurchase decides where to go.
                       if (CommonUtil.isEmpty(mUser.getShop_id())) {
                           startActivity(new Intent(getActivity(), PurchaseActivity.class));
                       }else  {
                           getShopPurchase();
                       }
                        break;
                    case R.string.menu_report:
                        break;
                    case R.string.menu_cashier:
                        break;
                    case R.string.menu_shop:
                        break;
                    case R.string.menu_loan:
                        break;
                    case R.string.menu_help:
                        break;
                }
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContainer.setLayoutManager(linearLayoutManager);
        rvContainer.setAdapter(new MessageAdapter());
        mLoanLoader = new LoanLoader();
        // This runs last. The banners arrive later through the subscription, and initPager runs in
        // its success callback.
        getBanners();
    }

    private void getBanners() {
        new BaseLoader().getBanners()
                .subscribe(new Action1<ArrayList<Banner>>() {
                    @Override
                    public void call(ArrayList<Banner> list) {
                        initPager(list);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only Fault errors show a toast. Any failure leaves the pager unstarted
                        // and mBanners unset.
                        if (throwable instanceof Fault) {
                            Fault fault = (Fault) throwable;
                            ToastUtil.shortShow(fault.getMessage());
                        }
                    }
                });
    }
    private void initGridView() {
        for (int i = 0; i < grid_icon.length; i++) {
            // users with role type "1" don't get the first and third menu entries
            if (!mUser.getRole_type().equals("1") || !(i==0 || i==2)) {
                Menu menu = new Menu();
                menu.icon = grid_icon[i];
                menu.title = grid_text[i];
                mMenus.add(menu);
            }
        }
    }
    public void initPager(ArrayList<Banner> list) {
        // The list is kept so the click listener below can look up a banner by the pager's index.
        mBanners = list;
        String[] urlImageList = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            urlImageList[i] = list.get(i).getBanner_pic();
        }
        // An empty banner list skips start, so the pager never runs, though the click listener is
        // still attached.
        if (urlImageList.length > 0) {
            autoViewpager.start(getActivity(), urlImageList, null, 3000,
                    llIndication, R.drawable.icon_indicator_s, R.drawable.icon_indicator_u, list);
        }
        autoViewpager.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {
            @Override
            public void onItemClick(int curIndex) {
                // A banner tap only toasts that banner's URL string; it does not navigate.
                ToastUtil.shortShow(mBanners.get(curIndex).getBanner_url());
            }
        });
    }

    @OnClick(R.id.tv_title)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title:
                break;
        }
    }
    public void getShopPurchase() {
        showProgressDialog();
        // The shop id selects the loans to fetch. An empty result sends the user to
        // PurchaseActivity, and a non-empty one to PlaceActivity.
        mLoanLoader.getModelDemos(mUser.getShop_id())
                .subscribe(new Action1<ArrayList<Loan>>() {
                    @Override
                    public void call(ArrayList<Loan> list) {
                        dismissProgressDialog();
                        if (list.size() == 0) {
                            startActivity(new Intent(getActivity(), PurchaseActivity.class));
                        }else {
                            // The list goes into ACache under "cache_loan_list" instead of into
                            // the intent. The intent carries only intent_type "type_shop".
                            ACache.get(mContext).put("cache_loan_list", list);
                            Intent intent = new Intent(mContext, PlaceActivity.class);
                            intent.putExtra("intent_type", "type_shop");
                            startActivity(intent);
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
     * Holds two resource ids: a drawable for the icon and a string for the title. The title id
     * also serves as the switch key in the click listener.
     */
    class Menu {
        int icon;
        int title;
    }

    class GridAdapter extends BaseQuickAdapter<Menu, BaseViewHolder> {

        public GridAdapter() {
            // The adapter gets the same mMenus instance, so initGridView must fill it before the
            // grid is shown.
            super(R.layout.grid_cell_home, mMenus);
        }

        @Override
        protected BaseViewHolder createBaseViewHolder(View view) {
            // autoSize scales each freshly inflated cell. Doing it in createBaseViewHolder means
            // each view is scaled once, not on every bind.
            AutoUtils.autoSize(view);
            return super.createBaseViewHolder(view);
        }

        @Override
        protected void convert(BaseViewHolder helper, Menu item) {
            // item.title is a string resource id, so this uses the resource-id overload of
            // setText.
            helper.setText(R.id.tv_title, item.title)
                    .setImageResource(R.id.iv_icon, item.icon);
        }
    }

    /**
     * Shows a fixed array of message strings; the item count is simply the array length, three
     * here.
     */
    class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.Holder> {
        private String[] datas = {"正新鸡排的采购单更新了","还没录入采购单","还未设置店名"};
        public MessageAdapter() {

        }
        @Override
        public MessageAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself. The parent is
            // passed only to resolve layout params.
            Holder holder = new Holder(LayoutInflater.from(getActivity()).inflate(R.layout.item_message, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MessageAdapter.Holder holder, int position) {
            holder.content.setText(datas[position]);
        }

        @Override
        public int getItemCount() {
            return datas.length;
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView content;
            public Holder(View view) {
                super(view);
                // The text view is looked up once per holder, so onBindViewHolder only sets text.
                content = (TextView) view.findViewById(R.id.tv_content);
            }
        }
    }
}

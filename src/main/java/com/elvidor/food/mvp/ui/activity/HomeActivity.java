/*
 * Main screen with four tab fragments in one container. All four are added in a single
 * transaction, every one except the starting tab is hidden, and later tab selections only show and
 * hide them, so each fragment keeps its state across switches. At start it also fetches the
 * measurement unit list and caches it with an extra empty unit for the order screen.
 */
package com.elvidor.food.mvp.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;

import com.elvidor.food.R;
import com.elvidor.food.app.Constants;
import com.elvidor.food.app.base.SimpleActivity;
import com.elvidor.food.app.http.Fault;
import com.elvidor.food.app.http.business.library.LibraryLoader;
import com.elvidor.food.app.http.business.library.Unit;
import com.elvidor.food.app.utils.ACache;
import com.elvidor.food.app.utils.ToastUtil;
import com.elvidor.food.mvp.ui.fragment.HistoryFragment;
import com.elvidor.food.mvp.ui.fragment.HomeFragment;
import com.elvidor.food.mvp.ui.fragment.MeFragment;
import com.elvidor.food.mvp.ui.fragment.TodayFragment;

import java.util.ArrayList;

import rx.functions.Action1;

/**
 * 主页：首页、今日订单、历史订单、我的 四个标签，"bundle_value" 选中标签（1 为今日订单）
 */
public class HomeActivity extends SimpleActivity {

    @BindView(R.id.tl_tab)
    TabLayout tlTab;

    /**
     * The tab order must match mFragments: the tab at position i shows mFragments[i].
     */
    private int[] mTabTitles = new int[]{R.string.tab_home, R.string.tab_today, R.string.tab_history, R.string.tab_me};
    private Fragment[] mFragments;

    @Override
    protected int getLayout() {
        return R.layout.activity_home;
    }

    @Override
    protected void initEventAndData() {
        // Defaults to 0 (home); the value indexes both mFragments and the tabs, so it is expected
        // in 0..3.
        int index = getIntent().getIntExtra(Constants.BUNDLE_VALUE, 0);
        mFragments = new Fragment[]{new HomeFragment(), new TodayFragment(), new HistoryFragment(), new MeFragment()};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            // All fragments are added up front, so switching tabs never re-creates them.
            transaction.add(R.id.fl_content, mFragments[i]);
            if (i != index) {
                transaction.hide(mFragments[i]);
            }
        }
        transaction.commit();

        for (int title : mTabTitles) {
            tlTab.addTab(tlTab.newTab().setText(title));
        }
        // 先选中再监听：初始标签已在上面显示
        tlTab.getTabAt(index).select();
        tlTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The position follows the order of mTabTitles; for example, the third tab,
                // position 2, shows HistoryFragment.
                showFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        getAllUnit();
    }

    /**
     * Shows exactly one fragment and hides the other three in one commit; for example, index 3
     * shows MeFragment and hides indices 0 to 2.
     */
    private void showFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (i == index) {
                transaction.show(mFragments[i]);
            } else {
                transaction.hide(mFragments[i]);
            }
        }
        transaction.commit();
    }

    /**
     * 获取计量单位，缓存给下单页；最后加一项空名单位，作为“添加单位”的格子（名称为空，语音解析时等同没有单位）
     */
    private void getAllUnit() {
        new LibraryLoader().getAllUnit().subscribe(new Action1<ArrayList<Unit>>() {
            @Override
            public void call(ArrayList<Unit> list) {
                Unit addUnit = new Unit();
                addUnit.setItem_name("");
                // Appended after the server items, so the empty unit is always last in the cached
                // list.
                list.add(addUnit);
                // Stored as the whole ArrayList, which is Serializable together with its Unit
                // elements.
                ACache.get(mContext).put(Constants.CACHE_UNIT_LIST, list);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Only Fault errors show a toast, with the Fault's message; other throwables end
                // here without any message.
                if (throwable instanceof Fault) {
                    Fault fault = (Fault) throwable;
                    ToastUtil.shortShow(fault.getMessage());
                }
            }
        });
    }
}

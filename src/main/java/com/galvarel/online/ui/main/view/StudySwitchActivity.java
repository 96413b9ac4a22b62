/*
 * Hosts a tabbed pager of study screens whose content depends on login state. initData reads the
 * starting tab from the intent, looks up views by hand and calls updateLoginState. When logged in,
 * that method asks the presenter for products with arguments 1 and 10 and hides the not-logged-in
 * layout. When logged out, it shows that layout and removes any existing fragments.
 * onProductsLoaded resets the fragment list to one StudyProgressFragment and builds the pager.
 * setupViewPager ties both tab strips to the pager and selects the starting tab.
 */
package com.galvarel.online.ui.main.view;

import adapters.TabPagerAdapter;

import base.BaseMvpActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.google.gson.Gson;
import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.StudyProductBean;
import com.galvarel.controller.utils.GsonUtils;
import com.galvarel.online.R;
import com.galvarel.online.widget.EmptyLayout;
import com.galvarel.online.widget.NoLoginLayout;

import java.util.ArrayList;
import java.util.List;

import contracts.StudySwitchContract;

import presenters.StudySwitchPresenter;

import views.BottomTabSelectedListener;
import views.ProductListToken;
import views.StudyProgressFragment;
import views.SwitchBackListener;
import views.EmptyRetryListener;
import views.TopTabSelectedListener;

import utils.StatusBarUtils;

/**
 * 功能描述 : 学习切换
 */

public class StudySwitchActivity extends BaseMvpActivity<StudySwitchPresenter>
        implements StudySwitchContract.IView {

    /**
     * These are set by bindViews, not annotations, so they stay null until initData runs it.
     */
    public NoLoginLayout noLoginLayout;
    public EmptyLayout emptyLayout;
    public XTabLayout topTabs;
    public XTabLayout bottomTabs;
    public ViewPager viewPager;
    public ImageView headerIcon;

    public ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * It holds a single title, matching the single fragment that onProductsLoaded adds.
     * TabPagerAdapter pairs the two lists.
     */
    public List<String> tabTitles;

    public boolean initialized = false;
    /**
     * The tab index from the intent, or 0 if absent. It is applied only in setupViewPager, after
     * products load.
     */
    public int initialTab;

    public static void start(Context context, int viewPageCurIndex) {
        Intent intent = new Intent(context, StudySwitchActivity.class);
        intent.putExtra("viewPageCurIndex", viewPageCurIndex);
        context.startActivity(intent);
    }

    private void setupViewPager() {
        final TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), mFragments, tabTitles);
        viewPager.setAdapter(adapter);

        // Keeps up to two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);
        topTabs.setupWithViewPager(viewPager);
        // Both strips follow the same pager, but onProductsLoaded hides bottomTabs and shows
        // topTabs.
        bottomTabs.setupWithViewPager(viewPager);

        topTabs.addOnTabSelectedListener(new TopTabSelectedListener(this));
        bottomTabs.addOnTabSelectedListener(new BottomTabSelectedListener(this));
        viewPager.setCurrentItem(initialTab);
    }


    private void bindViews() {
        noLoginLayout = findViewById(R.id.noLoginLayout);
        emptyLayout = findViewById(R.id.emptyLayout);
        topTabs = findViewById(R.id.topTabs);
        bottomTabs = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewPager);
        headerIcon = findViewById(R.id.headerIcon);
        // The title list is built here, before setupViewPager hands it to the adapter.
        tabTitles = new ArrayList<>();
        tabTitles.add("学习进度");
        findViewById(R.id.back).setOnClickListener(new SwitchBackListener(this));

        emptyLayout.setOnClickListener(new EmptyRetryListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_study_switch;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        int textBlue = getResources().getColor(R.color.colorPrimary);
        StatusBarUtils.setColor(getCurrentActivity(), textBlue, 0);
        StatusBarUtils.setLightMode(getCurrentActivity());
        initialTab = getIntent().getIntExtra("viewPageCurIndex", 0);
        // bindViews must come before updateLoginState, which uses noLoginLayout and emptyLayout.
        bindViews();
        updateLoginState();
    }


    @Override
    public void onLoadError() {
        // Only the text changes here; the layout's visibility is not touched.
        emptyLayout.setEmptyText("获取数据失败");
    }

    public void updateLoginState() {
        int color;
        if (AccountManager.getInstance().isLogin()) {
            mPresenter.loadProducts(1,10);
            noLoginLayout.setVisibility(View.GONE);
            color = getResources().getColor(2131099825);
        } else {
            color = getResources().getColor(2131100160);
            noLoginLayout.setVisibility(View.VISIBLE);
            // The logged-out branch acts on each fragment created by an earlier load.
            if(mFragments.size()>0){
                for (Fragment fragment : mFragments){
                    getSupportFragmentManager().b().d(fragment).d();
                }
            }
        }
        // The chosen color reaches the status bar only when a current activity is available.
        if (getCurrentActivity() != null) {
            ((BaseMvpActivity) getCurrentActivity()).setStatusBarColor(color);
        }

    }

    @Override
    public void onProductsLoaded(List<StudyProductBean> studyProductBeanList) {
        emptyLayout.setVisibility(View.GONE);
        // Clearing first means a repeated load still ends with exactly one fragment instead of
        // stacking them.
        mFragments.clear();
        topTabs.setVisibility(View.VISIBLE);
        bottomTabs.setVisibility(View.GONE);
        headerIcon.setVisibility(View.VISIBLE);

        // The JSON round trip runs only when the list is non-empty and its first element is not a
        // StudyProductBean at runtime. It rebuilds the list with the type from ProductListToken.
        if (studyProductBeanList.size() > 0 && !(studyProductBeanList.get(0) instanceof StudyProductBean)) {
            Gson gson = GsonUtils.getInstance().getGson();
            String json = gson.toJson(studyProductBeanList);
            List<StudyProductBean> cacheList = gson.fromJson(json, new ProductListToken(this).getType());
        }
        //学习进度
        mFragments.add(new StudyProgressFragment());

        // This must follow the add, so that the adapter is built over the new fragment.
        setupViewPager();
    }
}

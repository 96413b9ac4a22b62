/*
 * Builds a two-page login screen: a swipeable pager holds a password-login fragment and a
 * code-login fragment, and a tab strip follows the pager. onInit fills the title and fragment
 * lists before it wires the views, because the view setup reads both lists. Each tab uses a custom
 * layout. Its text view is marked selected and enlarged for the chosen tab and reset to the normal
 * size for the others.
 */
package com.galvarel.online.ui.login.view;

import login.CodeLoginFragment;
import login.PasswordLoginFragment;

import base.BaseActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.galvarel.online.R;

import statusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class LoginActivityBak extends BaseActivity {
    private TextView selectedTabText;
    private TabLayout tabLayout;
    /**
     * Indexed in step with fragments, so it needs at least as many entries as there are fragments,
     * or the tab loop and getPageTitle go out of bounds.
     */
    private String[] tabTitles;
    private List<Fragment> fragments;

    @Override
    public void onInit(Bundle savedInstanceState) {
        setTitleBarVisible(false);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
        initData();
        initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    private void initData() {
        tabTitles = getResources().getStringArray(R.array.tab_titles_login);
        fragments = new ArrayList<>();
        fragments.add(new PasswordLoginFragment());
        fragments.add(new CodeLoginFragment());
    }

    private void initViews() {
        ViewPager viewPager = findViewById(R.id.vpager);
        viewPager.setAdapter(new PageAdapter(getSupportFragmentManager(),fragments,tabTitles));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        });
        tabLayout = findViewById(R.id.tabs);
        // The adapter's page count is fragments.size(), here 2, and this call creates one tab per
        // page, so getTabAt in the loop below finds a tab for every index.
        tabLayout.setupWithViewPager(viewPager);
        for (int i=0; i<fragments.size(); i++) {
           TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            // With a custom layout the tab no longer shows the adapter's title, so the loop sets
            // the text on tab_text itself.
            tabAt.setCustomView(R.layout.tab_nav);
            // The selection listener is added only after this loop, so tab 0's starting selected
            // style has to be applied here directly.
            if (i==0) {
                tabAt.getCustomView().findViewById(R.id.tab_text).setSelected(true);
                ((TextView)tabAt.getCustomView().findViewById(R.id.tab_text)).setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.tab_text_size));
            }
            ((TextView)tabAt.getCustomView().findViewById(R.id.tab_text)).setText(tabTitles[i]);
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabSelected(tab,true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabSelected(tab,false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                setTabSelected(tab,true);
            }
        });

    }

    /**
     * Finds tab_text inside the tab's custom view, so it depends on initViews having set one on
     * every tab; the view is also kept in selectedTabText.
     */
    private void setTabSelected(TabLayout.Tab tab,boolean selected) {
        selectedTabText = tab.getCustomView().findViewById(R.id.tab_text);
        if (selected) {
            selectedTabText.setSelected(true);
            // getDimensionPixelSize already yields pixels, so passing the PX unit stops the size
            // from being scaled a second time.
            selectedTabText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.tab_text_size));
        } else {
            selectedTabText.setSelected(false);
            selectedTabText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.tab_nor_text_size));
        }
    }

    class PageAdapter extends FragmentPagerAdapter{
        private List<Fragment> fragments;
        private String[] titles;

        public PageAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }


        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    public static void launch(Activity context) {
        // A null activity makes the call do nothing.
        if (context == null) return;
        final Intent intent = new Intent(context, LoginActivityBak.class);
        context.startActivity(intent);
    }
}

/*
 * Shows the user's orders in five tabs, each a MyOrderFragment told which list to show by an int
 * "type" argument. The first tab gets type 5 and the rest get types 1 to 4 in order. The tab
 * opened first comes from the launch intent. Selecting a tab asks its fragment to refresh.
 */
package com.galvarel.online.ui.me.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.galvarel.library.utils.StatusBarUtil;
import com.galvarel.online.R;
import com.galvarel.online.adapter.FragmentAdapter;
import com.galvarel.online.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity {

    private static final int PERMISSIONS_REQUEST_CODE = 1002;

    XTabLayout xTabLayout;
    ViewPager viewPager;
    private List<Fragment> fragments;
    private int defaultSelectIndex = 0;

    /**
     * Passes the tab position as the "defaultSelectIndex" extra; onSafeCreate reads it back and
     * falls back to 0 when it is absent.
     */
    public static void launch(Context context, int defaultSelectIndex) {
        Intent intent = new Intent(context, MyOrderActivity.class);
        intent.putExtra("defaultSelectIndex",defaultSelectIndex);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        int TOP = getResources().getColor(R.color.transparent);
        StatusBarUtil.setColor(getActivity(), TOP, 0);
        StatusBarUtil.setLightMode(getActivity());
        defaultSelectIndex = getIntent().getIntExtra("defaultSelectIndex", 0);
        initView();
    }

    private void initView() {
        xTabLayout = findViewById(R.id.xTabLayout);
        viewPager = findViewById(R.id.viewPager);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Titles and fragments are added in the same order because the adapter pairs them by
        // position.
        List<String> titles = new ArrayList<>();
        titles.add("待确认");
        titles.add("待支付");
        titles.add("分段付款");
        titles.add("已结清");
        titles.add("异动");
        fragments = new ArrayList<>();
        MyOrderFragment allOrderFragment = new MyOrderFragment();
        Bundle bundle = new Bundle();
        // The "type" value is what each fragment uses to pick its order list. The tab order maps
        // to types 5, 1, 2, 3 and 4.
        bundle.putInt("type", 5);
        allOrderFragment.setArguments(bundle);

        MyOrderFragment confirmedOrderFragment = new MyOrderFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", 1);
        confirmedOrderFragment.setArguments(bundle1);

        MyOrderFragment paidOrderFragment = new MyOrderFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", 2);
        paidOrderFragment.setArguments(bundle2);

        MyOrderFragment refundOrderFragment = new MyOrderFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("type", 3);
        refundOrderFragment.setArguments(bundle3);

        MyOrderFragment unsubscribeOrderFragment = new MyOrderFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putInt("type", 4);
        unsubscribeOrderFragment.setArguments(bundle4);

        fragments.add(allOrderFragment);
        fragments.add(confirmedOrderFragment);
        fragments.add(paidOrderFragment);
        fragments.add(refundOrderFragment);
        fragments.add(unsubscribeOrderFragment);

        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(fragmentAdapter);
        // With five pages, a limit of 4 keeps every page retained once created, so switching tabs
        // does not recreate the fragments.
        viewPager.setOffscreenPageLimit(4);
        xTabLayout.setupWithViewPager(viewPager);
        xTabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            // Each selection reloads its own page. Moving to any tab other than the second also
            // stops the second tab's refresh.
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                ((MyOrderFragment) fragments.get(tab.getPosition())).refresh();
                if (tab.getPosition() != 1){
                    ((MyOrderFragment)fragments.get(1)).stopRefresh();
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
        // Set after the listener is registered, so the resulting tab selection runs through the
        // refresh logic above.
        viewPager.setCurrentItem(defaultSelectIndex);
    }

    @Override
    protected void onSafeResume() {
        super.onSafeResume();
    }
}

/*
 * Screen with a title bar and four swipeable tabs for one purchased class. onSafeCreate styles the
 * status bar, binds the views and then builds the pager, whose pages are created once in initView
 * and kept alive together.
 */
package com.galvarel.online.ui.myclass.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.galvarel.library.utils.StatusBarUtil;
import com.galvarel.online.R;
import com.galvarel.online.adapter.FragmentAdapter;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.ui.me.view.MyOrderFragment;
import com.galvarel.online.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class PurchasedClassDetailActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.xTabLayout)
    XTabLayout xTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Starts the screen with no extras, and nothing in it reads intent data.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, PurchasedClassDetailActivity.class);
        context.startActivity(intent);
    }

    private List<Fragment> fragments;

    @Override
    protected void onSafeCreate(@Nullable Bundle savedInstanceState) {

        StatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.transparent), 0);
        // 设置亮色，即黑色的状态栏字体颜色
        StatusBarUtil.setLightMode(getActivity());

        // Binding must come before initView, which uses viewPager and xTabLayout.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        // Tab labels and fragments are paired by index, so both lists must keep the same length
        // and order: label 0 goes with fragment1, label 1 with the materials fragment, and so on.
        List<String> tabs = new ArrayList<>();
        tabs.add("课程");
        tabs.add("资料");
        tabs.add("练习");
        tabs.add("提问");

        fragments = new ArrayList<>();
        MyOrderFragment fragment1 = new MyOrderFragment();
        Bundle bundle1 = new Bundle();
        // Three of the pages are the same fragment class, told apart only by the "type" argument:
        // 5, 2 and 3 for tabs 0, 2 and 3.
        bundle1.putInt("type",5);
        fragment1.setArguments(bundle1);
        MaterialsFragment fragment2 = new MaterialsFragment();
        MyOrderFragment fragment3 = new MyOrderFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("type",2);
        fragment3.setArguments(bundle3);

        MyOrderFragment fragment4 = new MyOrderFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putInt("type",3);
        fragment4.setArguments(bundle4);

        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        fragments.add(fragment4);

        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, tabs);
        viewPager.setAdapter(fragmentAdapter);
        // A limit of 4 covers the other three pages from any position, so no page is destroyed
        // while swiping between tabs.
        viewPager.setOffscreenPageLimit(4);
        xTabLayout.setupWithViewPager(viewPager);
        xTabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected int setLayoutResId() {
        // Layout holding the titlebar, xTabLayout and viewPager ids that ButterKnife binds.
        return R.layout.activity_purchased_class_detail;
    }


}

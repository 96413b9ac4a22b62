/*
 * Holds one tab group of fragment pages together with its pager, tab bar and sort-type label, all
 * found inside one parent view. The constructor connects a FragmentAdapter to the pager and the
 * tab bar to the pager. Tapping the label forwards to OnSwitchListener.switchClick. setPosition
 * moves to a page only when the index is within the adapter's count. show and hide toggle the
 * whole parent view, so a screen can keep several holders and show one at a time.
 */
package com.galvarel.online.ui.home.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.galvarel.library.utils.AndroidUtils;
import com.galvarel.online.R;
import com.galvarel.online.adapter.FragmentAdapter;

import java.util.List;

/**
 * 对fragment进行封装
 */
public class TypeHolder {

    private String type;
    private List<String> titles;
    private List<Fragment> mFragments;
    private OnSwitchListener mOnSwitchListener;
    private AppCompatActivity mActivity;
    private ViewPager mViewPager;
    private XTabLayout mXTabLayout;
    private TextView mTvSortType;
    private FragmentAdapter mAdapter;
    private ViewGroup mViewGroup;

    public TypeHolder(AppCompatActivity activity, ViewGroup parent,
                      String type, List<String> titles, List<Fragment> fragments,
                      OnSwitchListener onSwitchListener, @IdRes int view_pager) {
        this.type = type;
        this.titles = titles;
        this.mFragments = fragments;
        this.mOnSwitchListener = onSwitchListener;
        this.mActivity = activity;
        this.mViewGroup = parent;
        // The pager id is passed in, while the tab bar and label ids are fixed. The parent layout
        // must contain all three, or the calls below fail on null.
        mViewPager = parent.findViewById(view_pager);
        mXTabLayout = parent.findViewById(R.id.xTabLayout);
        mTvSortType = parent.findViewById(R.id.tv_sort_type);
        // Uses the activity's fragment manager, so the pages belong to the activity and not to a
        // fragment.
        mAdapter = new FragmentAdapter(mActivity.getSupportFragmentManager(), fragments, titles);
        mTvSortType.setText(type);
        mTvSortType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnSwitchListener.switchClick();
            }
        });
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not rebuild them.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mViewPager.setAdapter(mAdapter);
        mXTabLayout.setupWithViewPager(mViewPager);
        // This replaces any tab-selected listener that setupWithViewPager set. It moves the pager
        // with animation itself and also hides the soft keyboard on every tab change.
        mXTabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition(), true);
                hideKeyBoard();
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    public void setPosition(int position) {
        // The bound is the adapter's page count, not the number of page views the pager currently
        // holds.
        if (mViewPager != null && position < mAdapter.getCount()) {
            // Skipping a call for the page already shown avoids a needless page change.
            if (mViewPager.getCurrentItem() != position) {
                mViewPager.setCurrentItem(position);
            }
        }
    }

    public String getType() {
        return type;
    }

    public List<String> getTitles() {
        return titles;
    }

    public List<Fragment> getFragments() {
        return mFragments;
    }


    public interface OnSwitchListener {
        void switchClick();
    }

    private void hideKeyBoard() {
        AndroidUtils.hideSoftInputFromWindow(mActivity, mXTabLayout);
        // Moves focus to the pager after the keyboard closes, so the field that had input loses
        // focus.
        mViewPager.requestFocus();
    }

    public void show() {
        // These toggle the whole parent view, including the pager, tab bar and label.
        mViewGroup.setVisibility(View.VISIBLE);
    }

    public void hide() {
        mViewGroup.setVisibility(View.GONE);
    }

}

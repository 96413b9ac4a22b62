/*
 * Pages over a fixed list of fragments with a parallel list of titles, and can build a custom tab
 * view for each page. The position indexes both lists, so the titles must hold at least as many
 * entries as the fragments, or getPageTitle and getTabView throw. getTabView inflates the given
 * layout and writes the title into the TextView with the given id.
 */
package com.galvarel.online.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class CustomFragmentAdapter extends FragmentPagerAdapter {

    private Context mContext;
    private List<Fragment> mFragments;
    public List<String> mTitles;
    private int layoutRes,titleRes;

    public CustomFragmentAdapter(Context context, FragmentManager fm, List<Fragment> fragments,
                                 List<String> titles, int layoutRes,int titleRes) {
        super(fm);
        mContext = context;
        mFragments = fragments;
        mTitles = titles;
        this.layoutRes = layoutRes;
        this.titleRes = titleRes;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    public View getTabView(int position) {
        // Inflating with a null parent means the layout root's own layout parameters are not
        // applied, and the returned view is not attached to any parent.
        View v = LayoutInflater.from(mContext).inflate(layoutRes, null);
        TextView tv = v.findViewById(titleRes);
        tv.setText(mTitles.get(position));
        return v;
    }
}

/*
 * Shows study materials as five tabs, each a StudyMaterialFragment set apart only by its int
 * "type" argument. Launch extras choose the initial tab and whether the title bar or the search
 * bar is shown. In search mode, pressing the keyboard's search key hides the keyboard and pushes
 * the typed text to every tab's fragment. The search icon starts another instance of this activity
 * in search mode, while back and cancel finish the current one. Views are bound by ButterKnife in
 * onSafeCreate before any of them is touched.
 */
package com.galvarel.online.ui.main.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.galvarel.library.utils.AndroidUtils;
import com.galvarel.library.utils.StatusBarUtil;
import com.galvarel.online.R;
import com.galvarel.online.adapter.FragmentAdapter;
import com.galvarel.online.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class StudyMaterialActivity extends BaseActivity {

    private static final int KEYBOARD_VISIBLE_THRESHOLD_DP = 100;
    @BindView(R.id.xTabLayout)
    XTabLayout xTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.editSearch)
    EditText editSearch;
    @BindView(R.id.linSearchBar)
    View linSearchBar;
    @BindView(R.id.relTitleBar)
    View relTitleBar;
    boolean isSearchMode;
    int viewPageCurIndex;
    private boolean wasOpened = false;

    private List<Fragment> fragments;

    /**
     * viewPageCurIndex picks the starting tab, from 0 to 4 for the five tabs.
     */
    public static void launch(Context context, boolean isSearchMode, int viewPageCurIndex) {
        Intent intent = new Intent(context, StudyMaterialActivity.class);
        intent.putExtra("isSearchMode", isSearchMode);
        intent.putExtra("viewPageCurIndex", viewPageCurIndex);
        context.startActivity(intent);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        // Keeps the keyboard hidden on entry, even in search mode, until the user taps the field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        int color = getResources().getColor(R.color.transparent);
        StatusBarUtil.setColor(getActivity(), color, 0);
        StatusBarUtil.setLightMode(getActivity());
        // Binding must come before the visibility changes below, because the bound fields are null
        // until then.
        ButterKnife.bind(this);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Missing extras fall back to browse mode on the first tab.
        isSearchMode = getIntent().getBooleanExtra("isSearchMode", false);
        viewPageCurIndex = getIntent().getIntExtra("viewPageCurIndex",0);
        if (isSearchMode) {
            relTitleBar.setVisibility(View.GONE);
            linSearchBar.setVisibility(View.VISIBLE);
        } else {
            relTitleBar.setVisibility(View.VISIBLE);
            linSearchBar.setVisibility(View.GONE);
        }
        initView();
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_study_material;
    }

    private void initView() {

        // Titles are added in the same order as the fragments below, and the adapter receives both
        // lists.
        List<String> titles = new ArrayList<>();
        titles.add("规划卡");
        titles.add("课件");
        titles.add("资料");
        titles.add("电子教材");
        titles.add("已下载");
        fragments = new ArrayList<>();
        StudyMaterialFragment studyMaterialFragment0 = new StudyMaterialFragment();
        Bundle bundle0 = new Bundle();
        // Each tab's fragment gets a different "type" value: in tab order 2, 4, 1, 3 and 5.
        bundle0.putInt("type",2);
        studyMaterialFragment0.setArguments(bundle0);
        fragments.add(studyMaterialFragment0);

        StudyMaterialFragment studyMaterialFragment1 = new StudyMaterialFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type",4);
        studyMaterialFragment1.setArguments(bundle1);
        fragments.add(studyMaterialFragment1);

        StudyMaterialFragment studyMaterialFragment2 = new StudyMaterialFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type",1);
        studyMaterialFragment2.setArguments(bundle2);
        fragments.add(studyMaterialFragment2);

        StudyMaterialFragment studyMaterialFragment3 = new StudyMaterialFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("type",3);
        studyMaterialFragment3.setArguments(bundle3);
        fragments.add(studyMaterialFragment3);

        StudyMaterialFragment downloadFragment = new StudyMaterialFragment();
        Bundle bundleDownload = new Bundle();
        bundleDownload.putInt("type",5);
        downloadFragment.setArguments(bundleDownload);
        fragments.add(downloadFragment);

        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments,titles);
        // Looks up the same view id as the bound field, so both refer to one pager.
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(fragmentAdapter);
        // Keeps up to three pages on each side of the current one. From tab 0, pages 0 to 3 are
        // retained and the last page is created as the user moves closer.
        viewPager.setOffscreenPageLimit(3);
        xTabLayout.setupWithViewPager(viewPager);
        // Set after setupWithViewPager so the tab strip follows the starting page.
        viewPager.setCurrentItem(viewPageCurIndex);
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//判断是否是“搜索”键
                    //执行搜索方法
                    AndroidUtils.hideSoftInputFromWindow(StudyMaterialActivity.this, editSearch);

                    // Every fragment, including the downloaded tab, gets the same query. Returning
                    // true consumes the search action.
                    for (Fragment fragment : fragments) {
                        ((StudyMaterialFragment) fragment).setSearchNameAndRefresh(editSearch.getText().toString());
                    }
                    return true;
                }
                // Other editor actions fall through to default handling.
                return false;
            }
        });
    }

    @OnClick({R.id.backLayout, R.id.imageSearch,R.id.textCancel})
    public void initEvent(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                finish();
                break;
            case R.id.imageSearch:
                // Starts a new search-mode instance on top. This instance stays open beneath it.
                launch(StudyMaterialActivity.this, true,0);
                break;
            case R.id.textCancel:
                finish();
                break;
        }
    }
}

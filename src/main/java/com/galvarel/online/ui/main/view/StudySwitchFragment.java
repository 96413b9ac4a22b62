/*
 * Hosts a two-tab pager whose second page depends on how many study products the presenter
 * returns. When the user is logged in, view creation and refresh request page 1 with size 10. The
 * success callback rebuilds the fragment list and then init wires a new adapter to both tab bars.
 * That list is a StudyFragment plus a StudyProgressFragment for exactly one product, or a
 * StudyProgressListFragment otherwise. In list mode the two tab bars swap visibility with the
 * selected tab, and the top image shows only on the first tab. Failure shows an empty layout, and
 * a tap on it repeats the request.
 */
package com.galvarel.online.ui.main.view;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.androidkun.xtablayout.XTabLayout;
import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.StudyProductBean;
import com.galvarel.online.R;
import com.galvarel.online.adapter.FragmentAdapter;
import com.galvarel.online.base.BaseFragment;
import com.galvarel.online.ui.main.contract.StudyProgressListContract;
import com.galvarel.online.ui.main.presenter.StudyProgressListPresenter;
import com.galvarel.online.widget.EmptyLayout;
import com.galvarel.online.widget.NoLoginLayout;

import java.util.ArrayList;
import java.util.List;

public class StudySwitchFragment extends BaseFragment<StudyProgressListPresenter> implements StudyProgressListContract.View {

    private NoLoginLayout noLoginLayout;
    private EmptyLayout emptyLayout;

    private ViewPager mViewPager;
    private XTabLayout xTabLayout;
    private XTabLayout xTabLayout2;
    private ImageView imageTopBg;

    private List<String> titles;
    /**
     * Reused across reloads: cleared and refilled in the success callback, then handed to a new
     * adapter in init.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * Set by the success callback; true when the second page is the list fragment, and only then
     * do tab selections swap the bars.
     */
    boolean isShowList = false;

    /**
     * True once the tab listeners have been added to the current tab bars.
     */
    private boolean tabListenersAdded = false;

    @Nullable
    @Override
    protected View onSafeCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_study_switch, container, false);
    }

    @Override
    protected void onSafeViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onSafeViewCreated(view, savedInstanceState);
        initViews(view);
        if (AccountManager.getInstance().isLogin()) {
            // Only a logged-in user triggers a load; otherwise the no-login layout is shown and no
            // pager is built.
            mPresenter.getStudyProductList(1, 10);
            noLoginLayout.setVisibility(View.GONE);
        } else {
            noLoginLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initViews(View view) {
        noLoginLayout = view.findViewById(R.id.noLoginLayout);
        emptyLayout = view.findViewById(R.id.emptyLayout);

        xTabLayout = (XTabLayout) view.findViewById(R.id.xTabLayout);
        xTabLayout2 = (XTabLayout) view.findViewById(R.id.xTabLayout2);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        // Reset for each new view, since the tab bars just looked up are new objects without
        // listeners.
        tabListenersAdded = false;

        imageTopBg = view.findViewById(R.id.imageTopBg);

        // Two titles, one for each of the two fragments that every success callback adds.
        titles = new ArrayList<>();
        titles.add("学习轨迹");
        titles.add("学习进度");

        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the same page-1 request; the empty layout stays visible until a success
                // callback hides it.
                mPresenter.getStudyProductList(1, 10);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void init() {
        // A new adapter over the shared mFragments list is built on every successful load.
        FragmentAdapter myFragmentViewPagerAdapter = new FragmentAdapter(getChildFragmentManager(), mFragments, titles);

        mViewPager.setAdapter(myFragmentViewPagerAdapter);
        // With only two pages, a limit of 2 keeps both fragments attached while the other is
        // shown.
        mViewPager.setOffscreenPageLimit(2);

        // Both tab bars follow the same pager, so a selection in either one moves the page.
        xTabLayout.setupWithViewPager(mViewPager);
        xTabLayout2.setupWithViewPager(mViewPager);

        // setupWithViewPager runs on every load, but the listeners are added once per view so
        // repeated loads do not stack them.
        if (tabListenersAdded) {
            return;
        }
        tabListenersAdded = true;

        xTabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // In single-product mode isShowList is false and selections leave the bars as the
                // success callback set them. Example: in list mode, selecting tab 1 shows
                // xTabLayout2 and hides xTabLayout and the top image.
                if (isShowList) {
                    if (tab.getPosition() == 0) {
                        xTabLayout.setVisibility(View.VISIBLE);
                        xTabLayout2.setVisibility(View.GONE);
                        imageTopBg.setVisibility(View.VISIBLE);
                    } else {
                        xTabLayout2.setVisibility(View.VISIBLE);
                        xTabLayout.setVisibility(View.GONE);
                        imageTopBg.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }
        });

        xTabLayout2.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Same swap as the first listener, so the layout changes whichever bar received
                // the tap.
                if (isShowList) {
                    if (tab.getPosition() == 0) {
                        xTabLayout.setVisibility(View.VISIBLE);
                        xTabLayout2.setVisibility(View.GONE);
                        imageTopBg.setVisibility(View.VISIBLE);
                    } else {
                        xTabLayout2.setVisibility(View.VISIBLE);
                        xTabLayout.setVisibility(View.GONE);
                        imageTopBg.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }
        });
    }


    @Override
    public void getStudyProductListSuccess(List<StudyProductBean> studyProductBeans) {
        emptyLayout.setVisibility(View.GONE);

        // Cleared first so a reload replaces both pages instead of appending two more.
        mFragments.clear();

        // Each load starts from the first-tab look: main tab bar and top image shown, second bar
        // hidden.
        xTabLayout.setVisibility(View.VISIBLE);
        xTabLayout2.setVisibility(View.GONE);
        imageTopBg.setVisibility(View.VISIBLE);

        // Together the size checks mean exactly one product. One item gives the progress page for
        // that item; null, zero or three items give the list page.
        if (studyProductBeans != null
                && studyProductBeans.size() != 0
                && studyProductBeans.size() <= 1) {

            isShowList = false;

            StudyFragment studyFragment = new StudyFragment();
            mFragments.add(studyFragment);

            StudyProgressFragment studyProgressFragment = new StudyProgressFragment();

            StudyProductBean studyProductBean = studyProductBeans.get(0);
            Bundle bundle = new Bundle();
            // The single product is passed under the key studyProductBean for
            // StudyProgressFragment to read.
            bundle.putSerializable("studyProductBean", studyProductBean);
            studyProgressFragment.setArguments(bundle);

            mFragments.add(studyProgressFragment);
        } else {

            isShowList = true;

            StudyFragment studyFragment = new StudyFragment();
            mFragments.add(studyFragment);

            StudyProgressListFragment studyProgressListFragment = new StudyProgressListFragment();
            mFragments.add(studyProgressListFragment);

        }

        // Called after the fragments are added, since init builds the adapter from mFragments.
        init();
    }

    @Override
    public void getStudyProductListFail() {
        // Only the empty layout is shown; a pager built by an earlier success is left in place.
        emptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Repeats the view-creation login check and request, so it relies on initViews having already
     * bound noLoginLayout.
     */
    public void refresh() {
        if (AccountManager.getInstance().isLogin()) {
            mPresenter.getStudyProductList(1, 10);
            noLoginLayout.setVisibility(View.GONE);
        } else {
            noLoginLayout.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Builds the main screen: a non-swipeable ViewPager2 of four fragments driven by a bottom
 * TabLayout with custom tab views. The constructors only inflate the layout, and
 * initLayout(activity) must run next to create the fragments, the adapter and the tabs. Taps on a
 * tab view go through handleTabClick, which uses the last tapped index and time to tell single
 * from double taps. Selecting a tab swaps its icon and text color, logs analytics and refreshes
 * that fragment. The refresh methods reload all fragments, or reload only the visible one eagerly
 * when logged in.
 */
package com.galvarel.online.ui.main.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.galvarel.controller.account.AccountManager;
import com.galvarel.library.utils.LogUtils;
import com.galvarel.library.utils.SharedPreferencesUtils;
import com.galvarel.library.utils.ViewUtils;
import com.galvarel.online.R;
import com.galvarel.online.config.Umeng;
import com.galvarel.online.widget.adapter.CommonVP2Adapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MainView extends LinearLayout {

    private ViewPager2 viewPager;

    private TabLayout mTabLayout;
    private HomeFragment homeFragment;
    private StudyMainFragment studyMainFragment;
    private ExerciseTabFragment mExerciseFragment;
    private MeFragment meFragment;
    private String[] mTabTitles;
    private List<Fragment> mFragmentList;
    /**
     * Indexed by tab position, so its order must match the fragment order in inflateFragments and
     * the tab_titles array; four entries cover exactly four tabs.
     */
    int [] tabDrawables = {
            R.mipmap.ic_home,
            R.mipmap.ic_class,
            R.mipmap.ic_excercise,
            R.mipmap.ic_user,
    };

    int [] tabUnSelectDrawables = {
            R.mipmap.ic_home_normal,
            R.mipmap.ic_class_normal,
            R.mipmap.ic_excercise_normal,
            R.mipmap.ic_user_normal,
    };

    /**
     * Start at index 0 and time -1, so the first tap on tab 0 counts as a tap on the same tab. Its
     * interval is the uptime plus 1 ms, normally over 500, so it acts as a single tap and calls
     * scrollTop.
     */
    private int lastClickTabIndex = 0;
    private long lastClickTabTs = -1;

    private FragmentActivity mActivity;

    public MainView(Context context) {
        super(context);
        init();
    }

    public MainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this as the root attaches view_main's children directly into this
        // LinearLayout.
        View v = inflate(getContext(), R.layout.view_main, this);
        viewPager = v.findViewById(R.id.main_view_pager);
        // With saving disabled, the pager neither saves nor restores its own instance state.
        viewPager.setSaveEnabled(false);
        mTabLayout = v.findViewById(R.id.main_tab);
    }


    /**
     * Must run once before any tab or refresh method. Until then the fragment getters return null,
     * and lazyRefreshFragments would use a null list.
     */
    public void initLayout(FragmentActivity ac) {
        mTabTitles = getResources().getStringArray(R.array.tab_titles);
        mFragmentList = new ArrayList<>();
        mActivity = ac;
        // The adapter receives the list while it is still empty; inflateFragments fills it on the
        // next line, before any page is requested.
        viewPager.setAdapter(new CommonVP2Adapter(ac, mFragmentList));
        // Swiping is off, so pages change only through tab taps or setViewPagerCurrentItem.
        viewPager.setUserInputEnabled(false);
        // The offscreen limit equals the fragment count, 4, so every page stays created alongside
        // the visible one.
        viewPager.setOffscreenPageLimit(inflateFragments(mFragmentList));

        initTabLayout();
    }

    private int inflateFragments(List<Fragment> mFragmentList) {
        homeFragment = HomeFragment.createInstance();
        studyMainFragment = StudyMainFragment.createInstance();
        // Lets the study page jump the pager back to the first tab, with no animation.
        studyMainFragment.setGoToSelectSubjectCallBack(() -> setViewPagerCurrentItem(0));
        mExerciseFragment = ExerciseTabFragment.createInstance();
        meFragment = MeFragment.createInstance();
        mFragmentList.add(homeFragment);
        mFragmentList.add(studyMainFragment);
        mFragmentList.add(mExerciseFragment);
        mFragmentList.add(meFragment);
        return mFragmentList.size();
    }

    private void initTabLayout() {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The event value is the 1-based tab position, for example "3" for the exercise
                // tab.
                MobclickAgent.onEvent(mActivity, "HPColumn", (tab.getPosition() + 1) + "");
                changeTabTextColor(tab, true);
                View view = tab.getCustomView();
                if (view != null) {
                    ImageView icon = view.findViewById(R.id.iv_tab_icon);
                    // Swaps in the selected icon for this position, the counterpart of the
                    // unselected icon set in onTabUnselected.
                    Drawable drawable = getResources().getDrawable(tabDrawables[tab.getPosition()]);
                    icon.setImageDrawable(drawable);
                    changeTabTextColor(tab, true);
                }
                int index = tab.getPosition();
                // The exercise check is a separate if, while the me and study checks form one
                // if/else chain; each selection still matches only one fragment type.
                if (mFragmentList.get(index) instanceof ExerciseTabFragment) {
                    MobclickAgent.onEvent(mActivity, Umeng.K_ClickExerciseColumn);
                    mExerciseFragment.refreshLoginView();
                }
                if (mFragmentList.get(index) instanceof MeFragment) {
                    MobclickAgent.onEvent(mActivity, Umeng.K_ClickMyColumn);
                    meFragment.refresh();
                } else if (mFragmentList.get(index) instanceof StudyMainFragment) {
                    MobclickAgent.onEvent(mActivity, Umeng.K_ClickStudyColumn);
                    studyMainFragment.refreshLoginView();
                    // The guide shows once: the flag defaults to true and is stored as false right
                    // after the overlay is added, and only while logged in.
                    if (SharedPreferencesUtils.getInstance().getBoolean("SHOW_STUDY_REQUEST_GUIDE", true) && AccountManager.getInstance().isLogin()) {
                        // The first child of the activity's content frame is its root layout,
                        // which hosts the guide overlay.
                        ViewUtils.addGuideBg((ViewGroup) ((ViewGroup) mActivity.findViewById(android.R.id.content)).getChildAt(0), R.mipmap.bg_study_request_guide);
                        SharedPreferencesUtils.getInstance().put("SHOW_STUDY_REQUEST_GUIDE", false);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    ImageView icon = view.findViewById(R.id.iv_tab_icon);
                    Drawable drawable = getResources().getDrawable(tabUnSelectDrawables[tab.getPosition()]);
                    icon.setImageDrawable(drawable);
                    changeTabTextColor(tab, false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The two false flags turn off automatic tab refresh on adapter changes and smooth
        // scrolling. The lambda builds each tab's custom view with its title and unselected icon,
        // but tab 0 starts with a separate home image.
        new TabLayoutMediator(mTabLayout, viewPager, false, false, (tab, position) -> {
            Drawable drawable = getResources().getDrawable(tabUnSelectDrawables[position]);
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_main_tab, null);
            ImageView icon = view.findViewById(R.id.iv_tab_icon);
            TextView textView = view.findViewById(R.id.tv_tab);
            textView.setText(mTabTitles[position]);
            if (position == 0) {
                icon.setImageDrawable(getResources().getDrawable(R.mipmap.ic_anim_home_00010));
            } else {
                icon.setImageDrawable(drawable);
            }
            tab.setCustomView(view);

            // Taps on the custom view are routed to handleTabClick, which decides between
            // switching page, scrolling to top and double-tap actions.
            view.setOnClickListener(v -> {
                handleTabClick(position);
            });
        }).attach();
    }

    private void changeTabTextColor(TabLayout.Tab tab, boolean select) {
        View view = tab.getCustomView();
        TextView textView = view.findViewById(R.id.tv_tab);
        if (textView != null) {
            // Orange marks the selected text and gray the unselected text.
            textView.setTextColor(Color.parseColor(select ? "#FFAE02" : "#999999"));
        }
    }

    /**
     * Handles a click on a tab: a second click on the same tab scrolls it to the top,
     * a quick double click triggers the fragment's double-click action.
     */
    private void handleTabClick(int index) {
        // elapsedRealtime is monotonic, so wall-clock changes cannot distort the double-tap
        // interval.
        long ts = SystemClock.elapsedRealtime();
        long interval = ts - lastClickTabTs;

        if (index == lastClickTabIndex) {

            // Taps on tab 2 at 1000 ms and 1400 ms give an interval of 400, so doubleClickTab
            // runs. At 1000 ms and 1700 ms scrollTop runs instead. Tab 3 has no action in either
            // case.
            if (interval <= 500) {
                // double click
                LogUtils.d("onTabSelected", "双击同一个 tab " + index + " - " + interval);
                if (index == 0) {
                    if (homeFragment != null) {
                        homeFragment.doubleClickTab();
                    }
                } else if (index == 1) {
                    if (studyMainFragment != null) {
                        studyMainFragment.doubleClickTab();
                    }
                } else if (index == 2) {
                    if (mExerciseFragment != null) {
                        mExerciseFragment.doubleClickTab();
                    }
                }
            } else {
                // click
                if (index == 0) {
                    if (homeFragment != null) {
                        homeFragment.scrollTop();
                    }
                } else if (index == 1) {
                    if (studyMainFragment != null) {
                        studyMainFragment.scrollTop();
                    }
                } else if (index == 2) {
                    if (mExerciseFragment != null) {
                        mExerciseFragment.scrollTop();
                    }
                }
            }
        }

        // Updated after every tap, so a third quick tap is measured against the second and counts
        // as another double tap.
        lastClickTabIndex = index;
        lastClickTabTs = ts;

        // The page changes only when it differs; the mediator then selects the tab, which runs
        // onTabSelected.
        if (getViewPagerCurrentItem() != index) {
            setViewPagerCurrentItem(index);
        }
    }

    public void setViewPagerCurrentItem(int index) {
        if (viewPager != null) {
            // false jumps without the scroll animation.
            viewPager.setCurrentItem(index, false);
        }
    }

    public int getViewPagerCurrentItem() {
        if (viewPager != null) {
            return viewPager.getCurrentItem();
        }
        // Reports page 0 when no pager exists.
        return 0;
    }

    public HomeFragment getHomeFragment() {
        return homeFragment;
    }

    public ExerciseTabFragment getExerciseFragment() {
        return mExerciseFragment;
    }

    public StudyMainFragment getStudyMainFragment() {
        return studyMainFragment;
    }

    public MeFragment getMeFragment() {
        return meFragment;
    }

    /**
     * Refreshes every created fragment at once, whatever page is visible.
     */
    public void refreshFragments() {
        if (studyMainFragment != null) {
            studyMainFragment.refresh();
        }
        if (homeFragment != null) {
            homeFragment.refresh();
        }

        if (mExerciseFragment != null) {
            mExerciseFragment.refresh();
        }

        if (meFragment != null) {
            meFragment.refresh();
        }
    }

    public void lazyRefreshFragments() {
        // When logged out, all fragments reload fully. When logged in, the visible fragment
        // refreshes now and the hidden ones get lazyRefresh; the me page always refreshes.
        if (!AccountManager.getInstance().isLogin()) {
            refreshFragments();
        } else {
            int index = viewPager.getCurrentItem();
            Fragment curFragment = mFragmentList.get(index);
            // The stored city defaults to a non-empty string, so home is skipped only when an
            // empty city has been saved.
            if (homeFragment != null && SharedPreferencesUtils.getInstance().getString("LOCATION_CITY", "广州市").length() > 0) {
                if (curFragment instanceof HomeFragment) {
                    homeFragment.refresh();
                } else {
                    homeFragment.lazyRefresh();
                }
            }

            if (studyMainFragment != null) {
                if (curFragment instanceof StudyMainFragment) {
                    studyMainFragment.refresh();
                } else {
                    studyMainFragment.lazyRefresh();
                }
            }

            if (mExerciseFragment != null) {
                if (curFragment instanceof ExerciseTabFragment) {
                    mExerciseFragment.refresh();
                } else {
                    mExerciseFragment.lazyRefresh();
                }
            }

            if (meFragment != null) {
                meFragment.refresh();
            }
        }
    }
}

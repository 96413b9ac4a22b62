/*
 * Shows the user's video cache as two swipeable tabs: a finished list in CachedFragment and an
 * in-progress list in CachingFragment. Both lists are kept current from download events.
 * onSafeCreate binds the views, builds the pager, then registers a DownloadStateListener with the
 * application's download service, and onSafeDestroy removes that same listener. Start, error,
 * pause and completion events refresh the in-progress list at once, while progress events are
 * throttled to about one refresh per second through a shared timestamp. The edit button toggles
 * one flag that is pushed to both fragments together, so they stay in the same mode.
 */
package com.galvarel.online.ui.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.galvarel.library.utils.LogUtils;
import com.galvarel.library.utils.StatusBarUtil;
import com.galvarel.online.R;
import com.galvarel.online.adapter.FragmentAdapter;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.base.ExopyApplication;
import com.galvarel.online.db.model.NewTaskInfo;
import com.galvarel.online.download.callback.DownloadStateListener;

import java.util.ArrayList;
import java.util.List;

public class MyCacheVideoActivity extends BaseActivity {

    @BindView(R.id.xTabLayout)
    XTabLayout xTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.textEidt)
    TextView textEidt;

    private List<Fragment> fragments;
    /**
     * Set after the first resume, so only later resumes, such as coming back from another screen,
     * reload the finished list. The first resume follows creation, when the list is already fresh.
     */
    boolean isSecondResume = false;

    private CachingFragment cachingFragment;
    private CachedFragment cachedFragment;

    /**
     * Index of the selected tab: 0 for the finished list and 1 for the in-progress list, matching
     * the order in which initView adds the fragments.
     */
    int curIndex = 0;

    /**
     * Toggled only by the edit button in initEvent, and sent to both fragments each time it
     * changes.
     */
    boolean isEditModel = false;

    public static void launch(Context context) {
        Intent intent = new Intent(context, MyCacheVideoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_my_cache_video;
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        //修改状态栏背景颜色
        int color = getResources().getColor(R.color.transparent);
        StatusBarUtil.setColor(getActivity(), color, 0);
        //设置状态栏浅色模式
        StatusBarUtil.setLightMode(getActivity());

        // Views must be bound before initView, which dereferences viewPager and xTabLayout.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onSafeResume() {
        super.onSafeResume();

        // cachedFragment is created in initView during onSafeCreate, so it is set by the time of
        // any later resume.
        if(isSecondResume){
            cachedFragment.refreshList();
        }

        isSecondResume = true;
    }

    private void initView() {
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);

        final List<String> titles = new ArrayList<>();
        titles.add("已缓存");
        titles.add("缓存中");

        // Fragment order sets tab order and must line up with titles: index 0 is the finished
        // list, index 1 the in-progress list.
        fragments = new ArrayList<>();
        cachedFragment = new CachedFragment();
        cachingFragment = new CachingFragment();

        fragments.add(cachedFragment);
        fragments.add(cachingFragment);

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);

        ViewPager mViewPager = findViewById(R.id.viewPager);
        mViewPager.setAdapter(adapter);
        // With the limit equal to the page count (2), both fragments keep their pages while the
        // listener refreshes either one, whichever tab is shown.
        mViewPager.setOffscreenPageLimit(fragments.size());

        xTabLayout.setupWithViewPager(mViewPager);

        // Only selection is tracked; leaving or reselecting a tab does nothing.
        xTabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                curIndex = tab.getPosition();
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });

        // Registered last, after both fragments exist, because every callback dereferences them.
        addDownloadListener();
    }

    @OnClick({R.id.backLayout, R.id.textEidt})
    public void initEvent(View v) {
        switch (v.getId()) {
            case R.id.backLayout:
                finish();
                break;
            case R.id.textEidt:
                // Each press flips the mode. From false it becomes true and the label reads
                // cancel; a second press sets it back to edit.
                isEditModel = !isEditModel;

                if(isEditModel){
                    textEidt.setText("取消");
                }else{
                    textEidt.setText("编辑");
                }

                cachedFragment.setEditModel(isEditModel);
                cachingFragment.setEditModel(isEditModel);
                break;
        }
    }

    private DownloadStateListener downloadStateListener;
    /**
     * Time of the last in-progress refresh in milliseconds. It is shared by all callbacks, so an
     * event-driven refresh also restarts the progress throttle window.
     */
    private long lastRefreshProgressTime;

    private void addDownloadListener(){
        downloadStateListener = new DownloadStateListener() {
            @Override
            public void start(NewTaskInfo newTaskInfo) {
                LogUtils.w("EEE", "start");

                lastRefreshProgressTime= System.currentTimeMillis();

                cachingFragment.refreshList();
            }

            @Override
            public void error(NewTaskInfo newTaskInfo, String msg) {
                LogUtils.w("EEE", "error:" + msg);

                lastRefreshProgressTime= System.currentTimeMillis();

                cachingFragment.refreshList();
            }

            @Override
            public void onProgress(NewTaskInfo newTaskInfo) {
                LogUtils.w("YYY", "onProgress:" + newTaskInfo.getFinished() + "/" + newTaskInfo.getLength());

                // Example: after a refresh at t=10000 ms, progress at 10800 ms or at exactly 11000
                // ms causes no refresh, while progress at 11001 ms refreshes and moves the mark to
                // 11001.
                if(System.currentTimeMillis()-lastRefreshProgressTime > 1000){
                    lastRefreshProgressTime= System.currentTimeMillis();
                    cachingFragment.refreshList();
                }
            }

            @Override
            public void pauseCallBack(NewTaskInfo newTaskInfo) {
                LogUtils.w("EEE", "pauseCallBack");

                lastRefreshProgressTime= System.currentTimeMillis();

                cachingFragment.refreshList();
            }

            @Override
            public void downloadComplete(NewTaskInfo newTaskInfo) {
                LogUtils.w("EEE", "downloadComplete");

                lastRefreshProgressTime= System.currentTimeMillis();

                // A completed task leaves the in-progress list and joins the finished one, so both
                // lists reload.
                cachedFragment.refreshList();
                cachingFragment.refreshList();
            }
        };
        // The listener is kept in a field so this same instance can be removed in onSafeDestroy.
        ExopyApplication.getExopyApplicationInstance().getDownloadService().addDownloadStateListener(downloadStateListener);
    }

    @Override
    protected void onSafeDestroy() {
        super.onSafeDestroy();
        // Removes the instance registered in addDownloadListener, ending refresh calls into this
        // activity's fragments.
        ExopyApplication.getExopyApplicationInstance().getDownloadService().removeDownloadStateListener(downloadStateListener);
    }
}

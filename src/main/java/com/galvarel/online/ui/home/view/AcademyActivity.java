/*
 * Shows an academy screen for a home-page entrance passed in the launch Intent. On creation it
 * wires up the title bar, a single-image banner and the screen button, then asks the presenter for
 * project types keyed by the entrance id. The first project type sets the title and drives a
 * business-select request, whose majors each become a SpecialtyListFragment page with XTabLayout
 * tabs. The screen button opens AcademyChooseActivity only after that business data has arrived.
 */
package com.galvarel.online.ui.home.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.androidkun.xtablayout.XTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.galvarel.controller.bean.BusinessSelectBean;
import com.galvarel.controller.bean.IndexBean;
import com.galvarel.controller.bean.ProjectTypeBean;
import com.galvarel.library.utils.LogUtils;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.R;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.ui.home.contract.AcademyContract;
import com.galvarel.online.ui.home.presenter.AcademyPresenter;
import com.galvarel.library.utils.StatusBarUtil;
import com.galvarel.online.widget.TitleBar;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AcademyActivity extends BaseActivity<AcademyPresenter> implements OnTabSelectListener,AcademyContract.View {


    private TitleBar mTitleBar;
    private Banner mBanner;
    private ViewPager mViewPager;
    private XTabLayout xTabLayout;


    private SpecialtyPagerAdapter mAdapter;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private List<String> titles;
    IndexBean.HomeBean.BizEntranceListBean bizEntranceListBean;
    private BusinessSelectBean businessSelectBean;

    public static void launch(Activity activity, IndexBean.HomeBean.BizEntranceListBean bizEntranceListBean) {
        if (activity == null) return;
        Intent intent = new Intent(activity, AcademyActivity.class);
        // The entrance bean travels as a Serializable extra under this key, which onSafeCreate
        // reads back.
        intent.putExtra("bizEntranceListBean", bizEntranceListBean);
        activity.startActivity(intent);
    }


    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
        bizEntranceListBean = (IndexBean.HomeBean.BizEntranceListBean) getIntent().getSerializableExtra("bizEntranceListBean");
        // Without the entrance the project-type request has no id, so the screen shows an error
        // toast and closes before any views are set up.
        if (bizEntranceListBean == null) {
            ToastUtils.showShort(getActivity(), getString(R.string.data_error));
            finish();
            return;
        }


        initViews();
        init();
        initBanner();
        getData();
    }

    private void getData() {
        mPresenter.getProjectTypeSelect(bizEntranceListBean.getId());
    }


    private void initViews() {
        mTitleBar = findViewById(R.id.titlebar);
        mBanner = findViewById(R.id.banner);
        mViewPager = findViewById(R.id.view_pager);
        xTabLayout = findViewById(R.id.xTabLayout);

        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.linScreen).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Business data arrives only after two chained requests; until
                        // getBusinessSelectSuccess stores it, a tap shows an error toast.
                        if (businessSelectBean == null) {
                            ToastUtils.showShort(getActivity(), getString(R.string.data_error));
                            return;
                        }

                        // The current title, which is the first project type's name once loaded,
                        // is passed along with the business data.
                        AcademyChooseActivity.launch(AcademyActivity.this,
                                mTitleBar.getTitleView().getText().toString(),
                                businessSelectBean);
                    }
                }
        );
    }

    private void initBanner() {
        List<Integer> bannerImage = new ArrayList<>();
        bannerImage.add(R.mipmap.banner_pic_01);
        mBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // The images here are drawable resource ids, so the loader casts each path to int
                // instead of loading a URL.
                imageView.setImageResource((int) path);
            }
        });
        mBanner.setImages(bannerImage);
        mBanner.start();
    }




    private void init() {

    }


    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_academy;
    }

    @Override
    public void getBusinessSelectSuccess(BusinessSelectBean businessSelectBean) {

        // titles and mFragments are filled in step, so index i in each list describes the same
        // page; the adapter reads both by position.
        titles = new ArrayList<>();

        this.businessSelectBean = businessSelectBean;

        // Each major becomes one page. For example, three majors give three SpecialtyListFragments
        // and three tab titles, and each fragment receives its major bean as the "majorSelectBean"
        // argument.
        for (BusinessSelectBean.MajorSelectBean majorSelectBean : businessSelectBean.getMajorSelect()) {
            SpecialtyListFragment mFragment = new SpecialtyListFragment();

            Bundle bundle = new Bundle();
            bundle.putSerializable("majorSelectBean", majorSelectBean);
            mFragment.setArguments(bundle);

            mFragments.add(mFragment);
            titles.add(majorSelectBean.getMajorName());
        }

        mAdapter = new SpecialtyPagerAdapter(getSupportFragmentManager());
        // Keeps up to four pages on each side of the current one alive, so nearby fragments are
        // not rebuilt when swiping.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(mAdapter);
        // The tabs take their labels from the adapter's getPageTitle, so the adapter must be set
        // before this call.
        xTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void getProjectTypeSelectSuccess(List<ProjectTypeBean> projectTypeBeans) {
        LogUtils.w("PRETTY_LOGGER", "getProjectTypeSelectSuccess");

        // Only the first project type is used. A null or empty list ends the loading started by
        // the presenter and shows a no-data toast.
        if (projectTypeBeans != null && projectTypeBeans.size() > 0) {
            mTitleBar.setTitleView(projectTypeBeans.get(0).getName());

            // The business-select callbacks stop the loading indicator that is still showing from
            // the project-type request.
            mPresenter.getBusinessSelect(projectTypeBeans.get(0).getId());
        } else {
            stopLoading();
            ToastUtils.showShort(getContext(), "暂无数据");
        }

    }


    /**
     * Serves the pre-built fragments and titles held by the activity. Both lists must be the same
     * size, because getCount uses only mFragments.
     */
    private class SpecialtyPagerAdapter extends FragmentPagerAdapter {

        public SpecialtyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}

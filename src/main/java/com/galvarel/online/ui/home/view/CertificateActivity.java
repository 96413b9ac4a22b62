/*
 * Shows a category screen for one entrance bean: a title, a single-image banner, and one tab page
 * per project type loaded by the presenter. getProjectTypeSelectSuccess creates one
 * CertificateListFragment per type and wires the tabs to the ViewPager. curSelectTabIndex tracks
 * the open tab. The filter popup opened by screen uses that index to mark the current type, and
 * choosing an entry moves the pager to the same position.
 */
package com.galvarel.online.ui.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.galvarel.controller.bean.IndexBean;
import com.galvarel.controller.bean.ProjectTypeBean;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.R;
import com.galvarel.online.adapter.CertificateItem;
import com.galvarel.online.adapter.FragmentAdapter;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.ui.home.contract.CertificateContract;
import com.galvarel.online.ui.home.presenter.CertificatePresenter;
import com.galvarel.online.utils.PopWindowUtils;
import com.galvarel.library.utils.StatusBarUtil;
import com.galvarel.online.widget.TitleBar;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;
import com.galvarel.online.widget.adapter.item.AdapterItem;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CertificateActivity extends BaseActivity<CertificatePresenter> implements CertificateContract.View {
    /**
     * This bean comes from the launch extra. Its id chooses which project types load, and its name
     * becomes the title.
     */
    IndexBean.HomeBean.BizEntranceListBean bizEntranceListBean;
    @BindView(R.id.titlebar)
    TitleBar titlebar;

    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.xTabLayout)
    XTabLayout xTabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Titles and fragments are filled together in getProjectTypeSelectSuccess, so position i in
     * both belongs to the same project type.
     */
    private List<String> titles = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    private int curSelectTabIndex = 0;

    /**
     * Passes the entrance bean as a Serializable extra under the key that onSafeCreate reads back.
     */
    public static void launch(Context context , IndexBean.HomeBean.BizEntranceListBean bizEntranceListBean){
        Intent intent = new Intent(context,CertificateActivity.class);
        intent.putExtra("bizEntranceListBean",bizEntranceListBean);
        context.startActivity(intent);
    }



    @Override
    protected int setLayoutResId() {
        return R.layout.activity_certificate;
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        // The bind call must come first, since titlebar, mBanner, xTabLayout and viewPager are
        // null until it runs.
        ButterKnife.bind(this);

        int colorResId = getResources().getColor(R.color.transparent);
        StatusBarUtil.setColor(getActivity(), colorResId, 0);
        StatusBarUtil.setLightMode(getActivity());

        bizEntranceListBean= (IndexBean.HomeBean.BizEntranceListBean) getIntent().getSerializableExtra("bizEntranceListBean");
        // Without the bean the screen cannot load anything, so it shows a toast and closes before
        // any view setup.
        if (bizEntranceListBean==null){
            ToastUtils.showShort(getActivity(),getString(R.string.data_error));
            finish();
            return;
        }
        initView();
        initBanner();
        getData();
    }
    //筛选弹出框
    @OnClick(R.id.linScreen)
    public void screen(){
        // The popup is only offered after the project types have loaded and at least one exists.
        if(result==null || result.size()<=0){
            return;
        }
          // The adapter gets the current tab index so the popup can mark the type that is open
          // now.
          CertificateAdapter certificateAdapter = new CertificateAdapter(result,curSelectTabIndex);
        PopWindowUtils.showSelectCertificatePopupWindow(getActivity(),
                getRootView(getActivity()), certificateAdapter);
    }

    private void initView(){
        titlebar.setTitleView(bizEntranceListBean.getName());
    }

    private void initBanner() {
        List<Integer> images = new ArrayList<>();
        images .add(R.mipmap.banner_pic_02);
        // The loader casts each path to int, so the banner list must hold drawable resource ids,
        // as it does here with its single image.
        mBanner.setImageLoader(new ImageLoader(){
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                imageView.setImageResource((int) path);
            }
        });
        //设置图片集合
        mBanner.setImages(images );
        mBanner.start();

    }
    /**
     * This field stays null until the presenter succeeds, and screen checks for that.
     */
    List<ProjectTypeBean> result;
    private void getData(){
        mPresenter.getProjectTypeSelect(bizEntranceListBean.getId());
    }

    @Override
    public void getProjectTypeSelectSuccess(List<ProjectTypeBean> result) {
        // Each project type adds one tab title and one fragment. The fragment receives its bean as
        // the "projectTypeBean" argument.
        titles =new ArrayList<>();
        this.result = result;
        //添加分类
        for(ProjectTypeBean bean :result){
            titles.add(bean.getName());

            CertificateListFragment fragment = new CertificateListFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("projectTypeBean", bean);
            fragment.setArguments(bundle);
            mFragments.add( fragment);

        }

        FragmentAdapter mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragments, titles);
        viewPager.setAdapter(mFragmentAdapter);
        // Up to 4 pages on each side of the current one are kept alive, so switching between
        // nearby tabs does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(4);
        xTabLayout.setupWithViewPager(viewPager);

        xTabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Keeps curSelectTabIndex in step with tab taps and swipes, so the next popup
                // marks the right type.
                curSelectTabIndex=tab.getPosition();
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }
    //证书分类筛选适配器
    public class CertificateAdapter extends CommonRcvAdapter<ProjectTypeBean> {
        /**
         * The tab index is captured when the popup opens, so the mark reflects that moment even if
         * the tab changes later.
         */
        private final int curSelectTabIndex;
        protected CertificateAdapter(List<ProjectTypeBean> list,int curSelectTabIndex) {
            super(list);
            this.curSelectTabIndex=curSelectTabIndex;
        }

        @Override
        public AdapterItem<ProjectTypeBean> onCreateItem(int type) {
            return new CertificateItem(curSelectTabIndex) {
                @Override
                public void onClickItem(ProjectTypeBean model, int pos) {
                    if (onItemClickCallback != null) {
                        onItemClickCallback.itemClickCallback(model, pos);
                    }
                    // The list position matches the pager position, because both come from the
                    // same result list in the same order.
                    selectFragment(pos);

                }

                @Override
                public void onBindViews(View view) {
                    super.onBindViews(view);

                }
            };
        }
    }
    /**
     * Moving the pager also updates the tabs through setupWithViewPager, and the tab listener then
     * writes the same index again.
     */
    public void selectFragment(int pos){
        curSelectTabIndex = pos;
        viewPager.setCurrentItem(curSelectTabIndex);
    }
}

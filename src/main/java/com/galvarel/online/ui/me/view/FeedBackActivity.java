/*
 * Feedback page with one tab per feedback type. Loading chains two presenter calls: getCatalog,
 * then getCatalogSuccess stores the types and calls getProductInfo, and getProductInfoSuccess
 * builds the tabs. feedBackBeans is therefore set before the products arrive. Each type gets a
 * FeedBackFragment whose arguments hold the type and the paid product list. Activity results are
 * forwarded to the fragment on the current page.
 */
package com.galvarel.online.ui.me.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.BoughtProductBean;
import com.galvarel.controller.bean.BoughtProductListBean;
import com.galvarel.controller.bean.FeedBackTypeBean;
import com.galvarel.library.utils.StatusBarUtil;
import com.galvarel.online.R;
import com.galvarel.online.adapter.CustomFragmentAdapter;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.ui.me.contract.FeedBackContract;
import com.galvarel.online.ui.me.helper.FeedbackHelper;
import com.galvarel.online.ui.me.presenter.FeedBackPresenter;
import com.galvarel.online.utils.DialogUtil;
import com.galvarel.online.widget.MyViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <Pre>
 *   意见反馈页面
 * <Pre>
 */
public class FeedBackActivity extends BaseActivity<FeedBackPresenter> implements FeedBackContract.View {
    private static final int PERMISSIONS_REQUEST_CODE = 1002;

    /**
     * Injected by ButterKnife.bind in onSafeCreate; these fields are null before that call.
     */
    @BindView(R.id.xTabLayout)
    XTabLayout xTabLayout;
    @BindView(R.id.viewPager)
    MyViewPager viewPager;
    /**
     * Stays null until initView runs; onSafeActivityResult checks this.
     */
    private List<Fragment> fragments;

    private List<FeedBackTypeBean> feedBackBeans;

    public static void launch(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        ButterKnife.bind(this);

        int color = getResources().getColor(R.color.transparent);
        StatusBarUtil.setColor(getActivity(), color, 0);
        StatusBarUtil.setLightMode(getActivity());
        mPresenter.getCatalog();
    }

    private void initView(List<FeedBackTypeBean> feedBackBeans, List<BoughtProductBean> payedProductList) {
        List<String> titles = new ArrayList<>();
        fragments = new ArrayList<>();
        for (FeedBackTypeBean feedBackTypeBean : feedBackBeans) {
            String title = feedBackTypeBean.getName();
            titles.add(title);
            FeedBackFragment feedBackFragment = new FeedBackFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("feedBackTypeBean", feedBackTypeBean);
            // The list is cast to Serializable, so its runtime class must implement it or a
            // ClassCastException is thrown.
            bundle.putSerializable("payedProductList", (Serializable) payedProductList);
            feedBackFragment.setArguments(bundle);

            fragments.add(feedBackFragment);
        }

        CustomFragmentAdapter customFragmentAdapter =
            new CustomFragmentAdapter(this, getSupportFragmentManager(), fragments, titles,
                R.layout.item_feed_back_type, R.id.textView);
        viewPager.setAdapter(customFragmentAdapter);
        // Keeps up to three pages on each side of the current one alive, so their fragments and
        // inputs survive tab switches.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setScrollAnim(false);

        xTabLayout.setupWithViewPager(viewPager);

        // Each tab gets a custom view from the adapter, and the first one is marked selected by
        // hand to match page 0.
        for (int i = 0; i < xTabLayout.getTabCount(); i++) {
            XTabLayout.Tab tab = xTabLayout.getTabAt(i);
            if (tab != null) {
                View tabView = customFragmentAdapter.getTabView(i);
                tab.setCustomView(tabView);
                if (i == 0) {
                    tabView.setSelected(true);
                }
            }
        }

        // rightClick closes the page, while leftClick is empty and leaves the user on the page.
        if (FeedbackHelper.isFeedBackTooOften()) {
            DialogUtil.showDialog(getActivity(),
                    "\u5b66\u5458\u60a8\u597d\uff0c\u60a8\u4e4b\u524d\u7684\u610f\u89c1\u53cd\u9988\u6211\u4eec\u5df2\u6536\u5230\uff0c\u6211\u4eec\u5bf9\u60a8\u7684\u6bcf\u4e00\u4e2a\u53cd\u9988\u90fd\u5341\u5206\u91cd\u89c6\u3002\u60a8\u662f\u5426\u8981\u7ee7\u7eed\u53cd\u9988\u5176\u4ed6\u95ee\u9898\uff1f",
                    new DialogUtil.OnBtnClickListener() {
                        @Override
                        public void rightClick() {
                            FeedBackActivity.this.finish();
                        }

                        @Override
                        public void leftClick() {

                        }
                    }, "\u53cd\u9988\u5176\u4ed6\u95ee\u9898", "\u8fd4\u56de");

        }
    }

    @OnClick({R.id.textBack, R.id.textRecord})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.textBack:
                finish();
                break;
            case R.id.textRecord:
                // The record list needs a login; otherwise a login dialog is shown.
                if (AccountManager.getInstance().isLogin()) {
                    FeedBackRecordListActivity.launch(this);
                } else {
                    DialogUtil.showLoginDialog(getActivity(), null);
                }
                break;
        }
    }

    @Override
    protected void onSafeActivityResult(int requestCode, int resultCode, Intent data) {
        super.onSafeActivityResult(requestCode, resultCode, data);
        if (fragments == null) {
            return;
        }
        // Only the fragment on the visible page gets the result. The cast holds because initView
        // fills the list only with FeedBackFragment instances.
        FeedBackFragment feedBackFragment = (FeedBackFragment) fragments.get(viewPager.getCurrentItem());
        feedBackFragment.onSafeActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void clickLoadingTipCryAgain() {
        // Retry restarts the whole chain from the catalog request.
        mPresenter.getCatalog();
    }

    @Override
    public void getCatalogSuccess(List<FeedBackTypeBean> feedBackBeans) {
        this.feedBackBeans = feedBackBeans;
        mPresenter.getProductInfo();
    }

    @Override
    public void getProductInfoSuccess(BoughtProductListBean boughtProductListBean) {
        initView(feedBackBeans, boughtProductListBean.getPayList());
    }
}

/*
 * Shows the subjects and overall progress of one study product, and lets the user open a popup
 * listing every product. The caller passes the chosen product and the full product list as extras
 * through start. initData reads them back, finds the chosen product's position, builds an empty
 * subject list and calls bindProduct, which sets the title and asks the presenter for that
 * product's subjects. The presenter answers through showSubjects. It fills the subject adapter and
 * writes the total percentage into the ProgressHeader that the adapter also returns from
 * getStatHelper, so the list and its header come from one load.
 */
package com.galvarel.online.ui.main.view;

import adapters.ProgressHeader;

import base.BaseMvpActivity;

import helpers.ListHelper;
import helpers.PopupHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galvarel.controller.bean.StudyProductBean;
import com.galvarel.controller.bean.StudySubjectBean;
import com.galvarel.online.R;
import com.galvarel.online.widget.EmptyLayout;

import holders.BaseItemHolder;
import holders.HeaderItem;

import java.io.Serializable;
import java.util.List;

import contracts.StudyProgressContract;

import presenters.StudyProgressPresenter;

import recycler.BaseRecyclerAdapter;

import views.ProductItemHolder;
import views.SubjectItemHolder;

import utils.StatusBarUtils;

public class StudyProgressActivity extends BaseMvpActivity<StudyProgressPresenter> implements StudyProgressContract.IView {

    @BindView(R.id.emptyLayout)
    public EmptyLayout emptyLayout;
    @BindView(R.id.textTitle)
    public TextView textTitle;
    @BindView(R.id.xRecyclerView)
    public XRecyclerView xRecyclerView;

    /**
     * A new adapter is built each time the action button is tapped, so this holds only the adapter
     * of the most recent popup.
     */
    public ProductAdapter productAdapter;
    public SubjectAdapter subjectAdapter;
    public List<StudyProductBean> productList;
    public StudyProductBean currentProduct;
    /**
     * One instance is shared by the activity and SubjectAdapter. showSubjects writes progress into
     * it and getStatHelper hands this same object to the adapter, so the header shows the latest
     * load.
     */
    public ProgressHeader progressTracker = new ProgressHeader();

    /**
     * Position of currentProduct within productList. It stays -1 when no entry has a matching
     * teach plan id.
     */
    public int currentIndex = -1;

    /**
     * initData reads both extras back by these exact keys. The cast needs a list implementation
     * that really is Serializable, or it throws ClassCastException here.
     */
    public static void start(Context context, StudyProductBean productBean, List<StudyProductBean> studyProductBeanList) {
        Intent intent = new Intent(context, StudyProgressActivity.class);
        intent.putExtra("studyProductBean", productBean);
        intent.putExtra("studyProductBeanList", (Serializable) studyProductBeanList);
        context.startActivity(intent);
    }

    private void initView() {

        // The adapter starts with no rows; they arrive later when showSubjects calls setData.
        subjectAdapter = new SubjectAdapter(null);
        ListHelper.setupList(this, xRecyclerView, subjectAdapter);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_study_progress;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Binding has to come first, because initView and bindProduct both use the bound views.
        ButterKnife.bind(this);

        int textBlue =   getResources().getColor(R.color.colorPrimary);

        StatusBarUtils.setColor(getCurrentActivity(), textBlue, 0);
        StatusBarUtils.setLightMode(getCurrentActivity());

        currentProduct = (StudyProductBean) getIntent().getSerializableExtra("studyProductBean");
        productList = (List<StudyProductBean>) getIntent().getSerializableExtra("studyProductBeanList");

        //找出当前product的索引
        for (int i = 0; i < productList.size(); i++) {
            // The first match wins: for list ids 7, 9, 9 and a current id of 9, currentIndex
            // becomes 1.
            if (productList.get(i).getTeachPlanId() == currentProduct.getTeachPlanId()) {
                currentIndex = i;
                break;
            }
        }

        // initView must run before bindProduct so that subjectAdapter exists by the time the
        // presenter calls showSubjects.
        initView();
        bindProduct(currentProduct);
    }

    /**
     * The generated binding routes clicks on both buttons here, and the view id picks the branch.
     */
    @OnClick({R.id.buttonBack, R.id.buttonAction})
    public void initEvent(View view) {
        switch (view.getId()) {
            case R.id.buttonBack:
                finish();
                break;
            case R.id.buttonAction:
                productAdapter = new ProductAdapter(productList);
                PopupHelper.showProductPopup(getCurrentActivity(), getActivity(getCurrentActivity()), productAdapter);
                break;
        }
    }

    @Override
    public void onRetry() {

    }

    //绑定product
    public void bindProduct(StudyProductBean studyProductBean) {

        // Names of 12 or more characters are cut to their first 11 plus "...". A 15-character name
        // shows characters 0 to 10 and then the ellipsis; an 11-character name is shown whole.
        String productName = studyProductBean.getProductName();

        if (!TextUtils.isEmpty(productName) && productName.length() >= 12)
            textTitle.setText(productName.substring(0, 11) + "...");
        else
            textTitle.setText(studyProductBean.getProductName());

        // The subject list does not change here; it is replaced only when the presenter calls back
        // into showSubjects.
        mPresenter.loadSubjects(studyProductBean.getTeachPlanId());

    }


    /**
     * 显示科目列表
     */
    @Override
    public void showSubjects(StudySubjectBean studySubjectBean) {

        // Each subject is given the response's class type id before setData, so the adapter never
        // holds a subject without it.
        for (StudySubjectBean.SubjectListBean bean : studySubjectBean.getSubjectList()) {
            bean.setClassTypeId(studySubjectBean.getClassTypeId());
        }

        subjectAdapter.setData(studySubjectBean.getSubjectList());
        // The progress goes into the same header object that the subject adapter exposes through
        // getStatHelper.
        progressTracker.bindProgress(2, studySubjectBean.getTotalPercentage());
    }

    //科目适配器
    public class SubjectAdapter extends BaseRecyclerAdapter<StudySubjectBean.SubjectListBean> {

        public SubjectAdapter(List<StudySubjectBean.SubjectListBean> data) {
            super(data);
        }

        @Override
        public BaseItemHolder<StudySubjectBean.SubjectListBean> createViewHolder(int viewType) {
            return new SubjectItemHolder(this);
        }

        @Override
        public boolean isExpandable() {
            return true;
        }

        /**
         * Returns the activity's shared tracker rather than a new object, so progress written in
         * showSubjects is what the adapter gets.
         */
        @Override
        public HeaderItem getStatHelper() {
            return progressTracker;
        }
    }

    //适配器
    public class ProductAdapter extends BaseRecyclerAdapter<StudyProductBean> {

        /**
         * Keeps the listener passed to setListener so that holders created with this adapter can
         * reach it.
         */
        public BaseRecyclerAdapter.OnItemActionListener listener;

        public ProductAdapter(List<StudyProductBean> data) {
            super(data);
        }

        @Override
        public void setListener(BaseRecyclerAdapter.OnItemActionListener listener) {
            this.listener = listener;
        }

        @Override
        public BaseItemHolder<StudyProductBean> createViewHolder(int viewType) {
            return new ProductItemHolder(this);
        }
    }


    public interface OnIndexChangedListener {
        void onIndexChanged(int index);
    }

}

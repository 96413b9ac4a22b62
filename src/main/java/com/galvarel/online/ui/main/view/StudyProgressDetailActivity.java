/*
 * Shows the modules and sections of one subject, with a progress ring and pull-to-refresh. start
 * passes the subject and a product id. initData reads them, sets up the list and calls
 * loadSections, which resets paging to page one and asks the presenter for the subject's sections.
 * showSections flattens the response into one list: each module row, followed by its section rows
 * when the module id is in openModuleIds. It also records each section's last study time in
 * StudyTimeCache. SectionAdapter picks a module or section holder from the isParent flag set
 * during flattening.
 */
package com.galvarel.online.ui.main.view;

import base.BaseMvpActivity;

import helpers.ListHelper;
import helpers.StudyTimeCache;

import recycler.BaseRecyclerAdapter;

import holders.BaseItemHolder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galvarel.controller.bean.ModelBean;
import com.galvarel.controller.bean.ProductBean;
import com.galvarel.controller.bean.StudySectionBean;
import com.galvarel.controller.bean.StudySubjectBean;
import com.galvarel.online.R;
import com.galvarel.online.widget.CircleProgressBar;
import com.galvarel.online.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import contracts.StudyProgressDetailContract;

import presenters.StudyProgressDetailPresenter;

import views.SectionRefreshListener;
import views.SectionItemHolder;
import views.ModuleItemHolder;

import utils.StatusBarUtils;
import utils.ToastUtils;

public class StudyProgressDetailActivity extends BaseMvpActivity<StudyProgressDetailPresenter>
        implements StudyProgressDetailContract.IView {

    @BindView(R.id.emptyLayout)
    public EmptyLayout emptyLayout;
    @BindView(R.id.recyclerview)
    public XRecyclerView recyclerview;
    @BindView(R.id.textTitle)
    public TextView textTitle;
    @BindView(R.id.textIntroduce)
    public TextView textIntroduce;
    @BindView(R.id.circleProgressBar)
    public CircleProgressBar circleProgressBar;

    public ModelBean model;
    public StudySubjectBean.SubjectListBean subject;
    public SectionAdapter sectionAdapter;
    public List<StudySectionBean.ModuleOrSectionListBean> moduleList = new ArrayList<>();
    /**
     * Ids of modules to show expanded, stored as strings. showSections compares them with each
     * module id converted to a string.
     */
    public List<String> openModuleIds = new ArrayList<>();
    /**
     * This is 0 when the extra is absent, which is getLongExtra's default here.
     */
    public long productId;

    public static void start(Context context, StudySubjectBean.SubjectListBean subjectListBean, long productId) {
        Intent intent = new Intent(context, StudyProgressDetailActivity.class);
        intent.putExtra("subjectListBean", subjectListBean);
        intent.putExtra("productId", productId);
        context.startActivity(intent);
    }

    private void initView() {

        //section列表
        sectionAdapter = new SectionAdapter(null);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getCurrentActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(sectionAdapter);
        // Pull refresh is on and load-more is off, so the list always holds a single page,
        // reloaded through SectionRefreshListener.
        recyclerview.setPullRefreshEnabled(true);
        recyclerview.setLoadingMoreEnabled(false);
        recyclerview.setLoadingListener(new SectionRefreshListener(this));
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_study_progress_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Binding must come before initView, which configures the bound recyclerview.
        ButterKnife.bind(this);
        int textBlue = getResources().getColor(R.color.colorPrimary);
        StatusBarUtils.setColor(getCurrentActivity(), textBlue, 0);
        StatusBarUtils.setLightMode(getCurrentActivity());


        subject = (StudySubjectBean.SubjectListBean) getIntent().getSerializableExtra("subjectListBean");
        productId = getIntent().getLongExtra("productId", 0);
        initView();
        // loadSections reads subject, so it has to run after the extra is read.
        loadSections();
    }


    @OnClick({R.id.buttonBack})
    public void initEvent(View view) {
        switch (view.getId()) {
            case R.id.buttonBack:
                finish();
                break;

        }
    }

    /**
     * 显示section列表
     */
    @Override
    public void showSections(StudySectionBean studySectionBean) {
        textTitle.setText(studySectionBean.getSubjectName());
        // For 3 modules and a section count of 12, the text is "共3模块12节". A null module list
        // counts as 0 modules.
        textIntroduce.setText("共" + (studySectionBean.getModuleList() == null ? 0 : studySectionBean.getModuleList().size()) + "模块" + studySectionBean.getSectionCount() + "节");

        // The study progress must have a "done/total" form with a slash. For example, "4/10"
        // passes "4" and "10" to the ring; with no slash there is no second element and indexing
        // it throws.
        String[] progressArr = studySectionBean.getStudyProgress().split("/");
        circleProgressBar.setProgress(1,progressArr[0],progressArr[1]);


        List<StudySectionBean.ModuleOrSectionListBean> list = new ArrayList<>();

        //拼装section数据
        if (studySectionBean.getModuleList() != null && studySectionBean.getModuleList().size() > 0) {
            for (StudySectionBean.ModuleOrSectionListBean moduleBean : studySectionBean.getModuleList()) {
                // Marks module rows so that getItemViewType gives them the module view type.
                moduleBean.setParent(true);

                list.add(moduleBean);

                if (moduleBean.getSectionList() != null) {
                    for (StudySectionBean.ModuleOrSectionListBean sectionBean : moduleBean.getSectionList()) {
                        // Each section copies its module's id, name and cover, so a section row
                        // carries them without looking up its parent.
                        sectionBean.setModuleId(moduleBean.getModuleId());
                        sectionBean.setModuleName(moduleBean.getModuleName());
                        sectionBean.setCoverUrl(moduleBean.getCoverUrl());

                        // The cache key is the course URL when the section has no video id, and
                        // the video id otherwise. The stored value is lastStudyTime times 1000, so
                        // 90 is saved as 90000.
                        if (TextUtils.isEmpty(sectionBean.getVideoId()))
                            StudyTimeCache.saveLastStudyTime(sectionBean.getCourseUrl(), sectionBean.getLastStudyTime() * 1000);
                        else
                            StudyTimeCache.saveLastStudyTime(sectionBean.getVideoId(), sectionBean.getLastStudyTime() * 1000);
                    }
                }


                // An open module's sections are appended right after its own row, so an open
                // module with 3 sections gives rows module, s1, s2, s3. A closed module adds only
                // its own row. An id listed twice adds the sections twice.
                for (String id : openModuleIds) {
                    if (id.equals("" + moduleBean.getModuleId())) {
                        moduleBean.setOpen(true);
                        list.addAll(moduleBean.getSectionList());
                    }
                }
            }
        }

        // The flattened list becomes the first page, matching the lastPageIndex of 1 that
        // loadSections set.
        ListHelper.bindPageData(recyclerview, sectionAdapter, list, mPage, emptyLayout);
        recyclerview.e();
        // Load-more is turned off again after binding, because the list never pages past the first
        // load.
        recyclerview.setLoadingMoreEnabled(false);
    }

    @Override
    public void onLoadError() {
        recyclerview.e();
        ToastUtils.showToast(getContext(), R.string.question_label);
    }

    @Override
    public void onRefreshDone() {
        super.onRefreshDone();
        // The null check covers a callback that arrives after unbind has cleared recyclerview.
        if (recyclerview != null)
            recyclerview.d();
    }

    @Override
    public void onProductLoaded(ProductBean productBean) {

    }

    public class SectionAdapter extends BaseRecyclerAdapter<StudySectionBean.ModuleOrSectionListBean> {

        public SectionAdapter(List<StudySectionBean.ModuleOrSectionListBean> data) {
            super(data);
        }

        @Override
        public BaseItemHolder<StudySectionBean.ModuleOrSectionListBean> createViewHolder(int viewType) {
            // 1002 is the section type returned by getItemViewType. Any other type, including the
            // module type 1001, builds a ModuleItemHolder.
            if (viewType == 1002)
                return new SectionItemHolder(this);
            else
                return new ModuleItemHolder(this);
        }

        @Override
        public int getItemViewType(int position, StudySectionBean.ModuleOrSectionListBean item) {
            // The isParent flag set in showSections is the only thing that decides the row type.
            if (item.isParent())
                return 1001;
            else
                return 1002;
        }
    }


    //获取progress下面的章节列表
    private void loadSections() {
        //刷新时加载第一页
        mPage.lastPageIndex = 1;
        //加载第一页
        mPresenter.loadSections(subject.getSubjectId(), subject.getClassTypeId());
    }
}

/*
 * Shows a course module's catalog as one flat, expandable list: chapter rows, each followed by its
 * section rows while it is open. In online mode the presenter supplies chapters through
 * getByModuleIdSuccess. In local mode the list is rebuilt from the download database and keeps
 * only downloaded sections. Both paths feed setAdapterData, then updateData, then
 * openCurrentPlaySection, which expands the chapter holding the playing section and scrolls to it.
 * The inner adapter toggles chapters, remembering opened ids in openId so reloads keep them open,
 * and starts or pauses downloads. A download listener registered on view creation and removed on
 * destroy redraws the list.
 */
package com.galvarel.online.ui.myclass.view;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galvarel.online.download.DownloadState;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.ClassCatalogBean;
import com.galvarel.controller.bean.FeedbackListBean;
import com.galvarel.controller.bean.MaterialBean;
import com.galvarel.controller.bean.ModelBean;
import com.galvarel.controller.bean.ProductBean;
import com.galvarel.controller.bean.RequestSubjectBean;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.controller.utils.GsonUtils;
import com.galvarel.library.utils.DateUtil;
import com.galvarel.library.utils.LogUtils;
import com.galvarel.library.utils.OnClickListener;
import com.galvarel.library.utils.SharedPreferencesUtils;
import com.galvarel.online.R;
import com.galvarel.online.adapter.ClassCatalogChildItem;
import com.galvarel.online.adapter.ClassCatalogParentItem;
import com.galvarel.online.base.BaseFragment;
import com.galvarel.online.base.ExopyApplication;
import com.galvarel.online.db.model.NewCharterDBBean;
import com.galvarel.online.db.model.NewSectionDBBean;
import com.galvarel.online.db.model.NewTaskInfo;
import com.galvarel.online.db.util.PurchasedClassInfoDBUtils;
import com.galvarel.online.download.callback.DownloadStateListener;
import com.galvarel.online.ui.myclass.contract.ClassCatalogContract;
import com.galvarel.online.ui.myclass.presenter.ClassCatalogPresenter;
import com.galvarel.online.ui.myclass.presenter.PurchasedClassPresenter;
import com.galvarel.online.utils.AppUtils;
import com.galvarel.online.utils.PlayProgressUtil;
import com.galvarel.online.utils.RecyclerViewUtil;
import com.galvarel.online.utils.permission.PermissionHandler;
import com.galvarel.online.widget.DividerLineDecoration;
import com.galvarel.online.widget.EmptyLayout;
import com.galvarel.online.widget.VerticalSpaceItemDecoration;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;
import com.galvarel.online.widget.adapter.item.AdapterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程目录
 */
public class ClassCatalogFragment extends BaseFragment<ClassCatalogPresenter> implements ClassCatalogContract.View {
    /**
     * Flat list currently shown, holding chapter rows plus the section rows of open chapters. It
     * is replaced by setAdapterData and by chapter taps, and openCurrentPlaySection inserts rows
     * into it in place.
     */
    private List<ClassCatalogBean> mData;
    private ClassCatalogAdapter mAdapter;
    private XRecyclerView mRecyclerview;
    private EmptyLayout mEmptyLayout;
    private Context mContext;
    /**
     * mIndex keeps the position returned by the last openCurrentPlaySection call, which updateData
     * scrolls to.
     */
    private int mPage, mIndex;
    /**
     * Module whose catalog is requested. It starts from the arguments, init may replace it with
     * the previous or current module id, and the two switch labels change it on tap.
     */
    private long modelId;
    ModelBean modelBean;
    private ProductBean productBean;
    /**
     * Ids of expanded chapters, stored as strings. Chapter taps add and remove them, and each
     * reload reopens the chapters listed here.
     */
    private List<String> openId = new ArrayList<>();
    private DownloadStateListener downloadStateListener;
    private TextView tvCurrentCourse;
    private TextView tvPreviousCourse;
    private TextView tvCourseSessionInfo;
    private View linChangeCourse;
    private View linCourseSessionInfo;
    /**
     * When true, only downloaded sections are listed and data comes from the local database
     * instead of the presenter.
     */
    private boolean isLocalMode;
    /**
     * Id of the section being played; 0 means none was given, and openCurrentPlaySection then
     * falls back to a recently studied section.
     */
    private long curPlaySectionId;
    /**
     * Cleared by the first load that reaches the adapter, so the loaded callback fires once per
     * fragment instance.
     */
    private boolean isFirst = true;
    /**
     * Time in milliseconds of the last redraw caused by a download event, used to throttle
     * progress redraws.
     */
    long lastFreshTime = 0;

    /**
     * Host callbacks for tapping a section row and for tapping its grade control.
     */
    public interface OnItemClickListener {
        void onGradeClick(ClassCatalogBean bean);

        void onItemClick(ClassCatalogBean bean);
    }


    /**
     * Host receives every section of the loaded chapters once, and is asked to collapse its app
     * bar when the list scrolls away from the top.
     */
    public interface OnClassCatalogBeansLoadedListener {
        void onClassCatalogBeansLoaded(List<ClassCatalogBean> classCatalogBeanList);

        void setAppBarLayoutExpand(boolean isExpand, boolean isAnimate);
    }

    /**
     * Host receives the module's materials and question column each time module info loads.
     */
    public interface OnMaterialListUpdateListener {
        void onMaterialListUpdate(List<MaterialBean> materials);

        void onRequestSubjectBeanChange(RequestSubjectBean questionColumn);
    }

    OnItemClickListener onItemClickListener;
    OnClassCatalogBeansLoadedListener onClassCatalogBeansLoadedListener;

    OnMaterialListUpdateListener onMaterialListUpdateListener;

    /**
     * Every section row of the kept chapters from the last load, whether its chapter is open or
     * not. It is cleared at the start of each load.
     */
    List<ClassCatalogBean> classCatalogBeanList = new ArrayList<>();

    List<String> testVideoIds = new ArrayList<>();

    public static final int ALREADY_GRADE = 1;


    public static final int ENABLE_GRADE = 2;


    @Override
    protected View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_class_catalog, container, false);
    }

    @Override
    protected void onSafeViewCreated(View view, Bundle savedInstanceState) {
        super.onSafeViewCreated(view, savedInstanceState);
        // The feedback list is requested on every view creation; the success and failure callbacks
        // cache the result in shared preferences.
        mPresenter.getFeedbackList();
        // getArguments must be non-null. Missing long keys read as 0, so a missing sectionId
        // leaves curPlaySectionId at 0 and the recent-study fallback applies.
        modelId = getArguments().getLong("modelId");
        isLocalMode = getArguments().getBoolean("isLocalMode");
        productBean = (ProductBean) getArguments().getSerializable("productBean");
        modelBean = (ModelBean) getArguments().getSerializable("modelBean");
        curPlaySectionId = getArguments().getLong("sectionId");
        // initViews must run before init, because init changes those views and creates mAdapter,
        // which the listener below calls.
        initViews(view);
        init();
        // 监听下载状态的回调
        downloadStateListener = new DownloadStateListener() {
            @Override
            public void start(NewTaskInfo taskInfo) {
                LogUtils.w("SSS", "start");
                lastFreshTime = System.currentTimeMillis();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void error(NewTaskInfo taskInfo, String errorMsg) {
                LogUtils.w("SSS", "error");
                lastFreshTime = System.currentTimeMillis();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onProgress(NewTaskInfo taskInfo) {

                // Progress events redraw only when more than 1500 ms have passed since the last
                // redraw. With the last redraw at 0, events at 1000, 2000 and 2600 redraw only at
                // 2000. The other callbacks always redraw and restart the timer.
                if (System.currentTimeMillis() - lastFreshTime > 1500) {
                    mAdapter.notifyDataSetChanged();
                    lastFreshTime = System.currentTimeMillis();
                }
            }

            @Override
            public void pauseCallBack(NewTaskInfo taskInfo) {
                lastFreshTime = System.currentTimeMillis();
                LogUtils.w("SSS", "pauseCallBack");
                mAdapter.notifyDataSetChanged();

            }

            @Override
            public void downloadComplete(NewTaskInfo taskInfo) {
                lastFreshTime = System.currentTimeMillis();
                LogUtils.w("SSS", "downloadComplete");
                mAdapter.notifyDataSetChanged();
            }
        };
        // 添加回调
        ExopyApplication.getExopyApplicationInstance().getDownloadService().addDownloadStateListener(downloadStateListener);
    }

    /**
     * Looks up all views used later; every other method assumes these fields are set.
     */
    private void initViews(View view) {

        linChangeCourse = view.findViewById(R.id.linChangeCourse);
        tvPreviousCourse = view.findViewById(R.id.tvPreviousCourse);
        tvCurrentCourse = view.findViewById(R.id.tvCurrentCourse);
        tvCourseSessionInfo = view.findViewById(R.id.tvCourseSessionInfo);
        linCourseSessionInfo = view.findViewById(R.id.linCourseSessionInfo);
        mEmptyLayout = view.findViewById(R.id.empty_layout);
        mRecyclerview = view.findViewById(R.id.recyclerview);
    }

    /**
     * 设置当前播放的视频id
     *
     * @param curPlaySectionId
     */
    public void setCurPlaySectionId(long curPlaySectionId) {
        // Only records the id and redraws all rows. It neither expands nor scrolls; the new id
        // takes effect in updateData on the next load.
        this.curPlaySectionId = curPlaySectionId;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 禁止弹出评论框
     *
     * @param currentSessionBean
     */
    public void disableShowDialog(ClassCatalogBean currentSessionBean) {
        // Updates the first displayed row with a matching id. Sections of collapsed chapters are
        // not in the adapter data, so they stay unchanged. The list goes back through setData,
        // which also re-runs the upcoming live scan.
        List<ClassCatalogBean> data = mAdapter.getData();
        for (ClassCatalogBean bean : data) {
            if (bean.getId() == currentSessionBean.getId()) {
                bean.setShouldShowDialog(false);
                break;
            }
        }

        mAdapter.setData(data);
    }

    /**
     * 获取当前的是否应该弹出对话框
     *
     * @param currentSessionBean
     * @return
     */
    public boolean shouldShowDialog(ClassCatalogBean currentSessionBean) {
        // Returns false when no displayed row matches, for example when the section's chapter is
        // collapsed.
        boolean result = false;
        for (ClassCatalogBean bean : mAdapter.getData()) {
            if (bean.getId() == currentSessionBean.getId()) {
                result = bean.isShouldShowDialog();
                break;
            }
        }
        return result;
    }

    /**
     * In local mode the session info row is hidden. Otherwise the switch row is shown, but the
     * modelBean check below hides it again when the course type flag is missing or not positive.
     */
    private void init() {
        if (isLocalMode) {
            linCourseSessionInfo.setVisibility(View.GONE);
        } else {
            linChangeCourse.setVisibility(View.VISIBLE);
        }
        if (modelBean != null) {
            tvCourseSessionInfo.setText(modelBean.getSectionTotal() + " " + modelBean.getTurnStatus());
            // A positive flag shows the previous/current switch. Flag 1 starts on the previous
            // module id and any other positive value starts on the current one, with the chosen
            // label highlighted.
            if (modelBean.getCourseTypeFlag() != null && (modelBean.getCourseTypeFlag() > 0)) {
                linChangeCourse.setVisibility(View.VISIBLE);
                if (modelBean.getCourseTypeFlag() == 1) {
                    modelId = modelBean.getPreviousModuleId();
                    tvPreviousCourse.setTextColor(getResources().getColor(R.color.colorStudyTabPressed));
                    tvCurrentCourse.setTextColor(getResources().getColor(R.color.color_595656));
                } else {
                    modelId = modelBean.getCurrentModuleId();
                    tvCurrentCourse.setTextColor(getResources().getColor(R.color.colorStudyTabPressed));
                    tvPreviousCourse.setTextColor(getResources().getColor(R.color.color_595656));
                }
                // Each tap switches modelId, swaps the highlight and requests both module info and
                // the catalog. Results arrive in getModuleInfoSuccess and getByModuleIdSuccess.
                // The first call takes the teach plan id from modelBean, the second from
                // productBean.
                tvPreviousCourse.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onSafeClick(View v) {
                        modelId = modelBean.getPreviousModuleId();
                        tvPreviousCourse.setTextColor(getResources().getColor(R.color.colorStudyTabPressed));
                        tvCurrentCourse.setTextColor(getResources().getColor(R.color.color_595656));
                        mPresenter.getModuleInfo(modelId, modelBean.getCourseId(), modelBean.getTeachPlanId());
                        mPresenter.getByModuleId(modelId, productBean.getTeachPlanId(), modelBean.getCourseId());
                    }
                });
                tvCurrentCourse.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onSafeClick(View v) {
                        modelId = modelBean.getCurrentModuleId();
                        tvCurrentCourse.setTextColor(getResources().getColor(R.color.colorStudyTabPressed));
                        tvPreviousCourse.setTextColor(getResources().getColor(R.color.color_595656));
                        mPresenter.getModuleInfo(modelId, modelBean.getCourseId(), modelBean.getTeachPlanId());
                        mPresenter.getByModuleId(modelId, productBean.getTeachPlanId(), modelBean.getCourseId());
                    }
                });
            } else {
                linChangeCourse.setVisibility(View.GONE);
            }
        }

        mPage = 1;
        mContext = getActivity();
        // Adapter starts without data; rows arrive with the first setAdapterData.
        mAdapter = new ClassCatalogAdapter(null);
        RecyclerViewUtil.init(mRecyclerview, mAdapter);
        // Paging and pull-to-refresh are off, so the list reloads only through onSafeResume,
        // refresh and the module switch labels.
        mRecyclerview.setLoadingMoreEnabled(false);
        final DividerLineDecoration dividerLineDecoration = new DividerLineDecoration(getResources().getColor(R.color.color_line));
        mRecyclerview.addItemDecoration(dividerLineDecoration);
        mRecyclerview.setPullRefreshEnabled(false);
        // Row insert and remove animations last 1000 ms each.
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        defaultItemAnimator.setAddDuration(1000);
        defaultItemAnimator.setRemoveDuration(1000);
        mRecyclerview.setItemAnimator(defaultItemAnimator);
        mRecyclerview.addItemDecoration(new VerticalSpaceItemDecoration(1));

    }


    @Override
    public void getByModuleIdSuccess(List<ClassCatalogBean> dataList) {
        // For each chapter, marks it as a parent, links its sections to it and saves each
        // section's last study position. It then collects the sections that are not usable
        // downloads. In local mode those are removed. Chapters left with sections are stored and,
        // if they were open before, followed by their sections.
        classCatalogBeanList.clear();
        List<ClassCatalogBean> list = new ArrayList<>();
        // On an empty result only the empty view is shown. The adapter is not updated and isFirst
        // stays set.
        if (dataList == null || dataList.size() == 0) {
            mEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            mEmptyLayout.setVisibility(View.GONE);
            for (ClassCatalogBean bean : dataList) {
                bean.setParent(true);
                List<ClassCatalogBean> needRemoveDatas = new ArrayList<>();
                for (ClassCatalogBean catalogBean : bean.getSectionList()) {
                    catalogBean.setParentId(bean.getId());
                    if (TextUtils.isEmpty(catalogBean.getVideoId())) {
                        // Progress is keyed by video id, or by video url when the id is empty, and
                        // stored in milliseconds: lastStudyTime 90 is saved as 90000.
                        PlayProgressUtil.saveProgress(catalogBean.getVideoUrl(), catalogBean.getLastStudyTime() * 1000);
                    } else {
                        PlayProgressUtil.saveProgress(catalogBean.getVideoId(), catalogBean.getLastStudyTime() * 1000);
                    }
                    if (AccountManager.getInstance().isLogin()) {
                        // Without a login every section counts as not downloaded. With one, each
                        // section's download record is looked up for the current user.
                        NewSectionDBBean sectionDBBean = PurchasedClassInfoDBUtils.getDownloadedSectionDBBean(catalogBean.getId(), AccountManager.getInstance().getLoginAccount().getUid());
                        // 未下载过
                        if (sectionDBBean == null) {
                            needRemoveDatas.add(catalogBean);
                        } else if (!TextUtils.isEmpty(sectionDBBean.getUrlUpdateTime()) && !TextUtils.isEmpty(catalogBean.getUrlUpdateTime()) && !(sectionDBBean.getUrlUpdateTime()).equals(catalogBean.getUrlUpdateTime())) {
                            // 链接更新时间有变化的需要重新下载
                            needRemoveDatas.add(catalogBean);
                            // 删除旧的下载记录
                            PurchasedClassInfoDBUtils.deleteSectionBean(catalogBean.getId(), AccountManager.getInstance().getLoginAccount().getUid());

                        }
                    } else {
                        needRemoveDatas.add(catalogBean);
                    }
                }

                // 本地模式下只保留已下载的课件
                if (isLocalMode) {
                    // Removal happens only in local mode, but stale download records were already
                    // deleted above in both modes.
                    bean.getSectionList().removeAll(needRemoveDatas);
                }
                // Chapters with no sections left are dropped. In online mode this only drops
                // chapters that arrived without sections.
                if (bean.getSectionList().size() > 0) {
                    classCatalogBeanList.addAll(bean.getSectionList());
                    list.add(bean);
                    // Chapter records are keyed by modelBean's id, not modelId, and getDataByDB
                    // reads them back with the same key.
                    PurchasedClassInfoDBUtils.saveCharterDBBean(modelBean.getId(), bean);
                    if (openId.contains("" + bean.getId())) {
                        bean.setOpen(true);
                        list.addAll(bean.getSectionList());
                    }
                }


            }
            // updateData may insert more rows into this list when it expands the chapter of the
            // playing section.
            setAdapterData(list);
            // The loaded listener fires only for the first successful load. An all-filtered result
            // is shown as empty on every load.
            if (isFirst) {
                isFirst = false;
                if (onClassCatalogBeansLoadedListener != null) {
                    onClassCatalogBeansLoadedListener.onClassCatalogBeansLoaded(classCatalogBeanList);
                }
                if (list.size() == 0) {
                    mEmptyLayout.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    @Override
    public void getBySubjectIdSuccess(List<ModelBean> dataList) {

    }

    @Override
    public void getBySubjectIdFail() {

    }

    /**
     * 获取反馈列表
     *
     * @param dataList
     */
    @Override
    public void getFeedbackListSuccess(List<FeedbackListBean> dataList) {
        // The list is stored as JSON under FEEDBACK_LIST. On failure the key is set to an empty
        // string, overwriting any earlier cached list.
        String result = GsonUtils.getInstance().getGson().toJson(dataList);
        SharedPreferencesUtils.getInstance().put("FEEDBACK_LIST", result);
    }

    @Override
    public void getFeedbackListFail(ClientException e) {
        SharedPreferencesUtils.getInstance().put("FEEDBACK_LIST", "");
    }

    /**
     * Entry point for every load. It stores the list as mData and expands and scrolls using the
     * current curPlaySectionId.
     */
    public void setAdapterData(List<ClassCatalogBean> catalogBeans) {
        mData = catalogBeans;
        updateData(curPlaySectionId);
    }

    /**
     * 更新数据并展开当前播放视频所在的章节
     *
     * @param videoSectionId 需要播放视频的id
     */
    public void updateData(long videoSectionId) {
        // An empty list clears the adapter, shows the empty view and returns early, so no scroll
        // happens.
        if (mData.isEmpty()) {
            mAdapter.setData(mData);
            mEmptyLayout.setVisibility(View.VISIBLE);
            return;
        }
        // 展开当前播放视频所在的章节，返回其位置
        mIndex = openCurrentPlaySection(mData, videoSectionId);
        // Set only after openCurrentPlaySection, because that call may insert section rows into
        // mData. The scroll below targets mIndex + 1 with zero offset.
        mAdapter.setData(mData);
        // A position above 0 means the target is not the first row, so the host is asked to
        // collapse its app bar without animation.
        if (onClassCatalogBeansLoadedListener != null && mIndex > 0) {
            onClassCatalogBeansLoadedListener.setAppBarLayoutExpand(false, false);
        }
        ((LinearLayoutManager) mRecyclerview.getLayoutManager()).scrollToPositionWithOffset(mIndex + 1, 0);
    }

    /**
     * 视频观看评论接口调用后，更改视频是否已评论状态
     *
     * @param currentVideoId
     */
    public void setVideoIsCommented(long currentVideoId, int commentPoint, String message) {
        // Updates the comment flag, score and message on the first displayed row with that id,
        // then redraws through setData. Rows of collapsed chapters are not reached.
        List<ClassCatalogBean> data = mAdapter.getData();
        for (ClassCatalogBean bean : data) {
            if (bean.getId() == currentVideoId) {
                bean.setComment(true);
                bean.setCommentPoint(commentPoint);
                bean.setMessage(message);
                break;
            }
        }
        mAdapter.setData(data);
    }

    @Override
    public void getByModuleIdFail() {
        // Online failures change nothing. In local mode the list falls back to the database.
        if (isLocalMode) {
            getDataByDB();
        }
    }

    /**
     * 获取模块信息
     *
     * @param modelInfo
     */
    @Override
    public void getModuleInfoSuccess(ModelBean modelInfo) {

        // A null module info changes nothing on screen, but it is still logged below.
        if (modelInfo != null) {
            // Same text format as init: section total, a space, then turn status.
            tvCourseSessionInfo.setText(modelInfo.getSectionTotal() + " " + modelInfo.getTurnStatus());
            if (onMaterialListUpdateListener != null) {
                onMaterialListUpdateListener.onMaterialListUpdate(modelInfo.getMaterialList());
                onMaterialListUpdateListener.onRequestSubjectBeanChange(modelInfo.getQuestionColumn());

            }
        }
        Log.w("AAA", "result:" + GsonUtils.getInstance().getGson().toJson(modelInfo));
    }

    @Override
    protected void onSafeResume() {
        super.onSafeResume();
        if (!isLocalMode) {
            mPresenter.getByModuleId(modelId, productBean.getTeachPlanId(), modelBean.getCourseId());
        } else {
            getDataByDB();
        }
    }

    /**
     * Same reload as onSafeResume, for callers outside this fragment.
     */
    public void refresh() {
        if (!isLocalMode) {
            mPresenter.getByModuleId(modelId, productBean.getTeachPlanId(), modelBean.getCourseId());
        } else {
            getDataByDB();
        }
    }

    private void getDataByDB() {
        // Rebuilds the chapter records from scratch. Each downloaded section of this module for
        // the logged-in user is grouped under its chapter through addModulToList.
        charterDBBeans.clear();
        List<NewSectionDBBean> dataList = PurchasedClassInfoDBUtils.getSectionDBBeanByModelId(modelBean.getId(), AccountManager.getInstance().getLoginAccount().getUid());
        if (dataList != null && dataList.size() > 0) {
            mEmptyLayout.setVisibility(View.GONE);
            for (NewSectionDBBean sectionDBBean : dataList) {
                // A chapter record is fetched for every section, but only the first one per
                // chapter id is kept; later sections are attached to it.
                addModulToList(PurchasedClassInfoDBUtils.getCharterDBBean(modelBean.getId(), sectionDBBean.getCharterId()), sectionDBBean);
            }
        }

        classCatalogBeanList.clear();
        List<ClassCatalogBean> list = new ArrayList<>();
        if (charterDBBeans == null || charterDBBeans.size() == 0) {
            // With no records only the empty view is shown; the adapter keeps its previous data.
            mEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            mEmptyLayout.setVisibility(View.GONE);
            for (NewCharterDBBean bean : charterDBBeans) {
                // Builds a parent row holding only the chapter's title and id, with its sections
                // rebuilt from the stored records below.
                ClassCatalogBean classCatalogBean = new ClassCatalogBean();
                classCatalogBean.setParent(true);
                classCatalogBean.setMainTitle(bean.getMainTitle());
                classCatalogBean.setId(bean.getCharterId());
                for (NewSectionDBBean dbBean : bean.getDownloadedList()) {
                    // Copies the stored section fields into a row. The stored type fills both the
                    // section type and the row type, and the live room id becomes the channel id.
                    ClassCatalogBean catalogBean = new ClassCatalogBean();
                    catalogBean.setParentId(dbBean.getCharterId());
                    catalogBean.setSectionType(dbBean.getType());
                    catalogBean.setType(dbBean.getType());
                    catalogBean.setId(dbBean.getSectionId());
                    catalogBean.setVideoId(dbBean.getVideoId());
                    catalogBean.setVideoUrl(dbBean.getUrl());
                    catalogBean.setPath(dbBean.getPath());
                    catalogBean.setModuleId(dbBean.getModelId());
                    catalogBean.setMainTitle(dbBean.getMainTitle());
                    catalogBean.setPlatformId(dbBean.getPlatformId());
                    catalogBean.setChannelId(dbBean.getBjyRoomId());
                    if (!TextUtils.isEmpty(dbBean.getBjySessionId())) {
                        // Session ids are stored as strings. An empty one leaves the row's value
                        // unset, and a non-numeric one makes Integer.parseInt throw
                        // NumberFormatException.
                        catalogBean.setSessionId(Integer.parseInt(dbBean.getBjySessionId()));
                    }
                    catalogBean.setBjyPlayBackToken(dbBean.getBjyToken());

                    classCatalogBean.getSectionList().add(catalogBean);
                    classCatalogBeanList.add(catalogBean);
                }
                // Each chapter here came from at least one section record, so no empty chapters
                // are added and no empty check follows, unlike the online path.
                list.add(classCatalogBean);
                if (openId.contains("" + classCatalogBean.getId())) {
                    classCatalogBean.setOpen(true);
                    list.addAll(classCatalogBean.getSectionList());
                }
            }
            setAdapterData(list);
            if (isFirst) {
                isFirst = false;
                if (onClassCatalogBeansLoadedListener != null) {
                    onClassCatalogBeansLoadedListener.onClassCatalogBeansLoaded(classCatalogBeanList);
                }
            }

        }
    }

    /**
     * Expands the chapter that holds the target section and returns that section's position in
     * mData. The first loop copies each section title into its chapter name. When no id is given,
     * it also takes the first recently studied section. The parameter shadows the field, so the
     * field is not changed.
     */
    public int openCurrentPlaySection(List<ClassCatalogBean> mData, long curPlaySectionId) {
        if (mData.isEmpty()) {
            return 0;
        }
        for (ClassCatalogBean catalogBean : mData) {
            for (ClassCatalogBean bean : catalogBean.getSectionList()) {
                bean.setChapterName(bean.getMainTitle());
                if (bean.isRecentStudy() && curPlaySectionId == 0) {
                    curPlaySectionId = bean.getId();
                }
            }
        }
        // With no target, the first row is opened and the list shows the top.
        if (curPlaySectionId == 0) {
            ClassCatalogBean bean = mData.get(0);
            if (!bean.isOpen()) {
                bean.setOpen(true);
                mData.addAll(1, bean.getSectionList());
            }
            return 0;
        }
        // i counts every row in mData, including children of chapters opened earlier, so i + 1 + j
        // is the section's flat position. For [A, a1, a2, B] with B closed and b1 as the target, i
        // = 3 and j = 1: B's sections are inserted at 4, so b1 sits at 5 = 3 + 1 + 1.
        for (int i = 0; i < mData.size(); i++) {
            ClassCatalogBean catalogBean = mData.get(i);
            List<ClassCatalogBean> chapters = catalogBean.getSectionList();
            for (int j = 0; j < chapters.size(); j++) {
                if (curPlaySectionId == chapters.get(j).getId()) {
                    if (catalogBean.isOpen()) {
                        return i + j + 1;
                    }
                    catalogBean.setOpen(true);
                    // Inserts this chapter's sections right after it, making the returned index
                    // valid.
                    mData.addAll(i + 1, mData.get(i).getSectionList());
                    return i + j + 1;
                }
            }
        }
        // 未找到时插入第一个章节的课件
        ClassCatalogBean first = mData.get(0);
        // When the target is not found, the first chapter is opened and position 0 is returned.
        if (!first.isOpen()) {
            first.setOpen(true);
            mData.addAll(1, first.getSectionList());
        }
        return 0;
    }

    /**
     * Working list of chapter records for local mode. getDataByDB clears it and fills it on each
     * local load.
     */
    List<NewCharterDBBean> charterDBBeans = new ArrayList<>();

    /**
     * 把课件归并到所属章节下，章节不存在时加入列表
     */
    private void addModulToList(NewCharterDBBean dbBean, NewSectionDBBean sectionDBBean) {
        // Chapters are matched by chapter id. The section is attached to the existing entry, or to
        // the fetched record, which is then appended. Chapter order follows the first appearance
        // of each chapter among the sections.
        for (NewCharterDBBean charterDBBean : charterDBBeans) {
            if (charterDBBean.getCharterId() == dbBean.getCharterId()) {
                charterDBBean.setAddSectionDBBean(sectionDBBean);
                return;
            }
        }
        dbBean.setAddSectionDBBean(sectionDBBean);
        charterDBBeans.add(dbBean);
    }

    /**
     * Sets state 1 on the first displayed row with that id whose state is not already 1, then
     * redraws every row, whether or not one changed.
     */
    public void updateCatalogIsStudy(ClassCatalogBean catalogBean) {
        for (ClassCatalogBean classCatalogBean : mAdapter.getData()) {
            if (classCatalogBean.getId() == catalogBean.getId() && classCatalogBean.getState() != 1) {
                classCatalogBean.setState(1);
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 获取当前视频是否完成学习
     *
     * @return
     */
    public int getCurrentStudyState() {
        // Searches only displayed rows, so it returns 0 when the playing section's chapter is
        // collapsed or no row matches.
        int result = 0;
        for (ClassCatalogBean catalogBean : mData) {
            if (catalogBean.getId() == curPlaySectionId) {
                result = catalogBean.getState();
                break;
            }
        }
        return result;
    }

    /**
     * 获取当前视频是否已评论
     *
     * @return
     */
    public boolean getIsComment() {
        // Like getCurrentStudyState, it returns false when the playing section is not among the
        // displayed rows.
        boolean result = false;
        for (ClassCatalogBean catalogBean : mData) {
            if (catalogBean.getId() == curPlaySectionId) {
                result = catalogBean.isComment();
                break;
            }
        }
        return result;
    }

    /**
     * 将当前播放的视频标记为已学习
     */
    public void updateCourseIsStudied() {
        // This local list shadows the mData field. Only the matching row is redrawn, not the whole
        // list.
        List<ClassCatalogBean> mData = mAdapter.getData();
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getId() == curPlaySectionId) {
                mAdapter.getData(i).setState(1);
                if (mRecyclerview instanceof XRecyclerView) {
                    mAdapter.notifyItemChangedWithXRecyclerView(i);
                } else {
                    mAdapter.notifyItemChanged(i);
                }
                break;
            }
        }
    }

    /**
     * Must be set before an online grade tap, because the grade handler calls it without a null
     * check. Row taps do check for null.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public void setOnClassCatalogBeansLoadedListener(OnClassCatalogBeansLoadedListener onClassCatalogBeansLoadedListener) {
        this.onClassCatalogBeansLoadedListener = onClassCatalogBeansLoadedListener;
    }

    public void setOnMaterialListUpdateListener(OnMaterialListUpdateListener onMaterialListUpdateListener) {
        this.onMaterialListUpdateListener = onMaterialListUpdateListener;
    }

    /**
     * Renders chapter rows as view type 1001 and section rows as 1002. setData also tracks the
     * nearest upcoming type-1 session for the section items.
     */
    private class ClassCatalogAdapter extends CommonRcvAdapter<ClassCatalogBean> {

        /**
         * End time in milliseconds of the held upcoming session; 0 means none has been held yet.
         */
        long willLiveCourseIdEndTime = 0;
        /**
         * Id of the held upcoming session; -1 until one is found.
         */
        long willLiveCourseId = -1;

        private ClassCatalogAdapter(List<ClassCatalogBean> data) {
            super(data);
        }

        @Override
        public void setData(List<ClassCatalogBean> data) {
            super.setData(data);
            if (data == null) {
                return;
            }
            for (ClassCatalogBean bean : data) {
                // Only section rows of type 1 are candidates.
                if (bean.isParent() || bean.getType() != 1) {
                    continue;
                }
                // Picks, among non-parent type-1 rows, the one whose end time is still in the
                // future and is the earliest. A zero or past end time means none is held. The
                // fields are not reset between calls, so a later call replaces them with an
                // earlier future end time, or with any future one once the held one has ended.
                long eTime = DateUtil.string2longTime(bean.getEndTime(), "yyyy-MM-dd HH:mm:ss");
                // With now = 1000 and nothing held, a row ending at 5000 is held. A later row
                // ending at 3000 replaces it because 5000 > 3000. A row ending at 500 is skipped
                // as already past.
                if (System.currentTimeMillis() < eTime && (willLiveCourseIdEndTime <= System.currentTimeMillis() || willLiveCourseIdEndTime > eTime)) {
                    willLiveCourseIdEndTime = eTime;
                    willLiveCourseId = bean.getId();
                }
            }

        }

        @Override
        public int getItemType(int position, ClassCatalogBean bean) {
            return bean.isParent() ? 1001 : 1002;
        }

        @Override
        public AdapterItem<ClassCatalogBean> onCreateItem(int type) {
            if (type == 1001) {
                return new ClassCatalogParentItem() {
                    @Override
                    public void onClickItem(final ClassCatalogBean bean, int position) {
                        // Collapsing removes the chapter's sections from the list and drops its id
                        // from openId. Expanding inserts them right after the chapter and scrolls
                        // to position + 1 + section count. A chapter at 3 with 4 sections fills
                        // rows 4 to 7 and scrolls to 8.
                        List<ClassCatalogBean> data = getData();
                        if (bean.isOpen()) {
                            openId.remove("" + bean.getId());
                            bean.setOpen(false);
                            data.removeAll(bean.getSectionList());
                            setData(data);
                        } else {
                            openId.add("" + bean.getId());
                            bean.setOpen(true);
                            data.addAll(position + 1, bean.getSectionList());
                            setData(data);
                            mRecyclerview.getLayoutManager().scrollToPosition(position + 1 + bean.getSectionList().size());
                        }
                        // Keeps mData in step with the adapter so later lookups see the rows as
                        // they are now displayed.
                        mData = data;
                    }
                };
            } else {
                // willLiveCourseId is passed by value when the item is created, so a later setData
                // that changes it is not seen by items created before.
                return new ClassCatalogChildItem(getActivity(), isLocalMode, willLiveCourseId) {
                    @Override
                    public void onUpdateViews(final ClassCatalogBean model, final int position) {
                        super.onUpdateViews(model, position);
                        // Download views are hidden first because items are reused across rows;
                        // only types 2 and 4 show them again below.
                        linDownload.setVisibility(View.GONE);
                        downloadStateView.setVisibility(View.GONE);
                        if (isLocalMode) {
                            // Grading is hidden offline. Online, a tap goes to the host's
                            // onGradeClick.
                            llGrade.setVisibility(View.GONE);
                        } else {
                            // 去评分的点击事件
                            llGrade.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onSafeClick(View v) {
                                    onItemClickListener.onGradeClick(model);
                                }
                            });
                        }
                        final int type = model.getType();
                        // Only section types 2 and 4 offer downloads.
                        if (type == 2 || type == 4) {
                            linDownload.setVisibility(View.VISIBLE);

                            downloadStateView.setVisibility(View.VISIBLE);
                            // The download record is read on every bind, and a logged-in account
                            // is required.
                            NewSectionDBBean dbBean = PurchasedClassInfoDBUtils.getSectionDBBean(model.getId(), AccountManager.getInstance().getLoginAccount().getUid());
                            String beanJson = GsonUtils.getInstance().getGson().toJson(dbBean);

                            int currentState = 0;
                            if (dbBean == null) {
                                // No record shows the not-downloaded state.
                                downloadStateView.setState(-1);
                            } else {
                                currentState = dbBean.getState();
                                // Maps stored download states to view states: waiting 0,
                                // downloading 1, paused 2, error 3, done 4. Progress is finished /
                                // length * 100, truncated: 250 of 1000 gives 25. A length of 0
                                // casts Infinity to Integer.MAX_VALUE, or NaN to 0.
                                switch (dbBean.getState()) {
                                    case DownloadState.STATE_WAITTING:
                                        downloadStateView.setState(0);
                                        int progress = (int) ((dbBean.getFinished() * 1.0 / dbBean.getLength()) * 100.0);
                                        downloadStateView.setProgress(progress);
                                        break;

                                    case DownloadState.STATE_DOWNLOADING:
                                        downloadStateView.setState(1);
                                        int progress1 = (int) ((dbBean.getFinished() * 1.0 / dbBean.getLength()) * 100.0);
                                        downloadStateView.setProgress(progress1);
                                        break;

                                    case DownloadState.STATE_PAUSE:
                                        downloadStateView.setState(2);
                                        int progress2 = (int) ((dbBean.getFinished() * 1.0 / dbBean.getLength()) * 100.0);
                                        downloadStateView.setProgress(progress2);
                                        break;

                                    case DownloadState.STATE_ERROR:
                                        downloadStateView.setState(3);
                                        break;
                                    case DownloadState.STATE_DOWNLOADED:
                                        downloadStateView.setState(4);
                                        break;
                                }
                            }
                            // Holds the stored state at bind time, or 0 without a record;
                            // downloadLogical compares it against 0 to 4.
                            final int finalType = currentState;
                            linDownload.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Downloading starts only after the storage permission is
                                    // granted; a denial does nothing.
                                    requestPermission(AppUtils.getAPPName(getActivity()) + "想访问你的媒体内容和文件，以便于你下载课程视频", new PermissionHandler.IPermissionResult() {
                                        @Override
                                        public void onSuccess() {
                                            beforeDownload(model, position, finalType);
                                        }

                                        @Override
                                        public void onError() {

                                        }
                                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                }
                            });

                        } else {
                            downloadStateView.setVisibility(View.GONE);
                            linDownload.setVisibility(View.GONE);
                        }
                    }

                    // Redraws the list before starting. For platform 2 type 4 sections, a playback
                    // token is fetched first, and the download continues in the callback once the
                    // token is set on the model.
                    private void beforeDownload(final ClassCatalogBean model, int position, final int finalType) {
                        mAdapter.notifyDataSetChanged();
                        /*
                         * platformId为2且类型为4的课件下载前需要先获取BJYPlayBackToken
                         */
                        if (model.getPlatformId() == 2 && model.getType() == 4) {
                            // 获取百家云token
                            mPresenter.getBaijiayunPlayBackToken(model.getChannelId(), model.getSessionId() + "", new PurchasedClassPresenter.BJYPlayBackTokenCallBack() {
                                @Override
                                public void callBack(String token) {
                                    model.setBjyPlayBackToken(token);
                                    downloadLogical(model, finalType);
                                }
                            });
                        } else {
                            downloadLogical(model, finalType);
                        }

                    }

                    /**
                     * 点击后需要完成的下载逻辑
                     * @param model
                     * @param finalType 点击之前的currentState
                     */
                    private void downloadLogical(ClassCatalogBean model, int finalType) {
                        // States 1 pause the task, states 2 and 3 enqueue it again, and state 4
                        // only reads the record. Every task is built from the user id, the
                        // section's ids, url, platform, channel, session and token, plus the fixed
                        // values 0, 0, 1.
                        switch (finalType) {
                            case 0:
                                // State 0 comes both from a missing record and from a record whose
                                // state is 0. The record is read again: if one exists the task is
                                // paused, otherwise it is saved and queued.
                                boolean b = PurchasedClassInfoDBUtils.getSectionDBBean(model.getId(), AccountManager.getInstance().getLoginAccount().getUid()) != null;
                                if (b) {
                                    ExopyApplication.getExopyApplicationInstance().getDownloadService().pauseTask(new NewTaskInfo(AccountManager.getInstance().getLoginAccount().getUid(), model.getId(), model.getVideoUrl(), model.getVideoId(), model.getPlatformId(), model.getChannelId(), model.getSessionId() + "", model.getBjyPlayBackToken(), 0, 0, 1));

                                } else {
                                    // The record is saved under modelBean's id before the task is
                                    // queued, so the list and local mode can find it.
                                    PurchasedClassInfoDBUtils.saveSectionDBBean(AccountManager.getInstance().getLoginAccount().getUid(), modelBean.getId(), model);
                                    ExopyApplication.getExopyApplicationInstance().getDownloadService().addDownLoadTask(new NewTaskInfo(AccountManager.getInstance().getLoginAccount().getUid(), model.getId(), model.getVideoUrl(), model.getVideoId(), model.getPlatformId(), model.getChannelId(), model.getSessionId() + "", model.getBjyPlayBackToken(), 0, 0, 1));

                                }


                                break;

                            case 1:
                                ExopyApplication.getExopyApplicationInstance().getDownloadService().pauseTask(new NewTaskInfo(AccountManager.getInstance().getLoginAccount().getUid(), model.getId(), model.getVideoUrl(), model.getVideoId(), model.getPlatformId(), model.getChannelId(), model.getSessionId() + "", model.getBjyPlayBackToken(), 0, 0, 1));

                                break;
                            case 2:
                                ExopyApplication.getExopyApplicationInstance().getDownloadService().addDownLoadTask(new NewTaskInfo(AccountManager.getInstance().getLoginAccount().getUid(), model.getId(), model.getVideoUrl(), model.getVideoId(), model.getPlatformId(), model.getChannelId(), model.getSessionId() + "", model.getBjyPlayBackToken(), 0, 0, 1));

                                break;
                            case 3:
                                ExopyApplication.getExopyApplicationInstance().getDownloadService().addDownLoadTask(new NewTaskInfo(AccountManager.getInstance().getLoginAccount().getUid(), model.getId(), model.getVideoUrl(), model.getVideoId(), model.getPlatformId(), model.getChannelId(), model.getSessionId() + "", model.getBjyPlayBackToken(), 0, 0, 1));

                                break;

                            case 4:
                                NewSectionDBBean dbBeans = PurchasedClassInfoDBUtils.getSectionDBBean(model.getId(), AccountManager.getInstance().getLoginAccount().getUid());

                                break;
                        }

                    }

                    @Override
                    public void onClickItem(ClassCatalogBean model, int position) {
                        // Row taps are ignored when no host listener is set.
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(model);
                        }
                    }
                };
            }

        }
    }


    @Override
    protected void onSafeDestroy() {
        super.onSafeDestroy();
        // 移除下载的回调
        ExopyApplication.getExopyApplicationInstance().getDownloadService().removeDownloadStateListener(downloadStateListener);
        // Unregistering and clearing the listener stops the download service from calling into
        // this fragment's adapter after destroy.
        downloadStateListener = null;
    }
}

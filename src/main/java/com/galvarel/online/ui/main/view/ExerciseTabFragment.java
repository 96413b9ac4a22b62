/*
 * Drives the exercise tab: on pull-to-refresh it checks login, asks the presenter for the user's
 * classes, then for the class subjects, picks the first subject the first time, fetches that
 * subject's exercise mode, and finally zips two Rx requests into one result. That result fills a
 * header grid of exam buttons and an expandable tree of exercise chapters. The current subject
 * (mSubjectId, mClassTypeId, mTeachPlanId, mSubjectType) is shared state written by the first
 * subject load or by an activity result, and read by every load and click path. Layout state
 * (normal, login prompt, empty) is switched only through refreshLayout, and every finishing path
 * also calls refreshComplete to stop the refresh indicator.
 */
package com.galvarel.online.ui.main.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.ExamHomeBean;
import com.galvarel.controller.bean.ExerciseModeBean;
import com.galvarel.controller.bean.ExercisesHomeBean;
import com.galvarel.controller.bean.MyClassBean;
import com.galvarel.controller.bean.SubjectsBean;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.library.utils.LogUtils;
import com.galvarel.library.utils.ScreenUtils;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.R;
import com.galvarel.online.adapter.ExerciseMainBtnItem;
import com.galvarel.online.adapter.SmartTestItem;
import com.galvarel.online.base.BaseFragment;
import com.galvarel.online.config.Umeng;
import com.galvarel.online.ui.login.view.LoginActivity;
import com.galvarel.online.ui.main.contract.ExerciseContract;
import com.galvarel.online.ui.main.contract.IMainCommon;
import com.galvarel.online.ui.main.presenter.ExercisePresenter;
import com.galvarel.online.ui.web.ExerciseH5WebActivity;
import com.galvarel.online.utils.CommUtils;
import com.galvarel.online.utils.RecyclerViewUtil;
import com.galvarel.online.widget.NoLoginLayout;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;
import com.galvarel.online.widget.adapter.item.AdapterItem;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExerciseTabFragment extends BaseFragment<ExercisePresenter> implements ExerciseContract.View, View.OnClickListener, IMainCommon {

    private static final String TAG = ExerciseTabFragment.class.getSimpleName();
    @BindView(R.id.linSelectTenant)
    View mLlSelect;
    @BindView(R.id.textTenantName)
    TextView mTvTitle;
    @BindView(R.id.ll_top_info)
    LinearLayout mLlTopInfo;
    @BindView(R.id.tv_day)
    TextView mTvDays;
    @BindView(R.id.tv_correct)
    TextView mTvCorrect;
    @BindView(R.id.tv_answer_count)
    TextView mTvAnswerCount;
    @BindView(R.id.btn_study)
    Button mBtnStudy;
    @BindView(R.id.iv_background)
    ImageView mIvBackground;
    @BindView(R.id.fl_container)
    LinearLayout mLlContainer;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.noLoginLayout)
    NoLoginLayout noLoginLayout;
    @BindView(R.id.recyclerView_top)
    XRecyclerView mRecyclerViewTop;

    /**
     * Returned by ButterKnife.bind in onSafeCreateView and released in onSafeDestroyView.
     */
    private Unbinder mBind;
    /**
     * Header inflated apart from the fragment layout and added to mRecyclerViewTop, so the button
     * grid, the smart-exercise bar and the mode switch scroll together with the exercise tree.
     */
    private View mHeadView;
    private RecyclerView mRecyclerView;
    /**
     * Grid adapter for the exam-home content buttons shown inside the header.
     */
    private ExamBtnAdapter mAdapter;
    /**
     * Only assigned from an activity result that carries a selected subject.
     */
    private SubjectsBean.ClassSubjectBean mClassSubjectBean;
    private Context mContext;
    /**
     * One grouped entry per SubjectsBean, rebuilt on each subject-list load and passed to
     * SelectSubjectActivity and ExerciseH5WebActivity.
     */
    private ArrayList<SubjectsBean.ClassSubjectBean> mData;
    private ImageView mIvDefaultBg;
    /**
     * Adapter of the outer list; it holds the exercise tree flattened into rows, with open nodes
     * followed by their children.
     */
    private SmartExerciseAdapter smartExerciseAdapter;
    private LinearLayout linSmartExerciseBar;
    /**
     * While true, the next successful subject load replaces the current subject with the first
     * one; clearData sets it back to true.
     */
    private boolean isFirstTimeGetData = true;

    /**
     * 切换试题类型
     */
    View linChangeModel;
    /**
     * ：全部试题
     */
    TextView textAllExercise;
    /**
     * ：智能试题
     */
    TextView textSmartExercise;

    private String title;

    /**
     * Current subject selection; a value of 0 or below makes load and loadExternal show the empty
     * layout instead of requesting.
     */
    private long mSubjectId;
    private long mClassTypeId;
    private long mTeachPlanId;
    /**
     * A value of 2 routes loading through loadExternal.
     */
    private int mSubjectType;
    /**
     * Subscription of the running zipped request; the old one is disposed before a new one starts,
     * and again when the view is destroyed.
     */
    private Disposable mDataDispose;

    public static ExerciseTabFragment createInstance() {
        return new ExerciseTabFragment();
    }

    @Override
    protected View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_exercise, container, false);
        // Binding must happen before initViews, which already uses mLlSelect, mLlTopInfo and the
        // other bound views.
        mBind = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onSafeViewCreated(View view, Bundle savedInstanceState) {
        super.onSafeViewCreated(view, savedInstanceState);
        // mContext must be set before initViews, which inflates the header with it.
        mContext = getActivity();
        // Order matters: initListener needs linChangeModel and initRecyclerView needs mHeadView
        // and mRecyclerView, all created in initViews.
        initViews(view);
        initListener();
        initRecyclerView();
    }

    private void initViews(View root) {
        RelativeLayout mRelTop = ((RelativeLayout) root.findViewById(R.id.relTop));
        // Pushes relTop down by the status bar height while keeping its other three margins.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mRelTop.getLayoutParams();
        marginLayoutParams.setMargins(marginLayoutParams.leftMargin, getStatusBarHeight(),
                marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);

        // Inflated with no parent, which is why its layout params are set by hand at the end of
        // this method.
        mHeadView = LayoutInflater.from(mContext).inflate(R.layout.fragment_exercise_content, null);
        linSmartExerciseBar = mHeadView.findViewById(R.id.linSmartExerciseBar);
        linChangeModel = mHeadView.findViewById(R.id.textChangeModel);
        textAllExercise = mHeadView.findViewById(R.id.textAllExercise);
        textSmartExercise = mHeadView.findViewById(R.id.textSmartExercise);

        mRecyclerView = mHeadView.findViewById(R.id.recyclerView);
        mIvDefaultBg = mHeadView.findViewById(R.id.iv_default_bg);

        // Subject selector, statistics row and smart bar stay hidden until data arrives.
        mLlSelect.setVisibility(View.INVISIBLE);
        mLlTopInfo.setVisibility(View.GONE);
        linSmartExerciseBar.setVisibility(View.GONE);
        // Match-parent width and wrap-content height for the header; without a parent it would
        // have no layout params.
        mHeadView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    private void initListener() {
        mLlSelect.setOnClickListener(this);
        noLoginLayout.setOnClickListener(this);
        mBtnStudy.setOnClickListener(this);
        linChangeModel.setOnClickListener(this);
    }

    @Override
    public void refresh() {
        // The null check covers calls made before the view exists; refresh() fires the list's
        // onRefresh listener.
        if (mRecyclerViewTop != null) {
            mRecyclerViewTop.refresh();
        }
    }
    private void initRecyclerView() {
        /*==============================智能做题列表==========================================*/
        smartExerciseAdapter = new SmartExerciseAdapter(null);

        /*==============================复用列表==========================================*/
        mRecyclerViewTop.setLoadingMoreEnabled(false);//关闭上拉加载
        // onRefresh is the entry point of the whole load chain: when logged in it shows the normal
        // layout and calls refreshData, otherwise it only shows the login prompt.
        RecyclerViewUtil.init(mRecyclerViewTop, smartExerciseAdapter, new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if (AccountManager.getInstance().isLogin()) {
                    refreshLayout(LayoutType.NORMAL);
                    refreshData();
                } else {
                    refreshLayout(LayoutType.LOGIN);
                }
            }

            @Override
            public void onLoadMore() {
            }
        });
        // The header is added after the adapter is attached, so it sits above the tree rows.
        mRecyclerViewTop.addHeaderView(mHeadView);
        /*==============================列表addItem==========================================*/
        mAdapter = new ExamBtnAdapter(null);
        // The inner grid gets its own adapter, separate from the tree adapter of the outer list.
        RecyclerViewUtil.init(mRecyclerView, mAdapter, 3);
    }

    /**
     * 设置状态
     *
     * @param type LayoutType
     */
    private void refreshLayout(LayoutType type) {
        // A logged-out user always gets the login layout, whatever type was asked for.
        if (!AccountManager.getInstance().isLogin()) {
            type = LayoutType.LOGIN;
        }
        // Repeated calls with the same type do nothing; for example a second EMPTY call does not
        // clear mAdapter again. The DEFAULT starting value makes the first call always apply.
        if (type == mCurrentLayoutType) {
            return;
        }
        mCurrentLayoutType = type;
        switch (type) {
            case NORMAL:
                noLoginLayout.setVisibility(View.GONE);
                mLlEmpty.setVisibility(View.GONE);
                break;
            case LOGIN:
                // LOGIN leaves mLlEmpty as it was; only NORMAL and EMPTY change it.
                noLoginLayout.setVisibility(View.VISIBLE);
                break;
            case EMPTY:
                // Clearing the grid here means an empty result never leaves old buttons on screen.
                mAdapter.setData(null);
                noLoginLayout.setVisibility(View.GONE);
                mLlEmpty.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void refreshComplete() {
        // Stops the pull-to-refresh indicator; each success and failure path ends with this call.
        mRecyclerViewTop.refreshComplete();
    }

    @Override
    public void lazyRefresh() {
        // Only marks the tab; the actual reload happens in the next onSafeResume.
        mNeedRefresh = true;
    }

    /**
     * Starts true so the first resume loads data.
     */
    private boolean mNeedRefresh = true;

    @Override
    public void doubleClickTab() {
        // A double tap scrolls up and reloads, but only for a logged-in user with a live view.
        if (mRecyclerViewTop != null && AccountManager.getInstance().isLogin()) {
            scrollTop();
            mRecyclerViewTop.refresh();
        }
    }

    @Override
    public void scrollTop() {
        RecyclerViewUtil.scrollToTop(mRecyclerViewTop);
    }

    @Override
    protected void onSafeResume() {
        super.onSafeResume();
        // The flag is cleared only when the list exists, so a request made before the view is
        // ready is kept for a later resume.
        if (mNeedRefresh) {
            if (mRecyclerViewTop != null) {
                mNeedRefresh = false;
                mRecyclerViewTop.refresh();
            }
        }
        // Set after launching the smart-exercise page, so coming back from it reloads the tab.
        if (isGoToSmart) {
            isGoToSmart = false;
            refresh();
        }
    }

    @Override
    protected void onSafeDestroy() {
        super.onSafeDestroy();
    }

    /**
     * DEFAULT is only the starting value of mCurrentLayoutType; no call in this class passes it.
     */
    enum LayoutType {
        NORMAL, LOGIN, EMPTY, DEFAULT
    }

    private LayoutType mCurrentLayoutType = LayoutType.DEFAULT;

    /**
     * Resets the visible data and re-arms isFirstTimeGetData; it leaves mCurrentLayoutType and the
     * current subject ids unchanged.
     */
    public void clearData() {
        isFirstTimeGetData = true;
        LogUtils.d(TAG,"clearData()");
        mAdapter.setData(null);
        mTvDays.setText(null);
        mTvCorrect.setText(null);
        mTvAnswerCount.setText(null);

        mLlSelect.setVisibility(View.INVISIBLE);
        mLlTopInfo.setVisibility(View.GONE);
        linSmartExerciseBar.setVisibility(View.GONE);
        mLlEmpty.setVisibility(View.GONE);
        if (mData != null) {
            mData.clear();
        }
        setTitle(null);
    }

    public void logout() {
        // Switches to the login layout first, then clears the data behind it.
        refreshLayout(LayoutType.LOGIN);
        clearData();
    }

    @Override
    public void getClassSubjectsListSuccess(List<SubjectsBean> subjectsBean) {

        if (subjectsBean != null && subjectsBean.size() > 0) {
            // Only the first load after creation or clearData picks the default subject: the first
            // subject of the first group. That subject list must be non-empty, since get(0) on an
            // empty list throws IndexOutOfBoundsException.
            if (isFirstTimeGetData) {
                isFirstTimeGetData = false;
                String subjectTitle = subjectsBean.get(0).getSubjectList().get(0).getName();
                setTitle(subjectTitle);
                mSubjectId = subjectsBean.get(0).getSubjectList().get(0).getId();
                mSubjectType = subjectsBean.get(0).getSubjectList().get(0).getSubjectType();
                mClassTypeId = subjectsBean.get(0).getClassTypeId();
                mTeachPlanId = subjectsBean.get(0).getTeachPlanId();
            }
            if (mData == null) {
                mData = new ArrayList<>();
            } else {
                mData.clear();
            }
            // One scratch list reused for every group; it is cleared per group and copied below.
            List<SubjectsBean.ClassSubjectBean> sublist = new ArrayList<>();
            for (SubjectsBean subjects : subjectsBean) {
                LogUtils.d(TAG + "题库：科目列表getClassTypeId:", "+" + subjects.getClassTypeId());
                sublist.clear();
                for (SubjectsBean.SubjectListBean subjectListBean : subjects.getSubjectList()) {
                    sublist.add(new SubjectsBean.ClassSubjectBean(subjectListBean.getSubjectType(), subjects.getTeachPlanId(), subjects.getClassTypeId(),
                            subjectListBean.getId(), false, false,
                            subjects.getTeachPlanName(), subjectListBean.getName(), subjects.getProductName(), null));
                }
                // The copy gives each group its own child list; passing sublist itself would make
                // every group share the last group's subjects.
                List<SubjectsBean.ClassSubjectBean> nextSublist = new ArrayList<>(sublist);
                // Group entry with subject id -1 holding the copied children. For example two
                // SubjectsBean with three subjects each give mData two entries of three children.
                SubjectsBean.ClassSubjectBean classSubjectBean = new SubjectsBean.ClassSubjectBean(0,
                        subjects.getTeachPlanId(), subjects.getClassTypeId(), -1L, true, false,
                        subjects.getTeachPlanName(), null, subjects.getProductName(), nextSublist);

                mData.add(classSubjectBean);
            }

            // mData is never null at this point, so this only checks that at least one group was
            // added.
            if (mData != null && !mData.isEmpty()) {
                mLlSelect.setVisibility(View.VISIBLE);
            }

            // Next step of the chain; the answer comes back through getExerciseModeSuccess or
            // getExerciseModeFail.
            mPresenter.getExerciseMode(mSubjectId);

        } else {
            // A null or empty subject list clears the tree and shows the empty layout.
            smartExerciseAdapter.clearDatas();
            refreshComplete();
            refreshLayout(LayoutType.EMPTY);
            mLlSelect.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void getExerciseModeSuccess(ExerciseModeBean data) {
        refreshList(data);
    }

    @Override
    public void changeExerciseModeSuccess(ExerciseModeBean data) {
        refreshList(data);
    }

    private void refreshList(ExerciseModeBean data) {

        /*
         * 修改试题模式按钮
         * */
        updateExerciseModelUi(data.getSelectMode());
        /**
         * ：2表示外部科目
         * */
        if (mSubjectType == 2) {
            // External subjects (type 2) fetch their exam home through a separate presenter call;
            // everything else matches load.
            LogUtils.d(TAG + "URL: 题库：请求外部列表数据", "打印参数：mSubjectId+ :" + mSubjectId + "_mClassTypeId:" + mClassTypeId + "_mTeachPlanId" + mTeachPlanId);
            loadExternal(data.getSelectMode(), mSubjectId, mClassTypeId, mTeachPlanId);
        } else {
            load(data.getSelectMode(), mSubjectId, mClassTypeId, mTeachPlanId);
        }
    }

    @Override
    public void getExerciseModeFail() {
        refreshComplete();
        refreshLayout(LayoutType.EMPTY);
    }

    /**
     * 外部科目的数据加载
     * */
    private void loadExternal(int selectMode, long subjectId, long classTypeId, long teachPlanId) {
        // Covers an unset subject (0) and a group entry's id (-1).
        if (subjectId <= 0) {
            refreshComplete();
            refreshLayout(LayoutType.EMPTY);
        } else {
            // Cancelling the previous request keeps an older response from overwriting the newer
            // subject's data.
            if (mDataDispose != null && !mDataDispose.isDisposed()) {
                mDataDispose.dispose();
                mDataDispose = null;
            }
            // zip emits only when both requests succeed; if either fails, the error branch shows
            // the empty layout. The lambda gets the exam home first and the exercises second, but
            // ExerciseData takes them in the opposite order.
            mDataDispose = Single
                    .zip(mPresenter.getExternalExamHomeRx(selectMode, subjectId, classTypeId, teachPlanId)
                            , mPresenter.getExerciseRx(selectMode, subjectId)
                            , (examHomeBean, exercisesHomeBean) -> new ExerciseData(exercisesHomeBean.getData(), examHomeBean.getData())) //数据合并
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(exerciseData -> {
                        refreshComplete();
                        if (exerciseData.getHomeBean() != null) {
                            getExamHomeSuccess(exerciseData.getHomeBean());
                        } else {
                            getExamHomeFail(null);
                        }
                        if (exerciseData.getExercisesBean() != null) {
                            ExercisesHomeBean exercisesHomeBean = exerciseData.getExercisesBean();
                            // The mode is copied onto the bean because getExerciseSuccess reads it
                            // back to configure the tree adapter.
                            exercisesHomeBean.setSelectMode(selectMode);
                            getExerciseSuccess(exercisesHomeBean);
                        } else {
                            getExerciseFail(null);
                        }
                        // Empty only when both parts have nothing; for example no content buttons
                        // but two chapters still gives NORMAL.
                        refreshLayout(exerciseData.showEmpty() ? LayoutType.EMPTY : LayoutType.NORMAL);
                    }, throwable -> {
                        refreshComplete();
                        refreshLayout(LayoutType.EMPTY);
                    });
        }
    }

    private void load(int selectMode, long subjectId, long classTypeId, long teachPlanId) {
        //判断科目id ：mSubjectId
        if (subjectId <= 0) {
            //科目id无效时显示无数据
            refreshComplete();
            refreshLayout(LayoutType.EMPTY);
        } else {
            if (mDataDispose != null && !mDataDispose.isDisposed()) {
                mDataDispose.dispose();
                mDataDispose = null;
            }
            // Same flow as loadExternal, but the exam home comes from getExamHomeRx.
            mDataDispose = Single.zip(mPresenter.getExamHomeRx(selectMode, subjectId, classTypeId, teachPlanId)
                    , mPresenter.getExerciseRx(selectMode, subjectId)
                    , (examHomeBean, exercisesHomeBean) -> new ExerciseData(exercisesHomeBean.getData(), examHomeBean.getData())) //数据合并
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(exerciseData -> {
                        refreshComplete();
                        if (exerciseData.getHomeBean() != null) {
                            getExamHomeSuccess(exerciseData.getHomeBean());
                        } else {
                            getExamHomeFail(null);
                        }
                        if (exerciseData.getExercisesBean() != null) {
                            ExercisesHomeBean exercisesHomeBean = exerciseData.getExercisesBean();
                            exercisesHomeBean.setSelectMode(selectMode);
                            getExerciseSuccess(exercisesHomeBean);
                        } else {
                            getExerciseFail(null);
                        }
                        // The layout is chosen after both parts are applied, so the views are
                        // filled before they are shown.
                        refreshLayout(exerciseData.showEmpty() ? LayoutType.EMPTY : LayoutType.NORMAL);
                    }, throwable -> {
                        refreshComplete();
                        refreshLayout(LayoutType.EMPTY);
                    });
        }
    }

    /**
     * 联合获取：ExamHomeBean， ExercisesHomeBean 结果集对象
     */
    public static class ExerciseData {
        private final ExercisesHomeBean exercisesBean;
        private final ExamHomeBean homeBean;

        public ExerciseData(ExercisesHomeBean exercisesBean, ExamHomeBean homeBean) {
            this.exercisesBean = exercisesBean;
            this.homeBean = homeBean;
        }

        public ExercisesHomeBean getExercisesBean() {
            return exercisesBean;
        }

        public ExamHomeBean getHomeBean() {
            return homeBean;
        }

        public boolean showEmpty() {
            // A null bean, a null list and an empty list all count as empty.
            boolean homeEmpty = homeBean == null || homeBean.getContentList() == null || homeBean.getContentList().isEmpty();
            boolean exerciseEmpty = exercisesBean == null || exercisesBean.getExercises() == null || exercisesBean.getExercises().isEmpty();
            return homeEmpty && exerciseEmpty;
        }
    }

    @Override
    public void getClassSubjectsListFail(ClientException e) {
        refreshComplete();
        refreshLayout(LayoutType.EMPTY);
    }

    @Override
    public void getMyClassListSuccess(List<MyClassBean> data) {
        if (data != null && data.size() > 0) {
            // Saves the class list on the logged-in account, then continues with the subject
            // request.
            AccountManager.getInstance().getLoginAccount().setMyClassList(data).save();
            getMyClassList();
            mLlSelect.setVisibility(View.VISIBLE);
        } else {
            // No class means no subjects to show, so the selector is hidden and a toast is shown.
            mLlSelect.setVisibility(View.GONE);
            //题库没有可用数据
            ToastUtils.showShort(mContext, "题库没有可用数据");

            refreshComplete();
            refreshLayout(LayoutType.EMPTY);
        }
    }

    @Override
    public void getMyClassListFail(ClientException e) {
        refreshComplete();
        refreshLayout(LayoutType.EMPTY);
    }

    @Override
    public void getExamHomeSuccess(ExamHomeBean data) {
        List<ExamHomeBean.ContentListBean> contentList = data.getContentList();
        List<ExamHomeBean.HeadListBean> headList = data.getHeadList();
        mIvDefaultBg.setVisibility(View.GONE);
        mAdapter.setData(contentList);
        if (contentList.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }

        // Head items fill the top statistics: type 1 is days, type 2 the answer count, type 3 the
        // correct rate; other types are skipped.
        for (ExamHomeBean.HeadListBean headListBean : headList) {
            // Example: value "85" and unit "%" give "85%".
            String contentInfo = headListBean.getValue() + headListBean.getUnit();
            boolean grade = false;
            switch (headListBean.getType()) {
                case 3:
                    // Type 3 values must parse as an int; a value such as "85.5" throws
                    // NumberFormatException. Values below 60 get the highlight color.
                    int value = Integer.parseInt(headListBean.getValue());
                    grade = value < 60;
                    break;
            }

            CharSequence info;
            // Empty only when value and unit are both empty.
            if (TextUtils.isEmpty(contentInfo)) {
                info = "未知";
            } else {
                SpannableString spannableString = new SpannableString(contentInfo);
                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(ScreenUtils.dp2px(mContext,
                        12));
                // The 12dp size applies to the unit part only; for "85%" that is index 2 to 3.
                spannableString.setSpan(absoluteSizeSpan, headListBean.getValue().length(),
                        contentInfo.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                info = spannableString;
            }
            switch (headListBean.getType()) {
                case 1:
                    // Days show the raw value without the unit span.
                    mTvDays.setText(headListBean.getValue() + "");
                    break;
                case 2:
                    mTvAnswerCount.setText(info);
                    break;
                case 3:
                    mTvCorrect.setTextColor(Color.parseColor(grade ? "#FF5825" : "#332924"));
                    mTvCorrect.setText(info);
                    break;
            }
        }
    }

    @Override
    public void getExamHomeFail(ClientException e) {
        refreshComplete();
        // Only hides the statistics row; the grid and tree keep their content.
        mLlTopInfo.setVisibility(View.GONE);
    }

    @Override
    public void getExerciseSuccess(ExercisesHomeBean data) {
        // A null bean only shows a toast; the current tree stays.
        if (data == null) {
            ToastUtils.showShort(getActivity(), getString(R.string.data_error));
            return;
        }
        // Kept for tree item clicks, which build the launch URL from it.
        smartExerciseUrl = data.getUrl();
        List<ExercisesHomeBean.ExerciseHomeBean> exercisesHome = data.getExercises();
        // Marks depth 1, 2 and 3 on chapters, sections and their children; onImageViewClick uses
        // this to stop level 3 from expanding.
        for (ExercisesHomeBean.ExerciseHomeBean chapterBean : exercisesHome) {
            chapterBean.setLeave(1);
            if (chapterBean.getChildren() == null || chapterBean.getChildren().size() == 0) {
                continue;
            }
            for (ExercisesHomeBean.ExerciseHomeBean chapterBeanSub : chapterBean.getChildren()) {
                chapterBeanSub.setLeave(2);
                if (chapterBeanSub.getChildren() == null || chapterBeanSub.getChildren().size() == 0) {
                    continue;
                }
                for (ExercisesHomeBean.ExerciseHomeBean exerciseHome : chapterBeanSub.getChildren()) {
                    exerciseHome.setLeave(3);
                }
            }
        }
        //赋值之前 show／hide 智能试题
        //如果智能试题集合有数据，则显示
        if (data.getExercises() != null && data.getExercises().size() != 0) {
            linSmartExerciseBar.setVisibility(View.VISIBLE);
        } else {
            linSmartExerciseBar.setVisibility(View.GONE);
        }

        // The mode is set before the data so the items created for it read the new mode.
        smartExerciseAdapter.setSelectMode(data.getSelectMode());
        smartExerciseAdapter.setData(exercisesHome);
    }

    @Override
    public void getExerciseFail(ClientException e) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linSelectTenant: //选择科目
                // Without subjects yet, tapping the selector reloads instead of opening the
                // picker.
                if (mData != null && mData.size() > 0) {
                    SelectSubjectActivity.launch(getActivity(), mData, mSubjectId);
                } else {
                    refresh();
                }
                break;
            case R.id.btn_study:
                if (getActivity() != null) {
                    MyClassActivity.launch(getActivity());
                }
                MobclickAgent.onEvent(getActivity(), Umeng.K_ClickMyClass, "题库页面");
                break;
            case R.id.textChangeModel:
                // The new mode comes back through changeExerciseModeSuccess and reloads the lists.
                mPresenter.changeExerciseMode(mSubjectId);
                break;
            case R.id.noLoginLayout:
                if (getActivity() != null) {
                    LoginActivity.launch(getActivity());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 修改试题模式按钮样式
     *
     * @param selectMode 1为智能模式
     */
    private void updateExerciseModelUi(int selectMode) {
        // Any value other than 1 gets the all-exercises styling.
        if (selectMode == 1) {//智能模式
            textAllExercise.setTextColor(getResources().getColor(R.color.color_555555));
            textAllExercise.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            textAllExercise.setBackground(getResources().getDrawable(R.drawable.half_circle_exercise_change_unselect_bg));
            textSmartExercise.setTextColor(getResources().getColor(R.color.color_FFC121));
            textSmartExercise.setBackground(getResources().getDrawable(R.drawable.half_circle_exercise_change_selected_bg));
            textSmartExercise.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            textSmartExercise.setTextColor(getResources().getColor(R.color.color_555555));
            textSmartExercise.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            textSmartExercise.setBackground(getResources().getDrawable(R.drawable.half_circle_exercise_change_unselect_bg));
            textAllExercise.setTextColor(getResources().getColor(R.color.color_FFC121));
            textAllExercise.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textAllExercise.setBackground(getResources().getDrawable(R.drawable.half_circle_exercise_change_selected_bg));
        }
    }


    public void refreshLoginView() {
        // Reloads only while the login prompt is showing.
        if (noLoginLayout != null && noLoginLayout.getVisibility() == View.VISIBLE) {
            refresh();
        }
    }

    public void refreshData() {
        // First request of the chain; getMyClassListSuccess then calls getMyClassList, which asks
        // for the subjects.
        mPresenter.getMyClassList();
    }

    private void getMyClassList() {
        mPresenter.getClassSubjectsList();
    }

    /**
     * Request code for every ExerciseH5WebActivity launch; its results come back in
     * onSafeActivityResult.
     */
    private final static int ACTIVITY_REQUEST_SELECT_SUBJECT = 1112;

    @Override
    protected void onSafeActivityResult(int requestCode, int resultCode, Intent data) {
        super.onSafeActivityResult(requestCode, resultCode, data);
        boolean refresh = false;
        if (requestCode == SelectSubjectActivity.REQUEST_CODE && resultCode == SelectSubjectActivity.RESULT_CODE) {
            refresh = true;
        }
        boolean changeSubject = false;
        if (requestCode == ACTIVITY_REQUEST_SELECT_SUBJECT && resultCode == ExerciseH5WebActivity.RESULT_CODE) {
            changeSubject = true;
        }
        // An H5 result without an Intent triggers a full reload. A subject-picker result or an H5
        // result with an Intent reads the selected subject instead.
        if (changeSubject && data == null) {
            refresh();
        } else if ((refresh || changeSubject) && data != null) {
            Serializable classSubjectsBean = data.getSerializableExtra("param_selected_subject");
            if (classSubjectsBean != null) {
                // If the result carries an exam home bean, the grid is filled from it directly;
                // only the exercise tree keeps its old content.
                ExamHomeBean examHomeBean = (ExamHomeBean) data.getSerializableExtra("param_exam_bean");
                mClassSubjectBean = (SubjectsBean.ClassSubjectBean) classSubjectsBean;
                mSubjectId = mClassSubjectBean.getId();

                mClassTypeId = mClassSubjectBean.getClassTypeId();
                mTeachPlanId = mClassSubjectBean.getTeachPlanId();
                mSubjectType = mClassSubjectBean.getSubjectType();
                String name = mClassSubjectBean.getName();
                setTitle(name);
                if (examHomeBean != null && mSubjectId > 0) {
                    getExamHomeSuccess(examHomeBean);
                } else {
                    // Without a bean, a valid subject triggers a full reload for it.
                    if (mSubjectId > 0) {
                        mRecyclerViewTop.refresh();
                    }
                }
            }
        }
    }

    @Override
    protected void onSafeDestroyView() {
        super.onSafeDestroyView();
        // Disposing here keeps a late response from touching views that are already unbound.
        if (mDataDispose != null && !mDataDispose.isDisposed()) {
            mDataDispose.dispose();
            mDataDispose = null;
        }
        if (mBind != null) {
            mBind.unbind();
        }
    }

    private void setTitle(String name) {
        // The title is stored even without a view, so getTitle stays correct for H5 launches.
        title = name;
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    private String getTitle() {
        return title;
    }

    private class ExamBtnAdapter extends CommonRcvAdapter<ExamHomeBean.ContentListBean> {

        protected ExamBtnAdapter(List<ExamHomeBean.ContentListBean> data) {
            super(data);
        }

        @Override
        public AdapterItem<ExamHomeBean.ContentListBean> onCreateItem(int viewType) {
            return new ExerciseMainBtnItem(getActivity()) {
                @Override
                public void onClickItem(ExamHomeBean.ContentListBean data, int position) {
                    // Placeholder buttons ignore clicks; the others also need an activity, a URL
                    // and a valid subject id.
                    if (!data.isPlaceHolder()) {//占位符不能点击
                        if (getActivity() == null || TextUtils.isEmpty(data.getUrl()) || mSubjectId <= 0) {
                            return;
                        }

                        // Passes the current groups and subject ids so the H5 page can switch
                        // subject and report it back.
                        ExerciseH5WebActivity.launch(getActivity(),
                                data.getUrl(), mData, mSubjectId, mClassTypeId,
                                ACTIVITY_REQUEST_SELECT_SUBJECT, data.getName(), data.getBusType(),
                                data.getTagId(), data.getType(), ExerciseTabFragment.this.getTitle(), data, mSubjectType,0);
                    }
                }
            };
        }
    }

    /**
     * Set from each exercise response; null until the first one arrives.
     */
    private String smartExerciseUrl = null;//智能做题地址
    /**
     * Set after launching the smart-exercise page and consumed in onSafeResume.
     */
    private boolean isGoToSmart = false;

    /**
     * Shows the flattened tree: expanding inserts a node's children right after it, and collapsing
     * removes them.
     */
    private class SmartExerciseAdapter extends CommonRcvAdapter<ExercisesHomeBean.ExerciseHomeBean> {

        /**
         * Read by every created item through getSelectMode.
         */
        private int selectMode;

        protected SmartExerciseAdapter(List<ExercisesHomeBean.ExerciseHomeBean> data) {
            super(data);
        }

        public void setSelectMode(int selectMode) {
            this.selectMode = selectMode;
        }

        @Override
        public AdapterItem<ExercisesHomeBean.ExerciseHomeBean> onCreateItem(int type) {
            return new SmartTestItem() {
                @Override
                public int getSelectMode() {
                    return SmartExerciseAdapter.this.selectMode;
                }

                @Override
                public void onImageViewClick(ExercisesHomeBean.ExerciseHomeBean data, int pos) {
                    //第3级不需要点击
                    if (data.getLeave() != 3) {
                        List<ExercisesHomeBean.ExerciseHomeBean> children = data.getChildren();
                        if ((children == null || children.size() == 0) && data.getQuestionScale().equals("0")) {
                            ToastUtils.showShort(getActivity(), "暂无题目");
                            return;
                        }
                        // A row with questions but no children has nothing to expand.
                        if (children == null) {
                            return;
                        }

                        List<ExercisesHomeBean.ExerciseHomeBean> itemDatas = SmartExerciseAdapter.this.getData();
                        // Collapsing also closes any open child and removes its own children
                        // first. For example, a chapter with one open section of two points loses
                        // those two points, then its sections.
                        if (data.isOpen()) {
                            data.setOpen(false);
                            for (ExercisesHomeBean.ExerciseHomeBean chapterBean : children) {//去除二级
                                if (chapterBean.isOpen()) {
                                    chapterBean.setOpen(false);
                                    itemDatas.removeAll(chapterBean.getChildren());
                                }
                            }
                            itemDatas.removeAll(children);
                        } else {
                            data.setOpen(true);
                            // Only direct children are inserted; collapse reset their open flags,
                            // so they appear closed.
                            itemDatas.addAll(pos + 1, children);
                        }
                        // The same list is set again so the adapter shows the insertions or
                        // removals.
                        SmartExerciseAdapter.this.setData(itemDatas);
                    }
                }

                @Override
                public void onClickItem(ExercisesHomeBean.ExerciseHomeBean data, int pos) {
                    super.onClickItem(data, pos);
                    // A question scale of "0" means no questions; such rows only show a toast.
                    if (data.getQuestionScale().equals("0")) {
                        ToastUtils.showShort(getActivity(), "暂无题目");
                        return;
                    }

                    if (smartExerciseUrl == null) {
                        ToastUtils.showShort(getActivity(), getString(R.string.data_error));
                        return;
                    }


                    //拼接URL参数
                    smartExerciseUrl = CommUtils.addUrlPart(smartExerciseUrl, "id"
                            , data.getId());
                    //拼接URL参数
                    smartExerciseUrl = CommUtils.addUrlPart(smartExerciseUrl, "knowledgeSystemId"
                            , data.getId());
                    // Launched with the same request code as the grid, passing the adapter's
                    // current mode.
                    ExerciseH5WebActivity.launch(getActivity(),
                            smartExerciseUrl, mData, mSubjectId, mClassTypeId,
                            ACTIVITY_REQUEST_SELECT_SUBJECT, data.getTitle(), 0,
                            0L, 0, "", false, null, 0, SmartExerciseAdapter.this.selectMode);
                    isGoToSmart = true;
                }
            };
        }
    }
}

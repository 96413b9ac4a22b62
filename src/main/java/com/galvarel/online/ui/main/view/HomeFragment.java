/*
 * Home tab screen that loads the index data for the chosen exam city through the presenter and
 * shows it as a header (banner with indicator bars, entrance buttons, city selector, notice row)
 * above a list with several kinds of sections. Each pull-to-refresh or autoRefresh runs
 * getIndexData. On success the adapter list is rebuilt; on failure a tappable empty layout is
 * shown. The chosen city is saved under the "LOCATION_CITY" preference key and read back when the
 * view is created. A city confirmation dialog and an advertisement dialog are held back through
 * flags while nobody is logged in, and replayed when the login screen returns its result.
 */
package com.galvarel.online.ui.main.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.CityBean;
import com.galvarel.controller.bean.EditPersionBean;
import com.galvarel.controller.bean.FreeTrialBean;
import com.galvarel.controller.bean.IndexBean;
import com.galvarel.controller.bean.MyClassBean;
import com.galvarel.controller.bean.ProvinceBean;
import com.galvarel.controller.bean.StudyPageBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.library.utils.DateUtil;
import com.galvarel.library.utils.LogUtils;
import com.galvarel.library.utils.ScreenUtils;
import com.galvarel.library.utils.SharedPreferencesUtils;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.R;
import com.galvarel.online.base.BaseFragment;
import com.galvarel.online.config.Umeng;
import com.galvarel.online.ui.home.HeadHandler;
import com.galvarel.online.ui.home.HomeMultipleAdapter;
import com.galvarel.online.ui.home.HomeMultipleEntity;
import com.galvarel.online.ui.home.view.HomeProductActivity;
import com.galvarel.online.ui.login.view.LoginActivity;
import com.galvarel.online.ui.main.contract.HomeContract;
import com.galvarel.online.ui.main.contract.IMainCommon;
import com.galvarel.online.ui.main.presenter.HomePresenter;
import com.galvarel.online.ui.me.view.MessageActivity;
import com.galvarel.online.ui.me.view.MyClassTableActivity;
import com.galvarel.online.ui.myclass.view.PurchasedClassActivity;
import com.galvarel.online.ui.web.ClassH5WebActivity;
import com.galvarel.online.ui.web.ExternalLiveWebActivity;
import com.galvarel.online.ui.web.WebActivity;
import com.galvarel.online.utils.CommUtils;
import com.galvarel.online.utils.DialogUtil;
import com.galvarel.online.utils.PopWindowUtils;
import com.galvarel.online.utils.RecyclerViewUtil;
import com.galvarel.online.widget.DividerLineDecorationWithHeader;
import com.galvarel.online.widget.EmptyLayout;
import com.galvarel.online.widget.HorizontalScrollBarDecoration;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment<HomePresenter> implements HomeContract.HomeView, IMainCommon {
    /**
     * Starts true so the first resume triggers a refresh; lazyRefresh sets it again, and
     * onSafeResume clears it.
     */
    public boolean mNeedRefresh = true;
    /**
     * Read only in onSafeActivityResult; while it is false, held-back dialogs are not replayed
     * there after login.
     */
    public boolean locationChanged;
    private HomeMultipleAdapter mMultipleAdapter;
    private SmartRefreshLayout mRefreshLayout;
    private EmptyLayout mEmptyLayout;
    private RecyclerView mRecyclerview;
    private int mPage;
    private View mHeadView;
    private Banner mBanner;
    private RecyclerView mRecyclerViewBtn;
    private LinearLayout mLlIndicator;
    private HeadHandler mHeadHandler;
    /**
     * City name sent with index requests; set only through setCity, and checked by getIndexData
     * before any request goes out.
     */
    private String mCityName;
    private TextView textCity;
    private View linSelectCity;
    private ImageView imageView;

    private LinearLayout linKeepStudyingGroup;
    private ImageView imageClose;
    private View textTitle;
    private View linNotice;
    private TextView textNotice;
    /**
     * Cleared for good when the close icon is tapped, since nothing here sets it back; later
     * refreshes then leave the continue-studying bar hidden.
     */
    private boolean showLinKeepStudyingGroup = true;
    /**
     * Stays true until a refresh brings a study record; the scroll listener only shows or hides
     * the bar while this is false.
     */
    private boolean lastStudyRecordEmpty = true;

    /**
     * In-memory copy of the city last read from or written to the "LOCATION_CITY" preference.
     */
    private String location_city;

    /**
     * Only records the pending ad; it is shown later by realShowAdDialog, either when the city
     * dialog is dismissed or after login returns.
     */
    public void showAdDialog(IndexBean.HomeBean.HeadAdvertisementListBean advertisementListBean) {
        LogUtils.d("dialog_", "显示首页广告" + System.currentTimeMillis());
        showAdDialog = true;
        mAdListBean = advertisementListBean;
    }

    /**
     * Pending-ad flag; it is cleared by realShowAdDialog, so each recorded ad is shown at most
     * once.
     */
    private boolean showAdDialog;
    /**
     * Set on every selectCity call and cleared when the dialog is really shown, so it is true only
     * while a city prompt is held back.
     */
    private boolean showSelectCityDialog;
    private String selectCityName;
    private DialogInterface.OnDismissListener selectCityDialogDismissListener;
    /**
     * Set once the login screen returns with RESULT_CODE; after that, selectCity shows its dialog
     * at once without checking the login state.
     */
    private boolean alreadyLaunchLoginActivity;
    private IndexBean.HomeBean.HeadAdvertisementListBean mAdListBean;

    /**
     * Clears the flag and drops the bean after showing, so a later dismiss or login return cannot
     * show the same ad again.
     */
    private void realShowAdDialog() {
        showAdDialog = false;
        DialogUtil.showAdvertisementDialog(getActivity(), mAdListBean);
        mAdListBean = null;
    }

    /**
     * Chains the ad after the city dialog: the dismiss listener shows a pending ad only once the
     * city prompt is gone, so the two dialogs never overlap.
     */
    public void selectCity(String cityName) {
        selectCity(cityName, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LogUtils.d("dialog_", "选择报考地区 dismiss : " + showAdDialog + " -- " + mAdListBean);
                if (showAdDialog && mAdListBean != null) {
                    realShowAdDialog();
                }
            }
        });
    }

    /**
     * Shows the dialog now if login already returned or a user is logged in; otherwise the name
     * and listener are kept for onSafeActivityResult to replay.
     */
    public void selectCity(String cityName, DialogInterface.OnDismissListener dismissListener) {
        LogUtils.d("dialog_", "选择报考地区" + System.currentTimeMillis());
        showSelectCityDialog = true;
        if (alreadyLaunchLoginActivity) {
            realShowSelectCity(cityName, dismissListener);
            return;
        }
        if (AccountManager.getInstance().isLogin()) {
            realShowSelectCity(cityName, dismissListener);
        } else {
            selectCityDialogDismissListener = dismissListener;
            selectCityName = cityName;
        }
    }

    /**
     * Both lists stay null until getAreaProvinceListSuccess fills them; they are handed to the
     * city picker popup.
     */
    private List<ProvinceBean> provinceList;
    private List<CityBean> cityList;

    /**
     * leftClick opens the province and city popup and submits the picked name, while rightClick
     * submits cityName as given; both paths end in submitCity.
     */
    private void realShowSelectCity(String cityName, DialogInterface.OnDismissListener dismissListener) {
        showSelectCityDialog = false;
        DialogUtil.showDialog(getActivity(), "报考地区是否选择" + cityName + "？\n\n报考地区是您计划参加" +
                        "\n考试的地区\n",
                "确定", "重新选择", new DialogUtil.OnBtnClickListener() {
                    @Override
                    public void leftClick() {
                        PopWindowUtils.showSelectCityPopupWindow(getActivity(),
                                provinceList, cityList, linSelectCity, imageView, new PopWindowUtils.OnSelectAreaCallback() {
                                    @Override
                                    public void selectCityCallback(CityBean cityBean) {
                                        submitCity(cityBean.getName());
                                    }
                                });
                    }

                    @Override
                    public void rightClick() {
                        submitCity(cityName);
                    }
                }, dismissListener);
    }

    /**
     * Reacts only to the login request returning RESULT_CODE. A held-back city prompt wins over a
     * pending ad, and the ad then follows only if the stored dismiss listener chains it.
     */
    @Override
    protected void onSafeActivityResult(int requestCode, int resultCode, Intent data) {
        super.onSafeActivityResult(requestCode, resultCode, data);
        if (requestCode == LoginActivity.REQUEST_CODE && resultCode == LoginActivity.RESULT_CODE) {
            LogUtils.d("dialog_", "登录页返回" + showSelectCityDialog + " - " + showAdDialog);
            alreadyLaunchLoginActivity = true;
            if (locationChanged) {
                if (showSelectCityDialog) {
                    realShowSelectCity(selectCityName, selectCityDialogDismissListener);
                } else if (showAdDialog && mAdListBean != null) {
                    realShowAdDialog();
                }
            }
        }
    }

    public static HomeFragment createInstance() {
        return new HomeFragment();
    }

    /**
     * The view check skips autoRefresh when the list is not built yet, but the flag is cleared in
     * either case.
     */
    @Override
    protected void onSafeResume() {
        super.onSafeResume();
        if (mNeedRefresh) {
            mNeedRefresh = false;
            if (mRecyclerview != null) {
                mRefreshLayout.autoRefresh();
            }
        }
    }

    @Override
    protected View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    /**
     * Order matters: initViews finds the refresh layout and list that init and initHeadView use,
     * and setCity needs textCity, which initHeadView finds.
     */
    @Override
    protected void onSafeViewCreated(View view, Bundle savedInstanceState) {
        super.onSafeViewCreated(view, savedInstanceState);
        initViews(view);
        init();
        initEvent();
        initHeadView();
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled until getIndexDataSuccess or getIndexDataFail enables it again, so
                // repeated taps do not stack refreshes.
                mEmptyLayout.setEnabled(false);
                mRefreshLayout.autoRefresh();
            }
        });
        // Falls back to "广州市" when no city has been saved yet.
        location_city = SharedPreferencesUtils.getInstance().getString("LOCATION_CITY", "广州市");
        setCity(true, location_city);

        // The notice row shows only for a positive account id; the refresh listener repeats this
        // check on every refresh.
        if (AccountManager.getInstance().getLoginAccount().getAccountId() > 0) {
            linNotice.setVisibility(View.VISIBLE);
        } else {
            linNotice.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the list header once; the adapter starts empty and gets the header before it is
     * attached, and the entrance button row starts hidden.
     */
    private void initHeadView() {
        mHeadView = View.inflate(getContext(), R.layout.item_home_head, null);
        mBanner = mHeadView.findViewById(R.id.banner);
        mRecyclerViewBtn = mHeadView.findViewById(R.id.recyclerViewBtn);

        mLlIndicator = mHeadView.findViewById(R.id.ll_indicator);

        mHeadHandler = new HeadHandler(getActivity());

        linSelectCity = mHeadView.findViewById(R.id.linSelectCity);
        textCity = mHeadView.findViewById(R.id.textCity);
        imageView = mHeadView.findViewById(R.id.imageView);
        linNotice = mHeadView.findViewById(R.id.linNotice);
        textNotice = mHeadView.findViewById(R.id.textNotice);
        mRecyclerViewBtn.setVisibility(View.GONE);

        linNotice.setOnClickListener(view -> MessageActivity.launch(getActivity()));

        mMultipleAdapter = new HomeMultipleAdapter(getActivity(), null);
        mMultipleAdapter.addHeaderView(mHeadView);
        mRecyclerview.setAdapter(mMultipleAdapter);
    }

    @Override
    public void refresh() {
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void lazyRefresh() {
        mNeedRefresh = true;
    }

    @Override
    public void doubleClickTab() {
        scrollTop();
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void scrollTop() {
        RecyclerViewUtil.scrollToTop(mRecyclerview);
    }

    @Override
    public void clearData() {

    }

    /**
     * An unread count of zero or less hides the badge text.
     */
    public void setTextNotice(int unreadCount) {
        if (textNotice == null) return; // the answer can come before this tab's view is made
        if (unreadCount > 0) {
            textNotice.setVisibility(View.VISIBLE);
        } else {
            textNotice.setVisibility(View.GONE);
        }

    }

    /**
     * Finds the page views, asks the presenter for provinces straight away, and keeps the
     * continue-studying bar hidden until a study record arrives.
     */
    private void initViews(View view) {
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        textTitle = view.findViewById(R.id.textTitle);
        mEmptyLayout = view.findViewById(R.id.empty_layout);
        mRecyclerview = view.findViewById(R.id.recyclerview);

        linKeepStudyingGroup = view.findViewById(R.id.linKeepStudyingGroup);
        imageClose = view.findViewById(R.id.imageClose);
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLinKeepStudyingGroup = false;
                linKeepStudyingGroup.setVisibility(View.GONE);
            }
        });
        linKeepStudyingGroup.setVisibility(View.GONE);

        mPresenter.getAreaProvinceList();

        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        // Scrolling with dy at zero or above hides the bar with INVISIBLE, which keeps its space
        // in the layout; a negative dy shows it again.
        mRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (showLinKeepStudyingGroup && !lastStudyRecordEmpty) {
                    if (dy >= 0) {
                        //向上滑动，隐藏
                        linKeepStudyingGroup.setVisibility(View.INVISIBLE);
                    } else {
                        //向下滑动，显示
                        linKeepStudyingGroup.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void init() {
        mPage = 1;

        DividerLineDecorationWithHeader dividerLineDecoration = new DividerLineDecorationWithHeader(getResources().getColor(R.color.color_line));

        // Every refresh first updates the notice row for the current login state, then requests
        // the index data.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            if (AccountManager.getInstance().getLoginAccount().getAccountId() > 0) {
                linNotice.setVisibility(View.VISIBLE);
            } else {
                linNotice.setVisibility(View.GONE);
            }
            getIndexData();
        });
        RecyclerViewUtil.init(mRecyclerview, null, dividerLineDecoration);
    }

    /**
     * Requests data only for a non-empty city name without "定位"; for example "定位中" stops the
     * refresh spinner and shows a toast instead.
     */
    private void getIndexData() {
        if (!TextUtils.isEmpty(mCityName) && !mCityName.contains("定位")) {
            mPresenter.getIndexData(mCityName);
        } else {
            mRefreshLayout.finishRefresh();
            ToastUtils.showShort(getActivity(), "请先选择您的报考地区");
        }
    }

    /**
     * The spinner and empty layout are reset before the null checks, so a null bean or home still
     * ends the refresh without changing the list.
     */
    @Override
    public void getIndexDataSuccess(IndexBean bean) {
        mRefreshLayout.finishRefresh();
        mEmptyLayout.setVisibility(View.GONE);
        mEmptyLayout.setEnabled(true);

        if (bean == null) {
            return;
        }

        // Passes the app state and hide-price flag to the shared view model before the sections
        // are built.
        getShareViewModel().setAppState(bean.getState());
        getShareViewModel().setHidePrice(bean.getHidePrice());

        IndexBean.HomeBean home = bean.getHome();

        if (home == null) {
            return;
        }

        // Sections are added in a fixed order: coming sections, free trials, recommended courses,
        // activity topics. Null or empty lists are left out, and the banner and buttons go to the
        // header instead.
        List<HomeMultipleEntity> data = new ArrayList<>();

        //首页Banner
        handleHead(home.getHeadAdvertisementList(), home.getBizEntranceList(), home);

        //即将开课列表
        List<IndexBean.HomeBean.ComingSectionBean> mListComingSection = home.getComingSectionList();
        if (mListComingSection != null && !mListComingSection.isEmpty()) {
            HomeMultipleEntity entity = HomeMultipleEntity.createLiveEntity(mListComingSection);
            data.add(entity);
        }

        //推荐免费试听
        List<FreeTrialBean> mFreeTrialList = home.getAuditionList();
        if (mFreeTrialList != null && !mFreeTrialList.isEmpty()) {
            HomeMultipleEntity entity = HomeMultipleEntity.createFreeTrialEntity(mFreeTrialList);
            data.add(entity);
        }

        //继续学习
        if (home.getVideoSource() == 0) {
            //本地视频
            StudyPageBean.StudyRecordBean studyRecord = home.getStudyRecord();

            // If a record exists but the user has closed the bar, lastStudyRecordEmpty keeps its
            // old value and the bar stays hidden.
            if (studyRecord != null) {
                if (showLinKeepStudyingGroup) {
                    lastStudyRecordEmpty = false;
                    setKeepStudyingDataByStudyRecordBean(studyRecord);
                    linKeepStudyingGroup.setVisibility(View.VISIBLE);
                }
            } else {
                lastStudyRecordEmpty = true;
                linKeepStudyingGroup.setVisibility(View.GONE);
            }
        } else {
            //外链视频
            StudyPageBean.ExternalStudyRecordBean externalStudyRecordBean = home.getExternalStudyRecord();

            if (externalStudyRecordBean != null) {
                if (showLinKeepStudyingGroup) {
                    lastStudyRecordEmpty = false;
                    setKeepStudyingDataByExternalStudyRecordBean(externalStudyRecordBean);
                    linKeepStudyingGroup.setVisibility(View.VISIBLE);
                }
            } else {
                lastStudyRecordEmpty = true;
                linKeepStudyingGroup.setVisibility(View.GONE);
            }
        }

        //推荐精品课程
        List<MyClassBean> mListProductNew = home.getHotProductList();
        if (mListProductNew != null && !mListProductNew.isEmpty()) {
            HomeMultipleEntity entity = HomeMultipleEntity.createRecommendCourseEntity(mListProductNew);
            data.add(entity);
        }

        //活动专区
        List<IndexBean.HomeBean.ActivityTopicBean> mListActivityTopic = home.getActivityTopicList();
        if (mListActivityTopic != null && !mListActivityTopic.isEmpty()) {
            HomeMultipleEntity entity = HomeMultipleEntity.createActivityTopicEntity(mListActivityTopic);
            data.add(entity);
        }

        // Replaces the whole adapter list, so sections missing from this response disappear.
        mMultipleAdapter.setNewInstance(data);
    }

    /**
     * Duration is multiplied by 60 to compare with lastStudyTime, so it is treated as minutes and
     * lastStudyTime as seconds. Example: duration 45 gives a progress max of 2700; lastStudyTime
     * 900 gives progress 900, and the remaining part, 1800 seconds, is appended.
     */
    public void setKeepStudyingDataByStudyRecordBean(StudyPageBean.StudyRecordBean studyRecordBean) {
        String lastTime = "已播放" + CommUtils.division(studyRecordBean.getLastStudyTime(), studyRecordBean.getDuration() * 60);

        if (studyRecordBean.getDuration() * 60 - studyRecordBean.getLastStudyTime() > 0) {
            lastTime += "   剩余 " + DateUtil.secToTime(studyRecordBean.getDuration() * 60 - studyRecordBean.getLastStudyTime());
        }

        String sectionTitle = studyRecordBean.getSectionTitle();
        ((TextView) linKeepStudyingGroup.findViewById(R.id.textStudyRecordTitle)).setText(sectionTitle);
        ((TextView) linKeepStudyingGroup.findViewById(R.id.textProgress)).setText(lastTime);
        ((ProgressBar) linKeepStudyingGroup.findViewById(R.id.progressBar)).setMax(studyRecordBean.getDuration() * 60);
        ((ProgressBar) linKeepStudyingGroup.findViewById(R.id.progressBar)).setProgress(studyRecordBean.getLastStudyTime());

        // findViewById on the group with its own id returns the group itself, so the tap listener
        // covers the whole bar and replaces the one set on the previous refresh.
        linKeepStudyingGroup.findViewById(R.id.linKeepStudyingGroup)
                .setOnClickListener(view -> {
                    PurchasedClassActivity.luncer(getActivity(),
                            studyRecordBean.getModuleId(),
                            studyRecordBean.getProductId(), studyRecordBean.getSectionId(),
                            studyRecordBean.getCourseId(), studyRecordBean.getTeachPlanId(), 0, null);
                });
    }

    /**
     * Unlike the local record, videoTime and studyTime are used as they come, with no minute
     * scaling. Example: videoTime 600 and studyTime 150 give max 600, progress 150 and 450
     * remaining.
     */
    public void setKeepStudyingDataByExternalStudyRecordBean(StudyPageBean.ExternalStudyRecordBean externalStudyRecordBean) {
        String lastTime = "已播放" + CommUtils.division(externalStudyRecordBean.getStudyTime(), externalStudyRecordBean.getVideoTime());
        if (externalStudyRecordBean.getVideoTime() - externalStudyRecordBean.getStudyTime() > 0) {
            lastTime += "   剩余 " + DateUtil.secToTime((int) (externalStudyRecordBean.getVideoTime() - externalStudyRecordBean.getStudyTime()));
        }

        // A zero or negative videoTime blanks the progress text, even though the ratio was already
        // computed above.
        if (externalStudyRecordBean.getVideoTime() <= 0)
            lastTime = "";

        String sectionTitle = externalStudyRecordBean.getStudyTitle();
        ((TextView) linKeepStudyingGroup.findViewById(R.id.textStudyRecordTitle)).setText(sectionTitle);
        ((TextView) linKeepStudyingGroup.findViewById(R.id.textProgress)).setText(lastTime);
        ((ProgressBar) linKeepStudyingGroup.findViewById(R.id.progressBar)).setMax((int) externalStudyRecordBean.getVideoTime());
        ((ProgressBar) linKeepStudyingGroup.findViewById(R.id.progressBar)).setProgress((int) externalStudyRecordBean.getStudyTime());

        // When videoState is 1, the live URL is fetched at tap time with params built here,
        // "&header=no" is appended, and the live web page opens. Any other state opens the class
        // web page directly.
        if (externalStudyRecordBean.getVideoState() == 1) {
            Map params = new HashMap<>();
            params.put("liveId", externalStudyRecordBean.getStudyId());
            params.put("client", "2");
            linKeepStudyingGroup.findViewById(R.id.linKeepStudyingGroup)
                    .setOnClickListener(view -> BizController.getInstance().playLive(params, new Listener<EditPersionBean>() {
                        @Override
                        public void onStart(Controller controller) {
                            super.onStart(controller);
                        }

                        @Override
                        public void onError(Controller controller, ClientException e) {
                            super.onError(controller, e);
                        }

                        @Override
                        public void onNext(Controller controller, EditPersionBean bean) {
                            super.onNext(controller, bean);
                            String url = bean.getUrl() + "&header=no";
                            ExternalLiveWebActivity.launch(getContext(), url, externalStudyRecordBean);
                        }
                    }));
        } else {
            linKeepStudyingGroup.findViewById(R.id.linKeepStudyingGroup)
                    .setOnClickListener(view -> {
                        ClassH5WebActivity.launch(getActivity(), externalStudyRecordBean);
                    });
        }
    }

    /**
     * Returns without change if the header views were not found.
     */
    private void handleHead(List<IndexBean.HomeBean.HeadAdvertisementListBean> headAdvertisementLists,
                            List<IndexBean.HomeBean.BizEntranceListBean> bizEntranceLists, IndexBean.HomeBean home) {
        if (mBanner == null || mRecyclerViewBtn == null) {
            return;
        }

        // Indicators are cleared first so a refresh does not add a second set.
        mLlIndicator.removeAllViews();

        if (headAdvertisementLists == null || headAdvertisementLists.isEmpty()) {
            mBanner.setVisibility(View.GONE);
        } else {
            mBanner.setVisibility(View.VISIBLE);
            // Adds one 8dp by 1dp translucent white bar, with 1dp side margins, for each ad.
            for (int i = 0; i < headAdvertisementLists.size(); i++) {
                View indicatorView = new View(getContext());
                int imageWidth = ScreenUtils.dp2px(8);
                int imageHight = ScreenUtils.dp2px(1);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, imageHight);
                int margin = ScreenUtils.dp2px(1);
                params.setMargins(margin, 0, margin, 0);
                indicatorView.setLayoutParams(params);
                indicatorView.setBackgroundColor(Color.parseColor("#55ffffff"));
                mLlIndicator.addView(indicatorView);
            }

            mHeadHandler.initBanner(mBanner, mLlIndicator, headAdvertisementLists);
        }

        int paddingBottom;

        // More than four entrances gets a single horizontal scrollbar decoration and 30dp bottom
        // padding; otherwise the decoration at index 0 is removed and the padding is 14dp.
        // Example: 5 entries adds it once, and a later refresh with 3 removes it.
        int itemDecorationCount = mRecyclerViewBtn.getItemDecorationCount();
        if (bizEntranceLists != null && bizEntranceLists.size() > 4) {
            if (itemDecorationCount == 0) {
                mRecyclerViewBtn.addItemDecoration(new HorizontalScrollBarDecoration());
            }
            paddingBottom = ScreenUtils.dp2px(30);
        } else {
            if (itemDecorationCount > 0) {
                mRecyclerViewBtn.removeItemDecorationAt(0);
            }
            paddingBottom = ScreenUtils.dp2px(14);
        }
        mRecyclerViewBtn.setPadding(mRecyclerViewBtn.getPaddingLeft(), mRecyclerViewBtn.getPaddingTop(), mRecyclerViewBtn.getPaddingRight(), paddingBottom);

        // An empty entrance list uses INVISIBLE, so the header keeps the row's space.
        if (bizEntranceLists == null || bizEntranceLists.isEmpty()) {
            mRecyclerViewBtn.setVisibility(View.INVISIBLE);
        } else {
            mHeadHandler.initButtons(mRecyclerViewBtn, home.getBizEntranceList(), (bean, position) -> {
                btnClick(bean, position, home);
            });
        }
    }

    //首页按钮点击事件
    private void btnClick(IndexBean.HomeBean.BizEntranceListBean btnBean, int position, IndexBean.HomeBean home) {
        // Redirect type 1 opens the schedule, or a login dialog when nobody is logged in; type 2
        // opens a non-empty URL; type 3 opens the product page; any other type shows a toast.
        switch (btnBean.getRedirectType()) {
            case 1://课程表
                btnBean.getFunctionId();
                if (AccountManager.getInstance().isLogin()) {
                    MyClassTableActivity.launch(getActivity());
                    MobclickAgent.onEvent(getActivity(), Umeng.K_CheckSchedule, "首页按钮");
                } else {
                    DialogUtil.showLoginDialog(getActivity(), null);
                }

                break;
            case 2://H5
                if (TextUtils.isEmpty(btnBean.getRedirectUrl())) {
                    return;
                }
                WebActivity.launch(getActivity(), btnBean.getRedirectUrl());
                break;
            case 3://跳转到不同的页面，如课程，直播页面
                if (getActivity() != null) {
                    // Reads the saved preference city rather than mCityName; only cssType 1, 2 or
                    // 3 opens the product page, and any other value does nothing.
                    String cityName = SharedPreferencesUtils.getInstance().getString("LOCATION_CITY", "广州市");
                    if (cityName.isEmpty()) {
                        ToastUtils.showShort(getActivity(), R.string.data_error);
                        return;
                    }
                    if (btnBean.getCssType() == 2 || btnBean.getCssType() == 1 || btnBean.getCssType() == 3) {
                        HomeProductActivity.launch(getActivity(), btnBean.getName(), home, position, cityName);
                    }
                }
                break;
            default:
                ToastUtils.showShort(getActivity(), "未知类型");
                break;
        }
    }

    /**
     * Inserts a "常用" province with id 0 at the front of the list it received, and builds a fixed
     * list of nine common cities shown with it in the picker.
     */
    @Override
    public void getAreaProvinceListSuccess(List<ProvinceBean> data) {
        provinceList = data;
        ProvinceBean provinceBean = new ProvinceBean();
        provinceBean.setId(0L);
        provinceBean.setName("常用");
        provinceList.add(0, provinceBean);

        cityList = new ArrayList<>();
        CityBean cityBean1 = new CityBean();
        cityBean1.setName("北京");
        CityBean cityBean2 = new CityBean();
        cityBean2.setName("上海");
        CityBean cityBean3 = new CityBean();
        cityBean3.setName("广州");
        CityBean cityBean4 = new CityBean();
        cityBean4.setName("深圳");
        CityBean cityBean5 = new CityBean();
        cityBean5.setName("东莞");
        CityBean cityBean6 = new CityBean();
        cityBean6.setName("福州");
        CityBean cityBean7 = new CityBean();
        cityBean7.setName("厦门");
        CityBean cityBean8 = new CityBean();
        cityBean8.setName("长沙");
        CityBean cityBean9 = new CityBean();
        cityBean9.setName("武汉");
        cityList.add(cityBean1);
        cityList.add(cityBean2);
        cityList.add(cityBean3);
        cityList.add(cityBean4);
        cityList.add(cityBean5);
        cityList.add(cityBean6);
        cityList.add(cityBean7);
        cityList.add(cityBean8);
        cityList.add(cityBean9);
    }

    /**
     * Enables the empty layout again so that tapping it retries the refresh.
     */
    @Override
    public void getIndexDataFail() {
        mEmptyLayout.setEnabled(true);
        mRefreshLayout.finishRefresh();
        mEmptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Same steps as submitCity: store the city, save it, and refresh for it.
     */
    @Override
    public void checkCityHasProductSuccess(String cityName) {
        location_city = cityName;
        setCity(true, location_city);
        SharedPreferencesUtils.getInstance().put("LOCATION_CITY", location_city);
        mRefreshLayout.autoRefresh();
    }

    /**
     * Tells the user the region has no products and prompts again with "广州市", going through
     * selectCity so the login deferral and the ad chaining still apply.
     */
    @Override
    public void checkCityHasProductFail() {
        ToastUtils.showLong(getActivity(), "当前地区暂无报考产品，请重新选择其他地区");
        selectCity("广州市");
    }

    /**
     * Saves the city and starts a refresh; the refresh listener then calls getIndexData with the
     * new mCityName.
     */
    private void submitCity(String text) {
        location_city = text;
        setCity(true, location_city);
        SharedPreferencesUtils.getInstance().put("LOCATION_CITY", location_city);
        mRefreshLayout.autoRefresh();
    }

    /**
     * With hasRegion true, "报考" is appended to the label; every call shown here passes true.
     */
    public void setCity(boolean hasRegion, String city) {
        mCityName = city;
        if (hasRegion) {
            textCity.setText(mCityName + "报考");
        } else {
            textCity.setText(mCityName);
        }
    }

    @Override
    protected void onSafeDestroy() {
        super.onSafeDestroy();
    }

    private void initEvent() {

    }

    @Override
    public void getAreaCityListSuccess(List<CityBean> list) {

    }
}

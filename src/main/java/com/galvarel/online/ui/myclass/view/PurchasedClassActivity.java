/*
 * Shows one purchased course module as tabbed pages and sends a chosen section to the player that
 * fits its type. Online, the presenter loads the product, then the module, and each success
 * callback starts the next step; only after both have arrived does initViewPager build the tabs.
 * Each step also saves to the local database. Offline mode rebuilds both beans from that database
 * instead. The catalogue fragment reports loaded and clicked sections back here, and playCheckType
 * picks a live room, a video player, a web page or a playback room. Events posted back over RxBus
 * carry the time played, which decides whether to ask for a rating.
 */
package com.galvarel.online.ui.myclass.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.baijiayun.download.DownloadModel;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.live.ui.LiveSDKWithUI;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPSignEnterRoomModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;
import com.baijiayun.videoplayer.ui.playback.PBRoomUI;
import com.easefun.polyvsdk.activity.VideoPlayerActivity;
import com.galvarel.online.download.DownloadState;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.galvarel.controller.FeedbackCommentBean;
import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.BaijiayunLiveUrl;
import com.galvarel.controller.bean.ClassCatalogBean;
import com.galvarel.controller.bean.MaterialBean;
import com.galvarel.controller.bean.ModelBean;
import com.galvarel.controller.bean.ProductBean;
import com.galvarel.controller.bean.QuestionOpenStatusBean;
import com.galvarel.controller.bean.RequestSubjectBean;
import com.galvarel.controller.event.Events;
import com.galvarel.controller.event.RxBus;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.controller.service.LiveRoomInfo;
import com.galvarel.controller.service.PlayBackInfo;
import com.galvarel.library.net.NetConnectionReceiver;
import com.galvarel.library.utils.ActivityManager;
import com.galvarel.library.utils.DateUtil;
import com.galvarel.library.utils.LogUtils;
import com.galvarel.library.utils.OnClickListener;
import com.galvarel.library.utils.SharedPreferencesUtils;
import com.galvarel.library.utils.StatusBarUtil;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.R;
import com.galvarel.online.adapter.CustomFragmentAdapter;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.base.ExopyApplication;
import com.galvarel.online.config.Umeng;
import com.galvarel.online.db.model.NewModulDBBean;
import com.galvarel.online.db.model.NewProductDBBean;
import com.galvarel.online.db.model.NewSectionDBBean;
import com.galvarel.online.db.util.PurchasedClassInfoDBUtils;
import com.galvarel.online.ui.myclass.PurchasedClassPollingHelper;
import com.galvarel.online.ui.myclass.contract.PurchasedClassContract;
import com.galvarel.online.ui.myclass.presenter.PurchasedClassPresenter;
import com.galvarel.online.ui.request.RequestActivity;
import com.galvarel.online.ui.request.RequestPublishActivity;
import com.galvarel.online.ui.web.LiveWebActivity;
import com.galvarel.online.ui.web.WebActivity;
import com.galvarel.online.utils.AppUtils;
import com.galvarel.online.utils.DialogUtil;
import com.galvarel.online.utils.permission.PermissionHandler;
import com.galvarel.online.widget.RequestButton;
import com.galvarel.online.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Implements the contract's View, so the presenter reports each network result by calling one of
 * the Success or Fail methods below.
 */
public class PurchasedClassActivity extends BaseActivity<PurchasedClassPresenter> implements PurchasedClassContract.View {

    private static final String TAG = "PurchasedClassActivity";

    /**
     * These views are bound by findViewById in init(), so they stay null until init runs;
     * initLocationData and the presenter callbacks rely on init having run first.
     */
    TitleBar titlebar;
    XTabLayout xTabLayout;

    ViewPager viewPager;

    AppBarLayout appbarlayout;

    ImageView imageRequest;

    /**
     * Parallel lists filled in initViewPager: entry i of titles labels entry i of fragments, and
     * together they give tab order 0 course, 1 materials, 2 exercises, 3 questions.
     */
    List<String> titles;
    List<Fragment> fragments;
    CustomFragmentAdapter adatper;
    /**
     * Both stay null until a presenter callback or initLocationData fills them; several listeners
     * return early while productBean is still null.
     */
    ModelBean modelBean;
    ProductBean productBean;

    public static final int REQUEST_CODE = 0x6e;


    /**
     * 0表示课程，1表示资料，2表示练习，3表示提问页面
     */
    private int pageDefaultIndex = 0;


    /**
     * Read from the intent, but getModuleByIdSuccess replaces modelId with the module's current
     * id, and that replaced id is what materials are stamped with.
     */
    private long modelId;
    private long productId;
    private long sectionId;
    private long teachPlanId;
    private long courseId;

    /**
     * 是否看离线缓存的视频
     */
    private boolean isLocalMode;

    /**
     * Used only when online, as the city argument to the product detail request.
     */
    private String location_city;  //定位城市


    /**
     * Only the catalogue fragment is created in local mode, so the materials, exercise and request
     * fragments stay null there and callers check for null first.
     */
    private MaterialsFragment materialsFragment;
    private ExerciseFragment mExerciseFragment;
    private ClassCatalogFragment classCatalogFragment;
    private RequestFragment requestFragment;
    /**
     * The section most recently routed through playCheckType, or picked automatically on load; the
     * grading checks and the web-page title for playback both read it.
     */
    private ClassCatalogBean curPlayModel;
    private NetConnectionReceiver netConnectionReceiver;

    /**
     * A one-shot gate on the catalogue's app-bar callback: startActivityForResult clears it for
     * request code 1111, and the first setAppBarLayoutExpand call after that sets it again.
     */
    private boolean needCloseAppBar = true;

    /**
     * Passed in by the caller and sent unchanged as the analytics event id in onSafeCreate.
     */
    private String enter;

    /**
     * Refuses to start when either id is missing or non-positive and shows a toast instead; the
     * other ids may be 0, which onSafeCreate reads back as its default.
     */
    public static void luncer(Context context, long modelId, long productId, long sectionId, long courseId, long teachPlanId, int defaultIndex, String enter) {
        if (modelId <= 0 || productId <= 0) {
            ToastUtils.showShort(context, context.getResources().getString(R.string.no_moduleId));
            return;
        }
        Intent intent = new Intent(context, PurchasedClassActivity.class);
        // These extra keys must match the names onSafeCreate reads, or the values arrive as the
        // defaults (0, false or null).
        intent.putExtra("modelId", modelId);
        intent.putExtra("productId", productId);
        intent.putExtra("sectionId", sectionId);
        intent.putExtra("courseId", courseId);
        intent.putExtra("teachPlanId", teachPlanId);
        intent.putExtra("enter", enter);
        intent.putExtra("pageDefaultIndex", defaultIndex);
        // With SINGLE_TOP, a copy of this activity already at the top of the task is reused
        // instead of a second one being stacked on it.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void luncer(Context context, long modelId, long productId, long sectionId) {
        // courseId, teachPlanId and the default tab index are all 0 here, so the catalogue tab
        // opens and enter is null.
        luncer(context, modelId, productId, sectionId, 0, 0, 0, null);
    }

    /**
     * 进入本地缓存观看
     */
    public static void luncer(Context context, long modelId, long productId, long sectionId, boolean isLocalMode) {
        if (modelId <= 0 || productId <= 0) {
            ToastUtils.showShort(context, context.getResources().getString(R.string.no_moduleId));
            return;
        }
        Intent intent = new Intent(context, PurchasedClassActivity.class);
        intent.putExtra("modelId", modelId);
        intent.putExtra("productId", productId);
        intent.putExtra("sectionId", sectionId);
        intent.putExtra("isLocalMode", isLocalMode);
        // The offline entry sends no courseId, teachPlanId or tab index, and always tags the visit
        // with the cached-list analytics key.
        intent.putExtra("enter", Umeng.V_CachedList);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }



    @Override
    protected int setLayoutResId() {
        return R.layout.activity_purchased_class;
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        // Makes the status bar transparent with dark icons, so the layout shows behind it.
        int color = getResources().getColor(R.color.transparent);
        StatusBarUtil.setColor(getActivity(), color, 0);
        StatusBarUtil.setLightMode(getActivity());

        // Missing extras fall back to 0 or false, which the id check below then rejects.
        modelId = getIntent().getLongExtra("modelId", 0);
        productId = getIntent().getLongExtra("productId", 0);
        sectionId = getIntent().getLongExtra("sectionId", 0);
        teachPlanId = getIntent().getLongExtra("teachPlanId", 0);
        courseId = getIntent().getLongExtra("courseId", 0);
        isLocalMode = getIntent().getBooleanExtra("isLocalMode", false);
        enter = getIntent().getStringExtra("enter");

        pageDefaultIndex = getIntent().getIntExtra("pageDefaultIndex", 0);
        // Uses the caller-supplied enter string as the event id and reports it against the last
        // activity that ActivityManager tracks.
        MobclickAgent.onEvent(ActivityManager.getInstance().getLastActivity(), enter);

        // Checked again here because the activity can be started without luncer; on bad ids it
        // finishes before any view or request is set up.
        if (modelId <= 0 || productId <= 0) {
            ToastUtils.showShort(getActivity(), R.string.data_error);
            finish();
            return;
        }
        // init() has to come first, because initLocationData writes to titlebar and initViewPager
        // uses requestBtn and the tab layout.
        init();
        setSwipeBackEnable(false);
        if (!isLocalMode) {
            // The city is read from preferences with a fixed default, so finishing here only
            // happens when an empty value was stored there on purpose.
            location_city = SharedPreferencesUtils.getInstance().getString("LOCATION_CITY", "广州市");
            if (TextUtils.isEmpty(location_city)){
                ToastUtils.showLong(getContext(), "请先在首页左上角选择报考地区");
                finish();
                return;
            }
        }else {
            // Offline mode builds the beans and the tabs at once from the database, with no
            // network call.
            initLocationData();
        }
        // Takes a single snapshot of the network state at creation time.
        initNetConnection();

        if (!isLocalMode) {
            // Starts the online chain: a product success leads to getModuleById, and a module
            // success leads to initViewPager.
            mPresenter.getProductDetailById(productId, location_city);
        }
    }

    private RequestButton requestBtn;

    private void init() {
        titlebar = findViewById(R.id.titlebar);
        xTabLayout = findViewById(R.id.xTabLayout);
        viewPager = findViewById(R.id.viewPager);
        appbarlayout = findViewById(R.id.appbarlayout);
        imageRequest = findViewById(R.id.imageRequest);
        imageRequest.setOnClickListener(new OnClickListener() {
            @Override
            public void onSafeClick(View v) {


                // Does nothing until the module has loaded with a question column, which never
                // happens in local mode.
                if (modelBean == null || modelBean.getQuestionColumn() == null) {
                    return;
                }
//                "提问"页面直接进入提问发布页面
                if (viewPager.getCurrentItem() == 3) {
                    // On the questions tab (index 3) the icon opens the publish screen directly;
                    // on any other tab it opens the question list for the column.
                    RequestPublishActivity.launch(PurchasedClassActivity.this, modelBean.getQuestionColumn(), null, 0, 0, sectionId, 0, 0, 0, null);
                } else {
                    RequestActivity.launch(PurchasedClassActivity.this, modelBean.getQuestionColumn().getId());
                }

            }
        });
        requestBtn = findViewById(R.id.requestBtn);
        // The button starts hidden; playCheckType only fills in its context (source, subject,
        // module and section).
        requestBtn.setText("学习有疑问?");
//        默认隐藏此按钮

        requestBtn.setVisibility(View.GONE);

        // After a payment succeeds the catalogue is reloaded, so sections that have just been
        // unlocked become playable.
        RxBus.with(this)
                .setEvent(Events.PAY_SUCCESS)
                .onNext(new Action1<Events<?>>() {
                    @Override
                    public void call(Events<?> events) {
                        if (classCatalogFragment != null) {
                            classCatalogFragment.refresh();
                        }
                    }
                })
                .onObserve(AndroidSchedulers.mainThread())
                .create();

        RxBus.with(this)
                .setEvent(Events.FINISH_FROM_LIVE_OR_VIDEO)
                .onNext(new Action1<Events<?>>() {
                    @Override
                    public void call(Events<?> events) {
                        if (events.getContent() != null) {
                            // The content is expected to be a decimal string of the played time;
                            // it is parsed as a long and cut down to int, so "125" becomes 125.
                            mCurrentPlayTime = Long.valueOf((String) events.getContent()).intValue();
                        }
//                        如果播放时长足够，则会显示打分Dialog
                        if (shouldShowGradeDialog(curPlayModel, mCurrentPlayTime)) {
                            showCommentDialog();
                        }
                    }
                })
                .onObserve(AndroidSchedulers.mainThread())
                .create();
    }

    /**
     * Asks for a rating of curPlayModel after playback returns; by this point the model has passed
     * shouldShowGradeDialog, so it is non-null.
     */
    private void showCommentDialog() {
        if (needShowGradeDialog) {
            // The section is marked in the fragment before the dialog opens, so the same section
            // is not prompted again.
            classCatalogFragment.disableShowDialog(curPlayModel);
            DialogUtil.showCourseGradeDialog(new DialogUtil.OnGradeBtnClickListener() {
                @Override
                public void btnClick(String... params) {
                    // The dialog returns its values in a fixed order (tag, score text, remark);
                    // the score text must be an integer string for Integer.valueOf.
                    String tag = params[0];
                    int score = Integer.valueOf(params[1]);
                    String remark = params[2];
                    mPresenter.addComment(curPlayModel.getId(), score, tag, remark);
                }

                @Override
                public void btnCancel() {

                }

                @Override
                public void onDismiss() {

                }
            }, 2);
        }
    }


    /**
     * Rebuilds the product and module from the rows that getProductDetailByIdSuccess and
     * getModuleByIdSuccess saved; if either row is missing, it shows a toast and finishes.
     */
    private void initLocationData(){
        NewProductDBBean newProductDBBean = PurchasedClassInfoDBUtils.getProductDBBean(productId);
        if (newProductDBBean == null){
            ToastUtils.showShort(this, "本地离线数据异常");
            finish();
            return;
        }
        // Only the fields copied here exist offline; every other ProductBean field, teachPlanId
        // among them, keeps its default value.
        productBean = new ProductBean();
        productBean.setProductId(newProductDBBean.getProductId());
        productBean.setAppCourseDetail(newProductDBBean.getAppCourseDetail());
        productBean.setCoverUrl(newProductDBBean.getCoverUrl());
        productBean.setProductName(newProductDBBean.getProductName());
        productBean.setProductModuleCount(newProductDBBean.getProductModuleCount());
        productBean.setOrdId(newProductDBBean.getOrdId());
        productBean.setProjectTypeId(newProductDBBean.getProjectTypeId());
        productBean.setProjectTypeName(newProductDBBean.getProjectTypeName());

        NewModulDBBean newModulDBBean = PurchasedClassInfoDBUtils.getModulDBBean(modelId);
        if (newModulDBBean == null){
            ToastUtils.showShort(this, "本地离线数据异常");
            finish();
            return;
        }

        // The rebuilt module has no material list, question column or subject id, and that is why
        // local mode shows the course tab alone.
        modelBean = new ModelBean();
        modelBean.setProductId(productId);
        modelBean.setId(modelId);
        modelBean.setMainTitle(newModulDBBean.getMainTitle());
        modelBean.setRemark(newModulDBBean.getRemark());
        modelBean.setCoverUrl(newModulDBBean.getCoverUrl());
        modelBean.setCharterCount(newModulDBBean.getCharterCount());
        modelBean.setSectionCount(newModulDBBean.getSectionCount());

        // The title is set here because in local mode no module callback will set it.
        titlebar.setTitleView(modelBean.getMainTitle());
        initViewPager();
    }

    /**
     * Builds the tab pages from modelBean; it runs once per successful module load or offline
     * rebuild, and it replaces titles, fragments and the adapter each time it runs.
     */
    private void initViewPager() {
        titles = new ArrayList<>();
        titles.add("课程");
        fragments = new ArrayList<>();
        //课程目录页
        classCatalogFragment = new ClassCatalogFragment();
        // The catalogue gets the whole model and product, plus the section to jump to, so it can
        // highlight and auto-play that section.
        Bundle bundle = new Bundle();
        bundle.putLong("modelId", modelBean.getId());
        bundle.putSerializable("modelBean", modelBean);
        bundle.putBoolean("isLocalMode", isLocalMode);
        bundle.putSerializable("productBean", productBean);
        bundle.putLong("sectionId", sectionId);
        classCatalogFragment.setArguments(bundle);
        fragments.add(classCatalogFragment);

        // The materials, exercises and questions tabs need server data, so they are added only
        // online, which keeps indices 1 to 3 in step with pageDefaultIndex.
        if (!isLocalMode) {
            titles.add("资料");
            titles.add("练习");

            //资料页面
            materialsFragment = new MaterialsFragment();
            Bundle bundleMaterial = new Bundle();
            // Each material is tagged with the current module id before being handed on; a null or
            // empty list is passed unchanged.
            if(modelBean.getMaterialList() != null && modelBean.getMaterialList().size() > 0){
                for(MaterialBean materialBean : modelBean.getMaterialList()){
                    materialBean.setModuleId(modelId);
                }
            }
            Log.w("AAA", "MaterialList:" +new Gson().toJson(modelBean.getMaterialList()));
            // The cast means the list object returned by the bean must itself be Serializable to
            // go into the Bundle.
            bundleMaterial.putSerializable("materialList", (Serializable) modelBean.getMaterialList());
            bundleMaterial.putSerializable("productBean", productBean);
            materialsFragment.setArguments(bundleMaterial);
            fragments.add(materialsFragment);



            //练习页面
            mExerciseFragment = new ExerciseFragment();
            Bundle bundleExercise = new Bundle();
            bundleExercise.putSerializable("modelBean", modelBean);
            mExerciseFragment.setArguments(bundleExercise);
            fragments.add(mExerciseFragment);


            titles.add("提问");
            // The request button gets the same question column that the questions fragment
            // receives.
            requestBtn.setRequestSubjectBean(modelBean.getQuestionColumn());
            //提问页面
            requestFragment = new RequestFragment();
            Bundle bundlerequestFragment = new Bundle();
            bundlerequestFragment.putSerializable("questionColumn", modelBean.getQuestionColumn());

            requestFragment.setArguments(bundlerequestFragment);
            fragments.add(requestFragment);

        }
        // The adapter inflates item_tablayout for each tab and writes the title into tv_title; the
        // loop below uses that layout again as the custom tab view.
        adatper = new CustomFragmentAdapter(this, getSupportFragmentManager(), fragments, titles, R.layout.item_tablayout, R.id.tv_title);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.setAdapter(adatper);

        // A limit of 4 keeps every page alive, so switching tabs does not rebuild a fragment or
        // lose its state.
        viewPager.setOffscreenPageLimit(4);
        xTabLayout.setupWithViewPager(viewPager);

        // Out-of-range indices are ignored: offline there is one page, so a requested index of 2
        // leaves the course tab shown.
        if (pageDefaultIndex < fragments.size()) {
            viewPager.setCurrentItem(pageDefaultIndex);
        }

        // Each tab gets the adapter's custom view; tab 0 starts in the selected dark colour,
        // because the selection listener is added only after this loop.
        for (int i = 0; i < xTabLayout.getTabCount(); i++) {
            XTabLayout.Tab tab=xTabLayout .getTabAt(i);
            if (tab != null) {
                View v = adatper.getTabView(i);
                ImageView imageView = v.findViewById(R.id.imageView);
                TextView textView = v.findViewById(R.id.tv_title);
                if (i == 0) {
                    textView.setTextColor(Color.parseColor("#323333"));

                }
                // Shows the new-content dot on the materials or exercises tab when the module
                // flags that tab with status 1.
                if (i == 1 && modelBean.getMaterialNewStatus() == 1) {
                    imageView.setVisibility(View.VISIBLE);
                }
                if (i == 2 && modelBean.getExerciseNewStatus() == 1) {
                    imageView.setVisibility(View.VISIBLE);
                }
               tab.setCustomView(v);
            }
        }
        //设置监听
        xTabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Every tab is repainted on each selection, with dark text for the chosen tab and
                // grey text for the rest, since onTabUnselected does nothing.
                for (int i = 0; i < xTabLayout.getTabCount(); i++) {
                    XTabLayout.Tab tabs = xTabLayout.getTabAt(i);
                    if (tabs != null) {
                        View tabView = tabs.getCustomView();
                        if (tabView != null) {
                            TextView textView = tabView.findViewById(R.id.tv_title);
                            textView.setTextColor(Color.parseColor(tab.getPosition() == i ? "#323333" : "#666666"));
                        }
                    }
                }
                // The button text and the analytics event depend on whether the questions tab
                // (index 3) is the one selected.
                if(tab.getPosition() != 3){
                    requestBtn.setText("学习有疑问？");
                }else{
                    MobclickAgent.onEvent(getActivity(), Umeng.K_ClickForum,"模块页按钮");
                    requestBtn.setText("提问");
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
        // The catalogue can send updated materials later; offline there is no materials fragment,
        // so the update is dropped.
        classCatalogFragment.setOnMaterialListUpdateListener(new ClassCatalogFragment.OnMaterialListUpdateListener() {
            @Override
            public void onMaterialListUpdate(List<MaterialBean> materialList) {
                if (materialsFragment != null) {
                    materialsFragment.updateMaterialList(materialList);
                }
            }

            @Override
            public void onRequestSubjectBeanChange(RequestSubjectBean bean) {
                updateRequestFragment(bean);
            }
        });

//        获取到课程目录列表后，自动播放指定的课程
        classCatalogFragment.setOnClassCatalogBeansLoadedListener(new ClassCatalogFragment.OnClassCatalogBeansLoadedListener() {
            @Override
            public void onClassCatalogBeansLoaded(List<ClassCatalogBean> models) {
                // Auto-play needs product data for the request button text and the room info, so
                // nothing happens before the product is known.
                if(productBean == null){
                    return;
                }

                // Auto-play runs only when a target section was passed in. Example: sectionId 57
                // is not in the list and the first entry is a video with id 12, so sectionId
                // becomes 12 and that video plays. If the first entry is not a video, nothing
                // plays.
                if(models.size() > 0 && sectionId > 0){
                    //从课程目录列表中寻找跳转指定的课程，有的话，则进入对应课程
                    for(ClassCatalogBean bean : models){
                        // A direct match plays the requested section whatever its type, and
                        // returns so the first-entry fallback below is skipped.
                        if(bean.getId() == sectionId){
                            modelBean.setCoverUrl(bean.getVideoUrl());
                            curPlayModel = bean;
                            classCatalogFragment.setCurPlaySectionId(sectionId);
                            playCheckType(bean);
                            return;
                        }
                    }

                    //没有找到对应的课程时，若第一节是视频课程则播放它
                    Iterator<ClassCatalogBean> iterator = models.iterator();
                    // Only the first section is tried as a fallback, and only when its type is 2
                    // (video).
                    if(iterator.hasNext()){
                        ClassCatalogBean bean = iterator.next();
                        if(bean.getType() == 2){
                            sectionId = bean.getId();
                            modelBean.setCoverUrl(bean.getVideoUrl());
                            curPlayModel = bean;
                            playCheckType(bean);
                            classCatalogFragment.setCurPlaySectionId(sectionId);
                        }
                    }
                }
            }

            @Override
            public void setAppBarLayoutExpand(boolean isExpands, boolean animation) {
                // Acts only once per launch that used request code 1111; after that
                // needCloseAppBar is true again and later calls are ignored.
                if (appbarlayout != null && !needCloseAppBar) {
                    needCloseAppBar = true;
                    appbarlayout.setExpanded(isExpands, animation);
                }
            }
        });

        // A tap on a catalogue row routes the section by type and clears the session play time, so
        // a rating check counts only time from the new playback.
        classCatalogFragment.setOnItemClickListener(new ClassCatalogFragment.OnItemClickListener() {
            @Override
            public void onItemClick(ClassCatalogBean model) {
//                根据课程类型进入对应的播放界面
                playCheckType(model);
                mCurrentPlayTime = 0;
            }

            @Override
            public void onGradeClick(ClassCatalogBean model) {
                // A section that has already been rated fetches its earlier rating for display; an
                // unrated one opens the rating dialog at once and marks the section first.
                if (model.isComment()) {
                    mPresenter.getComment(model.getId());
                } else {
                    classCatalogFragment.disableShowDialog(model);
                    DialogUtil.showCourseGradeDialog(new DialogUtil.OnGradeBtnClickListener() {
                        @Override
                        public void btnClick(String... params) {
                            String tag = params[0];
                            int score = Integer.valueOf(params[1]);
                            String remark = params[2];
                            mPresenter.addComment(model.getId(), score, tag, remark);
                        }

                        @Override
                        public void btnCancel() {

                        }

                        @Override
                        public void onDismiss() {

                        }
                    }, 1);
                }
            }
        });

    }

    /**
     * Holds the network state captured by initNetConnection.
     */
    private int mNetState = 0;

    /**
     * Video mCurrentPlayTime
     */
    private int mCurrentPlayTime = 0;

    /**
     * Routes one section to its viewer by type. curPlayModel and the catalogue highlight are
     * updated first, so even a section that ends in a toast becomes the current one.
     */
    private void playCheckType(ClassCatalogBean model) {
        // The source text is the product name, a dash, then the module title, chapter name and
        // section title joined with no separators.
        requestBtn.setSource(productBean.getProductName() + "-" + modelBean.getMainTitle() + model.getChapterName() + model.getMainTitle());
        requestBtn.setSubjectId(modelBean.getSubjectId());
        requestBtn.setModuleId(modelBean.getId());
        requestBtn.setSectionId(model.getId());
        classCatalogFragment.setCurPlaySectionId(model.getId());
        curPlayModel = model;

        switch (model.getType()) {
            case 1://直播
                // A live availability of 0 blocks entry; the section's custom tip is shown if it
                // has one, and a generic upgrade hint otherwise.
                if (model.getLiveAvail() == 0) {
                    if (TextUtils.isEmpty(model.getCustomTips())) {
                        ToastUtils.showLong(getContext(), "该班型暂不支持观看直播，如需升班请联系老师~");
                    } else {
                        ToastUtils.showLong(getContext(), model.getCustomTips());
                    }
                    return;
                }
                MobclickAgent.onEvent(this, Umeng.K_WatchLive);
                // Sections flagged for H5 ask for a web URL with type 1, and
                // getBaijiayunLiveUrlSuccess opens it in LiveWebActivity.
                if(model.isJumpH5() && !TextUtils.isEmpty(model.getChannelId())){
                    mPresenter.getBaijiayunLiveUrl(1, new LiveRoomInfo(productBean.getProductId(), model.getId(), model.getType(), Long.parseLong(model.getChannelId()
                    ), modelBean.getSubjectId(), productBean.getTeachPlanId(), productBean.getOrdId()));
                }else {
                    if (!TextUtils.isEmpty(model.getChannelId())){
                        autoStartPlay = false;
//                距离开播时间不超过半小时
                        if (!TextUtils.isEmpty(model.getBeginTime()) && DateUtil.string2longTime(model.getBeginTime(), "yyyy-MM-dd HH:mm:ss")
                                - System.currentTimeMillis() < 1000 * 60 * 30) {
                            // Reached only when the begin time lies less than 30 minutes (1 800
                            // 000 ms) ahead; a start already in the past gives a negative gap and
                            // also passes. Example: start 10:00 and now 9:40 gives 20 minutes, so
                            // the room opens; at 9:00 the gap is 60 minutes and a toast is shown.
                            Object obj = model.getStudyTime();
                            int mCurrentPlayTime = 0;
                            if (obj != null) {
                                try {
                                    mCurrentPlayTime = Double.valueOf(String.valueOf(obj)).intValue();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Platform 2 gets a signed token for the student; the name and avatar
                            // get defaults when the account leaves them empty.
                            if(model.getPlatformId() == 2){
                                // 获取userName
                                String userName = AccountManager.getInstance().getLoginAccount().getUserName();
                                final String finalUserName = TextUtils.isEmpty(userName) ? "POKO学员" : userName;
                                final String photo = AccountManager.getInstance().getLoginAccount().getPhoto();
                                final String finalAvatarUrl = TextUtils.isEmpty(photo) ? "" : photo;
                                mPresenter.getBaijiayunLiveSign(model.getChannelId(),
                                        AccountManager.getInstance().getLoginAccount().getUid(), finalUserName, finalAvatarUrl, new PurchasedClassPresenter.BJYLiveCodeCallBack() {
                                            @Override
                                            public void callBack(String token) {
                                                // With a token, the user model is built and the live
                                                // SDK room is entered straight away; the channel id
                                                // must parse as a long.
                                                if (token != null) {
                                                    LPUserModel userModel = new LPUserModel();
                                                    userModel.name = finalUserName;
                                                    userModel.number = AccountManager.getInstance().getLoginAccount().getUid();
                                                    userModel.type = LPConstants.LPUserType.Student;
                                                    userModel.avatar = finalAvatarUrl;
                                                    LPSignEnterRoomModel loginModel = new LPSignEnterRoomModel(Long.parseLong(model.getChannelId()), userModel, token);
                                                    LiveSDKWithUI.enterRoom(PurchasedClassActivity.this, loginModel, new LiveRoomInfo(productBean.getProductId(), model.getId(), model.getType(), Long.parseLong(model.getChannelId()
                                                    ), modelBean.getSubjectId(), productBean.getTeachPlanId(), productBean.getOrdId()));
                                                }else{
                                                    // If no token comes back, the same room info is sent
                                                    // through the web URL route instead.
                                                    mPresenter.getBaijiayunLiveUrl(1, new LiveRoomInfo(productBean.getProductId(), model.getId(), model.getType(), Long.parseLong(model.getChannelId()
                                                    ), modelBean.getSubjectId(), productBean.getTeachPlanId(), productBean.getOrdId()));
                                                }
                                            }

                                        });


                            }

                        }else{
                            ToastUtils.showShort(getActivity(), "此课程暂未开始直播");
                        }

                    }else{
                        ToastUtils.showShort(getActivity(), "此节直播课程暂无直播频道号");
                    }
                }

                break;

            case 2://视频课程
                autoStartPlay = true;
                // Needs either a video URL or a video id; if both are empty only a toast is shown.
                if (!TextUtils.isEmpty(model.getVideoUrl()) || !TextUtils.isEmpty(model.getVideoId())) {
                    //已下载完成的视频优先使用本地路径
                    String videoUr = curPlayModel.getVideoUrl();
                    // videoUr starts as the URL, is replaced by the video id when one exists, and
                    // then by the downloaded file when the database row for this section and user
                    // is in the downloaded state.
                    if(!TextUtils.isEmpty(curPlayModel.getVideoId())){
                        videoUr = curPlayModel.getVideoId();
                    }
                    NewSectionDBBean sectionDBBean = PurchasedClassInfoDBUtils.getSectionDBBean(curPlayModel.getId(), AccountManager.getInstance().getLoginAccount().getUid());
                    if(sectionDBBean != null && !TextUtils.isEmpty(sectionDBBean.getPath()) && sectionDBBean.getState() == DownloadState.STATE_DOWNLOADED){
                        // A stored path equal to the video id, or one ending in .mp4, is used as
                        // it is; any other path is wrapped in a loopback HTTP URL with the path as
                        // a query parameter.
                        videoUr = sectionDBBean.getPath().equals(sectionDBBean.getVideoId()) ? sectionDBBean.getPath() :
                                (sectionDBBean.getPath().endsWith(".mp4") ? sectionDBBean.getPath() : "http://127.0.0.1:8099?path="+sectionDBBean.getPath());

                        LogUtils.w("RRR","sectionDBBean.getPath():"+sectionDBBean.getPath());
                    }
                    LogUtils.w("RRR","videoUr:"+videoUr);
                    // The player gets the whole section model plus a PlayBackInfo whose channel
                    // field is 0, because a video section has no live channel.
                    VideoPlayerActivity.launch(PurchasedClassActivity.this, curPlayModel, new PlayBackInfo(productBean.getProductId(), model.getId(), model.getType(), 0, modelBean.getSubjectId(), productBean.getTeachPlanId(), productBean.getOrdId(), productBean.getProjectTypeId(), productBean.getProjectTypeName(), productBean.getProductName(), model.getSessionId(), model.getMainTitle()));

                    MobclickAgent.onEvent(getActivity(), "VideoWatched", "1");
                    MobclickAgent.onEvent(getActivity(), Umeng.K_WatchVideo);
                } else {
                    ToastUtils.showShort(getActivity(), "此节课程暂无视频内容");
                }
                break;

            // Face-to-face sections have no online content, so only a notice is shown.
            case 3://面授
                autoStartPlay = true;
                ToastUtils.showShort(getActivity(), "此节课程为面授课");
                break;
            case 4://回放
                autoStartPlay = false;

                // Playback works only on platform 2; any other platform id gets the
                // unknown-platform toast.
                if (model.getPlatformId() == 2) {//百家云回放
                    if (TextUtils.isEmpty(model.getChannelId())) {
                        ToastUtils.showShort(getActivity(), "此节直播课程暂无直播频道号");
                        break;
                    }
                    // Finds a download task by numeric channel id and session; the task counts as
                    // complete only when the downloaded length equals the total length.
                    final DownloadTask taskByRoom = ExopyApplication.getExopyApplicationInstance().getDownloadService().getBJYDownloadManager()
                            .getTaskByRoom(Long.parseLong(model.getChannelId()), model.getSessionId());
                    if (taskByRoom != null && taskByRoom.getDownloadedLength() == taskByRoom.getTotalLength()) {//下载完成了
                        String msg = AppUtils.getAPPName(getActivity())+"想访问你的媒体内容和文件，以便于你下载课程视频";
                        requestPermission(msg, new PermissionHandler.IPermissionResult() {
                            @Override
                            public void onSuccess() {
                                // Both the video file and the signal file must still be on disk;
                                // if either is gone, the section's download row is deleted and the
                                // catalogue reloaded so it shows as not downloaded.
                                final File videoFile = new File(taskByRoom.getVideoFilePath());
                                final File singFile = new File(taskByRoom.getSignalFilePath());
                                if (!videoFile.exists() || !singFile.exists()) {
                                    ToastUtils.showLong(getActivity(), "视频缓存不存在，请重新下载");
                                    PurchasedClassInfoDBUtils.deleteSectionBean(model.getId(), AccountManager.getInstance().getLoginAccount().getUid());

                                    classCatalogFragment.refresh();
                                    return;
                                }
                                MobclickAgent.onEvent(getActivity(), Umeng.K_WatchPlayback);
                                // Both download models take the section title as their name before
                                // the offline playback room opens.
                                DownloadModel video = taskByRoom.getVideoDownloadInfo();
                                video.videoName = model.getMainTitle();
                                DownloadModel signal = taskByRoom.getSignalDownloadInfo();
                                signal.videoName = model.getMainTitle();
                                PBRoomUI.enterLocalPBRoom(PurchasedClassActivity.this, video, signal,
                                        new VideoPlayerConfig(AccountManager.getInstance().getLoginAccount().getUserName(), AccountManager.getInstance().getLoginAccount().getUid()),
                                        new PlayBackInfo(productBean.getProductId(), model.getId(), model.getType(), Long.parseLong(model.getChannelId()), modelBean.getSubjectId(), productBean.getTeachPlanId(), productBean.getOrdId(), productBean.getProjectTypeId(), productBean.getProjectTypeName(), productBean.getProductName(), model.getSessionId(), model.getMainTitle()));


                            }
                            @Override
                            public void onError(){

                            }
                        }, "android.permission.WRITE_EXTERNAL_STORAGE");

                    } else {
                        // H5 playback asks for a URL with type 4, passing video id, last study
                        // time and session, and getBaijiayunLiveUrlSuccess opens it in
                        // WebActivity.
                        if(model.isJumpH5()){
                            LiveRoomInfo liveRoomInfo = new LiveRoomInfo(productBean.getProductId(), model.getId(), model.getType(), Long.parseLong(model.getChannelId()
                            ), modelBean.getSubjectId(), productBean.getTeachPlanId(), productBean.getOrdId());
                            liveRoomInfo.setVideoId(model.getVideoId());
                            liveRoomInfo.setLastStudyTime(model.getLastStudyTime());
                            liveRoomInfo.setSessionId(model.getSessionId());
                            mPresenter.getBaijiayunLiveUrl(4,liveRoomInfo);
                        }else {
                            // Otherwise a playback token is fetched first, and the online playback
                            // room opens only inside the callback that delivers it.
                            mPresenter.getBaijiayunPlayBackToken(model.getChannelId(), model.getSessionId() + "", new PurchasedClassPresenter.BJYPlayBackTokenCallBack() {
                                @Override
                                public void callBack(String token) {
                                    MobclickAgent.onEvent(getActivity(), Umeng.K_WatchPlayback);
                                    PBRoomUI.enterPBRoom(PurchasedClassActivity.this, model.getChannelId(), token, model.getSessionId() + "",
                                            new VideoPlayerConfig(AccountManager.getInstance().getLoginAccount().getUserName(), AccountManager.getInstance().getLoginAccount().getUid()),
                                            new PlayBackInfo(productBean.getProductId(), model.getId(), model.getType(), Long.parseLong(model.getChannelId()), modelBean.getSubjectId(), productBean.getTeachPlanId(), productBean.getOrdId(), productBean.getProjectTypeId(), productBean.getProjectTypeName(), productBean.getProductName(), model.getSessionId(), model.getMainTitle()), new PBRoomUI.OnEnterPBRoomFailedListener() {
                                                @Override
                                                public void onEnterPBRoomFailed(String errMsg) {
                                                    // A failure to enter the room is shown as a toast
                                                    // with the SDK's message appended.
                                                    ToastUtils.showShort(getActivity(), "回放异常：" + errMsg);
                                                }
                                            });
                                }
                            });
                        }

                    }
                } else {
                    ToastUtils.showShort(getActivity(), "未知回放平台类型");
                }
                break;
            // Any other type, a missing or unscheduled one included, shows a not-yet-scheduled
            // notice.
            default:
                autoStartPlay = true;
                ToastUtils.showShort(getActivity(), "课程暂未排课");
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape turns off swipe-back and hides the request button; going back to portrait
        // turns swipe-back on again but leaves the button hidden.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setSwipeBackEnable(false);
            requestBtn.setVisibility(View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setSwipeBackEnable(true);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    boolean autoStartPlay = true;

    @Override
    public void getProductDetailByIdSuccess(ProductBean productBean) {
        this.productBean = productBean;
        // A teachPlanId of 0 from the server is replaced with the one passed in the intent.
        if (this.productBean.getTeachPlanId() == 0) {//没有teachPlanId的，使用传入的teachPlanId
            this.productBean.setTeachPlanId(teachPlanId);
        }
        // The intent's teachPlanId is passed on here; the product is then saved to the database,
        // which is what initLocationData reads when offline.
        mPresenter.getModuleById(modelId, courseId, teachPlanId);

        //存入本地课程列表，用于无网络播放
        PurchasedClassInfoDBUtils.saveProductDBBean(this.productBean);
    }

    @Override
    public void getProductDetailByIdFail() {
//        网络加载课程详情失败时
        if (isLocalMode) {
            initLocationData();
        }
    }

    @Override
    public void getModuleByIdSuccess(ModelBean modelBean) {
        this.modelBean = modelBean;
        modelBean.setCourseId(courseId);
        // modelId is replaced before initViewPager, so materials get stamped with the module's
        // current id.
        this.modelId = modelBean.getCurrentModuleId();
        titlebar.setTitleView(modelBean.getMainTitle());
        initViewPager();
        // Saved under the product id, so that initLocationData can find the module when offline.
        PurchasedClassInfoDBUtils.saveModulDBBean(productId, modelBean);
    }

    /**
     * Checked by showCommentDialog before it prompts for a rating.
     */
    private boolean needShowGradeDialog = true;

    /**
     * When set, the activity closes once a rating request has either succeeded or failed.
     */
    private boolean needFinish = false;

    @Override
    public void addCommentSuccess(long sectionId, int remark, String tag) {
        showTip("感谢您的评分喔!");
        // The catalogue shows the new rating, and curPlayModel is marked as rated so
        // shouldShowGradeDialog will not prompt again for it.
        classCatalogFragment.setVideoIsCommented(sectionId, remark, tag);
        if (curPlayModel != null && curPlayModel.getId() == sectionId) {
            curPlayModel.setComment(true);
        }
        if (needFinish) {
            finish();
        }
    }

    @Override
    public void addCommentFail(ClientException exception) {
        if (needFinish) {
            finish();
        }
    }

    @Override
    public void getCommentSuccess(FeedbackCommentBean bean) {
        // A point value of 0 is taken to mean there is no earlier rating, so no dialog is shown;
        // otherwise the saved rating, message and feedback are shown read-only.
        if (bean.getPoint() != 0) {
            String content = bean.getMessage() != null ? bean.getMessage() : "";
            DialogUtil.showCourseGradeDialog(null, new DialogUtil.OnGradeBtnClickListener() {
                @Override
                public void btnClick(String... params) {

                }

                @Override
                public void btnCancel() {

                }

                @Override
                public void onDismiss() {

                }
            }, 3, content, bean.getPoint(), true, bean.getFeedbackContentList());

        }
    }

    @Override
    public void getCommentFail(ClientException exception) {


    }

    @Override
    public void checkopenSuccess(QuestionOpenStatusBean bean) {
        // The question entry icon is shown only while the server reports the question feature as
        // open.
        imageRequest.setVisibility(bean.isOpenStatus() ? View.VISIBLE : View.GONE);
    }


    @Override
    public void getBaijiayunLiveUrlSuccess(int type, BaijiayunLiveUrl bean, LiveRoomInfo roomInfo) {
        // The type code given to getBaijiayunLiveUrl decides the screen: 1 opens the live web page
        // with its room info, 4 opens a plain web page titled after curPlayModel, and any other
        // code is ignored.
        if (type == 1) {
            LiveWebActivity.start(PurchasedClassActivity.this, bean.getUrl(), roomInfo);
        }else if(type == 4){
            WebActivity.launch(this, bean.getUrl(), curPlayModel.getMainTitle(), false, null);
        }
    }

    @Override
    public void getBaijiayunLiveUrlFail() {

    }


    @Override
    protected void onSafeResume() {
        super.onSafeResume();
    }

    @Override
    protected void onSafePause() {
        super.onSafePause();
    }

    @Override
    protected void onSafeDestroy() {
        super.onSafeDestroy();
    }


    private void initNetConnection() {
        // Reads the application-wide receiver's current state once; it is not updated afterwards.
        mNetState = ExopyApplication.getExopyApplicationInstance().getNetConnectionReceiver().getNetState();
    }


    private static final int PERMISSIONS_REQUEST_CODE = 1002;

    private void requestPermission() {
        PermissionHandler.with(this)
                .requestPermission(new PermissionHandler.IPermissionResult() {
                    @Override
                    public void onSuccess() {
                        if(!isLocalMode){
                            mPresenter.getProductDetailById(productId, location_city);
                        }
                    }

                    @Override
                    public void onError() {

                    }
                }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});

    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);

        // Launches with request code 1111 arm the one-shot app-bar change that
        // setAppBarLayoutExpand carries out.
        if(requestCode == 1111){
            needCloseAppBar = false;
        }
    }

    public void updateRequestFragment(RequestSubjectBean questionColumn) {

    }

    /**
     * 是否弹出打分dialog
     */
    private boolean shouldShowGradeDialog(ClassCatalogBean model, int currentPlayTime) {
        // A section with no stored study time never prompts. The stored value can be fractional
        // text, so "300.0" becomes 300 before the session time is added.
        if (model != null && model.getStudyTime() != null) {
            int historyPlayTime = Double.valueOf(String.valueOf(model.getStudyTime())).intValue();
            LogUtils.d(TAG, "历史播放时长:" + historyPlayTime + ",当前播放时长:" + currentPlayTime);
            // Live sections (type 1), sections whose state is not 1, and sections already rated
            // are left out; the rest must reach the shared grading threshold and pass the
            // fragment's own check before this returns true.
            if (classCatalogFragment != null && model.getType() != 1 && model.getState() == 1 && !model.isComment() &&
                    historyPlayTime + currentPlayTime >= PurchasedClassPollingHelper.GRADE_INTERNAL) {
                if (classCatalogFragment.shouldShowDialog(model)) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    protected void onSafeActivityResult(int requestCode, int resultCode, Intent data) {
        super.onSafeActivityResult(requestCode, resultCode, data);
        // Only request 1013 coming back with result 1112 means the exercise work is done, and the
        // exercise list is then reloaded.
        if(requestCode==1013&&resultCode==1112){//答题完成之后刷新
            if(mExerciseFragment!=null) {
                mExerciseFragment.getData();
            }
        }
    }


}

/*
 * Hosts the app's main screen and drives its startup. onSafeCreate sets up the view, the
 * popup-priority controller, the update check and the RxBus event handlers, then asks the
 * presenter for version info. When the check reports no update, or fails, initAfterGetVersionInfo
 * runs the login-dependent setup and requests config, the agreement title, an advertisement and a
 * statistics upload. Presenter results arrive through the MainContract.View callbacks and feed the
 * fragments in mMainView, OptPriorityController and shared preferences. Login, logout, payment and
 * tenant-change events rerun parts of that setup.
 */
package com.galvarel.online.ui.main.view;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.core.app.NotificationManagerCompat;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.galvarel.controller.account.Account;
import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.account.AccountUtils;
import com.galvarel.controller.bean.IndexBean;
import com.galvarel.controller.bean.OrderAgreementTitleBean;
import com.galvarel.controller.bean.OrderBean;
import com.galvarel.controller.bean.TenantInfoBean;
import com.galvarel.controller.bean.TenantListBean;
import com.galvarel.controller.bean.UnReadCountBean;
import com.galvarel.controller.bean.ValueBean;
import com.galvarel.controller.bean.VersionInfoBean;
import com.galvarel.controller.event.Events;
import com.galvarel.controller.event.RxBus;
import com.galvarel.controller.utils.GsonUtils;
import com.galvarel.library.BaseApplication;
import com.galvarel.library.utils.ActivityManager;
import com.galvarel.library.utils.DateUtil;
import com.galvarel.library.utils.LogUtils;
import com.galvarel.library.utils.SharedPreferencesUtils;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.R;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.base.ExopyApplication;
import com.galvarel.online.config.Umeng;
import com.galvarel.online.db.util.PurchasedClassInfoDBUtils;
import com.galvarel.online.download.thread.DownloadService;
import com.galvarel.online.service.LocalHttpService;
import com.galvarel.online.ui.login.view.LoginActivity;
import com.galvarel.online.ui.login.view.SettingIdCardInfoActivity;
import com.galvarel.online.ui.main.OptPriorityController;
import com.galvarel.online.ui.main.UpdateController;
import com.galvarel.online.ui.main.contract.MainContract;
import com.galvarel.online.ui.main.presenter.MainPresenter;
import com.galvarel.online.ui.me.view.SettingActivity;
import com.galvarel.online.ui.web.WebActivity;
import com.galvarel.online.utils.ConfigUtils;
import com.galvarel.online.utils.DialogUtil;
import com.galvarel.online.utils.VersionUpdateDialogUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MainActivity extends BaseActivity<MainPresenter> implements MainContract.View {

    public static final String TAG = "MainActivity";

    /**
     * Extra holding the class name of the activity that sent the user back; onNewIntent treats any
     * non-empty value as a return trip and refreshes fragments instead of dispatching the intent.
     */
    private static final String PARAM_BACK_TO_MAIN_ACTIVITY = "param_back_to_main_activity";

    /**
     * Extra key for the serialized advertisement bean that launch attaches; onSafeCreate reads it
     * back to open the ad page.
     */
    private static final String AD_HEAD_BEAN = "AD_HEAD_BEAN";

    /**
     * Receives unpaid-order, project-type and advertisement results and, through the CallBack set
     * in onSafeCreate, decides which prompt to show; it must be created before
     * initAfterGetVersionInfo or onLoginEvent call setTrigger.
     */
    private OptPriorityController mOptPriorityController;

    private Context mContext;

    private MainView mMainView;

    /**
     * Last result of the update check, written by the UpdateController callback;
     * initAfterGetVersionInfo reads it so a logged-out user is not sent to login while an update
     * is possible.
     */
    private boolean canUpdate = false;
    private UpdateController mUpdateController;
    private VersionUpdateDialogUtil.DownloadButtonClickMethod downloadButtonClickMethod;

    /**
     * Public so that code holding this activity can queue, through sendMsg, a runnable that
     * onSafeActivityResult runs when login returns with success.
     */
    public MainActivityHandler mMainHandler;

    public static void launch(Context context) {
        launch(context, null);
    }

    /**
     * Starts MainActivity from the given activity in that activity's task, tagging the intent with
     * its class name. A null activity yields null; a non-null return value has already been
     * started.
     */
    public static Intent backToMainActivity(Activity activity) {
        if (activity == null) {
            return null;
        }

        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra(PARAM_BACK_TO_MAIN_ACTIVITY, activity.getComponentName().getClassName());
        activity.startActivity(intent);
        return intent;
    }

    /**
     * 首页进入 HeadAdvertisementListBean
     */
    public static Intent launch(Context context, IndexBean.HomeBean.HeadAdvertisementListBean advertisementBean, boolean isLaunch) {
        // A null context yields null. With isLaunch true, the intent is only built and returned so
        // the caller can start it. FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
        if (context == null) {
            return null;
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The extra is attached only for a real bean, so onSafeCreate's getSerializableExtra
        // returns null otherwise.
        if (advertisementBean != null) {
            intent.putExtra(AD_HEAD_BEAN, advertisementBean);
        }
        if (!isLaunch) {
            context.startActivity(intent);
        }
        return intent;
    }

    public static void launch(Context context, IndexBean.HomeBean.HeadAdvertisementListBean advertisementBean) {
        launch(context, advertisementBean, false);

    }

    /**
     * The ad opened at launch; getAdvertisementSuccess compares its URL so the same ad is not
     * shown again as a dialog.
     */
    private int start_adv_templateType;
    private String start_adv_url;
    private String start_adv_id;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        // Order matters: initViews must run before the callbacks below, because they reach
        // fragments through mMainView. Event registration comes before the presenter requests, so
        // their results and events find the handlers in place.
        mContext = this;
        // Restores full window opacity; onSafeResume repeats this each time the screen returns.
        checkWindowAlpha();
        initViews();

        mMainHandler = new MainActivityHandler(this);

        setStatusBar(getResources().getColor(R.color.transparent));

        mOptPriorityController = new OptPriorityController();
        mOptPriorityController.setCallBack(new OptPriorityController.CallBack() {
            @Override
            public void unPayOrder() {
                DialogUtil.showConfirmOrderDialog(MainActivity.this.getActivity());
            }

            @Override
            public void selectProjectType() {
            }

            @Override
            public void advertise(IndexBean.HomeBean.HeadAdvertisementListBean headAdvertisementBean) {
                headAdvertisementBean.setMobileUrl(null);
                mMainView.getHomeFragment().showAdDialog(headAdvertisementBean);
            }
        });

        // When canUpdate is false, startup continues here. When it is true, nothing in this
        // callback continues startup; getVersionInfoFail is the other route into
        // initAfterGetVersionInfo.
        mUpdateController = UpdateController.createInstance(canUpdate -> {
            this.canUpdate = canUpdate;
            if (!canUpdate) {
                initAfterGetVersionInfo();
            }
        });

        initEvent();

        // Any stored last-login password is cleared on every creation of this screen.
        if (!TextUtils.isEmpty(AccountManager.getInstance().getLastLoginAccountPwd())) {
            AccountManager.getInstance().clearLastLoginAccountPwd();
        }

        // Runs before DownloadService is started from afterGetConfig, so the section records are
        // updated first.
        PurchasedClassInfoDBUtils.updateSectionDBBeanPause();
        // Its success or failure decides when initAfterGetVersionInfo runs; see
        // getVersionInfoSuccess and getVersionInfoFail.
        mPresenter.getVersionInfo();
        startService(new Intent(this, LocalHttpService.class));

        IndexBean.HomeBean.HeadAdvertisementListBean headAdvertisementListBean = (IndexBean.HomeBean.HeadAdvertisementListBean) getIntent().getSerializableExtra(AD_HEAD_BEAN);
        // The ad page opens only if the URL is non-empty and checkParam also passes. For example,
        // id 15 with templateType 0 stores the fields but opens nothing.
        if (headAdvertisementListBean != null && !TextUtils.isEmpty(headAdvertisementListBean.getMobileUrl())) {

            this.start_adv_url = headAdvertisementListBean.getMobileUrl();
            this.start_adv_id = String.valueOf(headAdvertisementListBean.getId());
            this.start_adv_templateType = headAdvertisementListBean.getTemplateType();

            if (checkParam(start_adv_url, start_adv_id, start_adv_templateType)) {
                WebActivity.launchFromAdv(mContext, start_adv_url, start_adv_id, start_adv_templateType, headAdvertisementListBean.getIsShare(), headAdvertisementListBean.getImgTitle(), null);
            }
        }

        //在应用启动/唤起调用
        updateTenantInfo();


    }

    /**
     * If the window alpha is below 1, for example 0.5, it is reset to 1 and the attributes are
     * reapplied. A fully opaque window is left untouched.
     */
    private void checkWindowAlpha() {
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        if (wl.alpha < 1) {
            wl.alpha = 1;
            getWindow().setAttributes(wl);
        }
    }

    /**
     * The no-argument form does nothing; onSafeCreate and onLoginEvent call the overload that
     * takes a color.
     */
    @Override
    protected void setStatusBar() {
        //不设置状态栏
    }

    /**
     * On API 26 and above, notifications count as open unless the channel-wide importance is
     * IMPORTANCE_NONE; below that, areNotificationsEnabled decides. saveAppDataStatistics turns
     * the result into 1 or 0.
     */
    public static boolean isPermissionOpen(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManagerCompat.from(context).getImportance();
            return importance != NotificationManager.IMPORTANCE_NONE;
        } else {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A return trip refreshes the fragments, sends a logged-out user to login, and then stops,
        // so MainIntentHandler never sees it. Any other intent is dispatched only while logged in.
        String returnClassName = intent.getStringExtra(PARAM_BACK_TO_MAIN_ACTIVITY);
        if (!TextUtils.isEmpty(returnClassName)) {
            refreshFragments();
            if (!AccountManager.getInstance().isLogin()) {
                launchLoginActivity();
            }
            return;
        }

        if (!AccountManager.getInstance().isLogin()) {
            launchLoginActivity();
        } else {
            getIntentData(intent);
        }
    }

    public void getIntentData(Intent intent) {
        MainIntentHandler.handleIntent(this,intent);


    }

    /**
     * All three must hold. For example, a URL "a", id "7" and templateType 2 pass; an empty id or
     * a templateType of 0 fails.
     */
    private static boolean checkParam(String url, String id, int templateType) {
        return !TextUtils.isEmpty(url) && !TextUtils.isEmpty(id) && templateType > 0;
    }

    @Override
    public void getConfigValueSuccess(ValueBean bean) {
        LogUtils.json("getConfigValueSuccess", GsonUtils.getInstance().parse(bean));
        // An empty domain is treated like a failed request, so the fallback path runs.
        if (TextUtils.isEmpty(bean.getBAIJIAYUN_PRIVATE_DOMIN())) {
            getConfigValueFail();
        } else {
            afterGetConfig(bean.getBAIJIAYUN_PRIVATE_DOMIN());
        }
    }

    /**
     * Both the success and the failure path end here, so the player is initialised and
     * DownloadService started once config resolves. Tenant changes and agreement refreshes can
     * call startService again.
     */
    private void afterGetConfig(String domin) {

        ExopyApplication.getExopyApplicationInstance().initBJYPlayer(domin);
        startService(new Intent(this, DownloadService.class));
    }


    @Override
    public void getConfigValueFail() {
        // On failure the stored agreement value is blanked and the fixed domain string is used, so
        // startup still proceeds.
        SharedPreferencesUtils.getInstance().put("STUDY_ORDER_AGREEMENT", "");
        afterGetConfig("YOUR_BAIJIAYUN_PRIVATE_DOMAIN");
    }

    /**
     * Runs once the version check has settled. A logged-in user gets the push alias, the
     * unpaid-order request and the token step. The token step works like this: when the installed
     * versionCode is 3112 and the isUpdateToken preference is true, only person info is refreshed;
     * any other case calls updateTokenInfo. If the package lookup fails, person info is refreshed.
     */
    private void initAfterGetVersionInfo() {

        String uid = "";
        String tenantId = "";
        boolean isLogin = AccountManager.getInstance().isLogin();
        mOptPriorityController.setTrigger(isLogin);
        if (isLogin) {

            setJpushAlias();
            if (AccountManager.getInstance().getAccountIsPayUser()) {
                MobclickAgent.onEvent(getActivity(), "ActiveStudent");
            }

            initDownloadDir();
            mPresenter.getConfrimOrderList();
            PackageManager manager = BaseApplication.getInstance().getApplicationContext().getPackageManager();
            try {
                PackageInfo info = manager.getPackageInfo(BaseApplication.getInstance().getApplicationContext().getPackageName(), 0);


                if (info.versionCode == 3112) {
                    boolean iscurrent = SharedPreferencesUtils.getInstance().getBoolean("isUpdateToken", false);
                    if (iscurrent) {
                        mPresenter.refeshCurrentPersonInfo();
                    } else {
                        mPresenter.updateTokenInfo();
                    }
                } else {
                    mPresenter.updateTokenInfo();
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                mPresenter.refeshCurrentPersonInfo();
            }

            // tenantId is the id of the first tenant whose showState is true; it stays empty if
            // none is shown or the list is null.
            uid = AccountManager.getInstance().getLoginAccount().getUid();
            List<TenantListBean> tenantList = AccountManager.getInstance().getLoginAccount().getTenantList();
            if (tenantList != null && tenantList.size() > 0) {
                for (TenantListBean tenantBean : tenantList
                ) {
                    if (tenantBean.isShowState()) {
                        tenantId = tenantBean.getId() + "";
                        break;
                    }
                }
            }
            // The launching intent is handled only on the logged-in branch; logged-out users reach
            // it later through onNewIntent.
            getIntentData(getIntent());
        } else {
            if (!canUpdate) {
                launchLoginActivity();
            }
        }

        // The server is asked when the cache is due for an update or the cached domain is empty;
        // otherwise the cached config goes through the same success path.
        if (ConfigUtils.availableToUpdateConfig() || TextUtils.isEmpty(ConfigUtils.getLocalConfig().getBAIJIAYUN_PRIVATE_DOMIN())) {
            mPresenter.getConfigValue();
        } else {
            getConfigValueSuccess(ConfigUtils.getLocalConfig());
        }
        mPresenter.getOrderAgreementTitle();
        mPresenter.putUseTime();
        mPresenter.getAdvertisement(3);
        // sourceId 1 is sent from this startup path and 2 from onLoginEvent; uid and tenantId stay
        // empty for a logged-out user.
        saveAppDataStatistics(1, uid, tenantId);
    }


    private void launchLoginActivity() {
        LoginActivity.launch(MainActivity.this);
    }

    @Override
    protected void onSafeDestroy() {
        // Stops the two services this activity starts, before the base class cleans up.
        stopService(new Intent(this, DownloadService.class));
        stopService(new Intent(this, LocalHttpService.class));
        super.onSafeDestroy();
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    private void initViews() {
        mMainView = findViewById(R.id.main_view);
        mMainView.initLayout(this);
    }

    @Override
    protected void onSafeResume() {
        super.onSafeResume();
        checkWindowAlpha();

        // Users of type 2 or 3 with no card number get a toast and the ID-card screen on every
        // resume until one is stored. The unread count is refreshed for any logged-in user.
        if (AccountManager.getInstance().isLogin()) {
            int userType = AccountManager.getInstance().getLoginAccount().getUserType();
            String cardNo = AccountManager.getInstance().getLoginAccount().getCardNo();
            if ((userType == 2 || userType == 3) && TextUtils.isEmpty(cardNo)) {
                ToastUtils.showLong(this, "要验证学员身份信息才能学习哦");
                SettingIdCardInfoActivity.launch(getActivity(), false, false);
            }
            mPresenter.getUnReadInfo();
        }
    }

    @Override
    public void getUnReadMsgCountSuccess(UnReadCountBean bean) {
        // A positive count goes to both fragments; a null bean or a count of zero or less shows 0.
        // For example, 3 shows 3 and -1 shows 0.
        if (bean != null && bean.getUnReadCount() > 0) {
            mMainView.getHomeFragment().setTextNotice(bean.getUnReadCount());
            mMainView.getMeFragment().setTextNotice(bean.getUnReadCount());
        } else {
            mMainView.getHomeFragment().setTextNotice(0);
            mMainView.getMeFragment().setTextNotice(0);
        }
    }

    @Override
    public void getUnReadInfoSuccess(UnReadCountBean bean) {
        // Same mapping as getUnReadMsgCountSuccess: a positive count is shown on both fragments,
        // anything else shows 0.
        if (bean != null && bean.getUnReadCount() > 0) {
            mMainView.getHomeFragment().setTextNotice(bean.getUnReadCount());
            mMainView.getMeFragment().setTextNotice(bean.getUnReadCount());
        } else {
            mMainView.getHomeFragment().setTextNotice(0);
            mMainView.getMeFragment().setTextNotice(0);
        }
    }

    @Override
    public void getConfrimOrderListSuccess(List<OrderBean> data) {
        // A non-empty list reports an unpaid order; null or empty reports none, the same as a
        // failed request.
        if (data != null && data.size() > 0) {
            mOptPriorityController.addUnpayOrderList(true);
        } else {
            mOptPriorityController.addUnpayOrderList(false);
        }
    }

    @Override
    public void getConfirmOrderListFail() {
        mOptPriorityController.addUnpayOrderList(false);
    }

    @Override
    public void getAdvertisementSuccess(List<IndexBean.HomeBean.HeadAdvertisementListBean> data) {
        // Only the first advertisement is used. It is skipped when it matches the ad already
        // opened at launch. For openType 2 it is skipped when LAST_SHOW_DATE equals today in
        // yyyy-MM-dd form, so such an ad shows at most once per day. Any ad that is shown writes
        // today's date. An empty or null list tells the controller there is no ad.
        if (data != null && data.size() > 0) {

            IndexBean.HomeBean.HeadAdvertisementListBean headAdvertisementListBean = data.get(0);
            if (!TextUtils.isEmpty(start_adv_url) && start_adv_url.equals(headAdvertisementListBean.getMobileUrl())) {
                return;
            }

            if (headAdvertisementListBean.getOpenType() == 2) {
                String lastShowDate = SharedPreferencesUtils.getInstance().getString("LAST_SHOW_DATE", null);
                String curTime = DateUtil.getCurTime("yyyy-MM-dd");
                if (!TextUtils.isEmpty(lastShowDate) && lastShowDate.equals(curTime)) {
                    return;
                }
            }
            DialogUtil.showAdvertisementDialog(this, headAdvertisementListBean);
            SharedPreferencesUtils.getInstance().put("LAST_SHOW_DATE", DateUtil.getCurTime("yyyy-MM-dd"));
        } else {
            mOptPriorityController.addAdvertisement(false, null);
        }
    }

    @Override
    public void getAdvertisementFail() {
        mOptPriorityController.addAdvertisement(false, null);
    }

    @Override
    public void getOrderAgreementTitleSuccess(OrderAgreementTitleBean bean) {
        if (bean != null) {
            String agreementTitle = bean.getOrderAgreementTitle();
            // A title that already contains the opening mark is kept as is; otherwise it is
            // wrapped, so "Study Agreement" becomes "《Study Agreement》". A null bean stores
            // nothing, while a failure stores an empty string.
            if (!agreementTitle.contains("《")) {
                agreementTitle = "《" + agreementTitle + "》";
            }

            SharedPreferencesUtils.getInstance().put("STUDY_ORDER_AGREEMENT_TITLE", agreementTitle);
        }
    }

    @Override
    public void getOrderAgreementTitleFail() {
        SharedPreferencesUtils.getInstance().put("STUDY_ORDER_AGREEMENT_TITLE", "");
    }

    private void initEvent() {
        // Each handler is registered through registerEvent, so it runs on the main thread and may
        // touch views. An agreement refresh re-fetches both config and title, and a study switch
        // moves the pager to page 1.
        registerEvent(Events.GET_NEW_JPUSH_MESSAGE, events -> mPresenter.getUnReadInfo());

        registerEvent(Events.LOGINOUT, events -> onLogoutEvent());

        registerEvent(Events.PAY_SUCCESS, events -> onPaySuccessEvent());

        registerEvent(Events.TANANT_CHANGE_EVENT, events -> onTenantChangeEvent());

        registerEvent(Events.REFRESH_ORDER_AGREEMENT, events -> {
            mPresenter.getConfigValue();
            mPresenter.getOrderAgreementTitle();
        });

        registerEvent(Events.SWITCH_STUDY_FRAGMENT, events -> mMainView.setViewPagerCurrentItem(1));
        registerEvent(Events.LOGININ, events -> onLoginEvent());
        registerEvent(Events.NO_LOGIN, events -> onNoLoginEvent());
    }

    private void onPaySuccessEvent() {
        // The pay flag is saved locally before person info is refreshed from the server.
        AccountManager.getInstance().getLoginAccount().setPayUser(true).save();

        mPresenter.refeshCurrentPersonInfo();
        lazyRefreshFragments();
    }

    /**
     * 切换班代码
     */
    private void onTenantChangeEvent() {
        //切换租户 切换班--重新下载
        if (ExopyApplication.getExopyApplicationInstance().getDownloadService() != null) {
            // While the download service exists, all tasks are paused and then the unfinished ones
            // restarted, so downloads resume under the new tenant. The token step that follows
            // matches initAfterGetVersionInfo.
            ExopyApplication.getExopyApplicationInstance().getDownloadService().pauseAllTask();
            ExopyApplication.getExopyApplicationInstance().getDownloadService().startUnCompleteDownloadTask();
        }
        PackageManager manager = BaseApplication.getInstance().getApplicationContext().getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(BaseApplication.getInstance().getApplicationContext().getPackageName(), 0);

            if (info.versionCode == 3112) {
                boolean iscurrent = SharedPreferencesUtils.getInstance().getBoolean("isUpdateToken", false);

                if (iscurrent) {
                    mPresenter.refeshCurrentPersonInfo();
                } else {
                    mPresenter.updateTokenInfo();
                }
            } else {
                mPresenter.updateTokenInfo();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            mPresenter.refeshCurrentPersonInfo();
        }
        // Exercise data is cleared before the lazy refresh, and config and agreement title are
        // fetched again for the new tenant.
        mMainView.getExerciseFragment().clearData();
        lazyRefreshFragments();
        mPresenter.getConfigValue();
        mPresenter.getOrderAgreementTitle();

    }

    private void onLogoutEvent() {

        // The push alias is deleted with the account's sequence before the account is cleared,
        // because the sequence is read from that account.
        if (AccountManager.getInstance().getLoginAccount() != null) {
            JPushInterface.deleteAlias(getActivity(), AccountManager.getInstance().getLoginAccount().getJpushSequence());
        }
        AccountManager.getInstance().clearLastLoginAccountUserName();
        AccountManager.getInstance().clearLastLoginAccountPwd();
        AccountManager.getInstance().clearLoginAccount();

        // Downloads are paused only while the download service exists.
        if (ExopyApplication.getExopyApplicationInstance().getDownloadService() != null) {
            ExopyApplication.getExopyApplicationInstance().getDownloadService().pauseAllTask();
        }
        lazyRefreshFragments();
        mMainView.getExerciseFragment().logout();
    }

    /**
     * Time of the last handled not-logged-in event; it is updated only when an event passes the
     * one-second check.
     */
    long lastNoLoginEventTime = 0;

    private void onNoLoginEvent() {
        // 1 秒内重复的未登录事件只处理一次
        if (System.currentTimeMillis() - lastNoLoginEventTime < 1000) {
            return;
        }
        // For example, events at 1000 ms and 1500 ms handle only the first; a third at 2100 ms is
        // handled, because 2100 - 1000 is at least 1000.
        lastNoLoginEventTime = System.currentTimeMillis();

        if (AccountManager.getInstance().getLoginAccount() != null) {
            JPushInterface.deleteAlias(getActivity(), AccountManager.getInstance().getLoginAccount().getJpushSequence());
            AccountManager.getInstance().clearAccount();
        }

        // If LoginActivity is on top, nothing more happens. If another activity is on top, it is
        // sent back here, and onNewIntent then opens login because the account is cleared. If this
        // activity is on top, or none is recorded, the fragments refresh and login opens directly.
        Activity lastActivity = ActivityManager.getInstance().getLastActivity();

        if (lastActivity != null && lastActivity.getComponentName().getClassName().equals(LoginActivity.class.getName())) {
            return;
        } else if (lastActivity != null && !lastActivity.getComponentName().getClassName().equals(MainActivity.class.getName())) {
            MainActivity.backToMainActivity(lastActivity);
        } else {
            lazyRefreshFragments();
            launchLoginActivity();
        }
    }

    private void onLoginEvent() {
        String userId = "";
        String tenantId = "";
        // The controller is reset before it is triggered, so queued prompts from an earlier
        // session are not reused.
        mOptPriorityController.reset();
        mOptPriorityController.setTrigger(true);
        launchSelectHierarchyActivityIfNeed();
        MobclickAgent.onEvent(getActivity(), "StudentLogin");
        // Only pager pages 1 and 2 get the transparent status bar again after login.
        if (mMainView.getViewPagerCurrentItem() == 1 || mMainView.getViewPagerCurrentItem() == 2) {
            setStatusBar(getResources().getColor(R.color.transparent));
        }

        lazyRefreshFragments();
        mPresenter.getUnReadInfo();
        mPresenter.getConfrimOrderList();
        mPresenter.getOrderAgreementTitle();
        PurchasedClassInfoDBUtils.updateTenantIdIntoDB();

        userId = AccountManager.getInstance().getLoginAccount().getUid();
        List<TenantListBean> tenantList = AccountManager.getInstance().getLoginAccount().getTenantList();
        // Same tenant choice as initAfterGetVersionInfo: the first tenant with showState true, or
        // empty.
        if (tenantList != null && tenantList.size() > 0) {
            for (TenantListBean tenantBean : tenantList
            ) {
                if (tenantBean.isShowState()) {
                    tenantId = tenantBean.getId() + "";
                    break;
                }
            }
        }
        saveAppDataStatistics(2, userId, tenantId);

        refeshCurrentPersonInfoSuccess();

        AccountUtils.getInstance().saveLoginAccount(AccountManager.getInstance().getLastLoginAccountUserName());

        setJpushAlias();

        initDownloadDir();
    }

    /**
     * Reads the logged-in account without a null check, so it is only called on logged-in paths.
     * The alias is the uid, set with the account's push sequence; the registration ID is only
     * logged.
     */
    private void setJpushAlias() {
        JPushInterface.init(getActivity());
        JCollectionAuth.setAuth(getActivity(), true);
        String regId = JPushInterface.getRegistrationID(getActivity());
        JPushInterface.setAlias(getActivity(), AccountManager.getInstance().getLoginAccount().getJpushSequence(), AccountManager.getInstance().getLoginAccount().getUid() + "");
        Log.w("JIGUANG", "registrationID:" + regId);
    }

    private void refreshFragments() {
        mMainView.refreshFragments();
    }

    private void lazyRefreshFragments() {
        mMainView.lazyRefreshFragments();
    }

    public void saveAppDataStatistics(int sourceId, String userId, String tenantId) {

        boolean permissionOpen = isPermissionOpen(mContext);

        // Notification permission is reported to the presenter as 1 when open and 0 when closed.
        int isPushOpen = permissionOpen ? 1 /*开启*/ : 0/*关闭*/;
        mPresenter.saveAppDataStatistics(sourceId, userId, tenantId, isPushOpen);
    }

    /**
     * A request is sent for every tenant with showState true, so more than one may be sent;
     * results arrive in getTenantInfoSuccess. Nothing is sent when logged out or when the list is
     * null or empty.
     */
    private void updateTenantInfo() {
        AccountManager accountManager = AccountManager.getInstance();
        Account accountBean = accountManager.getLoginAccount();

        if (accountManager.isLogin() && accountBean != null) {
            List<TenantListBean> tenantListBeans = accountBean.getTenantList();

            if (tenantListBeans != null && !tenantListBeans.isEmpty()) {
                for (TenantListBean tenantListBean : tenantListBeans
                ) {
                    if (tenantListBean.isShowState()) {
                        mPresenter.getTenantInfo(tenantListBean.getId());
                    }
                }
            }
        }
    }

    @Override
    public void refeshCurrentPersonInfoSuccess() {
        PurchasedClassInfoDBUtils.updateTenantIdIntoDB();
    }

    @Override
    public void updateTokenInfoSuccess() {
        PurchasedClassInfoDBUtils.updateTenantIdIntoDB();
        SharedPreferencesUtils.getInstance().put("isUpdateToken", true);

    }

    @Override
    public void getTenantInfoFail() {
    }

    @Override
    public void getTenantInfoSuccess(TenantInfoBean data) {
        // This assumes the login account and its tenant list are present. Every entry with a
        // matching id is filled from the response, and a visible one is pushed to the shared view
        // model. The account is then saved so the merged data persists.
        mPresenter.setTenantShowState(data.getId());

        Account accountBean = AccountManager.getInstance().getLoginAccount();
        List<TenantListBean> tenantListBeans = accountBean.getTenantList();
        for (TenantListBean dataBean : tenantListBeans
        ) {
            if (dataBean.getId() == data.getId()) {
                dataBean.inflateByTenantInfoBean(data);
                if (dataBean.isShowState()) {
                    getShareViewModel().setCustomEdition(dataBean);
                }
            }
        }

        AccountManager.getInstance().saveLoginAccount(accountBean);
    }

    /**
     * Time of the last back press that showed the exit toast.
     */
    long lastTime = 0;

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // lastTime starts at 0, so the first press always shows the toast. For example,
            // presses at 0 ms and 1500 ms take the exit path, but at 0 ms and 2500 ms the toast
            // shows again.
            if (System.currentTimeMillis() - lastTime > 2000) {
                ToastUtils.showShort(getActivity(), "再按一次返回键退出应用");
                lastTime = System.currentTimeMillis();
                return false;
            } else {
                if (AccountManager.getInstance().isLogin()) {
                    // With downloads working or waiting, a dialog shows their count. leftClick
                    // closes the analytics session, finishes all activities and this one;
                    // rightClick keeps the app running. With no downloads, or while logged out,
                    // all activities are finished at once.
                    List<?> sectionDBBeans = PurchasedClassInfoDBUtils.getWorkingAndWaitingSectionDBBeanByUserId(AccountManager.getInstance().getLoginAccount().getUid());

                    if (sectionDBBeans != null && sectionDBBeans.size() > 0) {
                        DialogUtil.showDialog(this, "有" + sectionDBBeans.size() + "课程正在下载，是否退出下载?", "不退出", "退出", new DialogUtil.OnBtnClickListener() {
                            @Override
                            public void leftClick() {
                                MobclickAgent.onKillProcess(ExopyApplication.getExopyApplicationInstance());
                                ActivityManager.getInstance().finishAllActivity();
                                finish();
                                MainActivity.super.onKeyDown(keyCode, event);
                            }

                            @Override
                            public void rightClick() {
                            }
                        });
                        return false;
                    } else {
                        ActivityManager.getInstance().finishAllActivity();
                        return super.onKeyDown(keyCode, event);
                    }
                } else {
                    ActivityManager.getInstance().finishAllActivity();
                    return super.onKeyDown(keyCode, event);
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void registerEvent(int eventId, Action1<? super Events<?>> onNext) {
        // The subscription is bound to this activity through RxBus.with(this) and delivered on the
        // Android main thread.
        RxBus.with(this).setEvent(eventId).onNext(onNext).onObserve(AndroidSchedulers.mainThread()).create();
    }

    /**
     * Holds one runnable to run after login succeeds. Because it is created in onSafeCreate on the
     * main thread, its messages are handled there.
     */
    public static class MainActivityHandler extends android.os.Handler {
        /**
         * Messages whose what differs from this value are ignored by handleMessage.
         */
        private static final int what = 221;

        /**
         * Single-slot list whose index 0 holds the pending runnable or null; the public
         * constructor adds one null so get(0) and set(0) do not go out of range.
         */
        public List<Runnable> sRunnableBackFromLogin;

        WeakReference<Activity> mActivityWeakReference;

        private MainActivityHandler() {

        }

        public MainActivityHandler(Activity activity) {
            sRunnableBackFromLogin = new ArrayList<>(1);
            sRunnableBackFromLogin.add(null);

            mActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == what) {
                // A message with a null obj leaves any earlier runnable in place rather than
                // clearing it.
                if (msg.obj != null) {
                    sRunnableBackFromLogin.set(0, (Runnable) msg.obj);
                }
            }
        }

        public void sendMsg(Runnable runnable) {

            // The slot is filled only when the queued message is handled, not when this returns.
            this.sendMessage(createMainMessage(runnable));
        }

        public android.os.Message createMainMessage(Runnable runnable) {
            // Message.obtain reuses a pooled message instead of allocating one each time.
            android.os.Message msg = android.os.Message.obtain();
            msg.what = what;
            msg.obj = runnable;
            return msg;
        }

    }

    private void launchSelectHierarchyActivityIfNeed() {
        //如果不是登录状态，不弹
        if (!AccountManager.getInstance().isLogin()) {
            mOptPriorityController.addSelectProjectType(false);
            return;
        }
        Account accountBean = AccountManager.getInstance().getLoginAccount();
        if (accountBean == null || accountBean.isPayUser() ||
                accountBean.getProjectTypeId() > 0 || accountBean.getBizLevelId() > 0 ||
                !TextUtils.isEmpty(accountBean.getProjectTypeName()) ||
                !TextUtils.isEmpty(accountBean.getBizLevelName())
        ) {
            mOptPriorityController.addSelectProjectType(false);
        } else {
            MobclickAgent.onEvent(this, Umeng.K_RecordtheWish);
        }
    }

    @Override
    public void getVersionInfoSuccess(VersionInfoBean data) {
        // The update controller's callback, set in onSafeCreate, decides whether startup
        // continues.
        if (mUpdateController != null) {
            mUpdateController.handle(this, data);
        }
    }

    @Override
    public void getVersionInfoFail() {
        // A failed check continues startup as if no update were available.
        initAfterGetVersionInfo();
    }

    /**
     * activity回调方法
     */
    @Override
    protected void onSafeActivityResult(int requestCode, int resultCode, Intent data) {
        super.onSafeActivityResult(requestCode, resultCode, data);
        // Request codes 123 and 1112 are forwarded to the exercise fragment when it exists.
        if ((requestCode == 123 || requestCode == 1112)
                && mMainView.getExerciseFragment() != null) {
            mMainView.getExerciseFragment().onSafeActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == LoginActivity.REQUEST_CODE && resultCode == LoginActivity.RESULT_CODE) {
            // The pending runnable runs only if the user is still logged in. The slot is then
            // cleared in every case, so it runs at most once.
            if (mMainHandler != null && mMainHandler.sRunnableBackFromLogin.get(0) != null && AccountManager.getInstance().isLogin()) {
                mMainHandler.sRunnableBackFromLogin.get(0).run();
            }
            mMainHandler.sRunnableBackFromLogin.set(0, null);
        }


        // A result from the settings screen with its own result code opens login.
        if(requestCode == SettingActivity.REQUEST_CODE&&resultCode == SettingActivity.RESULT_CODE){
             launchLoginActivity();
        }


        // A successful login result is also passed to the home fragment, after the pending
        // runnable has run.
        if (mMainView.getHomeFragment() != null && requestCode == LoginActivity.REQUEST_CODE && resultCode == LoginActivity.RESULT_CODE) {
            mMainView.getHomeFragment().onSafeActivityResult(requestCode, resultCode, data);
        }
    }

    private void initDownloadDir() {
    }

    @Override
    public void onBackPressed() {
        //不响应返回键
    }
}

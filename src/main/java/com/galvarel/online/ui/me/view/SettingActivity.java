/*
 * Builds the settings screen as a list of option rows whose content depends on login state and on
 * storage permission, and sends each row tap to another screen, a dialog or a presenter call. On
 * creation it wires the views, subscribes to the login and logout events that rebuild the list,
 * and asks the presenter for filing info shown below the list. Every rebuild first requests
 * external storage write permission, and the result decides whether a cache-clearing row with a
 * computed size appears. Presenter callbacks deliver the version check, the filing info and logout
 * success. Logout success sends the same logout event this screen listens to for rebuilding.
 */
package com.galvarel.online.ui.me.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidkun.com.versionupdatelibrary.entity.VersionUpdateConfig;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.OfficialFilingsInfoBean;
import com.galvarel.controller.bean.VersionInfoBean;
import com.galvarel.controller.event.Events;
import com.galvarel.controller.event.RxBus;
import com.galvarel.controller.store.remote.HttpStoreManager;
import com.galvarel.library.utils.AndroidUtils;
import com.galvarel.library.utils.FileUtil;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.R;
import com.galvarel.online.adapter.SettingItem;
import com.galvarel.online.base.AppCommonRes;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.base.ExopyApplication;
import com.galvarel.online.debug.EnvHandler;
import com.galvarel.online.ui.me.contract.SettingContract;
import com.galvarel.online.ui.me.presenter.SettingPresenter;
import com.galvarel.online.ui.web.WebActivity;
import com.galvarel.online.utils.AppUtils;
import com.galvarel.online.utils.BottomSheetDialogUtil;
import com.galvarel.online.utils.ConfigUtils;
import com.galvarel.online.utils.DialogUtil;
import com.galvarel.online.utils.GlideCacheUtil;
import com.galvarel.online.utils.RecyclerViewUtil;
import com.galvarel.online.utils.permission.PermissionHandler;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;
import com.galvarel.online.widget.adapter.item.AdapterItem;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class SettingActivity extends BaseActivity<SettingPresenter> implements SettingContract.SettingView {

    /**
     * Passed to startActivityForResult by launch, so the calling activity can recognise results
     * from this screen.
     */
    public static final int REQUEST_CODE = 2001;
    public static final int RESULT_CODE = 2002;

    /**
     * A null activity is ignored without starting anything.
     */
    public static void launch(Activity activity){
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Row titles also act as keys: getSettingBean and the adapter's click handler compare against
     * these constants with equals, so each title must stay unique among the rows.
     */
    private static final String WIFI = "非WIFI环境下播放";
    private static final String APP_PERMISSION = "系统权限";//系统权限
    //清除缓存
    private static final String CLEAR_CACHE = "清除缓存";
    private static final String VERSION = "版本更新";
    private static final String CHECK_SIGN_PROTOCOL = "查看签署协议";
    private static final String CHANGE_PWD = "修改密码";

    private static final String SERVICE_PROTOCOL = "DEMO学服务协议";
    private static final String APP_PRIVATE = "隐私政策";
    private static final String SERVICE_PROTOCOL_CUSTOM = "服务协议";
    private static final String USER_INFO_COLLECT_LIST = "个人信息收集清单";
    private static final String REMOVE_ACCOUNT = "注销账号";
    private static final String CHANGE_ACCOUNT = "切换账号";

    private SettingAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Logout entry, shown only while an account is logged in.
     */
    private View mLogout;
    Context mContext;
    private TextView textVersion;
    private TextView textRecordNum;
    private TextView textCustomerPhone;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        // Assigned before initViews, because the list rebuild and the click handlers may run from
        // there onward.
        mContext = this;
        setStatusBar(getResources().getColor(R.color.transparent));
        initViews();
        initEvent();

        // Requested once per creation; the answer fills the footer labels in
        // getOfficialFilingsInfoSuccess.
        mPresenter.getOfficialFilingsInfo();

    }

    //region 刷新列表
    private void refreshList() {
        // Both outcomes rebuild the list; a refusal only leaves out the cache-clearing row, since
        // that row's size comes from reading the cache folder.
        requestPermission(AppUtils.getAPPName(getActivity()) + "想访问你的媒体内容和文件，以便于获取APP的缓存内容",
                new PermissionHandler.IPermissionResult() {
                    @Override
                    public void onSuccess() {
                        refreshList(true);
                    }

                    @Override
                    public void onError() {
                        refreshList(false);
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Row order is fixed by the add order. Logged out with permission granted, this gives six
     * rows: service agreement, privacy, WIFI, permission, clear cache and version. Logging in adds
     * the password and signed-protocol rows at the top, the info collection list and account
     * cancellation rows after the permission row, and possibly a change-account row at the end.
     */
    private void refreshList(boolean canClearCache) {
        List<SettingOptBean> list = new ArrayList<>();
        if (AccountManager.getInstance().isLogin()) {
            list.add(getSettingBean(CHANGE_PWD, this::clickResetPassword));
            list.add(getSettingBean(CHECK_SIGN_PROTOCOL, this::clickCheckSignProtocol));
        }
        list.add(getSettingBean(SERVICE_PROTOCOL_CUSTOM, this::clickServiceAgreement));
        list.add(getSettingBean(APP_PRIVATE, this::clickPrivacyAgreement));
        list.add(getSettingBean(WIFI, null));
        list.add(getSettingBean(APP_PERMISSION, this::clickAppPermission));
        if (AccountManager.getInstance().isLogin()) {
            list.add(getSettingBean(USER_INFO_COLLECT_LIST, this::userInfoCollectList));
        }
        if (AccountManager.getInstance().isLogin()) {
            list.add(getSettingBean(REMOVE_ACCOUNT, this::clickCancellationAccount));
        }
        if (canClearCache) {
            list.add(getSettingBean(CLEAR_CACHE, this::clickCleanCache));
        }
        list.add(getSettingBean(VERSION, this::clickVersion));
        // Change-account appears only when the account's query parameter exists and matches
        // neither getTeleno() nor getCardNo().
        if (AccountManager.getInstance().isLogin() && AccountManager.getInstance().getLoginAccount().getQryParam() != null) {
            if (!AccountManager.getInstance().getLoginAccount().getQryParam().equals(AccountManager.getInstance().getLoginAccount().getTeleno())
                    && !AccountManager.getInstance().getLoginAccount().getQryParam().equals(AccountManager.getInstance().getLoginAccount().getCardNo())) {
                list.add(getSettingBean(CHANGE_ACCOUNT, this::changeAccount));
            }
        }

        // Five rows are added unconditionally, so the list always has at least five entries and
        // index 0 and size-1 are different rows. Marking is done only after every conditional row
        // is in place, so the first and last flags land on whichever rows end up at the ends; all
        // other rows keep the default 0.
        list.get(0).itemType = 1;
        list.get(list.size() - 1).itemType = 2;
        mAdapter.setData(list);
        // Visibility is recomputed on every rebuild, so login and logout events also show or hide
        // the logout entry.
        mLogout.setVisibility(AccountManager.getInstance().isLogin() ? View.VISIBLE : View.GONE);
    }

    /**
     * Only the cache and version rows get a subtitle. The cache size adds Glide's cache to the app
     * cache folder and is computed on the calling thread. For example, 3,145,728 bytes gives 3.0,
     * which the #.# pattern formats as "3MB", and 1,572,864 bytes gives "1.5MB".
     */
    private SettingOptBean getSettingBean(String title, OnClickSettingItemListener mListener) {
        SettingOptBean optBean = new SettingOptBean();
        optBean.title = title;
        if (optBean.title.equals(CLEAR_CACHE)) {
            long cacheSize = GlideCacheUtil.getInstance().getCacheSize(SettingActivity.this)
                    + GlideCacheUtil.getInstance().getFolderSize(new File(ExopyApplication.CACHE_FILE));
            optBean.subTitle = new DecimalFormat("#.#").format(b2mbDouble(cacheSize)) + "MB";
            optBean.subTitleTextColor = getResources().getColor(R.color.color_E50012);

        } else if (optBean.title.equals(VERSION)) {
            optBean.subTitle = AndroidUtils.getVersionNum2(this);
            optBean.subTitleTextColor = getResources().getColor(R.color.color_999);
        } else {
            optBean.subTitle = "";
        }
        // The WIFI row is the only switch row and is built with a null listener; the adapter skips
        // clicks on that title, so the null listener is not invoked.
        optBean.isSwitch = optBean.title.equals(WIFI);
        optBean.mListener = mListener;
        return optBean;
    }

    //endregion

    private void initEvent() {
        // Both events run a full rebuild on the main thread, and the rebuild asks for storage
        // permission again before it redraws the rows.
        RxBus.with(this).setEvent(Events.LOGINOUT).onNext(events -> refreshList())
                .onObserve(AndroidSchedulers.mainThread())
                .create();

        RxBus.with(this).setEvent(Events.LOGININ).onNext(events -> refreshList())
                .onObserve(AndroidSchedulers.mainThread())
                .create();
    }

    /**
     * The adapter starts with null data and gets its rows from setData in the rebuild. The divider
     * drawable is applied only if the resource loads.
     */
    private void initViews() {
        mRecyclerView = findViewById(R.id.recyclerView);
        textVersion = findViewById(R.id.textVersion);
        textRecordNum = findViewById(R.id.textRecordNum);
        textCustomerPhone = findViewById(R.id.textCustomerPhone);
        textVersion.setText(AndroidUtils.getVersionNum3(this));
        mAdapter = new SettingAdapter(null);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.line_divider);
        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable);
        }
        RecyclerViewUtil.init(mRecyclerView, mAdapter, dividerItemDecoration);
        mLogout = findViewById(R.id.ll_logout);
        mLogout.setOnClickListener(v -> logout());
        findViewById(R.id.back_btn).setOnClickListener(v -> clickBack());
        // Runs last because the rebuild writes to mAdapter and mLogout, and both have to be
        // assigned first.
        refreshList();
    }

    //region 点击设置
    public void clickBack() {
        onBackPressed();
    }

    /**
     * Checks login again when tapped, independent of when the row was added.
     */
    public void clickResetPassword() {
        if (AccountManager.getInstance().isLogin()) {
            ResetPasswordActivity.launch(this);
        }
    }

    public void clickCheckSignProtocol() {
        if (AccountManager.getInstance().isLogin()) {
            CheckSignProtocolActivity.launch(this);
        }
    }

    /**
     * Nothing happens unless the dialog is confirmed; the presenter then reports back through
     * logoutSuccess.
     */
    public void logout() {
        BottomSheetDialogUtil.showCancelDialog(getActivity(), "确定要退出登录吗?", "退出", "取消", new BottomSheetDialogUtil.OnSubmitClickListener() {
            @Override
            public void submit() {
                mPresenter.logout();
            }
        });
    }

    public void clickAppPermission() {
        AppPermissionActivity.launch(this);
    }

    /**
     * After confirmation it clears the Glide cache and the app cache folder. It then waits a fixed
     * 1500 ms, posted on the list view and not tied to any completion signal, before hiding the
     * loading state, showing a toast and rebuilding the list. The rebuild recomputes the size
     * shown on the cache row.
     */
    public void clickCleanCache() {
        DialogUtil.showDialog(getActivity(), "确定要清除缓存吗？", new DialogUtil.OnBtnClickListener() {
            @Override
            public void leftClick() {
            }

            @Override
            public void rightClick() {
                showLoading();
                GlideCacheUtil.getInstance().clearImageAllCache(getActivity());
                FileUtil.deleteFile(ExopyApplication.CACHE_FILE, false);
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stopLoading();
                        ToastUtils.showToast(getActivity(), "缓存清除成功");
                        refreshList();
                    }
                }, 1500);
            }
        });
    }

    /**
     * An empty configured URL makes the tap do nothing.
     */
    public void clickServiceAgreement() {
        String url = ConfigUtils.getUserServiceAgreement();
        if (!TextUtils.isEmpty(url)) {
            WebActivity.launch(getActivity(), url, "《服务协议》", false, null);
        }
    }

    /**
     * Same rule as the service agreement: no page opens when the configured URL is empty.
     */
    public void clickPrivacyAgreement() {
        String url = ConfigUtils.getUserPrivateAgreement();
        if (!TextUtils.isEmpty(url)) {
            WebActivity.launch(getActivity(), url, "《隐私政策》", false, null);
        }
    }

    /**
     * Asynchronous; the presenter answers through getVersionInfoSuccess.
     */
    public void clickVersion() {
        mPresenter.getVersionInfo();
    }

    public void changeAccount() {
        ChangeAccountActivity.launch(SettingActivity.this);
    }

    /**
     * Uses the HTTP store's base URL unless EnvHandler reports the grey environment name, in which
     * case a fixed host replaces it; the page path is appended in both cases.
     */
    public void userInfoCollectList() {
        String BASE_URL = HttpStoreManager.getInstance().getBASE_URL();
        String currentEnvName = EnvHandler.getEnvName();
        if (currentEnvName.equals("灰度环境")) {
            BASE_URL = "https://grey.example";
        }
        WebActivity.launch(SettingActivity.this, BASE_URL + "/studypage/collectPersonalList");
    }

    public void clickCancellationAccount() {
        CancellationAccountActivity.start(SettingActivity.this);
    }
    //endregion

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    public void getVersionInfoSuccess(VersionInfoBean result) {
        // An update is offered only when the server code is strictly greater than the installed
        // one. For example, installed 120 and server 121 shows the dialog, while server 120 shows
        // the "already latest" toast.
        int versionCode = AndroidUtils.getVerCode(getActivity());

        if (result.getVersionCode() <= versionCode) {
            ToastUtils.showToast(getActivity(), "当前版本已是最新版");
        } else {
            DialogUtil.showDialog(getActivity(), "发现新版本，是否立即更新",
                    new DialogUtil.OnBtnClickListener() {
                        @Override
                        public void leftClick() {
                        }

                        @Override
                        public void rightClick() {
                            ToastUtils.showShort(getActivity(), "开始下载最新安装包");
                            String rentName = AppCommonRes.getInstance().getRentName();
                            // The package is downloaded into the same cache folder that
                            // clickCleanCache deletes and whose size the cache row reports.
                            VersionUpdateConfig
                                    .getInstance()
                                    .setContext(getActivity())
                                    .setDownLoadURL(result.getDownloadUrl())
                                    .setNewVersion(result.getVersionCode() + "")
                                    .setFileSavePath(ExopyApplication.CACHE_FILE)
                                    //通知栏内容
                                    .setNotificationIconRes(R.mipmap.ic_logo)
                                    .setNotificationSmallIconRes(R.mipmap.ic_launcher)
                                    .setNotificationTitle(rentName)
                                    .startDownLoad(SettingActivity.this);
                        }
                    });
        }
    }

    @Override
    public void getOfficialFilingsInfoSuccess(OfficialFilingsInfoBean result) {
        // A null result is ignored, and each label is overwritten only when its value is
        // non-empty, so the layout's own text stays otherwise.
        if (result != null) {
            if (!TextUtils.isEmpty(result.getRecordNumber())) {
                textRecordNum.setText("备案编号：" + result.getRecordNumber());
            }
            if (!TextUtils.isEmpty(result.getCustomerServiceNumber())) {
                textCustomerPhone.setText("客服电话：" + result.getCustomerServiceNumber());
            }
        }
    }

    @Override
    public void logoutSuccess() {
        // This screen's own LOGINOUT subscription reacts to the event by rebuilding the rows.
        RxBus.getDefault().send(Events.LOGINOUT, null);
    }

    //b转换m
    public static double b2mbDouble(long b) {
        // Divides by 1024 twice, so 5,242,880 bytes gives 5.0.
        return (double) b * 1.0 / 1024 / 1024;
    }

    /**
     * Every row uses the same SettingItem whatever its itemType. Taps run the row's listener for
     * every title except WIFI, so every other row needs a non-null listener.
     */
    private static class SettingAdapter extends CommonRcvAdapter<SettingOptBean> {

        protected SettingAdapter(List<SettingOptBean> data) {
            super(data);
        }

        @Override
        public AdapterItem<SettingOptBean> onCreateItem(int itemType) {
            return new SettingItem() {

                @Override
                public void onClickItem(SettingOptBean bean, int position) {
                    if (!bean.title.equals(WIFI)) {
                        bean.mListener.onClick();
                    }
                }
            };
        }
    }

    /**
     * itemType is 1 for the first row, 2 for the last and 0 for the rows between, as set by the
     * rebuild.
     */
    public static class SettingOptBean {
        public String title;
        public String subTitle;
        public int subTitleTextColor;
        public int itemType;
        public boolean isSwitch;
        public OnClickSettingItemListener mListener;
    }

    /**
     * Filled with method references to the click handlers.
     */
    interface OnClickSettingItemListener {
        void onClick();
    }
}

/*
 * Runs the launch screen. On create it counts launches, restores any ad cached in shared
 * preferences, asks the presenter for config and advertisements, and builds the agreement row. An
 * ad inside its time window is shown with a skip countdown. An expired, empty or failed ad, or the
 * end of the countdown, leads to the launch layout, whose logo animation then opens the agreement
 * dialog or moves on toward MainActivity. Every route into MainActivity except the ad tap goes
 * through the no-argument launchMainActivity, which requires agreeCheck. Cached ads are stored as
 * AdvertisementBean JSON, and their images are downloaded by a service.
 */
package com.galvarel.online.ui.main.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.IndexBean;
import com.galvarel.controller.bean.ValueBean;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.controller.utils.GsonUtils;
import com.galvarel.library.image.GlideUtils;
import com.galvarel.library.utils.ActivityManager;
import com.galvarel.library.utils.DateUtil;
import com.galvarel.library.utils.LogUtils;
import com.galvarel.library.utils.SharedPreferencesUtils;
import com.galvarel.library.utils.StringUtils;
import com.galvarel.online.R;
import com.galvarel.online.base.AppCommonRes;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.base.ExopyApplication;
import com.galvarel.online.service.DownLoad2SDService;
import com.galvarel.online.ui.main.contract.SplashContract;
import com.galvarel.online.ui.main.presenter.SplashPresenter;
import com.galvarel.online.ui.web.WebActivity;
import com.galvarel.online.utils.ConfigUtils;
import com.galvarel.online.utils.DialogUtil;
import com.galvarel.online.utils.TextViewUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashContract.View {

    private static final String TAG = SplashActivity.class.getSimpleName();

    @BindView(R.id.iv)
    ImageView mIv;
    @BindView(R.id.tv)
    TextView mTv;
    @BindView(R.id.btn_start)
    Button mBtnStart;
    @BindView(R.id.iv_checkbox)
    ImageView mIvCheckBox;
    public static final String SPLASH_AD = "splash_getAdvertisement";
    /**
     * Shared-preferences key for the cached AdvertisementBean JSON; init reads it, and
     * handleHaveAd and downLoadAndSave rewrite it.
     */
    public static final String SPLASH_AD_KEY = "splash_getAd_key";
    private Unbinder mBind;
    /**
     * Number of launches before this one: it is read and then stored plus one, so the first launch
     * sees 0 and writes 1. The agreement dialog's right button resets it to 0.
     */
    private int mLaunchTimeses;
    /**
     * First ad of the latest server reply; it is passed to MainActivity only when the ad image is
     * tapped.
     */
    private IndexBean.HomeBean.HeadAdvertisementListBean mBean;
    /**
     * Countdown length in seconds; the interval tick equal to this value ends the ad.
     */
    private int duration = 3;
    /**
     * True only from the moment the ad image is ready until the countdown ends or the ad is
     * tapped, so a tap before loading or a second tap does nothing.
     */
    private boolean adClickable = false;

    /**
     * Cleared when an agreement page is opened from one of the clickable spans.
     */
    boolean finished = true;
    private Activity mActivity;

    private SharedPreferencesUtils mSp;
    private Disposable mSubscribe;
    private boolean mIsLogin;

    /**
     * A CountDownLatch that also logs each countDown call and otherwise behaves like the base
     * latch.
     */
    class MyCountDown extends CountDownLatch {

        public MyCountDown(int count) {
            super(count);
        }

        @Override
        public void countDown() {
            super.countDown();
            LogUtils.e(TAG, "CountDownLatch countDown()");
        }
    }

    private String mCacheJson;
    private String adSavePath;
    /**
     * Parsed cached ad, or null when nothing was stored or the stored data fails isLegal.
     */
    private AdvertisementBean mCacheBean;
    /**
     * Ad built from the server reply in handleHaveAd, pairing it with its target file under
     * adSavePath.
     */
    private AdvertisementBean mAdBean;

    @Override
    protected void setStartActivityAnimation() {
        overridePendingTransition(R.anim.activity_main_in, R.anim.activity_splash_out);
    }

    @Override
    protected void setFinishActivityAnimation() {
        overridePendingTransition(R.anim.activity_main_in, R.anim.activity_splash_out);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_splash;
    }

    /**
     * Views are bound first because init and the presenter callbacks touch them. init sets
     * adSavePath and the cached bean before the ad request is sent. mIsLogin is also read before
     * the request, since the ad outcomes that reach initLaunchLayout depend on it.
     */
    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        mBind = ButterKnife.bind(this);

        mLaunchTimeses = SharedPreferencesUtils.getInstance().getInt("SPLASH_LAUNCH_TIMES", 0);
        SharedPreferencesUtils.getInstance().put("SPLASH_LAUNCH_TIMES", mLaunchTimeses + 1);

        init();

        mIsLogin = AccountManager.getInstance().isLogin();

        // Config is fetched only when ConfigUtils allows it. getConfigValueSuccess stores the
        // result, and getConfigValueFail clears the agreement preference.
        if(ConfigUtils.availableToUpdateConfig()){
            mPresenter.getConfigValue();
        }

        // The reply arrives in getAdvertisementSuccess or getAdvertisementFail.
        mPresenter.getAdvertisement(4);

        initView();
    }

    /**
     * adSavePath is built by concatenating with getExternalCacheDir(), and mkdir creates only the
     * last directory level. Because illegal data is dropped, later code can treat a non-null
     * mCacheBean as having a directory, a file name and an ad.
     */
    private void init() {
        mActivity = this;
        adSavePath = mActivity.getExternalCacheDir() + "/image_manager_disk_cache";
        File dir = new File(adSavePath);
        if (!dir.exists()) {
            dir.mkdir();
        }
        mSp = SharedPreferencesUtils.getInstance();
        mCacheJson = mSp.getString(SPLASH_AD_KEY);
        mCacheBean = GsonUtils.getInstance().parse(AdvertisementBean.class, mCacheJson);
        // 如果数据不合法将bean置空
        if (mCacheBean != null && !mCacheBean.isLegal()) mCacheBean = null;
    }

    /**
     * Shows the skip label and ticks once a second on the main thread. The handle is kept in
     * mDisposable so that both the final tick and onSafeRelease can stop it. Callers run this once
     * the ad image is ready, whether it came from the network or from a local file.
     */
    private void startCounting() {
        adClickable = true;
        mTv.setVisibility(View.VISIBLE);
        mTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.tv_skip_ad_shape));
        mDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long along) throws Exception {
                            LogUtils.e(TAG, "long :" + along);
                            // The timer is disposed before switching layouts, so no later tick can
                            // reach initLaunchLayout again. Ad taps are disabled at the same
                            // moment.
                            if (along == duration) {
                                mDisposable.dispose();
                                adClickable = false;
                                mTv.setVisibility(View.GONE);
                                mIv.setVisibility(View.GONE);
                                initLaunchLayout();
                            } else {
                                // The interval emits 0, 1, 2, ... once a second, starting at once.
                                // With duration 3 the label reads "跳过 3", "跳过 2", "跳过 1", and the
                                // fourth tick (3) moves on to the launch layout. The Long tick
                                // is unboxed before it is compared with the int.
                                mTv.setText(String.format("跳过 %s", duration - along));
                            }

                        }
                    });
    }

    /**
     * Starts MainActivity only when no instance exists yet, and finishes the splash either way.
     * The bean is the ad to forward, or null for a plain start.
     */
    private void launchMainActivity(IndexBean.HomeBean.HeadAdvertisementListBean bean) {

        if (!ActivityManager.getInstance().ActivityExist(MainActivity.class)) {
            startActivity(MainActivity.launch(mActivity, bean, true));

        }
        finish();
    }

    /**
     * The skip label and the start button both end up here, so neither does anything until
     * agreeCheck is true.
     */
    @OnClick({R.id.tv, R.id.btn_start})
    public void goToMainActivity() {
        launchMainActivity();
    }

    /**
     * Declared static, so a single countdown handle is shared by every SplashActivity instance.
     * startCounting assigns it, and onSafeRelease disposes and clears it.
     */
    private static Disposable mDisposable;

    /**
     * Stops a running countdown on release, so no pending tick hides views or starts the launch
     * layout afterward.
     */
    @Override
    protected void onSafeRelease() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    @BindView(R.id.tv_agreement)
    TextView mTvAgreement;

    /**
     * The plain, ad-free entry to MainActivity. Every caller except the ad tap comes through here,
     * so agreeCheck gates all of them.
     */
    private void launchMainActivity() {
        if(agreeCheck)
            launchMainActivity(null);
    }

    @BindView(R.id.ll_logo)
    LinearLayout mLlLogo;
    @BindView(R.id.tv_logo_title)
    TextView mTvLogoTitle;
    @BindView(R.id.iv_logo)
    ImageView mIvLogo;
    @BindView(R.id.rl_logo)
    RelativeLayout mRlLogo;
    @BindView(R.id.ll_agreement)
    ViewGroup mLlAgreement;

    /**
     * The spans are created first because initAgreementText and showAgreementDialog pass them on.
     * initCheckBox then shows the unchecked state with the start button disabled.
     */
    private void initView() {
        initClickableSpan();
        initCheckBox();

        // From API 19 the status bar is made translucent, so content can lie beneath it. The skip
        // label's top margin grows by the status bar height, looked up from the system dimen
        // resource. This happens only when the height is found and the label has FrameLayout
        // params.
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            int statusHeight = 0;
            int resourceId = getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusHeight = getApplicationContext().getResources().getDimensionPixelSize(resourceId);
            }
            if (statusHeight > 0 && mTv.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mTv.getLayoutParams();
                lp.topMargin += statusHeight;
                mTv.setLayoutParams(lp);
            }
        }

        ViewTreeObserver observer = mTv.getViewTreeObserver();
        // A one-shot listener: on the first pre-draw it removes itself, logs, and returns true so
        // that drawing goes ahead.
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mTv.getViewTreeObserver().removeOnPreDrawListener(this);
                // 该方法在布局将要开始绘制的时候会被调用
                LogUtils.d("Displayed", "onPreDraw()");
                return true;
            }
        });
        initAgreementText();
    }

    private void initCheckBox() {
        setBtnStart(agreeCheck);
    }

    /**
     * For a user who is not logged in, this toggle is the only way agreeCheck becomes true.
     */
    @OnClick(R.id.iv_checkbox)
    public void clickCheckBox() {
        agreeCheck = !agreeCheck;
        setBtnStart(agreeCheck);
    }

    /**
     * Enabled gives black text and the checked icon; disabled gives white text and the unchecked
     * icon. The button state and the checkbox image therefore always change together.
     */
    private void setBtnStart(boolean enabled) {
        mBtnStart.setEnabled(enabled);
        String hexColorCode = enabled ? "#000000" : "#FFFFFF";
        mBtnStart.setTextColor(Color.parseColor(hexColorCode));
        mIvCheckBox.setImageResource(enabled ? R.mipmap.ic_check_ed : R.mipmap.ic_check_un);
    }

    /**
     * Builds 我已同意《用户协议》和《隐私政策》 and colours both titles #FFC121. By string content, 《用户协议》 is tied
     * to mServiceClickableSpan and 《隐私政策》 to mPrivateCliakableSpan.
     */
    private void initAgreementText() {
        String agreeStart = "我已同意";
        String privacyPolicy = "《用户协议》";
        String And = "和";
        String userAgreement = "《隐私政策》";
        String str = agreeStart + privacyPolicy + And + userAgreement;
        TextViewUtils.ClickableSpansBean clickableSpansBean = new TextViewUtils.ClickableSpansBean();
        clickableSpansBean.add(userAgreement, mPrivateCliakableSpan, "#FFC121");
        clickableSpansBean.add(privacyPolicy, mServiceClickableSpan, "#FFC121");
        TextViewUtils.setClickableSpans(mTvAgreement, str, clickableSpansBean);
    }

    /**
     * Each span reads its agreement URL from ConfigUtils at click time, so config that arrives
     * after the screen opened is still used. An empty URL makes the click do nothing; otherwise
     * finished is cleared and a WebActivity opens with the given title.
     */
    public void initClickableSpan() {
        mPrivateCliakableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String studyAgreement = ConfigUtils.getUserPrivateAgreement();
                if (!TextUtils.isEmpty(studyAgreement)) {
                    finished = false;
                    WebActivity.launch(getActivity(), studyAgreement, "《隐私政策》", false, null );
                }
            }
        };

        mServiceClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String studyAgreement = ConfigUtils.getUserServiceAgreement();
                if (!TextUtils.isEmpty(studyAgreement)) {
                    finished = false;
                    WebActivity.launch(getActivity(), studyAgreement, "《服务协议》", false, null);
                }
            }
        };
    }

    private ClickableSpan mPrivateCliakableSpan;
    private ClickableSpan mServiceClickableSpan;
    private boolean agreeCheck = false;

    /**
     * Unlike the skip label and the start button, this path does not check agreeCheck; it forwards
     * mBean to MainActivity. Clearing adClickable first means a double tap launches only once.
     */
    @OnClick(R.id.iv)
    public void clickAdImage() {
        if (adClickable) {
            adClickable = false;
            launchMainActivity(mBean);
        }
    }

//获取广告成功
    @Override
    public void getAdvertisementSuccess(List<IndexBean.HomeBean.HeadAdvertisementListBean> advertisementList) {
        // Only the first ad is considered, and its time window includes both ends. With a start of
        // 1000 ms and a stop of 2000 ms, a current time of 2000 still shows the ad, while 2001
        // goes straight to the launch layout. A null or empty list skips the ad as well.
        if(advertisementList != null && advertisementList.size() > 0){
            long nowTime = System.currentTimeMillis();
            mBean = advertisementList.get(0);
            long startTime = DateUtil.string2longTime(mBean.getStartTime(), "yyyy-MM-dd HH:mm:ss");
            long stopTime = DateUtil.string2longTime(mBean.getStopTime(), "yyyy-MM-dd HH:mm:ss");
            if(nowTime < startTime || nowTime > stopTime){
                initLaunchLayout();
            }else{
                loadImageFromUrl(mBean.getMobileImgUrl(), mIv);
            }
        }else{
            initLaunchLayout();
        }
    }

    /**
     * Only the transformed image is cached on disk, and the memory cache is skipped. A failed load
     * falls back to the launch layout; a successful one reveals the view and starts the countdown.
     * Both listener methods return false, so Glide still handles the result itself, including
     * placing the drawable into the view.
     */
    private void loadImageFromUrl(String url, final ImageView iv) {
        RequestOptions options = new RequestOptions()
                .centerCrop();

        Glide.with(this)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(true)
                .apply(options)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        initLaunchLayout();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        iv.setVisibility(View.VISIBLE);
                        startCounting();
                        return false;
                    }
                })
                .into(iv);
    }

    @Override
    public void getAdvertisementFail(ClientException e) {
        initLaunchLayout();
    }
    /**
     * Tells the application that the user agreed to privacy, then tries the plain MainActivity
     * start. A logged-in user already has agreeCheck set and goes through; otherwise the start
     * happens only if the checkbox is already ticked.
     */
    private void checkPermission() {
        ExopyApplication.getExopyApplicationInstance().onUserAgreePrivacy();
        launchMainActivity();


    }

    /**
     * Deletes the cached ad's image, rebuilding its path from adSavePath and the URL's file name,
     * then shows the launch layout. Without a legal cached ad, no file is touched.
     */
    private void handleNoAd() {
        if (mCacheBean != null) {
            String fileNameFromUrl = StringUtils.getFileNameFromUrl(mCacheBean.getMobileImgUrl());
            String absolutePath = adSavePath + "/" + fileNameFromUrl;
            File old = new File(absolutePath);
            if (old.exists()) {
                old.delete();
            }
        }

        initLaunchLayout();
    }

    /**
     * Switches to the logo screen: the title is spaced out, the logo is loaded with corner radius
     * 12 (img_splash for a custom app, ic_logo2 otherwise), and the agreement row is hidden. A
     * logged-in user counts as having agreed, so agreeCheck is set, the start button is hidden,
     * and the short animation path runs.
     */
    private void initLaunchLayout() {
        //获取标题
        char[] titleChars = mTvLogoTitle.getText().toString().toCharArray();
        StringBuffer titleBuffer = new StringBuffer();

        //除最后一个字外，每个字后面加一个全角空格
        for (int i = 0; i < titleChars.length; i++) {
            if (i == titleChars.length - 1) {
                titleBuffer.append(titleChars[i]);
            } else {
                titleBuffer.append(titleChars[i]);
                titleBuffer.append("　");
            }
        }
        mTvLogoTitle.setText(titleBuffer.toString());

        mRlLogo.setVisibility(View.VISIBLE);
        GlideUtils.showImageViewWithRadius(this, R.mipmap.ic_load_error, AppCommonRes.getInstance().isCustomApp() ? R.mipmap.img_splash : R.mipmap.ic_logo2, mIvLogo, 12);
        mLlAgreement.setVisibility(View.GONE);
        if (mIsLogin) {
            agreeCheck = true;
            mBtnStart.setVisibility(View.GONE);
        }
        initLaunchAnimation(mIsLogin);
    }

    private void initLaunchAnimation(boolean canGoToMainActivity) {
        // Moves the logo up 120 pixels, and fillAfter keeps it there after the animation ends.
        // Logged-in users get 1000 ms, others 3000 ms.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -120);
        animation.setDuration(canGoToMainActivity ? 1000 : 3000);
        animation.setFillAfter(true);
        mLlLogo.setAnimation(animation);
        animation.start();
        // For a logged-in user, the end of the logo move chooses between checkPermission and the
        // agreement dialog, based on the stored agree_privacy_key flag (default false).
        if (canGoToMainActivity) {
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    boolean isAgreePrivacy = SharedPreferencesUtils.getInstance().getBoolean("agree_privacy_key", false);
                    if (isAgreePrivacy)
                        checkPermission();
                    else showAgreementDialog();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else {
            // For other users, a 2000 ms fade-in of the start button runs alongside the 3000 ms
            // logo move. The fade's end, not the logo's, reveals the agreement row and makes the
            // same privacy choice.
            AlphaAnimation animation1 = new AlphaAnimation(0, 1);
            animation1.setDuration(2000);
            mBtnStart.setAnimation(animation1);
            animation1.start();
            animation1.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    boolean isAgreePrivacy = SharedPreferencesUtils.getInstance().getBoolean("agree_privacy_key", false);
                    mLlAgreement.setVisibility(View.VISIBLE);
                    if (isAgreePrivacy)
                        checkPermission();
                    else showAgreementDialog();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    /**
     * The left button leads to the permission dialog, whose dismissal calls checkPermission. The
     * right button resets the launch counter to 0 and ends the process with System.exit(0).
     */
    private void showAgreementDialog() {
        DialogUtil.showAgreementDialog(mActivity, mPrivateCliakableSpan, mServiceClickableSpan, new DialogUtil.OnBtnClickListener() {
            @Override
            public void leftClick() {
                showPermissionDialog();
            }

            @Override
            public void rightClick() {
                SharedPreferencesUtils.getInstance().put("SPLASH_LAUNCH_TIMES", 0);
                System.exit(0);
            }
        });

    }

    private void showPermissionDialog() {
        DialogUtil.showPermissionDialog(mActivity, new DialogUtil.OnDialogDismissListener() {
            @Override
            public void dismiss() {
                checkPermission();
            }
        });
    }

    /**
     * On an io thread, counts the given latch down once, then waits up to 10 s for it to reach
     * zero; whether or not the wait times out, it then emits mIsLogin. On the main thread, a true
     * value goes through the agreeCheck gate and disposes the subscription. With a latch of 2, the
     * wait lasts until one more countDown elsewhere or 10 s; with a latch of 1, this call zeroes
     * it and the wait returns at once.
     */
    public void countDown(CountDownLatch countDownLatch) {
        mSubscribe = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                countDownLatch.countDown();

                LogUtils.d(TAG, "CountDownLatch 开始等待");
                boolean await = countDownLatch.await(10, TimeUnit.SECONDS);
                if (await) {
                    LogUtils.d(TAG, "CountDownLatch 归零");
                } else {
                    LogUtils.d(TAG, "CountDownLatch 超时");
                }
                e.onNext(mIsLogin);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean couldGoToMainActivity) throws Exception {
                if (couldGoToMainActivity) {
                    launchMainActivity();
                    mSubscribe.dispose();
                }
            }
        });
    }

    /**
     * Empty and without a super call, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Expects a non-empty list, since get(0) throws on an empty one. It compares the cached ad
     * with the new one to choose between the stored image and a fresh download.
     */
    private void handleHaveAd(List<IndexBean.HomeBean.HeadAdvertisementListBean> mList) {
        IndexBean.HomeBean.HeadAdvertisementListBean bean = mList.get(0);
        mAdBean = new AdvertisementBean(adSavePath, StringUtils.getFileNameFromUrl(bean.getMobileImgUrl()), bean);
        //没有缓存，下载存储，跳过
        if (mCacheBean == null) {
            downLoadAndSave(mAdBean);
        } else {
            //有缓存 判断缓存地址
            //地址不存在（文件丢失或者被删除）
            String fullPath = mCacheBean.getFullPath();
            File image = new File(fullPath);
            if (!image.exists()) {
                downLoadAndSave(mAdBean);
                return;
            }

            //地址相同，加载本地图片
            if (mCacheBean.getMobileImgUrl().equals(mAdBean.getMobileImgUrl())) {
                // Rewriting the JSON keeps the other ad fields current while the same image file
                // is reused.
                mSp.put(SPLASH_AD_KEY, GsonUtils.getInstance().parse(mAdBean));
                loadImage(fullPath);

            } else {
                //地址不同，删除旧图片，下载存储
                if (image.exists()) {
                    image.delete();
                }
                downLoadAndSave(mAdBean);
            }
        }
    }

    /**
     * Decodes the file into a Bitmap and gives it to Glide with all caching off; BitmapFactory
     * returns null for a file it cannot decode. The countdown starts right away rather than
     * waiting for the image to be shown.
     */
    private void loadImage(String fullPath) {
        Bitmap bm = BitmapFactory.decodeFile(fullPath);

        RequestOptions options = new RequestOptions()
                .centerCrop();
        Glide.with(this)
                .load(bm)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(options)
                .skipMemoryCache(true)
                .into(mIv);

        startCounting();
    }

    /**
     * The JSON is saved before the download starts, so the next launch finds a cache bean pointing
     * at the target path. This launch does not show the new image and goes straight on through the
     * agreeCheck gate.
     */
    private void downLoadAndSave(AdvertisementBean mAdBean) {
        mSp.put(SPLASH_AD_KEY, GsonUtils.getInstance().parse(mAdBean));
        downloadAdImage(mAdBean);
        launchMainActivity();
    }

    /**
     * Passes the target path and the URL to DownLoad2SDService as the SAVE_PATH and URL extras.
     */
    private void downloadAdImage(AdvertisementBean bean) {
        Intent intent = new Intent(SplashActivity.this, DownLoad2SDService.class);
        intent.putExtra("SAVE_PATH", bean.getFullPath());
        intent.putExtra("URL", bean.getMobileImgUrl());
        startService(intent);

    }

    /**
     * Pairs a server ad with the local file it is saved to; this is the object stored as JSON
     * under SPLASH_AD_KEY.
     */
    public class AdvertisementBean {

        String dirPath;
        String fileName;
        IndexBean.HomeBean.HeadAdvertisementListBean bean;

        public AdvertisementBean(String dirPath, String fileName, IndexBean.HomeBean.HeadAdvertisementListBean bean) {
            this.dirPath = dirPath;
            this.fileName = fileName;
            this.bean = bean;
        }


        public String getDirPath() {
            return dirPath;
        }

        public String getFileName() {
            return fileName;
        }

        /**
         * Joins the parts with a slash: directory /x/cache and file a.jpg give /x/cache/a.jpg.
         */
        public String getFullPath() {
            return dirPath + "/" + fileName;
        }

        public IndexBean.HomeBean.HeadAdvertisementListBean getBean() {
            return bean;
        }

        public void setBean(IndexBean.HomeBean.HeadAdvertisementListBean bean) {
            this.bean = bean;
        }

        /**
         * Delegates to the wrapped ad, so a null bean throws. isLegal is what lets init keep such
         * objects out.
         */
        public String getMobileImgUrl() {
            return bean.getMobileImgUrl();
        }

        public String getMobileUrl() {
            return bean.getMobileUrl();
        }
        /**
         * Checks for null only, so empty strings still pass.
         */
        public boolean isLegal() {
            return fileName != null && dirPath != null && bean != null;
        }
    }

    @Override
    public void downloadAdvertisementSuccess() {

    }

    @Override
    public void downloadAdvertisementFail() {

    }

    @Override
    public void getConfigValueSuccess(ValueBean valueBean) {
        ConfigUtils.saveConfig(valueBean);
    }

    /**
     * On failure, the STUDY_ORDER_AGREEMENT preference is emptied and the agreement text view is
     * marked non-clickable.
     */
    @Override
    public void getConfigValueFail() {
        SharedPreferencesUtils.getInstance().put("STUDY_ORDER_AGREEMENT", "");
        mTvAgreement.setClickable(false);
    }

    @Override
    protected void onSafeResume() {
        super.onSafeResume();
    }

    @Override
    protected void onSafeStop() {
        super.onSafeStop();
    }

    /**
     * Releases the ButterKnife bindings after the base class has done its own teardown.
     */
    @Override
    protected void onSafeDestroy() {
        super.onSafeDestroy();
        if (mBind != null) mBind.unbind();
    }
}

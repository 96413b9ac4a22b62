/*
 * Routes each lifecycle callback to an overridable onSafe* hook, and wraps most hooks in a
 * try/catch that reports to ExceptionLogUtils, rethrows when ExopyApplication.DEBUG is set and
 * otherwise finishes the activity. onCreate attaches the presenter, sets the layout and status
 * bar, then calls onSafeCreate; onStart and onResume run one-shot post hooks guarded by flags that
 * finish resets. The shared isVisible and hasFocus flags gate data checks, network-reconnect
 * callbacks and runnables queued until the window gains focus. The class also manages a loading
 * dialog, a retry tip view, ViewModel providers, launches checked for a resolvable target, and a
 * permission flow with a confirmation dialog.
 */
package com.galvarel.online.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.android.tu.loadingdialog.LoadingDailog;
import com.galvarel.controller.account.Account;
import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.PageBean;
import com.galvarel.controller.utils.ExceptionLogUtils;
import com.galvarel.online.utils.NetworkStateUtils;
import com.galvarel.library.BaseApplication;
import com.galvarel.library.executor.AsyncExecutor;
import com.galvarel.library.executor.AsyncQueueExecutor;
import com.galvarel.library.executor.MainThreadExecutor;
import com.galvarel.library.net.NetConnectionReceiver;
import com.galvarel.library.utils.ActivityManager;
import com.galvarel.library.utils.Helper;
import com.galvarel.library.utils.LogUtils;
import com.galvarel.library.utils.SharedPreferencesUtils;
import com.galvarel.library.utils.StatusBarUtil;
import com.galvarel.library.utils.TUtil;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.R;
import com.galvarel.online.ui.event.ShareViewModel;
import com.galvarel.online.utils.DialogUtil;
import com.galvarel.online.utils.permission.PermissionCheckUtils;
import com.galvarel.online.utils.permission.PermissionHandler;
import com.galvarel.online.widget.NetworkRequestTipView;
import com.galvarel.online.widget.swipeback.SwipeBackBaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 把子类放在 onSafeXXX 方法中防止异常
 * 1.activity 大多数生命周期都是只会调用一次（onStop 到 onStart 属于例外，旋转屏幕也属于例外）
 * 2.为了防止崩溃，调用 finish 方法需要注意 return
 *
 * @param <T>
 */
public abstract class BaseActivity<T extends BasePresenter> extends SwipeBackBaseActivity implements BaseView {


    /**
     * Built once by initProgressDialog during onCreate; stays null if the activity was already
     * destroyed or creation threw, and showProgressDialog tolerates that.
     */
    private LoadingDailog dialog;
    private LoadingDailog.Builder loadBuilder;



    /**
     * Created lazily by showLoadingTipView; the success and fail callbacks dereference it, so they
     * need showLoadingTipView to have run first.
     */
    protected NetworkRequestTipView tipView;

    /**
     * Tag passed to ExceptionLogUtils for every error caught around a hook or posted runnable.
     */
    private static final String SAFETAG = "Safe";
    /**
     * Last value reported to onWindowFocusChanged; runOnFocusedWindow uses it to choose between
     * running now and queueing.
     */
    private boolean hasFocus;
    /**
     * True from onResume until onPause; it gates onSafeCheckData and the reconnect callback.
     */
    private boolean isVisible;
    /**
     * One-shot guards for onSafePostCreate and onSafePostResume; finish clears both.
     */
    private boolean mCalledOnPostCreate;
    private boolean mCalledOnPostResume;

    /**
     * Runnables waiting for window focus; on the next focus gain they run in insertion order and
     * each is removed after it runs.
     */
    private List<Runnable> mFocusedRunnable = new ArrayList<>();
    private static boolean isMiUi;
    /**
     * When false, overridePendingTransition does nothing, which turns off both the start and the
     * finish animations.
     */
    private boolean mEnableOverridePendingTransition = true;

    /**
     * Both providers are created on first use and cached for the activity's lifetime.
     */
    private ViewModelProvider mActivityProvider;
    private ViewModelProvider mApplicationProvider;
    private ShareViewModel mShareViewModel;

    protected abstract void onSafeCreate(Bundle savedInstanceState);

    /**
     * Overrides that skip super lose the analytics resume call paired with the pause call in
     * onSafePause.
     */
    protected void onSafeResume() {
        MobclickAgent.onResume(this);
    }

    protected void onSafePause() {
        MobclickAgent.onPause(this);
    }

    protected void onSafePostResume() {

    }

    protected void onSafeStart() {

    }

    protected void onSafeStop() {

    }

    /**
     * Runs in onCreate outside the try block and before the layout is set, so an exception here is
     * not caught by the safe wrapper.
     */
    protected void onSafeCheckActivity() {

    }

    /**
     * Called on every onResume while visible, from checkData, and from the network listener when
     * the connection comes back while visible.
     */
    protected void onSafeCheckData() {

    }

    /**
     * Called on each focus gain, before the runnables queued by runOnFocusedWindow are drained.
     */
    protected void onSafeGetWindowFocus() {

    }

    /**
     * Called from the first onStart after creation, so the content view already exists; it runs
     * again only after finish resets the guard.
     */
    protected void onSafePostCreate() {

    }

    protected void onSafeDestroy() {

    }

    /**
     * Called from finish, where exceptions are only logged, never rethrown.
     */
    protected void onSafeRelease() {

    }

    protected void onSafeActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Returns the first child of the content frame, which is the view installed by setContentView;
     * the tip view is attached to it.
     */
    public ViewGroup getRootView(Activity activity) {
        return ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The onCreate of the recreated activity reads this flag to strip the fragments it
        // restored.
        outState.putBoolean("isMainActivityDestroy", true);
    }

    /**
     * Reads the platform status_bar_height dimension by name and returns 0 if that resource is
     * absent.
     */
    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    protected abstract int setLayoutResId();

    @Override
    protected final void onCreate(Bundle savedInstanceState) {

        // On API 26 the platform rejects a fixed orientation for translucent or floating
        // activities, so the orientation is cleared before super.onCreate.
        if (Build.VERSION.SDK_INT == 26 && isTranslucentOrFloating()) {
            fixOrientation();
        }
        super.onCreate(savedInstanceState);
        /**
         *
         * 处理恢复时 fragment 重叠
         */
        if (savedInstanceState != null && savedInstanceState.getBoolean("isMainActivityDestroy", false)) {
            // NavHostFragment instances are kept; every other restored fragment is removed in a
            // single committed transaction.
            final FragmentManager supportFragmentManager = getSupportFragmentManager();
            final List<Fragment> fragments = supportFragmentManager.getFragments();
            if (!fragments.isEmpty()) {
                final FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
                for (Fragment fragment : fragments) {
                    if (!(fragment instanceof NavHostFragment)) {
                        beginTransaction.remove(fragment);
                    }
                }
                beginTransaction.commit();
            }
        }

        // Baseline for the disconnected-to-connected check in registerNetworkReceiver.
        mLastNetworkStatus = NetworkStateUtils.isNetworkConnected();
        onSafeCheckActivity();

        // Registered in the global ActivityManager here; both finish and onDestroy remove it
        // again.
        ActivityManager.getInstance().addActivity(this);


        // The dialog exists before any subclass code runs, so onSafeCreate can already call
        // showLoading.
        initProgressDialog();

        try {
            /*
             * 初始化Presenter
             */
            mPresenter = TUtil.getT(this, 0);
            // The presenter may be null; attachView is called only when one was resolved, and
            // onDestroy calls detachView under the same check.
            if (mPresenter != null) {
                mPresenter.attachView(this);
            }

            beforeSetContentView();
            // A negative layout id skips setContentView, leaving the subclass to install content
            // itself; setLayoutResId is called twice, so it must return the same value each time.
            if (setLayoutResId() >= 0) {
                setContentView(setLayoutResId());
            }
            setStatusBar();

            onSafeCreate(savedInstanceState);
        } catch (Exception e) {
            // Same handling as every hook in this class: report the error, rethrow in DEBUG,
            // otherwise finish. The return after finish matters in subclasses, as the class
            // comment notes.
            ExceptionLogUtils.postCatchedException(SAFETAG, getClass().getSimpleName() + " onCreate Error!!!!!!", e);
            if (ExopyApplication.DEBUG) {
                throw e;
            } else {
                finish();
            }
        }

    }

    protected void beforeSetContentView() {

    }

    protected void setStatusBar() {
        //在状态栏显示黑色字体
        setStatusBar(getResources().getColor(R.color.transparent));
    }

    /**
     * 设置状态栏背景
     *
     * @param color 颜色
     */
    public void setStatusBar(int color) {
        StatusBarUtil.setColor(this, color, 0);
        StatusBarUtil.setLightMode(this);
    }

    /**
     * Reads the internal Window styleable through reflection and calls the hidden
     * ActivityInfo.isTranslucentOrFloating; any failure is printed and yields false, and the typed
     * array is recycled in finally.
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            try {
                Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
                m.setAccessible(true);
                isTranslucentOrFloating = (boolean) m.invoke(null, ta);
                m.setAccessible(false);
            } finally {
                ta.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    private boolean fixOrientation() {
        try {
            // Writes -1 (unspecified) into the activity's private ActivityInfo through reflection;
            // returns false if the field can't be reached.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = -1;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Under the same API 26 translucent condition, orientation requests are silently dropped
        // rather than passed to the platform.
        if (Build.VERSION.SDK_INT == 26 && isTranslucentOrFloating()) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    protected final void onPostResume() {
        super.onPostResume();
    }

    @Override
    public final void setContentView(int layoutResID) {
        // Final, so subclasses can't bypass the wrapper; a failing inflation is reported, then
        // rethrown in DEBUG or the activity finishes.
        try {
            super.setContentView(layoutResID);
        } catch (Exception e) {
            ExceptionLogUtils.postCatchedException(SAFETAG, getClass().getSimpleName() + " setContentView Error!!!!!!", e);
            if (ExopyApplication.DEBUG) {
                throw e;
            } else {
                finish();
            }
        }
    }

    @Override
    public void setContentView(View view) {
        try {
            super.setContentView(view);
        } catch (Exception e) {
            ExceptionLogUtils.postCatchedException(SAFETAG, getClass().getSimpleName() + " setContentView Error!!!!!!", e);
            if (ExopyApplication.DEBUG) {
                throw e;
            } else {
                finish();
            }
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        try {
            super.setContentView(view, params);
        } catch (Exception e) {
            ExceptionLogUtils.postCatchedException(SAFETAG, getClass().getSimpleName() + " setContentView Error!!!!!!", e);
            if (ExopyApplication.DEBUG) {
                throw e;
            } else {
                finish();
            }
        }
    }



    /**
     * Use this method if you want to register a monitor of network state changed.
     */
    private NetConnectionReceiver netConnectionReceiver;
    private boolean mLastNetworkStatus;

    /**
     * The receiver comes from the application singleton; if it is null nothing is registered and
     * the listener is never called. The wrapper is keyed by this activity, so a second call
     * replaces or adds under the same key according to the receiver's rules.
     */
    protected void registerNetworkReceiver(final NetConnectionReceiver.NetConnectionChangeListener listener) {
        netConnectionReceiver = ExopyApplication.getExopyApplicationInstance().getNetConnectionReceiver();
        if (netConnectionReceiver != null) {
            netConnectionReceiver.addNetConnectionChangeListener(this, new NetConnectionReceiver.NetConnectionChangeListener() {
                @Override
                public void connectionChanged(int connectType, Intent intent) {
                    boolean connected = netConnectionReceiver.isNetworkConnected();
                    // Example: the baseline is false, the receiver now reports connected and the
                    // activity is visible, so data is rechecked. While hidden only the baseline
                    // updates, and the next onResume does the check.
                    if (!mLastNetworkStatus && connected && isVisible) {
                        onSafeCheckData();
                    }
                    mLastNetworkStatus = connected;
                    // The caller's listener is called on every change, after the baseline is
                    // updated.
                    listener.connectionChanged(connectType, intent);
                }
            });
        }
    }

    /**
     * Removal is keyed by this activity; onDestroy calls it, so subclasses need not.
     */
    protected void unregisterNetworkReceiver() {
        if (netConnectionReceiver != null) {
            netConnectionReceiver.removeNetConnectionChangeListener(this);
        }
    }

    @Override
    protected final void onStart() {
        super.onStart();

        try {
            // The guard is set before the hook runs, so a hook that throws is not retried on the
            // next onStart.
            if (!mCalledOnPostCreate) {
                mCalledOnPostCreate = true;
                onSafePostCreate();
            }
        } catch (Exception e) {
            ExceptionLogUtils.postCatchedException(SAFETAG, getClass().getSimpleName() + " onSafePostCreate Error!!!!!!", e);
            if (ExopyApplication.DEBUG) {
                throw e;
            } else {
                finish();
            }
        }

        try {
            // Unlike the post-create hook, this runs on every start, including a return from
            // onStop.
            onSafeStart();
        } catch (Exception e) {
            ExceptionLogUtils.postCatchedException(SAFETAG, getClass().getSimpleName() + " onStart Error!!!!!!", e);
            if (ExopyApplication.DEBUG) {
                throw e;
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before the hooks so code they call, such as checkData, already sees the activity as
        // visible.
        isVisible = true;

        LogUtils.d("UmengPageTrack", getClass().getSimpleName() + " - display - onResume");

        try {
            onSafeResume();
        } catch (Exception e) {
            ExceptionLogUtils.postCatchedException(SAFETAG, getClass().getSimpleName() + " onResume Error!!!!!!", e);
            if (ExopyApplication.DEBUG) {
                throw e;
            } else {
                finish();
            }
        }

        try {
            // The first resume after creation (or after finish) runs onSafePostResume once,
            // following onSafeResume.
            if (!mCalledOnPostResume) {
                mCalledOnPostResume = true;
                onSafePostResume();
            }
        } catch (Exception e) {
            ExceptionLogUtils.postCatchedException(SAFETAG, getClass().getSimpleName() + " onSafePostResume Error!!!!!!", e);
            if (ExopyApplication.DEBUG) {
                throw e;
            } else {
                finish();
            }
        }

        try {
            if (isVisible) {
                // Runs on every resume, after the one-shot hook, so data is refreshed each time
                // the activity returns to the foreground.
                onSafeCheckData();
            }
        } catch (Exception e) {
            ExceptionLogUtils.postCatchedException(SAFETAG, getClass().getSimpleName() + " onSafeCheckData Error!!!!!!", e);
            if (ExopyApplication.DEBUG) {
                throw e;
            } else {
                finish();
            }
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Stored before any hook so a runOnFocusedWindow call made from onSafeGetWindowFocus runs
        // immediately instead of being queued.
        this.hasFocus = hasFocus;
        if (hasFocus) {
            try {
                onSafeGetWindowFocus();
            } catch (Exception e) {
                ExceptionLogUtils.postCatchedException(SAFETAG, getClass().getSimpleName() + " onSafeWindowFocusChanged Error!!!!!!", e);
                if (ExopyApplication.DEBUG) {
                    throw e;
                } else {
                    finish();
                }
            }
        }
        if (hasFocus) {
            // Runnables run synchronously here on the main thread. A throwing one finishes the
            // activity and is still removed; in DEBUG the exception escapes, leaving it and later
            // entries queued.
            Iterator<Runnable> iterator = mFocusedRunnable.iterator();
            while (iterator.hasNext()) {
                Runnable runnable = iterator.next();

                try {
                    runnable.run();
                } catch (Exception e) {
                    ExceptionLogUtils.postCatchedException(SAFETAG, getClass().getSimpleName() + " onWindowFocusChanged run runnable Error!!!!!!", e);
                    if (ExopyApplication.DEBUG) {
                        throw e;
                    } else {
                        finish();
                    }
                }

                iterator.remove();
            }
        }
    }

    /**
     * Public entry with the same visibility gate as onResume; a call made while paused does
     * nothing.
     */
    public void checkData() {
        try {
            if (isVisible) {
                onSafeCheckData();
            }
        } catch (Exception e) {
            ExceptionLogUtils.postCatchedException(SAFETAG, getClass().getSimpleName() + " checkData Error!!!!!!", e);
            if (ExopyApplication.DEBUG) {
                throw e;
            } else {
                finish();
            }
        }
    }




    public void showProgressDialog() {

        try {
            // Returns without showing when the activity is destroyed, no dialog was built, or it
            // is already on screen; any error is only printed.
            if (isDestroyedActivity() | dialog == null | (dialog != null && dialog.isShowing()))
                return;

            dialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void initProgressDialog() {
        try {
            if (isDestroyedActivity() )
                return;
            // Back press can cancel the dialog but a touch outside it can't; cancelling goes
            // through the weak-reference listener below.
            loadBuilder = new LoadingDailog.Builder(this)
                    .setShowMessage(false)
                    .setCancelable(true)
                    .setCancelOutside(false);
            dialog = loadBuilder.create();
            dialog.setOnCancelListener(new ProgressDialogCancelListener(this));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void stopProgressDialog(boolean clearCancelListener) {
        try {
            // onDestroy passes true so the dialog no longer points at the activity; stopLoading
            // passes false to keep the listener for later shows.
            if (dialog != null && clearCancelListener) {
                dialog.setOnCancelListener(null);
            }
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public boolean isVisibleToUser() {
        return isVisible;
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // The framework handler runs first, then the subclass hook.
            onSafeActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            ExceptionLogUtils.postCatchedException(SAFETAG, getClass().getSimpleName() + " onActivityResult Error!!!!!!", e);
            if (ExopyApplication.DEBUG) {
                throw e;
            } else {
                finish();
            }
        }
    }

    @Override
    protected final void onPause() {
        super.onPause();
        // Cleared before the hook, so reconnect callbacks and checkData stop triggering
        // onSafeCheckData while paused.
        isVisible = false;
        try {
            onSafePause();
        } catch (Exception e) {
            ExceptionLogUtils.postCatchedException(SAFETAG, getClass().getSimpleName() + " onPause Error!!!!!!", e);
            if (ExopyApplication.DEBUG) {
                throw e;
            } else {
                // Here and in onStop, finish is skipped for an activity already destroyed.
                if (!isDestroyedActivity()) {
                    finish();
                }
            }
        }
    }

    @Override
    public void finish() {
        // The finish animation runs right after super.finish, and only if transitions are enabled.
        super.finish();

        setFinishActivityAnimation();

        ActivityManager.getInstance().removeActivity(this);
        try {
            // Each call resets the one-shot guards and runs onSafeRelease again; no flag keeps it
            // to a single run.
            mCalledOnPostCreate = false;
            mCalledOnPostResume = false;
            onSafeRelease();
        } catch (Exception e) {
            ExceptionLogUtils.postCatchedException(SAFETAG, getClass().getSimpleName() + " finish Error!!!!!!", e);
            e.printStackTrace();
        }
    }

    @Override
    protected final void onStop() {
        super.onStop();
        try {
            onSafeStop();
        } catch (Exception e) {
            ExceptionLogUtils.postCatchedException(SAFETAG, getClass().getSimpleName() + " onStop Error!!!!!!", e);
            if (ExopyApplication.DEBUG) {
                throw e;
            } else {
                if (!isDestroyedActivity()) {
                    finish();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Teardown order: dismiss the dialog and clear its cancel listener, unregister the
            // network listener, run the hook, then detach the presenter. Outside DEBUG, errors are
            // only logged, since the activity is already going away.
            stopProgressDialog(true);//destroy时清掉取消监听

            unregisterNetworkReceiver();

            onSafeDestroy();

            if (null != mPresenter) {
                mPresenter.detachView();
            }
        } catch (Exception e) {
            ExceptionLogUtils.postCatchedException(SAFETAG, getClass().getSimpleName() + " onDestroy Error!!!!!!", e);
            if (ExopyApplication.DEBUG) {
                throw e;
            }
        }

        // Runs even when teardown threw outside DEBUG, so the activity always leaves the
        // ActivityManager.
        ActivityManager.getInstance().removeActivity(this);
    }

    /**
     * Requests collection on the queued background executor; it is skipped if the activity is
     * destroyed before the task runs.
     */
    public void systemGC() {
        runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                System.gc();
            }
        });
    }

    public final boolean isDestroyedActivity() {
        return Helper.isDestroyedActivity(this);
    }

    /**
     * Returns the application context, not the activity; toasts from showTip use it.
     */
    public Context getContext() {
        return getApplicationContext();
    }

    /**
     * When focused, the action is posted to the UI thread; otherwise it waits in mFocusedRunnable
     * and runs inside the next onWindowFocusChanged(true).
     */
    public final void runOnFocusedWindow(Runnable runnable) {
        if (hasFocus) {
            runOnUiThread(runnable);
        } else {
            mFocusedRunnable.add(runnable);
        }
    }

    /**
     * Focus is checked when the delay ends, not when the call is made.
     */
    public final void runOnFocusedWindow(final Runnable action, long delayMillis) {
        MainThreadExecutor.getInstance().executeDelayed(new Runnable() {
            @Override
            public void run() {
                runOnFocusedWindow(action);
            }
        }, delayMillis);
    }

    /**
     * A null action is ignored. At run time the action is skipped if the activity is destroyed;
     * errors are logged and rethrown only in DEBUG, and the activity is never finished.
     */
    public final void runOnUiThread(final Runnable action, long delayMillis) {
        if (action == null) return;
        MainThreadExecutor.getInstance().executeDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestroyedActivity()) return;
                try {
                    action.run();
                } catch (Exception e) {
                    ExceptionLogUtils.postCatchedException(SAFETAG, getClass().getSimpleName() + " runOnUiThread Error!!!!!!", e);
                    if (ExopyApplication.DEBUG) {
                        throw e;
                    }
                }
            }
        }, delayMillis);
    }

    /**
     * Same guard and error handling on the AsyncQueueExecutor; the destroyed check is made when
     * the task starts, not while it runs.
     */
    public final void runOnBackgroundThread(final Runnable action) {
        if (action == null) return;
        AsyncQueueExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (isDestroyedActivity()) return;
                try {
                    action.run();
                } catch (Exception e) {
                    ExceptionLogUtils.postCatchedException(SAFETAG, getClass().getSimpleName() + " runOnBackgroundThread Error!!!!!!", e);
                    if (ExopyApplication.DEBUG) {
                        throw e;
                    }
                }
            }
        });
    }

    public final void runOnBackgroundThread(final Runnable action, long delayMillis) {
        if (action == null) return;
        AsyncQueueExecutor.getInstance().executeDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestroyedActivity()) return;
                try {
                    action.run();
                } catch (Exception e) {
                    ExceptionLogUtils.postCatchedException(SAFETAG, getClass().getSimpleName() + " runOnBackgroundThread Error!!!!!!", e);
                    if (ExopyApplication.DEBUG) {
                        throw e;
                    }
                }
            }
        }, delayMillis);
    }

    /**
     * Same guard on AsyncExecutor, a different executor from the one used by
     * runOnBackgroundThread.
     */
    public final void runOnAsyncThread(final Runnable action) {
        if (action == null) return;
        AsyncExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (isDestroyedActivity()) return;
                try {
                    action.run();
                } catch (Exception e) {
                    ExceptionLogUtils.postCatchedException(SAFETAG, getClass().getSimpleName() + " runOnAsyncThread Error!!!!!!", e);
                    if (ExopyApplication.DEBUG) {
                        throw e;
                    }
                }
            }
        });
    }

    public final void runOnAsyncThread(final Runnable action, long delayMillis) {
        if (action == null) return;
        AsyncExecutor.getInstance().executeDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestroyedActivity()) return;
                try {
                    action.run();
                } catch (Exception e) {
                    ExceptionLogUtils.postCatchedException(SAFETAG, getClass().getSimpleName() + " runOnAsyncThread Error!!!!!!", e);
                    if (ExopyApplication.DEBUG) {
                        throw e;
                    }
                }
            }
        }, delayMillis);
    }

    //添加fragment到指定viewGroup

    protected void addFragment(int containerViewId, Fragment fragment, String name) {
        // Does nothing unless the container id is positive, the fragment is non-null and the tag
        // is non-empty. An old fragment with the same tag is removed first, then replace is
        // committed with state loss allowed, so it also works after onSaveInstanceState.
        if (containerViewId > 0 && fragment != null && !TextUtils.isEmpty(name)) {
            Fragment oldFragment = getSupportFragmentManager().findFragmentByTag(name);
            if (oldFragment != null) {
                removeFragment(oldFragment);
            }
            getSupportFragmentManager().beginTransaction().replace(containerViewId, fragment, name).commitAllowingStateLoss();
        }
    }

    protected void removeFragment(Fragment fragment) {
        if (fragment != null) {
            // Null is ignored; allowing state loss lets this run after the state was saved.
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }




    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }



    /**
     * Returns the activity itself, unlike getContext, which returns the application context.
     */
    protected Activity getActivity() {
        return this;
    }

    /**
     * 获取登录用户
     *
     * @return 用户信息
     */
    public final Account getLoginAccount() {
        return AccountManager.getInstance().getLoginAccount();
    }

    ///////////////////////////////////////////////////////////////////////////
    // baseView 统一实现
    ///////////////////////////////////////////////////////////////////////////

    public T mPresenter;

    public PageBean pageBean = new PageBean();

    @Override
    public void showLoading() {
        // Shows the shared dialog; a second call while it is visible does nothing.
        showProgressDialog();
    }

    @Override
    public void stopLoading() {
        // Keeps the cancel listener so the same dialog can be shown again.
        stopProgressDialog(false);
    }

    @Override
    public void showLoadingTipView() {
        // The view is built once; taps on its retry control go to clickLoadingTipCryAgain.
        if (tipView == null) {
            tipView = new NetworkRequestTipView(BaseActivity.this);
            tipView.setCallBack(new NetworkRequestTipView.StateCallBack() {
                @Override
                public void clickAgain(View view) {
                    clickLoadingTipCryAgain();
                }
            });
        }

        // Attached to the root view only when detached, so repeated calls don't add it twice.
        if (tipView.getParent() == null) {
            getRootView(BaseActivity.this).addView(tipView);
        }

        tipView.startLoad();
    }

    protected void clickLoadingTipCryAgain() {

    }

    @Override
    public void showLoadingTipViewSuccess() {
        tipView.finishedLoad();
    }

    @Override
    public void showLoadingTipViewFail() {
        tipView.failLoad();
    }

    @Override
    public void showTip(String msg) {
        // Short toast on the application context.
        ToastUtils.showShort(getContext(), msg);
    }

    public ShareViewModel getShareViewModel() {
        // Cached after the first lookup; it comes from the application-scoped store, so it
        // outlives this activity.
        if (mShareViewModel == null) {
            mShareViewModel = getApplicationScopeViewModel(ShareViewModel.class);
        }
        return mShareViewModel;
    }

    protected <T extends ViewModel> T getActivityViewModel(Class<T> modelClass) {
        // Keyed to this activity's ViewModelStore, so the same instance survives configuration
        // changes.
        if (mActivityProvider == null) {
            mActivityProvider = new ViewModelProvider(this);
        }
        return mActivityProvider.get(modelClass);
    }

    protected <T extends ViewModel> T getApplicationScopeViewModel(Class<T> modelClass) {
        if (mApplicationProvider == null) {
            // The cast requires the application object to be a BaseApplication; the
            // AndroidViewModelFactory lets AndroidViewModel subclasses receive the Application.
            mApplicationProvider = new ViewModelProvider((BaseApplication) getApplicationContext(), getAppFactory(this));
        }
        return mApplicationProvider.get(modelClass);
    }

    private ViewModelProvider.Factory getAppFactory(Activity activity) {
        return ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication());
    }

    private static class ProgressDialogCancelListener implements DialogInterface.OnCancelListener {

        /**
         * A weak reference keeps the long-lived dialog from holding the activity.
         */
        private WeakReference<Activity> mActivityWeakReference;

        public ProgressDialogCancelListener(Activity activity) {
            mActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            // Dismisses only while the activity is still reachable; once it is collected, the
            // cancel does nothing more.
            Activity activity = mActivityWeakReference.get();
            if (activity != null) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // An intent that resolves to no activity shows a toast with the target class name, or with
        // just the prefix when the intent has no component, instead of launching; the start
        // animation follows only a real launch.
        if (checkIntent(intent)) {
            super.startActivity(intent);
            setStartActivityAnimation();
        } else {
            ToastUtils.showShort(this, "找不到对应 Activity : " + (intent.getComponent() != null ? intent.getComponent().getClassName() : ""));
        }
    }

    protected void setStartActivityAnimation() {
        overridePendingTransition(R.anim.activity_start_in, R.anim.activity_start_out);
    }

    protected void setFinishActivityAnimation() {
        overridePendingTransition(R.anim.activity_finish_in, R.anim.activity_finish_out);
    }

    protected void setOverridePendingTransitionEnable(boolean enable) {
        // Turns off every animation routed through overridePendingTransition, both the start and
        // the finish transitions.
        mEnableOverridePendingTransition = enable;
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // The gate applies to direct calls as well as to the two animation helpers.
        if (mEnableOverridePendingTransition) {
            super.overridePendingTransition(enterAnim, exitAnim);
        }
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        // Same resolve check and animation as the single-argument start.
        if (checkIntent(intent)) {
            super.startActivity(intent, options);
            setStartActivityAnimation();
        } else {
            ToastUtils.showShort(this, "找不到对应 Activity" + (intent.getComponent() != null ? intent.getComponent().getClassName() : ""));
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // An unresolvable intent produces no result callback, because nothing is launched.
        if (checkIntent(intent)) {
            super.startActivityForResult(intent, requestCode);
            setStartActivityAnimation();
        } else {
            ToastUtils.showShort(this, "找不到对应 Activity" + (intent.getComponent() != null ? intent.getComponent().getClassName() : ""));
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        if (checkIntent(intent)) {
            super.startActivityForResult(intent, requestCode, options);
            setStartActivityAnimation();
        } else {
            ToastUtils.showShort(this, "找不到对应 Activity" + (intent.getComponent() != null ? intent.getComponent().getClassName() : ""));
        }
    }

    private boolean checkIntent(Intent intent) {
        // resolveActivity returns null when no installed activity matches the intent.
        return intent.resolveActivity(getPackageManager()) != null;
    }

    public void requestPermission(String permissionTips, PermissionHandler.IPermissionResult result, String... permissions) {
        final String permissionStatement = permissionTips;
        //Android 10 及以上单独处理存储权限
        if (Build.VERSION.SDK_INT >= 29 && permissions.length == 1 && permissions[0].equals("android.permission.WRITE_EXTERNAL_STORAGE")
                && SharedPreferencesUtils.getInstance().getBoolean("CONFIRM_STORE_PERMISSION")) {
            result.onSuccess();
            return;
        }
        // Permissions already granted succeed at once; the dialog appears only when something is
        // missing.
        if (PermissionCheckUtils.checkPermission(this, permissions)) {
            result.onSuccess();
            return;
        }


        // Shows the caller's explanation first. leftClick reports an error; rightClick either
        // records storage confirmation or goes on to the system request.
        DialogUtil.showDialog(permissionStatement, "确定", "取消", new DialogUtil.OnBtnClickListener() {
            @Override
            public void leftClick() {
                result.onError();
            }

            @Override
            public void rightClick() {
                // For the lone storage permission on API 29+, confirming stores the flag read
                // above and reports success, without calling the system request.
                if (Build.VERSION.SDK_INT >= 29 && permissions.length == 1 && permissions[0].equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    result.onSuccess();
                    SharedPreferencesUtils.getInstance().put("CONFIRM_STORE_PERMISSION", true);
                    return;
                }
                // Granted state is checked again, since it may have changed while the dialog was
                // open; otherwise PermissionHandler requests the permissions and reports through
                // the same result.
                if (PermissionCheckUtils.checkPermission(BaseActivity.this, permissions))
                    result.onSuccess();
                else {
                    PermissionHandler.with(BaseActivity.this).requestPermission(result, permissions);
                }
            }

        });
    }


}

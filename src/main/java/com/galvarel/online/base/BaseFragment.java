/*
 * Base class for the app's fragments. Each framework lifecycle callback from onAttach to onDetach
 * is final and forwards to an overridable onSafe* hook inside a try block. On an exception it
 * reports through ExceptionLogUtils, then rethrows in debug builds or otherwise finishes the host
 * activity. Every lifecycle step is also pushed into a BehaviorSubject, so RxLifecycle can end
 * streams at the matching event. A presenter is attached in onCreate and detached in onDestroy. A
 * visibility flag driven by resume, pause and the user-visible hint gates onSafeCheckData. There
 * are also helpers for thread dispatch, a loading dialog and tip view, ViewModel lookup and a
 * permission prompt.
 */
package com.galvarel.online.base;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.android.tu.loadingdialog.LoadingDailog;
import com.galvarel.controller.account.Account;
import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.PageBean;
import com.galvarel.controller.controller.core.ControllerUtils;
import com.galvarel.controller.utils.ExceptionLogUtils;
import com.galvarel.online.utils.NetworkStateUtils;
import com.galvarel.library.BaseApplication;
import com.galvarel.library.executor.AsyncExecutor;
import com.galvarel.library.executor.AsyncQueueExecutor;
import com.galvarel.library.executor.MainThreadExecutor;
import com.galvarel.library.net.NetConnectionReceiver;
import com.galvarel.library.utils.Helper;
import com.galvarel.library.utils.LogUtils;
import com.galvarel.library.utils.SharedPreferencesUtils;
import com.galvarel.library.utils.TUtil;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.ui.event.ShareViewModel;
import com.galvarel.online.utils.DialogUtil;
import com.galvarel.online.utils.permission.PermissionCheckUtils;
import com.galvarel.online.utils.permission.PermissionHandler;
import com.galvarel.online.widget.NetworkRequestTipView;
import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.FragmentLifecycleProvider;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * T is the presenter type wired up in onCreate. Subclasses must implement onSafeCreateView and put
 * their lifecycle logic in the onSafe* hooks, because the framework callbacks themselves cannot be
 * overridden.
 */
public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements FragmentLifecycleProvider, BaseView {

    /**
     * Tag for reported exceptions
     */
    private static final String SAFETAG = "Safe";

    /**
     * Subject to implement LifeCycle support
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();
    /**
     * Makes onSafePostResume run only on the first onResume; onDestroy resets it.
     */
    private boolean mCalledOnPostResume;
    /**
     * Makes onSafePostCreate run only on the first onStart; onDestroy resets it.
     */
    private boolean mCalledOnPostCreate;
    /**
     * Assigned in onViewCreated, so getRootView returns null until the view exists.
     */
    private View mRootView;
    /**
     * Set by the cast in onAttach; both ViewModel getters read it, so they must not be called
     * before the fragment is attached.
     */
    private AppCompatActivity mActivity;
    /**
     * Filled in onCreate from TUtil.getT(this, 0). It may stay null, in which case attachView and
     * detachView are simply skipped.
     */
    public T mPresenter;
    private ViewModelProvider mActivityProvider;
    private ViewModelProvider mApplicationProvider;
    private ShareViewModel mShareViewModel;
    public PageBean pageBean = new PageBean();
    private ControllerUtils mControllerUtils;
    /**
     * Created lazily by showLoadingTipView. The success and fail methods dereference it without a
     * check, so they must only be called after at least one showLoadingTipView.
     */
    protected NetworkRequestTipView tipView;

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform dimension by name. An id of 0 means it was not found, so the
        // method then returns 0 instead of a height.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void showLoadingTipView() {
        if (tipView == null) {
            tipView = new NetworkRequestTipView(getActivity());
            tipView.setCallBack(new NetworkRequestTipView.StateCallBack() {
                @Override
                public void clickAgain(View v) {
                    clickLoadingTipCryAgain();
                }
            });
        }
        // The root view must exist and be a ViewGroup; before onCreateView or after onDestroyView,
        // getView is null and addView would fail.
        ViewGroup layout = (ViewGroup) getView();
        // Android refuses to add a child that already has a parent, so the reused tip view is
        // detached first. This lets repeated calls re-add the same instance.
        if (tipView.getParent() instanceof ViewGroup) {
            ((ViewGroup) tipView.getParent()).removeView(tipView);
        }
        // Added without an index, so it goes last among the children and is drawn over the
        // fragment's content.
        layout.addView(tipView);
        tipView.startLoad();
    }

    @Override
    public void showLoadingTipViewSuccess() {
        tipView.finishedLoad();
    }

    @Override
    public void showLoadingTipViewFail() {
        tipView.failLoad();
    }

    /**
     * do nothing by default
     */
    protected void clickLoadingTipCryAgain() {
        //do nothing
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Observable<FragmentEvent> lifecycle() {
        // asObservable hides the subject so subscribers cannot push events. The BehaviorSubject
        // replays the latest event to each new subscriber.
        return lifecycleSubject.asObservable();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // RxLifecycle ends the stream at the event paired with the latest one. For example,
        // subscribing after RESUME completes at PAUSE, and after CREATE_VIEW at DESTROY_VIEW.
        return RxLifecycle.bindFragment(lifecycleSubject);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AppCompatActivity, or this cast throws before any hook runs.
        mActivity = (AppCompatActivity) context;
        try {
            // The event is emitted inside the try, so an exception from a lifecycle subscriber is
            // handled the same way as one from the hook.
            lifecycleSubject.onNext(FragmentEvent.ATTACH);
            onSafeAttach(context);
        } catch (Exception e) {
            ExceptionLogUtils.postCatchedException(SAFETAG, getClass().getSimpleName() + " onSafeAttach Error!!!!!!", e);
            // Shared error policy: debug builds rethrow so the crash is visible; other builds log
            // the report and close the host activity instead of crashing.
            if (BaseApplication.DEBUG) {
                throw e;
            }
            {
                getActivity().finish();
            }
        }
    }

    @CallSuper
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Snapshot of connectivity at creation. It is the baseline the connection listener
        // compares against to detect an offline-to-online change.
        mLastNetworkStatus = NetworkStateUtils.isNetworkConnected();
        try {
            // The presenter is attached before the CREATE event and onSafeCreate, so subscribers
            // and the hook can already use it.
            mPresenter = ((T) TUtil.getT(this, 0));
            if (mPresenter != null) {
                mPresenter.attachView(this);
            }
            lifecycleSubject.onNext(FragmentEvent.CREATE);
            onSafeCreate(savedInstanceState);
        } catch (Exception e) {
            ExceptionLogUtils.postCatchedException(SAFETAG, getClass().getSimpleName() + " onCreate Error!!!!!!", e);
            if (BaseApplication.DEBUG) {
                throw e;
            }
            {
                getActivity().finish();
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // A null view from the subclass, or a swallowed exception in release builds, falls
            // through to the default Fragment.onCreateView below.
            View view = onSafeCreateView(inflater, container, savedInstanceState);
            if (view != null) {
                return view;
            }
        } catch (Exception e) {
            ExceptionLogUtils.postCatchedException(SAFETAG, getClass().getSimpleName() + " onCreateView Error!!!!!!", e);
            if (BaseApplication.DEBUG) {
                throw e;
            }
            {
                getActivity().finish();
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stored before the hook runs, so onSafeViewCreated can already use getRootView.
        this.mRootView = view;
        LogUtils.d("BaseFragment_", getClass().getSimpleName() + ".onViewCreated()");
        try {
            lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
            onSafeViewCreated(view, savedInstanceState);
        } catch (Exception e) {
            ExceptionLogUtils.postCatchedException(SAFETAG, getClass().getSimpleName() + " onViewCreated Error!!!!!!", e);
            if (BaseApplication.DEBUG) {
                throw e;
            }
            {
                getActivity().finish();
            }
        }
    }

    protected ShareViewModel getShareViewModel() {
        // Fetched once from the application-scoped provider and cached. Because the store is
        // application-wide, every fragment gets the same ShareViewModel instance.
        if (mShareViewModel == null) {
            mShareViewModel = getApplicationScopeViewModel(ShareViewModel.class);
        }
        return mShareViewModel;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            onSafeActivityCreated(savedInstanceState);
        } catch (Exception e) {
            ExceptionLogUtils.postCatchedException(SAFETAG, getClass().getSimpleName() + " onActivityCreated Error!!!!!!", e);
            if (BaseApplication.DEBUG) {
                throw e;
            }
            {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only forwards to the Fragment implementation; no result handling happens here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public View getRootView() {
        return mRootView;
    }

    @Override
    public Context getContext() {
        // Returns the application context, not the Activity. When detached, it uses the context
        // held by BaseApplication, so the fragment still yields a context after onDetach.
        if (getActivity() != null) {
            return getActivity().getApplicationContext();
        }
        return BaseApplication.getInstance().getContext();
    }

    private NetConnectionReceiver netConnectionReceiver;

    private boolean mLastNetworkStatus;

    /**
     * 如果没有网络时，调用此方法后，当网络连通，将自动重新checkData(),
     * 所以，调用该方法后，不需要在onRestart里面去请求数据。
     */
    private void registerNetworkReceiver(final NetConnectionReceiver.NetConnectionChangeListener listener) {
        // The receiver comes from the application object. When it is null, nothing is registered
        // and the caller's listener never fires.
        netConnectionReceiver = ExopyApplication.getExopyApplicationInstance().getNetConnectionReceiver();
        if (netConnectionReceiver != null) {
            // The fragment itself is the registration key, so unregisterNetworkReceiver removes
            // the listener by passing the same key.
            netConnectionReceiver.addNetConnectionChangeListener(this, new NetConnectionReceiver.NetConnectionChangeListener() {
                @Override
                public void connectionChanged(int netConnectType, Intent intent) {
                    boolean currStatus = netConnectionReceiver.isNetworkConnected();
                    // Data is reloaded only on a change from offline to online while visible.
                    // Example: last false, now true, visible true calls onSafeCheckData. A second
                    // connected broadcast then sees last true and does nothing.
                    if (!mLastNetworkStatus && currStatus && isVisible) {
                        onSafeCheckData();
                    }
                    // Updated after the check, so the next broadcast compares against this one.
                    mLastNetworkStatus = currStatus;
                    // The caller's listener gets every change, whether connectivity went up or
                    // down.
                    listener.connectionChanged(netConnectType, intent);
                }
            });
        }
    }

    private void unregisterNetworkReceiver() {
        if (netConnectionReceiver != null) {
            netConnectionReceiver.removeNetConnectionChangeListener(this);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        try {
            lifecycleSubject.onNext(FragmentEvent.START);
            // The flag is set before the hook runs, so onSafePostCreate is not retried on the next
            // start even if it throws.
            if (!mCalledOnPostCreate) {
                mCalledOnPostCreate = true;
                onSafePostCreate();
            }
        } catch (Exception e) {
            ExceptionLogUtils.postCatchedException(SAFETAG, getClass().getSimpleName() + " onSafePostCreate Error!!!!!!", e);
            if (BaseApplication.DEBUG) {
                throw e;
            }
            {
                getActivity().finish();
            }
        }
        // This is a separate try, so in release builds onSafeStart still runs after a failed
        // onSafePostCreate has already requested finish.
        try {
            onSafeStart();
        } catch (Exception e) {
            ExceptionLogUtils.postCatchedException(SAFETAG, getClass().getSimpleName() + " onStart Error!!!!!!", e);
            if (BaseApplication.DEBUG) {
                throw e;
            }
            {
                getActivity().finish();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The visibility flag is set before RESUME is emitted, so the onSafeCheckData gate further
        // down sees the current state.
        if (getUserVisibleHint()) {
            onSafeVisibilityChanged(true, false);
        }
        try {
            lifecycleSubject.onNext(FragmentEvent.RESUME);
            onSafeResume();
        } catch (Exception e) {
            ExceptionLogUtils.postCatchedException(SAFETAG, getClass().getSimpleName() + " onResume Error!!!!!!", e);
            if (BaseApplication.DEBUG) {
                throw e;
            }
            {
                getActivity().finish();
            }
        }
        try {
            // Runs after onSafeResume, and only on the first resume since creation.
            if (!mCalledOnPostResume) {
                mCalledOnPostResume = true;
                onSafePostResume();
            }
        } catch (Exception e) {
            ExceptionLogUtils.postCatchedException(SAFETAG, getClass().getSimpleName() + " onSafePostResume Error!!!!!!", e);
            if (BaseApplication.DEBUG) {
                throw e;
            }
            {
                getActivity().finish();
            }
        }
        try {
            // Data is checked only while visible. Example: a resumed fragment whose user-visible
            // hint is false skips onSafeCheckData until setUserVisibleHint(true) and a later
            // checkData or resume.
            if (isVisible) {
                onSafeCheckData();
            }
        } catch (Exception e) {
            ExceptionLogUtils.postCatchedException(SAFETAG, getClass().getSimpleName() + " onSafeCheckData Error!!!!!!", e);
            if (BaseApplication.DEBUG) {
                throw e;
            }
            {
                getActivity().finish();
            }
        }
    }

    /**
     * Public way to request a data check outside onResume, using the same visibility gate and
     * error policy.
     */
    public void checkData() {
        try {
            if (isVisible) {
                onSafeCheckData();
            }
        } catch (Exception e) {
            ExceptionLogUtils.postCatchedException(SAFETAG, getClass().getSimpleName() + " checkData Error!!!!!!", e);
            if (BaseApplication.DEBUG) {
                throw e;
            }
            {
                getActivity().finish();
            }
        }
    }

    private boolean isVisible;

    /**
     * @return Whether it is currently visible
     */
    public boolean isVisibleToUser() {
        // Reports the flag maintained by onSafeVisibilityChanged, not Fragment.isVisible.
        return isVisible;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            onSafeActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            ExceptionLogUtils.postCatchedException(SAFETAG, getClass().getSimpleName() + " onActivityResult Error!!!!!!", e);
            if (BaseApplication.DEBUG) {
                throw e;
            }
            {
                getActivity().finish();
            }
        }
    }

    @Override
    public final void onPause() {
        // During teardown the event is emitted before the super call, so bound streams stop while
        // the fragment is still in its pre-pause state.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
        // Mirrors onResume: hidden is reported only if the hint had made the fragment count as
        // visible.
        if (getUserVisibleHint()) {
            onSafeVisibilityChanged(false, false);
        }
        try {
            onSafePause();
        } catch (Exception e) {
            ExceptionLogUtils.postCatchedException(SAFETAG, getClass().getSimpleName() + " onPause Error!!!!!!", e);
            if (BaseApplication.DEBUG) {
                throw e;
            }
            {
                // Skips finish() when the activity is gone or already destroyed. The cast assumes
                // the host is a BaseActivity.
                if (getActivity() != null && !((BaseActivity) getActivity()).isDestroyedActivity()) {
                    getActivity().finish();
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only acts while resumed. Hint changes before resume are picked up in onResume through
        // getUserVisibleHint; calledByUserHint is true only on this path.
        if (isResumed()) {
            onSafeVisibilityChanged(isVisibleToUser, true);
        }
    }

    /**
     * Subclasses overriding this must call super, otherwise isVisible stops updating and the
     * onSafeCheckData gating uses a stale value.
     */
    protected void onSafeVisibilityChanged(boolean isVisible, boolean calledByUserHint) {
        this.isVisible = isVisible;
    }

    @Override
    public final void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
        try {
            onSafeStop();
        } catch (Exception e) {
            ExceptionLogUtils.postCatchedException(SAFETAG, getClass().getSimpleName() + " onStop Error!!!!!!", e);
            if (BaseApplication.DEBUG) {
                throw e;
            }
            {
                if (getActivity() != null && !((BaseActivity) getActivity()).isDestroyedActivity()) {
                    getActivity().finish();
                }
            }
        }
    }

    @Override
    public final void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
        try {
            // onSafeRelease runs before onSafeDestroyView, each in its own try, so a failure in
            // one still lets the other run in release builds.
            onSafeRelease();
        } catch (Exception e) {
            ExceptionLogUtils.postCatchedException(SAFETAG, getClass().getSimpleName() + " onSafeRelease Error!!!!!!", e);
            if (BaseApplication.DEBUG) {
                throw e;
            }
            {
                if (getActivity() != null && !((BaseActivity) getActivity()).isDestroyedActivity()) {
                    getActivity().finish();
                }
            }
        }
        try {
            onSafeDestroyView();
        } catch (Exception e) {
            ExceptionLogUtils.postCatchedException(SAFETAG, getClass().getSimpleName() + " onDestroyView Error!!!!!!", e);
            if (BaseApplication.DEBUG) {
                throw e;
            }
            {
                if (getActivity() != null && !((BaseActivity) getActivity()).isDestroyedActivity()) {
                    getActivity().finish();
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
        LogUtils.e("BaseFragment_", getClass().getSimpleName() + ".onDestroy()");
        try {
            // Resetting the flags means that if the instance is started and resumed again, the
            // post hooks run once more.
            mCalledOnPostCreate = false;
            mCalledOnPostResume = false;
            if (dialog != null) {
                // The cancel listener is removed before dismissing, so the dialog drops its
                // reference to the wrapped listener.
                dialog.setOnCancelListener(null);
                dialog.dismiss();
            }
            if (mPresenter != null) {
                // The presenter is detached before onSafeDestroy, so that hook runs without a view
                // attached to the presenter.
                mPresenter.detachView();
            }
            onSafeDestroy();
        } catch (Exception e) {
            ExceptionLogUtils.postCatchedException(SAFETAG, getClass().getSimpleName() + " onDestroy Error!!!!!!", e);
            if (BaseApplication.DEBUG) {
                throw e;
            }
            {
                if (getActivity() != null && !((BaseActivity) getActivity()).isDestroyedActivity()) {
                    getActivity().finish();
                }
            }
        }
    }

    @Override
    public final void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
        try {
            onSafeDetach();
        } catch (Exception e) {
            ExceptionLogUtils.postCatchedException(SAFETAG, getClass().getSimpleName() + " onDetach Error!!!!!!", e);
            if (BaseApplication.DEBUG) {
                throw e;
            }
            {
                if (getActivity() != null && !((BaseActivity) getActivity()).isDestroyedActivity()) {
                    getActivity().finish();
                }
            }
        }
    }

    protected void onSafeAttach(Context context) {

    }

    protected void onSafeCreate(Bundle savedInstanceState) {

    }

    /**
     * Must return the fragment's view; returning null falls back to the default Fragment view
     * creation.
     */
    protected abstract View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void onSafeViewCreated(View view, @Nullable Bundle savedInstanceState) {

    }

    protected void onSafeActivityCreated(Bundle savedInstanceState) {

    }

    protected void onSafePostCreate() {

    }

    protected void onSafeStart() {

    }

    protected void onSafeResume() {

    }

    protected void onSafePostResume() {

    }

    protected void onSafeActivityResult(int requestCode, int resultCode, Intent data) {

    }

    protected void onSafePause() {

    }

    protected void onSafeStop() {

    }

    protected void onSafeRelease() {

    }

    protected void onSafeDestroyView() {

    }

    protected void onSafeDestroy() {

    }

    protected void onSafeDetach() {

    }

    /**
     * Called from onResume, checkData and the reconnect listener, and only while isVisible is
     * true.
     */
    protected void onSafeCheckData() {

    }

    public final void runOnUiThread(final Runnable action) {
        // A null action, or a fragment with no activity, is dropped without running.
        if (action == null || getActivity() == null) {
            return;
        }
        // Activity.runOnUiThread runs the action at once when already on the main thread,
        // otherwise it posts it.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again at run time, because the activity may be destroyed between posting
                // and running; in that case the action is skipped.
                if (getActivity() != null && getActivity() instanceof BaseActivity && ((BaseActivity) getActivity()).isDestroyedActivity()) {
                    return;
                }
                try {
                    action.run();
                } catch (Exception e) {
                    // Unlike the lifecycle wrappers, release builds only report the error here and
                    // do not finish the activity.
                    ExceptionLogUtils.postCatchedException(SAFETAG, getClass().getSimpleName() + " runOnUiThread Error!!!!!!", e);
                    if (BaseApplication.DEBUG) {
                        throw e;
                    }
                }
            }
        });
    }

    public final void runOnUiThread(final Runnable action, long delayMillis) {
        if (action == null || getActivity() == null) {
            return;
        }
        // The delayed variant posts through MainThreadExecutor. The destroyed-activity check is
        // made when the delay ends, not when it is scheduled.
        MainThreadExecutor.getInstance().executeDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && getActivity() instanceof BaseActivity && ((BaseActivity) getActivity()).isDestroyedActivity()) {
                    return;
                }
                try {
                    action.run();
                } catch (Exception e) {
                    ExceptionLogUtils.postCatchedException(SAFETAG, getClass().getSimpleName() + " runOnUiThread Error!!!!!!", e);
                    if (BaseApplication.DEBUG) {
                        throw e;
                    }
                }
            }
        }, delayMillis);
    }

    public final void runOnBackgroundThread(final Runnable action) {
        if (action == null || getActivity() == null) {
            return;
        }
        // Handed to AsyncQueueExecutor, with the same destroyed check and error policy as the UI
        // variant.
        AsyncQueueExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && getActivity() instanceof BaseActivity && ((BaseActivity) getActivity()).isDestroyedActivity()) {
                    return;
                }
                try {
                    action.run();
                } catch (Exception e) {
                    ExceptionLogUtils.postCatchedException(SAFETAG, getClass().getSimpleName() + " runOnBackgroundThread Error!!!!!!", e);
                    if (BaseApplication.DEBUG) {
                        throw e;
                    }
                }
            }
        });
    }

    public final void runOnBackgroundThread(final Runnable action, long delayMillis) {
        if (action == null || getActivity() == null) {
            return;
        }
        // Delayed form of the queue executor path. The activity state is checked when the task
        // fires.
        AsyncQueueExecutor.getInstance().executeDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && getActivity() instanceof BaseActivity && ((BaseActivity) getActivity()).isDestroyedActivity()) {
                    return;
                }
                try {
                    action.run();
                } catch (Exception e) {
                    ExceptionLogUtils.postCatchedException(SAFETAG, getClass().getSimpleName() + " runOnBackgroundThread Error!!!!!!", e);
                    if (BaseApplication.DEBUG) {
                        throw e;
                    }
                }
            }
        }, delayMillis);
    }

    public final void runOnAsyncThread(final Runnable action) {
        if (action == null || getActivity() == null) {
            return;
        }
        // Handed to AsyncExecutor, with the same guard and error handling as the other dispatch
        // helpers.
        AsyncExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && getActivity() instanceof BaseActivity && ((BaseActivity) getActivity()).isDestroyedActivity()) {
                    return;
                }
                try {
                    action.run();
                } catch (Exception e) {
                    ExceptionLogUtils.postCatchedException(SAFETAG, getClass().getSimpleName() + " runOnAsyncThread Error!!!!!!", e);
                    if (BaseApplication.DEBUG) {
                        throw e;
                    }
                }
            }
        });
    }

    public final void runOnAsyncThread(final Runnable action, long delayMillis) {
        if (action == null || getActivity() == null) {
            return;
        }
        // Delayed AsyncExecutor path. The guards are applied both at scheduling and at execution.
        AsyncExecutor.getInstance().executeDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && getActivity() instanceof BaseActivity && ((BaseActivity) getActivity()).isDestroyedActivity()) {
                    return;
                }
                try {
                    action.run();
                } catch (Exception e) {
                    ExceptionLogUtils.postCatchedException(SAFETAG, getClass().getSimpleName() + " runOnAsyncThread Error!!!!!!", e);
                    if (BaseApplication.DEBUG) {
                        throw e;
                    }
                }
            }
        }, delayMillis);
    }

    public void recycleBitmap(Bitmap bitmap) {
        // Skips null bitmaps and bitmaps that were already recycled.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public final Account getLoginAccount() {
        // Reads the current login account from the AccountManager singleton on every call.
        return AccountManager.getInstance().getLoginAccount();
    }

    public final boolean isDestroyedActivity() {
        // Delegates the null and destroyed checks to Helper for the current host.
        return Helper.isDestroyedActivity(getActivity());
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void stopLoading() {
        stopProgressDialog();
    }

    @Override
    public void showTip(String msg) {
        // The toast uses getContext, meaning the application context.
        ToastUtils.showShort(getContext(), msg);
    }

    /**
     * The loading dialog currently shown. It is replaced by a new instance on each
     * showProgressDialog and dismissed in onDestroy.
     */
    private LoadingDailog dialog;
    /**
     * The builder is created once and reused for every dialog, so its settings are fixed on first
     * use.
     */
    private LoadingDailog.Builder loadBuilder;

    public boolean isShowingDialog() {
        return dialog != null && dialog.isShowing();
    }

    public void showProgressDialog() {
        try {
            // Nothing is shown on a destroyed activity.
            if (isDestroyedActivity()) {
                return;
            }
            // Only one loading dialog at a time: a call while one is showing returns at once.
            if (null != dialog && dialog.isShowing()) {
                return;
            }
            if (loadBuilder == null) {
                loadBuilder = new LoadingDailog.Builder(getActivity())
                        .setShowMessage(false)
                        .setCancelable(true)
                        .setCancelOutside(false);

            }
            // Each call builds a fresh dialog from the cached builder.
            dialog = loadBuilder.create();
            // The wrapped delegate just dismisses the dialog when it is cancelled.
            final BaseCancelListener listener = BaseCancelListener.wrap(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface di) {
                    di.dismiss();
                }
            });
            dialog.setOnCancelListener(listener);
            // Also clears the delegate when the dialog window detaches.
            listener.clearOnDetach(dialog);
            dialog.show();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void stopProgressDialog() {
        try {
            if (null != dialog && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Wraps a cancel listener so the delegate runs at most once, either on cancel or when the
     * window detaches, and is then dropped.
     */
    public static final class BaseCancelListener implements DialogInterface.OnCancelListener {
        /**
         * Nulled after its single call, so later cancels or detaches do nothing and the dialog no
         * longer holds the delegate.
         */
        private DialogInterface.OnCancelListener delegateOrNull;

        public static BaseCancelListener wrap(DialogInterface.OnCancelListener listener) {
            return new BaseCancelListener(listener);
        }

        private BaseCancelListener(DialogInterface.OnCancelListener delegateOrNull) {
            this.delegateOrNull = delegateOrNull;
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
        public void clearOnDetach(Dialog dialog) {
            // The window-attach listener exists only from API 18. On older versions only the
            // cancel path clears the delegate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                dialog.getWindow().getDecorView().getViewTreeObserver().addOnWindowAttachListener(
                        new ViewTreeObserver.OnWindowAttachListener() {
                            @Override
                            public void onWindowAttached() {
                            }

                            @Override
                            public void onWindowDetached() {
                                // Example: if the user cancels, onCancel runs the delegate and
                                // nulls it, so this detach does nothing. If the dialog is closed
                                // without a cancel, the delegate runs here once, with the dialog
                                // as the argument.
                                if (delegateOrNull != null) {
                                    delegateOrNull.onCancel(dialog);
                                    delegateOrNull = null;
                                }
                            }
                        });
            }
        }

        @Override
        public void onCancel(DialogInterface di) {
            // Same one-shot rule as the detach path.
            if (delegateOrNull != null) {
                delegateOrNull.onCancel(di);
                delegateOrNull = null;
            }
        }
    }

    /**
     * Get ViewModel from current Activity
     *
     * @param modelClass ViewModel type
     * @return ViewModel
     */
    protected <T extends ViewModel> T getActivityViewModel(@NonNull Class<T> modelClass) {
        // Built once on the host activity, so every fragment of that activity gets the same
        // instance for a given class.
        if (mActivityProvider == null) {
            mActivityProvider = new ViewModelProvider(mActivity);
        }
        return mActivityProvider.get(modelClass);
    }

    /**
     * Get ViewModel from current Application
     *
     * @param modelClass ViewModel type
     * @return ViewModel
     */
    protected <T extends ViewModel> T getApplicationScopeViewModel(@NonNull Class<T> modelClass) {
        if (mApplicationProvider == null) {
            // The application object acts as the ViewModelStoreOwner, with the Android application
            // factory. Models therefore live as long as the application and are shared across
            // activities.
            mApplicationProvider = new ViewModelProvider((BaseApplication) mActivity.getApplicationContext(),
                    getApplicationFactory(mActivity));
        }
        return mApplicationProvider.get(modelClass);
    }

    private ViewModelProvider.Factory getApplicationFactory(Activity activity) {
        // Uses the AndroidViewModelFactory singleton for the activity's application.
        return ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication());
    }

    public void requestPermission(String msg, final com.galvarel.online.utils.permission.PermissionHandler.IPermissionResult result, final String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From API 29, a single WRITE_EXTERNAL_STORAGE request succeeds at once if the user
            // confirmed it once before, as recorded in preferences.
            if (permissions.length == 1 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && SharedPreferencesUtils.getInstance().getBoolean("CONFIRM_STORE_PERMISSION")) {
                result.onSuccess();
                return;
            }
        }
        //这里先做一次判断  如果已经拥有权限  直接返回成功
        if (PermissionCheckUtils.checkPermission(getActivity(), permissions)) {
            // If PermissionCheckUtils reports the permissions as already held, the result succeeds
            // without showing a dialog.
            result.onSuccess();
            return;
        }
        //展示弹框
        DialogUtil.showDialog(msg, "确定", "取消", new DialogUtil.OnBtnClickListener() {
            @Override
            public void leftClick() {
                // The left button reports onError; no system request is made.
                result.onError();
            }

            @Override
            public void rightClick() {
                // On API 29 and above, confirming a lone storage request counts as success without
                // a system prompt.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (permissions.length == 1 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        result.onSuccess();
                        // The flag is written after onSuccess, so the next identical request
                        // returns immediately at the check above.
                        SharedPreferencesUtils.getInstance().put("CONFIRM_STORE_PERMISSION", true);
                        return;
                    }
                }
                // Checked again because the permissions may have been granted while the dialog was
                // open; otherwise PermissionHandler asks the system for them.
                if (PermissionCheckUtils.checkPermission(getActivity(), permissions)) {
                    result.onSuccess();
                } else {
                    com.galvarel.online.utils.permission.PermissionHandler.with(getActivity())
                            .requestPermission(result, permissions);
                }
            }
        });
    }

}

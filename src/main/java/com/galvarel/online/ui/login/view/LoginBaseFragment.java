/*
 * Shared base for the login screens. It connects each screen to the LoginRequestViewModel from
 * getActivityViewModel, turning error values into short toasts and the loading flag into
 * showLoading/stopLoading calls, and then hands over to the subclass through initView and
 * initViewModel. These observers are added when the view is created. They are removed when it is
 * destroyed, after the subclass's removeObserver hook has run. Subclasses also get helpers: cached
 * navigation and view-model lookups, guarded access to the hosting LoginActivity, a length watcher
 * that enables a button, and a countdown callback and handler pair for a resend label.
 */
package com.galvarel.online.ui.login.view;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.galvarel.controller.exception.ClientException;
import com.galvarel.library.utils.LogUtils;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.library.utils.WeakHandler;
import com.galvarel.online.base.BaseFragment;
import com.galvarel.online.ui.login.bridge.request.LoginRequestViewModel;

/**
 * @description: Fragment基类，主要用来提取Fragment公共方法
 */
public abstract class LoginBaseFragment extends BaseFragment {

    private NavController mNavController;
    private LoginRequestViewModel mRequestViewModel;

    /**
     * Created once and kept across view re-creations, so the instances that were observed are the
     * same ones removed in onSafeDestroyView.
     */
    private ErrorObserver mErrorObserver;
    private ShowLoadingObserver mShowLoadingObserver;

    /**
     * Inclusive password length bounds: 8 to 12 characters enables the button in pwdInputCheck and
     * passes the length test in subclasses.
     */
    protected static final int LIMITED_LOWER = 8;
    protected static final int LIMITED_UPPER = 12;

    @Override
    protected void onSafeViewCreated(View view, Bundle savedInstanceState) {
        super.onSafeViewCreated(view, savedInstanceState);
        // The fragment itself is the lifecycle owner, so these observers only fire while it is at
        // least started.
        if (mErrorObserver == null) {
            mErrorObserver = new ErrorObserver();
        }
        getLoginViewModel().getErrorLiveData().observe(this, mErrorObserver);

        if (mShowLoadingObserver == null) {
            mShowLoadingObserver = new ShowLoadingObserver();
        }
        getLoginViewModel().getShowLoadingLiveData().observe(this, mShowLoadingObserver);

        // Subclass hooks run after the shared observers exist.
        initView(view, savedInstanceState);
        initViewModel();
    }

    /**
     * Returns null when detached or hosted by another activity; each caller here checks for null
     * first.
     */
    protected LoginActivity getLoginActivity() {
        if (getActivity() != null && getActivity() instanceof LoginActivity) {
            return (LoginActivity) getActivity();
        }
        return null;
    }

    /**
     * 监听EditText变化，如果输入框长度在[8～12]，则button可以点击，否则不可点击
     *
     * @param btn  button展示的按钮
     * @param edit EditText展示的输入框
     */
    protected void pwdInputCheck(final Button btn, EditText edit) {
        // Each call adds a new watcher with its own enable flag. The tests below set it false
        // under 8 characters, true within 8..12, and false above 12. Typing the 8th character
        // enables the button, the 13th disables it, and deleting back to 12 enables it again.
        edit.addTextChangedListener(new TextWatcher() {
            private boolean enable = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.d(getLogTag(), s.length() + "," + start + "," + before + "," + count);
                if (enable && s.length() < LIMITED_LOWER) {
                    LogUtils.d(getLogTag(), "[0,6) false");
                    enable = false;
                }

                if (!enable && s.length() >= LIMITED_LOWER && s.length() <= LIMITED_UPPER) {
                    LogUtils.d(getLogTag(), "[6,30] true");
                    enable = true;
                }

                if (enable && s.length() > LIMITED_UPPER) {
                    LogUtils.d(getLogTag(), "(30,+~) false");
                    enable = false;
                }

                // Applied on every change, even when the flag did not move: black text when
                // enabled, white when disabled.
                btn.setEnabled(enable);
                btn.setTextColor(Color.parseColor(enable ? "#000000" : "#FFFFFF"));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onSafeDetach() {
        super.onSafeDetach();
    }

    protected void finishActivity() {
        if (getLoginActivity() != null) {
            getLoginActivity().finish();
        }
    }

    protected void onBackPressed() {
        if (getLoginActivity() != null) {
            getLoginActivity().onBackPressed();
        }
    }

    @Override
    protected void onSafeDestroyView() {
        // The subclass drops its own observers first, then the shared ones go, then the base class
        // tears down.
        removeObserver();
        // 移除错误信息liveData的监听
        getLoginViewModel().getErrorLiveData().removeObserver(mErrorObserver);
        // 移除显示loading的liveData监听
        getLoginViewModel().getShowLoadingLiveData().removeObserver(mShowLoadingObserver);

        super.onSafeDestroyView();
    }

    /**
     * 子界面中的初始化View
     *
     * @param view               子界面视图view
     * @param savedInstanceState 子界面数据储存
     */
    protected abstract void initView(View view, Bundle savedInstanceState);

    /**
     * 初始化和当前子界面相关联的数据集
     */
    protected void initViewModel() {
    }

    /**
     * 移除数据的监听
     */
    protected void removeObserver() {

    }

    /**
     * 获取LogTag
     */
    public abstract String getLogTag();

    /**
     * {@link androidx.navigation.NavController} 用于所有的导航api
     */
    public NavController nav() {
        // Looked up once from the navigation host containing this fragment, then reused.
        if (mNavController == null) {
            mNavController = NavHostFragment.findNavController(this);
        }
        return mNavController;
    }

    protected LoginRequestViewModel getLoginViewModel() {
        // Cached after the first lookup, so all observers here attach to the same instance.
        if (mRequestViewModel == null) {
            mRequestViewModel = (LoginRequestViewModel) getActivityViewModel(LoginRequestViewModel.class);
        }
        return mRequestViewModel;
    }

    private class ErrorObserver implements Observer<ClientException> {

        @Override
        public void onChanged(ClientException exception) {
            // Only errors with a non-empty detail are shown; null values and exceptions without a
            // detail are ignored.
            if (exception != null && !TextUtils.isEmpty(exception.getDetail())) {
                ToastUtils.showShort(getContext(), exception.getDetail());
            }
        }
    }

    private class ShowLoadingObserver implements Observer<Boolean> {

        @Override
        public void onChanged(Boolean aBoolean) {
            if (aBoolean) {
                showLoading();
            } else {
                stopLoading();
            }
        }
    }

    /**
     * Drives a 60-second resend countdown on a TextView, one tick per message with what == 0.
     * Starting at 60, the first message shows 59 and posts the next tick a second later. The
     * message that brings time to 0 resets it to 60, enables the view and shows the resend text.
     */
    public static class ValidCodeCallBack implements Handler.Callback {

        public static final int MAX_TIME = 60;

        private TextView tvValidCode;
        private int time = MAX_TIME;
        private ValidCodeHandler mHandler;

        public ValidCodeCallBack(TextView tvValidCode) {
            this.tvValidCode = tvValidCode;
        }

        @Override
        public boolean handleMessage(Message msg) {
            // Messages are ignored until setHandler has run, since without a handler the next tick
            // cannot be posted.
            if (msg.what == 0) {
                if (mHandler == null) {
                    return true;
                }
                time--;
                if (time > 0) {
                    tvValidCode.setText(Html.fromHtml("<font color='#FF4021'>" + time + "</font> 秒后重发"));
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    resetTime();
                    tvValidCode.setEnabled(true);
                    tvValidCode.setText(Html.fromHtml("<font color='#ffc121'>重新发送</font>"));
                }
            }
            return true;
        }

        public void setHandler(ValidCodeHandler handler) {
            this.mHandler = handler;
        }

        private void resetTime() {
            time = MAX_TIME;
        }
    }

    /**
     * The callback handles the messages, and initCallBack gives it this handler so it can post
     * each next tick. Call initCallBack before sending the first message, or that message does
     * nothing.
     */
    public class ValidCodeHandler extends WeakHandler {
        private ValidCodeCallBack mCallBack;

        public ValidCodeHandler(ValidCodeCallBack callback) {
            super(callback);
            this.mCallBack = callback;
        }

        public void initCallBack() {
            mCallBack.setHandler(this);
        }
    }
}

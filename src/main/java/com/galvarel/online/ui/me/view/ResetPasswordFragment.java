/*
 * Lets the user change a password in one of two modes, chosen by a boolean in the fragment
 * arguments: old password plus new password, or phone plus SMS code plus new password. Only the
 * layout group for the chosen mode is shown. Text watchers on its fields enable the confirm button
 * once each required field has text. Clicks are passed to the presenter, whose callbacks show
 * toasts, log the user out after a successful reset and run a 60-second resend countdown held in a
 * static Disposable that is disposed on destroy.
 */
package com.galvarel.online.ui.me.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvarel.controller.bean.ValidCodeBean;
import com.galvarel.controller.event.Events;
import com.galvarel.controller.event.RxBus;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.library.utils.LogUtils;
import com.galvarel.library.utils.StatusBarUtil;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.R;
import com.galvarel.online.base.BaseFragment;
import com.galvarel.online.ui.me.contract.ResetPasswordContract;
import com.galvarel.online.ui.me.presenter.ResetPasswordPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 重置密码Fragment。
 * 可用于以下两种情况：
 * 1. 输入原密码、新密码，请求服务
 * 2. 输入手机号、短信验证码、新密码，请求服务
 */
public class ResetPasswordFragment extends BaseFragment<ResetPasswordPresenter>
        implements
        ResetPasswordContract.View,
        View.OnClickListener {
    private static final String TAG = "ResetPasswordFragment";
    private Button btnConfirm;
    private EditText edtPrePassword,edtPhone,edtVCode,edtNewPassword;
    private TextView tvSendVCode;
    private LinearLayout llVCode,llPrePwd;

    /**
     * Key callers put a boolean under in the arguments Bundle; true selects the phone-and-code
     * mode.
     */
    public static final String ARG_VALID_CODE = "VALID_CODE";
    private boolean isVCode;//是否是短信验证码重置密码，为true则不用输入旧密码，直接输入手机号、验证码、新密码

    /**
     * Being static, this countdown handle is shared by every instance of the fragment, so starting
     * or stopping it in one instance affects the others.
     */
    private static Disposable second;

    /**
     * Taken from getActivity() in init() and used as the context for every toast.
     */
    private Context mContext;

    @Override
    protected View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reset_password,container,false);
    }

    @Override
    protected void onSafeViewCreated(View rootView, Bundle savedInstanceState) {
        super.onSafeViewCreated(rootView, savedInstanceState);
        initView(rootView);
        init();
    }

    /**
     * Must run before init(), because the mode setup and setConfirmBtn use the views looked up
     * here.
     */
    private void initView(View rootView) {
        int color = getResources().getColor(R.color.transparent);
        //设置状态栏颜色
        StatusBarUtil.setColor(getActivity(),color,0);
        StatusBarUtil.setLightMode(getActivity());//状态栏颜色变深

        edtPrePassword = rootView.findViewById(R.id.edt_pre_password);
        edtPhone = rootView.findViewById(R.id.edt_phone);
        edtVCode = rootView.findViewById(R.id.edt_vcode);
        tvSendVCode = rootView.findViewById(R.id.tv_send_vcode);
        edtNewPassword = rootView.findViewById(R.id.edt_new_password);
        llVCode = rootView.findViewById(R.id.ll_vcode);
        llPrePwd = rootView.findViewById(R.id.ll_pre_pwd);
        btnConfirm = rootView.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);
        tvSendVCode.setOnClickListener(this);
    }

    /**
     * A missing Bundle or a missing key both fall back to the old-password mode.
     */
    private void init(){
        mContext = getActivity();
        //初始化view的显示与不显示
        Bundle bundle = getArguments();
        if (bundle != null) {
            isVCode = bundle.getBoolean(ARG_VALID_CODE,false);
        }else{
            isVCode = false;
        }
        if(isVCode){
            vCode();
        }else{
            normal();
        }
        // The button starts disabled in both modes and is enabled only through the text watchers
        // attached by vCode() or normal().
        setConfirmBtn(false);
    }

    /**
     * 短信验证码重置密码
     */
    private void vCode(){
        //短信验证码重置密码需隐藏原密码输入框
        llPrePwd.setVisibility(View.GONE);
        llVCode.setVisibility(View.VISIBLE);
        edtPhone.requestFocus();//获取焦点

        // Each of the three watchers enables the button only if the other two fields already have
        // text, and emptying any one of them disables it. So whichever field is filled last turns
        // the button on.
        setListener(edtPhone, new EditTextHasContentListener() {
            @Override
            public void hasContent(String s) {
                if(edtVCode.getText().toString().length() > 0 && edtNewPassword.getText().toString().length() > 0){
                    setConfirmBtn(true);
                }
            }

            @Override
            public void noContent() {
                setConfirmBtn(false);
            }
        });

        setListener(edtVCode, new EditTextHasContentListener() {
            @Override
            public void hasContent(String s) {
                if(edtPhone.getText().toString().length() > 0 && edtNewPassword.getText().toString().length() > 0){
                    setConfirmBtn(true);
                }
            }

            @Override
            public void noContent() {
                setConfirmBtn(false);
            }
        });

        setListener(edtNewPassword, new EditTextHasContentListener() {
            @Override
            public void hasContent(String s) {
                if(edtVCode.getText().toString().length() > 0 && edtPhone.getText().toString().length() > 0){
                    setConfirmBtn(true);
                }
            }

            @Override
            public void noContent() {
                setConfirmBtn(false);
            }
        });
    }

    /**
     * 普通重置密码
     */
    private void normal(){
        // Same pattern as vCode() with two fields: each watcher checks the other field before
        // enabling, and clearing either one disables.
        llVCode.setVisibility(View.GONE);
        llPrePwd.setVisibility(View.VISIBLE);
        edtPrePassword.requestFocus();//获取焦点

        setListener(edtPrePassword, new EditTextHasContentListener() {
            @Override
            public void hasContent(String s) {
                if(edtNewPassword.getText().toString().length() > 0 ){
                    //如果新密码输入框也有内容，点击按钮可用
                    setConfirmBtn(true);
                }
            }

            @Override
            public void noContent() {
                setConfirmBtn(false);
            }
        });

        setListener(edtNewPassword, new EditTextHasContentListener() {
            @Override
            public void hasContent(String s) {
                if(edtPrePassword.getText().toString().length() > 0){
                    //如果原密码输入框也有内容，点击按钮可用
                    setConfirmBtn(true);
                }
            }

            @Override
            public void noContent() {
                setConfirmBtn(false);
            }
        });
    }


    /**
     * Toggles both the enabled state and the colours, so the button's look always matches whether
     * it accepts clicks.
     */
    private void setConfirmBtn(boolean isHasPassword){
        if(isHasPassword){
            btnConfirm.setEnabled(true);
            btnConfirm.setTextColor(Color.parseColor("#2D2D2C"));
            btnConfirm.setBackgroundColor(Color.parseColor("#F9DD4A"));
        }else{
            btnConfirm.setEnabled(false);
            btnConfirm.setTextColor(Color.parseColor("#8D8658"));
            btnConfirm.setBackgroundColor(Color.parseColor("#FEED9B"));
        }
    }

    /**
     * Wraps a TextWatcher that turns raw change positions into the two callbacks; only
     * onTextChanged does any work.
     */
    private void setListener(EditText editText,final EditTextHasContentListener mListener){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.e(TAG,"start:" + start + ",before:" + before + ",count:" + count);
                // Matches an insertion at position 0 that replaces nothing. Typing the first
                // character into an empty field gives start 0, before 0, count 1 and fires. Typing
                // "b" after "a" gives start 1 and does not, so the other fields are checked once
                // per field-filling rather than on every keystroke.
                if(start == 0 && before == 0 && count > 0){
                    mListener.hasContent(s.toString());
                }
                // Fires for a deletion starting at position 0 that inserts nothing. Clearing a
                // one-character field gives start 0, before 1, count 0. Deleting the first
                // character of "ab" gives the same values, so the remaining length is also checked
                // and noContent is called only when no text remains.
                if(start == 0 && before > 0 && count == 0 && s.length() == 0){
                    mListener.noContent();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Receives hasContent with the full field text when text is inserted at the start, and
     * noContent when the field becomes empty.
     */
    interface EditTextHasContentListener{
        void hasContent(String s);

        void noContent();
    }

    /**
     * 按钮点击事件
     * @param view 被点击的控件
     */
    @Override
    public void onClick(View view) {
        // The phone is read before the branch because both the confirm path in code mode and the
        // send-code path use it.
        String phone = edtPhone.getText().toString();
        String newPassword;
        if(view.getId() == btnConfirm.getId()){
            LogUtils.e(TAG,"CLICK!!!");
            newPassword = edtNewPassword.getText().toString();
            if(isVCode){
                String vCode= edtVCode.getText().toString();
                // Only the phone and code are checked for emptiness here; the new password is
                // passed as entered.
                if(!TextUtils.isEmpty(vCode) && !TextUtils.isEmpty(phone)){
                    mPresenter.resetPasswordByValidCode(phone,vCode,newPassword);
                }
            }else{
                String oldPassword = edtPrePassword.getText().toString();
                // The equality check runs before the emptiness check, so two empty fields show the
                // same-password toast instead of doing nothing.
                if(oldPassword.equals(newPassword)){
                    ToastUtils.showShort(mContext,R.string.toast_same_password);
                    return;
                }
                if(!TextUtils.isEmpty(oldPassword) && !TextUtils.isEmpty(newPassword)){
                    mPresenter.resetPassword(oldPassword,newPassword);
                }
            }
        }
        // Sending a code needs only a non-empty phone; the code field and new password are not
        // read.
        if(view.getId() == tvSendVCode.getId()){
            LogUtils.d("__second","click!!!");
            if(!TextUtils.isEmpty(phone)){
                mPresenter.sendVCode(phone);
            }
        }
    }

    @Override
    public void resetPasswordSuccess() {
        ToastUtils.showShort(mContext,R.string.toast_reset_password_success);
        // A successful reset is followed by a logout request; the result arrives in logOutSuccess
        // or logOutFail.
        mPresenter.logOut();
    }

    @Override
    public void resetPasswordFail(ClientException e) {

    }

    @Override
    public void sendVCodeSuccess(ValidCodeBean validCodeBean) {
        edtVCode.requestFocus();//获取焦点
        //发送成功,出现toast,然后短信验证码发送按钮倒计时变成重新发送
        ToastUtils.showShort(mContext,R.string.send_vcode_success);
        // Disabled so the code cannot be re-sent while the countdown runs; only the countdown's
        // final tick enables it again.
        tvSendVCode.setEnabled(false);
        //倒计时
        stopSendVCodeSubscriber();
        // interval(0, 1s) emits at once and then every second, and observeOn moves each tick to
        // the main thread so the label can be updated.
        second = Observable.interval(0,1,TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Object>() {
                               // Per-subscription counter. Ticks 1 to 60 show 60s down to 1s,
                               // decrementing each time. Tick 61, about 60 seconds after the
                               // start, finds 0 and takes the reset branch.
                               int remainingSeconds = 60;
                               @Override
                               public void accept(Object o) throws Exception {
                                   if(this.remainingSeconds > 0){
                                       tvSendVCode.setText("重新发送(" + this.remainingSeconds + "s)");
                                       remainingSeconds--;
                                   }else{
                                       tvSendVCode.setText("重新发送");
                                       tvSendVCode.setEnabled(true);
                                       stopSendVCodeSubscriber();
                                   }
                               }
                           }
                );
    }

    @Override
    public void sendVCodeFail(ClientException e) {

    }

    /**
     * The logout event is sent whether or not the server logout succeeded, so bus subscribers
     * react the same either way.
     */
    @Override
    public void logOutSuccess() {
        //发送RxBus事件
        RxBus.getDefault().send(Events.LOGINOUT,null);
    }

    @Override
    public void logOutFail(ClientException e) {
        //发送RxBus事件
        RxBus.getDefault().send(Events.LOGINOUT,null);
    }


    @Override
    protected void onSafeDestroy() {
        super.onSafeDestroy();
        // Disposing here stops ticks from touching tvSendVCode after the fragment's views are
        // gone.
        stopSendVCodeSubscriber();
    }

    /**
     * Clears the field only when it actually disposed something; an already-disposed handle is
     * left in place, and the null check makes repeated calls harmless.
     */
    private void stopSendVCodeSubscriber(){
        if(second != null && !second.isDisposed()){
            second.dispose();
            second = null;
        }
    }
}

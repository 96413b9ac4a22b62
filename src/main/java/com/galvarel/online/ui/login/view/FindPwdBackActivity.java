/*
 * Runs a two-step password recovery screen. The user requests an SMS verification code for a phone
 * number and types it in; once it matches the code the presenter returned, the screen swaps to a
 * new-password form. viewEvent validates input and calls mPresenter.sendCode or resetPwd, and the
 * presenter answers through the FindPwdView callbacks. sendCodeSuccess stores the returned
 * ValidCodeBean in code, which both later steps read, so a code request must succeed before either
 * can proceed. A WeakHandler counts down the resend delay and keeps textSendCode disabled until
 * the count runs out.
 */
package com.galvarel.online.ui.login.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvarel.controller.bean.ValidCodeBean;
import com.galvarel.library.utils.FormatCheckUtils;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.library.utils.ViewUtils;
import com.galvarel.library.utils.WeakHandler;
import com.galvarel.online.R;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.ui.login.contract.FindPwdContract;
import com.galvarel.online.ui.login.presenter.FindPwdBackPresenter;
import com.galvarel.library.utils.StatusBarUtil;
import com.galvarel.online.widget.TitleBar;

/**
 * 找回密码 发送验证码
 */
public class FindPwdBackActivity extends BaseActivity<FindPwdBackPresenter> implements FindPwdContract.FindPwdView {
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.editPhone)
    EditText editPhone;
    @BindView(R.id.editCode)
    EditText editCode;
    @BindView(R.id.textSendCode)
    TextView textSendCode;
    @BindView(R.id.btnNexStep)
    Button btnNexStep;
    @BindView(R.id.editPassword)
    EditText editPassword;
    @BindView(R.id.checkboxShowPwd)
    CheckBox checkboxShowPwd;
    @BindView(R.id.btnNexStep1)
    Button btnNexStep1;

    /**
     * Set only by sendCodeSuccess and null until a code request succeeds; the code check and the
     * reset request both read it.
     */
    private ValidCodeBean code;

    //重新发送前的倒计时秒数
    private int time = 60;
    // 倒计时
    private WeakHandler timeHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Each message 0 lowers time by one and posts itself again one second later while time
            // stays positive. Starting from 60, the label runs from 59s down to 1s; the tick that
            // reaches 0 resets time to 60 and re-enables the resend text, so the next countdown
            // starts from the full count.
            switch (msg.what) {
                case 0:
                    time--;
                    if (time > 0) {
                        textSendCode.setText("重新发送" + time + "s");
                        timeHandler.sendEmptyMessageDelayed(0, 1000);
                    } else {
                        time = 60;
                        textSendCode.setEnabled(true);
                        textSendCode.setText(getResources().getString(R.string.resend_message));
                    }
                    break;
            }
            return true;
        }
    });

    /**
     * 启动当前Activity
     */
    public static void launch(Context activity) {
        activity.startActivity(new Intent(activity, FindPwdBackActivity.class));
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        // Binding has to come first because initView and the click handler use the bound fields.
        ButterKnife.bind(this);
        int color = getResources().getColor(R.color.transparent);
        StatusBarUtil.setColor(getActivity(), color, 0);
        StatusBarUtil.setLightMode(getActivity());
        initView();
    }

    private void initView() {
        ViewUtils.checkEditextsContent(btnNexStep, editPhone, editCode);
        ViewUtils.checkEditextsContent(btnNexStep1, editPassword);

        checkboxShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text; unchecked masks it again.
                if (isChecked) {
                    editPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_find_pwd_back;
    }

    @OnClick({R.id.textSendCode, R.id.btnNexStep, R.id.btnNexStep1})
    public void viewEvent(View view) {
        switch (view.getId()) {
            case R.id.textSendCode:
                String mobile = editPhone.getText().toString();
                // An empty or malformed number is rejected with a toast, and no request is sent.
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.showShort(getActivity(), "请输入手机号码");
                    return;
                }
                if (!FormatCheckUtils.isPhone(mobile)) {
                    ToastUtils.showShort(this, "手机号码错误，请重新填写");
                    return;
                }

                mPresenter.sendCode(mobile);
                break;
            case R.id.btnNexStep:
                String code1 = editCode.getText().toString();
                // The typed code is compared on the device with the one stored by sendCodeSuccess.
                // A null code means none has been received yet, and it is reported the same way as
                // a mismatch.
                if (code != null && code.getValidCode().equals(code1)) {
                    // On a match, the password form replaces the phone-and-code form.
                    findViewById(R.id.layoutSetPwd).setVisibility(View.VISIBLE);
                    findViewById(R.id.layoutFindPwd).setVisibility(View.GONE);
                } else {
                    ToastUtils.showShort(this, "验证码错误");
                }
                break;
            case R.id.btnNexStep1:
                String pwd = editPassword.getText().toString();
                // Lengths 6 to 30 inclusive are accepted; a 5-character entry shows the format
                // toast. Character types are not checked here.
                if (pwd.length() >= 6 && pwd.length() <= 30) {
                    // The phone number comes from the stored code, not from editPhone, so changing
                    // the phone field after sending does not affect the reset. code must already
                    // have been set by sendCodeSuccess.
                    mPresenter.resetPwd(code.getPhone(), editCode.getText().toString(), pwd);
                } else {
                    ToastUtils.showShort(this, "密码格式必须是6-30位的英文或数字");
                    return;
                }
                break;
        }
    }

    @Override
    public void sendCodeSuccess(ValidCodeBean code) {
        this.code = code;
        ToastUtils.showShort(this, "验证码已发送");
        // The enabled check stops a second success during a running countdown from starting
        // another tick chain, which would make the count drop two per second.
        if (textSendCode.isEnabled()) {
            textSendCode.setText(time + "S");
            textSendCode.setEnabled(false);
            timeHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    @Override
    public void resetPwdSuccess() {
        ToastUtils.showShort(this, "密码重置成功");
        // Closes the screen once the reset succeeds.
        finish();
    }

    @Override
    public void resetPwdFail(String msg) {
        // The msg argument is not shown; the toast is always the same fixed text.
        ToastUtils.showShort(this, "密码重置失败");
    }
}

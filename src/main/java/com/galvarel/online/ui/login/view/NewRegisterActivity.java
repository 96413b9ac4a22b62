/*
 * Runs a two-step sign-up screen: the user enters a phone number, asks the presenter to send a
 * code, and types it in. When it matches the code held locally, the page swaps to a password form
 * whose submit registers the account and then logs in. Presenter results come back through the
 * RegisterContract.RegisterView callbacks. validCodeSuccess stores the ValidCodeBean and starts a
 * 60-second resend countdown driven by timeHandler, registerSuccess triggers loginPass, and
 * loginPassSuccess opens SettingIdCardInfoActivity. The stored code field is the state both steps
 * share, and the password step is reached only after a code has been received and matched.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.galvarel.online.ui.web.WebActivity;
import com.galvarel.online.ui.login.contract.RegisterContract;
import com.galvarel.online.ui.login.presenter.NewRegisterPresenter;
import com.galvarel.library.utils.StatusBarUtil;
import com.galvarel.online.widget.TitleBar;

public class NewRegisterActivity extends BaseActivity<NewRegisterPresenter> implements RegisterContract.RegisterView {
    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, NewRegisterActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.titlebar) TitleBar titlebar;
    @BindView(R.id.editPhone) EditText editPhone;
    @BindView(R.id.imageClearPhone) ImageView imageClearPhone;
    @BindView(R.id.editCode) EditText editCode;
    @BindView(R.id.textSendCode) TextView textSendCode;
    @BindView(R.id.checkbox) CheckBox checkbox;
    @BindView(R.id.linCheck) LinearLayout linCheck;
    @BindView(R.id.btnNexStep) Button btnNexStep;
    @BindView(R.id.textGoLogin) TextView textGoLogin;
    @BindView(R.id.editPassword) EditText editPassword;
    @BindView(R.id.checkboxShowPwd) CheckBox checkboxShowPwd;
    @BindView(R.id.btnRegister) Button btnRegister;
    /**
     * Seconds left on the resend countdown; it is reset to 60 on reaching zero, so the next send
     * starts a full count.
     */
    private int time = 60;
    /**
     * Each what == 0 message decrements time, then either updates the label and schedules itself
     * again one second later, or at zero re-enables textSendCode. Starting from 60, the messages
     * arriving at 1 to 59 seconds show 59 down to 1. The 60th finds time at 0 and restores the
     * button. Messages with other codes are consumed and ignored.
     */
    private WeakHandler timeHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 0) {
                time--;
                if (time > 0) {
                    textSendCode.setText("重新发送" + time + "s");
                    timeHandler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    time = 60;
                    textSendCode.setEnabled(true);
                    textSendCode.setText(getResources().getString(R.string.resend_message));
                }
            }
            return true;
        }
    });
    /**
     * Bean from the last successful send; it supplies the phone number and code that the register
     * call uses, and each later send replaces it.
     */
    private ValidCodeBean code;
    @Override
    protected int setLayoutResId() {
        return R.layout.activity_new_register;
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        // Binding must come before initView, which uses the bound fields.
        ButterKnife.bind(this);
        int color = getResources().getColor(R.color.transparent);
        StatusBarUtil.setColor(getActivity(), color, 0);
        StatusBarUtil.setLightMode(getActivity());
        initView();
    }

    private void initView() {
        ViewUtils.checkEditextsContent(btnNexStep, checkbox, editPhone, editCode);
        ViewUtils.checkEditextsContent(btnRegister, editPassword);
        // Switches the password between plain and masked display by swapping the transformation
        // method; the text itself is not changed.
        checkboxShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    editPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }

    /**
     * All seven clicks arrive here and are told apart by view id. The linCheck row toggles the
     * agreement checkbox, so tapping the row works like tapping the box.
     */
    @OnClick({R.id.textSendCode, R.id.btnNexStep, R.id.linCheck, R.id.btnRegister, R.id.textUerRules, R.id.textPrivacyRules, R.id.textGoLogin})
    public void initEvent(View view) {
        switch (view.getId()) {
            case R.id.textSendCode:
                // An empty or malformed number is refused with a toast before any request is made;
                // only a number that passes FormatCheckUtils.isPhone reaches validCode.
                String phone = editPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort(getActivity(), "请输入手机号码");
                    return;
                }
                if (!FormatCheckUtils.isPhone(phone)) {
                    ToastUtils.showShort(this, "手机号码错误，请重新填写");
                    return;
                }
                mPresenter.validCode(phone, "ZC");
                break;
            case R.id.btnNexStep:
                String validCode = editCode.getText().toString();
                // The typed code is compared locally with the one returned by the send request; if
                // no code has been received yet, the check fails. On a match, the code layout is
                // hidden and the password layout is shown.
                if (code == null || !code.getValidCode().equals(validCode)) {
                    ToastUtils.showShort(this, "验证码错误");
                } else {
                    findViewById(R.id.layoutSetPwd).setVisibility(View.VISIBLE);
                    findViewById(R.id.layoutGetCode).setVisibility(View.GONE);
                }
                break;
            case R.id.linCheck:
                checkbox.setChecked(!checkbox.isChecked());
                break;
            case R.id.btnRegister:
                String pass = editPassword.getText().toString();
                // Length must be 6 to 30 characters inclusive, so 5 or 31 characters are refused.
                // The character set named in the message is not checked here.
                if (pass.length() < 6 || pass.length() > 30) {
                    ToastUtils.showShort(this, "密码格式必须是6-30位的英文或数字");
                    return;
                }
                // Registers with the phone number stored in code, not the current editPhone text.
                mPresenter.register(code.getPhone(), pass, code.getValidCode());
                break;
            case R.id.textUerRules:
                String webUrl = "https://edu-portal.example/studyH5/#/userRules";
                WebActivity.launch(getActivity(), webUrl, "《用户协议》", false, null);
                break;
            case R.id.textPrivacyRules:
                String rulesUrl = "https://edu-portal.example/studyH5/#/privacyRules";
                WebActivity.launch(getActivity(), rulesUrl, "《隐私政策》", false, null);
                break;
            case R.id.textGoLogin:
                finish();
                break;

        }
    }

    @Override
    public void loginPassFail(String msg) {
        ToastUtils.showShort(this, msg);
    }

    @Override
    public void loginPassSuccess() {
        SettingIdCardInfoActivity.launch(getActivity(), true);
        finish();
    }

    @Override
    public void registerSuccess() {
        // Goes straight on to a password login using the phone and password still in the form.
        mPresenter.loginPass(editPhone.getText().toString(), editPassword.getText().toString());
    }

    @Override
    public void validCodeSuccess(ValidCodeBean code) {
        // The bean is stored before the countdown check, so a repeated send still updates the code
        // that the next step compares against.
        this.code = code;
        ToastUtils.showShort(this, "验证码已发送");
        // The countdown starts only while the button is enabled, so a second success during a
        // countdown does not start a second chain of messages that would double the tick rate.
        if (textSendCode.isEnabled()) {
            textSendCode.setText(time + "S");
            textSendCode.setEnabled(false);
            timeHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }
}

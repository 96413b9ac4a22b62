/*
 * Runs a phone registration form. Tapping the get-code button checks that a phone number is
 * entered and asks the presenter to send a code with the tag "ZC". The presenter reports back
 * through onValidCodeSent, which stores the returned bean. Tapping register checks the fields, the
 * agreement box and the typed code against that stored bean, and only then calls
 * presenter.register. The login link opens LoginActivityBak.
 */
package com.galvarel.online.ui.login.view;

import contract.RegisterContract;

import presenter.RegisterPresenter;

import utils.ToastUtil;

import login.RegisterPhoneWatcher;

import base.BaseActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvarel.controller.bean.ValidCodeBean;
import com.galvarel.online.R;
import com.galvarel.online.widget.TitleBar;

public class RegisterActivity extends BaseActivity<RegisterPresenter> implements RegisterContract.IView, View.OnClickListener {

    private TitleBar titleBar;
    private EditText phoneInput;
    private EditText codeInput;
    private EditText passwordInput;
    private ImageView validCodeImage;
    private CheckBox agreeCheck;
    private CheckBox protocolCheck;
    private TextView getCodeButton;
    private TextView agreeText;
    private TextView registerButton;
    private TextView loginLink;
    private Context context;
    /**
     * Holds the last non-null bean from onValidCodeSent; it stays null until a code has been sent,
     * and while it is null registration cannot go ahead.
     */
    private ValidCodeBean validCode;

    @Override
    public void onInit(Bundle savedInstanceState) {
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        loginLink.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        // The watcher is given this activity and runs on every edit of the phone field.
        phoneInput.addTextChangedListener(new RegisterPhoneWatcher(this));
    }

    /**
     * Exposes the private image view to other classes that hold a reference to this activity; it
     * returns null before initViews has run.
     */
    public static ImageView getValidCodeImage(RegisterActivity activity) {
        return activity.validCodeImage;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    private void initViews() {
        context = getActivity();
        titleBar = findViewById(R.id.tl_test);
        phoneInput = findViewById(R.id.et_phone_input);
        codeInput = findViewById(R.id.et_code_input);
        passwordInput = findViewById(R.id.et_password_input);
        validCodeImage = findViewById(R.id.tv_get_img_code);
        getCodeButton = findViewById(R.id.tv_get_code);
        agreeCheck = findViewById(R.id.cb_agree_user);
        agreeText = findViewById(R.id.tv_agree_user);
        protocolCheck = findViewById(R.id.cb_protocol_teacher);
        registerButton = findViewById(R.id.tv_regist);
        loginLink = findViewById(R.id.tv_login);
    }

    @Override
    public void onFailed(String msg) {
    }

    @Override
    public void onImageCodeSuccess() {
    }

    @Override
    public void onRegisterSuccess() {
        ToastUtil.show(context,"注册成功",1);
    }

    @Override
    public void onValidCodeSent(ValidCodeBean bean) {
        ToastUtil.show(context,"验证码发送成功",1);
        // A null bean keeps any earlier code, while the toast is shown either way.
        if (bean != null) {
            this.validCode = bean;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == loginLink.getId()) {
            LoginActivityBak.launch(getActivity());
        } else if (v.getId() == registerButton.getId()) {
            String phoneValue = phoneInput.getText().toString();
            String passwordValue = passwordInput.getText().toString();
            String codeValue = codeInput.getText().toString();
            // Checks run in the order phone, code, password, agreement and stop at the first
            // failure, so only one error shows at a time; for example, a filled phone with an
            // empty code marks only the code field.
            if (TextUtils.isEmpty(phoneValue)) {
                phoneInput.setError(getString(R.string.should_not_empty));
                return;
            }
            if (TextUtils.isEmpty(codeValue)) {
                codeInput.setError(getString(R.string.code_not_empty));
                return;
            }
            if (TextUtils.isEmpty(passwordValue)) {
                passwordInput.setError(getString(R.string.params_error_empty_tips));
                return;
            }
            if (!agreeCheck.isChecked()) {
                ToastUtil.show(context,"请阅读并同意用户协议",1);
                return;
            }

            // The typed code must equal the stored bean's code exactly; with no stored bean, as
            // before any code was requested, the code field gets an error even when it is filled.
            if (validCode != null && codeValue.equals(validCode.getValidCode())) {
                presenter.register(phoneValue, passwordValue, codeValue);
            } else {
                codeInput.setError(getString(R.string.valid_code_error));
            }
        } else if (v.getId() == getCodeButton.getId()) {
            String phoneValue = phoneInput.getText().toString();

            if (TextUtils.isEmpty(phoneValue)) {
                phoneInput.setError(getString(R.string.params_error_phone_tips));
                return;
            }

            // The second argument is the fixed tag "ZC"; the resulting bean arrives later in
            // onValidCodeSent.
            presenter.sendValidCode(phoneValue, "ZC");

        }
    }

    public static void launch(Activity activity) {
        // A null activity makes the call do nothing.
        if (activity == null) return;
        final Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivity(intent);
    }
}

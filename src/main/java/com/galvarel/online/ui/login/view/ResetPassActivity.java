/*
 * Runs a password reset form for an account number. The get-code button checks the account field
 * and asks the presenter to send a code with the tag "CZMM", and onValidCodeSent stores the
 * returned bean. The submit button checks each field, that the two new passwords match and that
 * the typed code equals the stored one before it calls presenter.resetPassword.
 */
package com.galvarel.online.ui.login.view;

import contract.ResetPassContract;

import presenter.ResetPassPresenter;

import utils.ToastUtil;

import login.ResetPassPhoneWatcher;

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

public class ResetPassActivity extends BaseActivity<ResetPassPresenter> implements ResetPassContract.IView, View.OnClickListener {
    private Context context;
    private TitleBar titleBar;
    private EditText accountInput;
    private EditText codeInput;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;
    private ImageView validCodeImage;
    private CheckBox agreeCheck;
    private TextView getCodeButton;
    private TextView submitButton;
    /**
     * Last non-null bean from onValidCodeSent; it is null until a code has been sent, and while it
     * is null submit never reaches the presenter.
     */
    private ValidCodeBean validCode;

    @Override
    public void onInit(Bundle savedInstanceState) {
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        submitButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        // The account input is the layout's phone field, so the watcher is attached to it.
        accountInput.addTextChangedListener(new ResetPassPhoneWatcher(this));
    }

    /**
     * Exposes the private image view to other classes that hold a reference to this activity; it
     * returns null before initViews has run.
     */
    public static ImageView getValidCodeImage(ResetPassActivity activity) {
        return activity.validCodeImage;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_pass;
    }

    private void initViews() {
        context = getActivity();
        titleBar = findViewById(R.id.tl_test);
        accountInput = findViewById(R.id.et_phone_input);
        codeInput = findViewById(R.id.et_code_input);
        newPasswordInput = findViewById(R.id.et_password_input);
        confirmPasswordInput = findViewById(R.id.et_password_input_confirm);
        validCodeImage = findViewById(R.id.tv_get_img_code);
        getCodeButton = findViewById(R.id.tv_get_code);
        agreeCheck = findViewById(R.id.cb_agree_user);
        submitButton = findViewById(R.id.bt_submit);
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
    public void onResetPasswordSuccess() {
        ToastUtil.show(context,"密码修改成功",1);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == submitButton.getId()) {
            String account = accountInput.getText().toString();
            String newPassword = newPasswordInput.getText().toString();
            String confirmPassword = confirmPasswordInput.getText().toString();
            String codeValue = codeInput.getText().toString();
            // Checks stop at the first failure, so one error shows at a time; empty fields are
            // caught before the match check, so two empty passwords never reach it.
            if (TextUtils.isEmpty(account)) {
                accountInput.setError(getString(R.string.should_not_empty));
                return;
            }
            if (TextUtils.isEmpty(codeValue)) {
                codeInput.setError(getString(R.string.code_not_empty));
                return;
            }
            if (TextUtils.isEmpty(newPassword)) {
                newPasswordInput.setError(getString(R.string.params_error_empty_tips));
                return;
            }
            if (TextUtils.isEmpty(confirmPassword)) {
                confirmPasswordInput.setError(getString(R.string.params_error_empty_tips));
                return;
            }
            // Compared exactly with no trimming, so "abc" and "abc " count as different.
            if (!confirmPassword.equals(newPassword)) {
                ToastUtil.show(context,"两次密码不一致",1);
                return;
            }
            // With no stored bean the code field is flagged even when it is filled; for example,
            // submitting before requesting a code always fails here.
            if (validCode != null && codeValue.equals(validCode.getValidCode())) {
                presenter.resetPassword(account, newPassword, codeValue);
            } else {
                codeInput.setError(getString(R.string.valid_code_error));
            }
        } else if (v.getId() == getCodeButton.getId()) {
            String account = accountInput.getText().toString();

            if (TextUtils.isEmpty(account)) {
                accountInput.setError(getString(R.string.params_error_phone_tips));
                return;
            }

            // The second argument is the fixed tag "CZMM"; the resulting bean arrives later in
            // onValidCodeSent.
            presenter.sendValidCode(account, "CZMM");

        }
    }

    public static void launch(Activity activity) {
        // A null activity makes the call do nothing.
        if (activity == null) return;
        final Intent intent = new Intent(activity, ResetPassActivity.class);
        activity.startActivity(intent);
    }
}

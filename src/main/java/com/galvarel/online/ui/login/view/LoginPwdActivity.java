/*
 * Password login screen: it binds the layout's views, pre-fills the username with the stored
 * account's phone number, checks that both fields are non-empty and passes them to the presenter's
 * loginPass. The presenter answers through loginPassSuccess, which shows a toast and opens the
 * main screen. A checkbox toggles whether the password is masked, and a text watcher shows the
 * clear icon only while the username has text. Three links open the register, reset-password and
 * SMS-login screens. onSafeCreate must run initViews before init, because init attaches listeners
 * to the fields that initViews assigns.
 */
package com.galvarel.online.ui.login.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvarel.controller.account.AccountManager;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.R;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.ui.login.contract.LoginPwdContract;
import com.galvarel.online.ui.login.presenter.LoginPwdPresenter;
import com.galvarel.online.ui.main.view.MainActivity;

public class LoginPwdActivity extends BaseActivity<LoginPwdPresenter>
        implements View.OnClickListener,LoginPwdContract.LoginPwdView{

    private Context mContext;
    private EditText mUsername;
    private EditText mPassword;
    private ImageView mDeleteIv;
    private TextView mSubmit;
    private CheckBox mCheckBox;
    private TextView mRegisterTv;
    private TextView mResetPwdTv;
    private TextView mMsgLoginTv;

    /**
     * Returns silently on a null activity, so callers need no check of their own.
     */
    public static void launch(Activity activity){
        if(activity == null) return;
        activity.startActivity(new Intent(activity,LoginPwdActivity.class));
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_login_pwd;
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {

        // The lookups must come first: init dereferences every view field, and it would throw if
        // they were still null.
        initViews();
        init();
    }

    private void initViews(){
        mContext = getActivity();
        mUsername = (EditText) findViewById(R.id.login_username);
        mPassword = (EditText) findViewById(R.id.login_password);
        mDeleteIv = (ImageView) findViewById(R.id.user_delete);
        mSubmit = (TextView) findViewById(R.id.login_btn);
        mCheckBox = (CheckBox) findViewById(R.id.pwd_show_icon);
        mRegisterTv = (TextView) findViewById(R.id.register_btn);
        mResetPwdTv = (TextView) findViewById(R.id.forget_pwd_btn);
        mMsgLoginTv = (TextView) findViewById(R.id.msg_login_tv);

        // Pre-fills only when the stored phone number is non-empty; otherwise the field keeps its
        // layout hint.
        String teleno = AccountManager.getInstance().getLoginAccount().getTeleno();
        if(!TextUtils.isEmpty(teleno))
            mUsername.setText(teleno);
    }

    private void init(){
        mSubmit.setOnClickListener(this);
        mDeleteIv.setOnClickListener(this);
        mRegisterTv.setOnClickListener(this);
        mResetPwdTv.setOnClickListener(this);
        mMsgLoginTv.setOnClickListener(this);

        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // b is the new checked state: checked shows the password as plain text, unchecked
                // masks it again.
                if(b){
                    //显示密码
                    mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                else {
                    //隐藏密码
                    mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        //改变小部件的显示隐藏
        mUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Empty text also arrives after the clear icon sets "", so clearing the field
                // hides the icon that was just tapped.
                if(TextUtils.isEmpty(charSequence)){
                    //隐藏清除按钮
                    mDeleteIv.setVisibility(View.INVISIBLE);
                }
                else {
                    mDeleteIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each branch compares the clicked view's id with one field's id, so only the first
        // matching branch runs.
        if(view.getId() == mSubmit.getId()){
            //提交登录事件
            String account = mUsername.getText().toString();
            String pwd = mPassword.getText().toString();
            // The username is checked first, so when both fields are empty only the username error
            // shows, and the presenter is not called until both have text.
            if(TextUtils.isEmpty(account)){
                mUsername.setError(getString(R.string.username_null));
                return;
            }
            if(TextUtils.isEmpty(pwd)){
                mPassword.setError(getString(R.string.pwd_null));
                return;
            }

            //通过后，调用Presenter的loginPass 登录成功进入主界面
            mPresenter.loginPass(account,pwd);

        }
        else if(view.getId() == mDeleteIv.getId()){
            // Setting "" triggers the watcher, which hides this icon.
            mUsername.setText("");
        }
        else if(view.getId() == mRegisterTv.getId()){
            RegisterActivity.launch(getActivity());
        }
        else if(view.getId() == mResetPwdTv.getId()){
            ResetPassActivity.launch(getActivity());
        }

        else if(view.getId() == mMsgLoginTv.getId()){
            LoginMsgActivity.launch(getActivity());
        }
    }

    /**
     * Contract callback for a successful password login; the toast uses the context captured in
     * initViews, and this screen is not finished here.
     */
    @Override
    public void loginPassSuccess() {
        ToastUtils.show(mContext,"登录成功",1);
        MainActivity.launch(getActivity());
    }
}

/*
 * Handles sign-in with a phone number and an SMS verification code inside a fragment. The
 * send-code link asks mPresenter.validCode for a code; validCodeSuccess stores the returned
 * ValidCodeBean, and the login button checks the typed code against it on the device before
 * calling mPresenter.loginValid. When loginValid succeeds, MainActivity opens from the host
 * activity. Views are found in the inflated root during onSafeViewCreated, and init then attaches
 * listeners to them, so that order must hold. The shared click handler also clears either field
 * and opens the registration or password-reset screens.
 */
package com.galvarel.online.ui.login.view;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.ValidCodeBean;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.R;
import com.galvarel.online.base.BaseFragment;
import com.galvarel.online.ui.login.contract.LoginMsgContract;
import com.galvarel.online.ui.login.presenter.LoginMsgPresenter;
import com.galvarel.online.ui.main.view.MainActivity;

public class LoginMsgFragment extends BaseFragment<LoginMsgPresenter> implements View.OnClickListener, LoginMsgContract.LoginMsgView {


    /**
     * The host activity, captured once in initViews and used for toasts.
     */
    private Context mContext;
    private EditText mUsername;
    /**
     * This field takes the SMS code; onClick compares its text with the stored valid code.
     */
    private EditText mPassword;
    private ImageView mUsernameDeleteIv;
    private ImageView mMsgDeleteIv;
    private TextView mSubmit;
    private TextView mRegisterTv;
    private TextView mSendCodeTv;
    private TextView mResetPwdTv;


    /**
     * Null until validCodeSuccess receives a non-null bean; login is blocked while it is null.
     */
    private ValidCodeBean mValidCodeBean;


    @Nullable
    @Override
    protected View onSafeCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching it to container, because the fragment's host
        // adds the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_login_msg, container, false);
        return rootView;
    }

    @Override
    protected void onSafeViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The base class's view setup runs before the lookups and listeners below.
        super.onSafeViewCreated(view, savedInstanceState);

        initViews(view);

        init();
    }


    private void initViews(View view) {
        mContext = getActivity();
        // Lookups go through the inflated root, so only views in this fragment's layout are found.
        mUsername = (EditText) view.findViewById(R.id.login_username);
        mPassword = (EditText) view.findViewById(R.id.login_password);
        mUsernameDeleteIv = (ImageView) view.findViewById(R.id.user_delete);
        mMsgDeleteIv = (ImageView) view.findViewById(R.id.message_delete);

        mSubmit = (TextView) view.findViewById(R.id.login_btn);
        mRegisterTv = (TextView) view.findViewById(R.id.register_btn);
        mSendCodeTv = (TextView) view.findViewById(R.id.send_message);
        mResetPwdTv = (TextView) view.findViewById(R.id.forget_pwd_btn);
        // Prefills the username with the last account that signed in, when one is stored.
        String lastAccountUserName = AccountManager.getInstance().getLastLoginAccountUserName();
        if (!TextUtils.isEmpty(lastAccountUserName)) {
            mUsername.setText(lastAccountUserName);
        }
    }

    private void init() {
        mSubmit.setOnClickListener(this);
        mUsernameDeleteIv.setOnClickListener(this);
        mMsgDeleteIv.setOnClickListener(this);
        mRegisterTv.setOnClickListener(this);
        mSendCodeTv.setOnClickListener(this);
        mResetPwdTv.setOnClickListener(this);

        // This watcher is added after initViews has prefilled the username, so the prefill does
        // not toggle the clear icon; only later edits do.
        mUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the field has text. INVISIBLE keeps its
                // layout space, so the row does not shift.
                if (TextUtils.isEmpty(s)) {
                    mUsernameDeleteIv.setVisibility(View.INVISIBLE);
                } else {
                    mUsernameDeleteIv.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    mMsgDeleteIv.setVisibility(View.INVISIBLE);
                } else {
                    mMsgDeleteIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void loginValidSuccess() {
        // Called by the presenter after loginValid succeeds; it shows a toast and opens the main
        // screen through the host activity.
        ToastUtils.show(mContext, "登录成功", Toast.LENGTH_LONG);
        MainActivity.launch(getActivity());
    }

    @Override
    public void validCodeSuccess(ValidCodeBean validCodeBean) {
        // A null bean keeps any earlier code and shows no toast.
        if (validCodeBean != null) {
            mValidCodeBean = validCodeBean;
            ToastUtils.show(mContext, "验证码发送成功", Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onClick(View v) {
        // The branches compare view ids, so each listened view needs a distinct id for its branch
        // to be reached.
        if (v.getId() == mSubmit.getId()) {
            String username = mUsername.getText().toString();
            String msg = mPassword.getText().toString();
            // An empty field gets an inline error, and the handler stops before any code check.
            if (TextUtils.isEmpty(username)) {
                mUsername.setError(getString(R.string.username_null));
                return;
            }
            if (TextUtils.isEmpty(msg)) {
                mPassword.setError(getString(R.string.pwd_null));
                return;
            }
            if (mValidCodeBean != null) {
                String validCode = mValidCodeBean.getValidCode();
                // Only an exact match with the last received code goes to the presenter. For
                // example, 5678 typed against a stored 5678 proceeds, while 5687 marks the field
                // with an error.
                if (msg.equals(validCode)) {
                    mPresenter.loginValid(username, msg);
                } else {
                    mPassword.setError("验证码错误");
                }
            } else {
                // When no code has been received, the user is asked to request one first.
                ToastUtils.show(mContext, "请先获取验证码", Toast.LENGTH_LONG);
            }
        } else if (v.getId() == mUsernameDeleteIv.getId()) {
            mUsername.setText("");
        } else if (v.getId() == mResetPwdTv.getId()) {
            //忘记密码
            ResetPassActivity.launch(getActivity());
        } else if (v.getId() == mMsgDeleteIv.getId()) {
            mPassword.setText("");
        } else if (v.getId() == mRegisterTv.getId()) {
            RegisterActivity.launch(getActivity());
        } else if (v.getId() == mSendCodeTv.getId()) {
            String username = mUsername.getText().toString();
            if (TextUtils.isEmpty(username)) {
                mUsername.setError(getString(R.string.username_null));
                return;
            }
            // A code request needs only a non-empty username; the second argument is a fixed
            // literal passed through unchanged.
            mPresenter.validCode(username, "DL");
        }
    }
}

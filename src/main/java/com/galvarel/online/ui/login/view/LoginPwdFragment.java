/*
 * Fragment form of the password login screen. It inflates its own layout, looks views up in that
 * root, pre-fills the phone number only when a stored account exists, and sends non-empty
 * credentials to the presenter's loginPass. On success it shows a toast and starts the main
 * activity from the host. The masking checkbox and the clear-icon watcher work as in the activity.
 * There are links for register and reset password but none for SMS login, and onSafeViewCreated
 * must call initViews before init.
 */
package com.galvarel.online.ui.login.view;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvarel.controller.account.AccountManager;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.R;
import com.galvarel.online.base.BaseFragment;
import com.galvarel.online.ui.login.contract.LoginPwdContract;
import com.galvarel.online.ui.login.presenter.LoginPwdPresenter;
import com.galvarel.online.ui.main.view.MainActivity;

public class LoginPwdFragment extends BaseFragment<LoginPwdPresenter>
        implements View.OnClickListener, LoginPwdContract.LoginPwdView{

    private Context mContext;
    private EditText mUsername;
    private EditText mPassword;
    private ImageView mDeleteIv;
    private TextView mSubmit;
    private CheckBox mCheckBox;
    private TextView mRegisterTv;
    private TextView mResetPwdTv;

    @Nullable
    @Override
    protected View onSafeCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching to the fragment machinery; the container only supplies
        // layout parameters for the root.
        return inflater.inflate(R.layout.fragment_login_pwd,container,false);
    }


    @Override
    protected void onSafeViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The base class runs first, then the views are looked up in the root passed in here
        // rather than through the activity.
        super.onSafeViewCreated(view, savedInstanceState);
        initViews(view);
        init();
    }

    private void initViews(View view){
        mContext = getActivity();
        mUsername = (EditText) view.findViewById(R.id.login_username);
        mPassword = (EditText) view.findViewById(R.id.login_password);
        mDeleteIv = (ImageView) view.findViewById(R.id.user_delete);
        mSubmit = (TextView) view.findViewById(R.id.login_btn);
        mCheckBox = (CheckBox) view.findViewById(R.id.pwd_show_icon);
        mRegisterTv = (TextView) view.findViewById(R.id.register_btn);
        mResetPwdTv = (TextView) view.findViewById(R.id.forget_pwd_btn);

        // Guards against a missing stored account, which would otherwise throw before getTeleno;
        // null teleno then skips the pre-fill.
        String teleno = AccountManager.getInstance().getLoginAccount() == null ? null : AccountManager.getInstance().getLoginAccount().getTeleno();
        if(!TextUtils.isEmpty(teleno))
            mUsername.setText(teleno);
    }

    private void init(){
        mSubmit.setOnClickListener(this);
        mDeleteIv.setOnClickListener(this);
        mRegisterTv.setOnClickListener(this);
        mResetPwdTv.setOnClickListener(this);
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked shows the password as plain text; unchecked masks it.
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

                // Runs on every edit, including the "" set by the clear icon, so the icon
                // disappears once the field is cleared.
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
        // Views are told apart by id; a tap on any other view falls through every branch and does
        // nothing.
        if(view.getId() == mSubmit.getId()){
            //提交登录事件
            String account = mUsername.getText().toString();
            String pwd = mPassword.getText().toString();
            // Empty username wins over empty password: only one error is set per tap, and the
            // presenter is reached only with both non-empty.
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
            // Triggers the text watcher, which hides this icon.
            mUsername.setText("");
        }
        else if(view.getId() == mRegisterTv.getId()){
            // Navigation goes through getActivity(), so it starts from the host activity rather
            // than the fragment.
            RegisterActivity.launch(getActivity());
        }
        else if(view.getId() == mResetPwdTv.getId()){
            ResetPassActivity.launch(getActivity());
        }
    }

    /**
     * The success toast uses the context captured in initViews; the main screen is launched on
     * top, and the fragment does not close its host here.
     */
    @Override
    public void loginPassSuccess() {
        ToastUtils.show(mContext,"登录成功",1);
        MainActivity.launch(getActivity());
    }
}

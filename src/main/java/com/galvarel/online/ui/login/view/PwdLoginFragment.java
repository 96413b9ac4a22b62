/*
 * Runs the password login screen: it reads the phone and password, asks the shared login view
 * model to log in, and reacts to the result that comes back through that view model's password
 * login LiveData. loginByPwd stores the submitted phone in mPhone before the request, and the
 * observer later hands that phone on to the new password screen. A successful result first picks
 * the tenant edition, then routes by userInfo.hardMode() to either the new password screen or
 * closing the activity. View fields are filled by ButterKnife in onSafeCreateView and released in
 * onSafeDestroyView.
 */
package com.galvarel.online.ui.login.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galvarel.controller.account.AccountUtils;
import com.galvarel.controller.bean.TenantListBean;
import com.galvarel.controller.bean.UserInfoBean;
import com.galvarel.library.utils.SharedPreferencesUtils;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.library.utils.ViewUtils;
import com.galvarel.online.R;

public class PwdLoginFragment extends LoginBaseFragment {

    private Unbinder mBind;
    /**
     * Read from the "arg_is_first_fragment" argument and false when no arguments exist; vCodeLogin
     * uses it to choose between two navigation actions to the verification code screen.
     */
    private boolean mIsFirstFragment;
    @BindView(R.id.editPhone)
    EditText mEdtPhone;
    @BindView(R.id.editPassword)
    EditText mEdtPwd;
    @BindView(R.id.imageClearPhone)
    ImageView mIvClearPhone;
    @BindView(R.id.checkboxShowPwd)
    CheckBox mCbShowPwd;
    @BindView(R.id.textFindPassword)
    TextView mTvFindPwd;
    @BindView(R.id.btnLogin)
    Button mBtnLogin;
    @BindView(R.id.tvVCodeLogin)
    TextView mTvVcodeLogin;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.tv_visitor_login)
    TextView mTvVisitorLogin;
    @BindView(R.id.tv_change_phone)
    TextView tvChangePhone;

    /**
     * Created once and kept, so that a repeated initViewModel call does not add a second observer
     * to the same LiveData.
     */
    private Observer<UserInfoBean> mPwdLoginObserver;

    /**
     * Holds the phone as it was at the last submit, not the current text, so a reply always refers
     * to the number that was actually sent.
     */
    private String mPhone;

    @Override
    protected View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pwd_login, container, false);
        // Kept so onSafeDestroyView can clear the bound view fields and click listeners.
        mBind = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        if (getArguments() != null) {
            mIsFirstFragment = getArguments().getBoolean("arg_is_first_fragment", false);
        }
        ViewUtils.setEditTextInhibitInputSpace(mEdtPhone);
        ViewUtils.setEditTextInhibitInputSpace(mEdtPwd);
        ViewUtils.checkEditextsContentWithTextColor(mBtnLogin, "#FFFFFF", "#000000", mEdtPhone, mEdtPwd);
        // 清空手机号输入框并显示透明清空布局
        ViewUtils.checkViewVisibility(mIvClearPhone, mEdtPhone);
        //密码输入框显示眼睛密文状态选择
        ViewUtils.checkViewVisibility(mCbShowPwd, mEdtPwd);
        // Checked shows the password as plain text and unchecked masks it again.
        mCbShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEdtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEdtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end after the display mode changes, so typing
                // carries on after the last character.
                mEdtPwd.setSelection(mEdtPwd.getText().length());
            }
        });
        // Fills in the last login account when one is stored; with an empty value the phone field
        // stays blank.
        String loginAccount = AccountUtils.getInstance().getLoginAccount();
        if (!TextUtils.isEmpty(loginAccount)) {
            mEdtPhone.setText(loginAccount);
        }
    }

    @Override
    protected void initViewModel() {
        if (mPwdLoginObserver == null) {
            mPwdLoginObserver = new Observer<UserInfoBean>() {
                @Override
                public void onChanged(UserInfoBean userInfo) {
                    // Drops null results and results that arrive after the fragment has left its
                    // login activity, since both navigation and toasts need that activity.
                    if (userInfo == null || getLoginActivity() == null) {
                        return;
                    }
                    // A value of 1 means the account may only use verification code login, so the
                    // user is told so and sent to the code screen without any login success
                    // handling.
                    if (userInfo.getIsOnlyValidCode() == 1) {
                        ToastUtils.showShort(getLoginActivity(), "请使用验证码登录");
                        nav().navigate(R.id.pwd_to_vcode);
                    } else {
                        //选中第一个处于显示状态的租户版本
                        for (TenantListBean mTenantListBean : userInfo.getTenantList()) {
                            if (mTenantListBean.isShowState()) {
                                getShareViewModel().setCustomEdition(mTenantListBean);
                                break;
                            }
                        }
                        loginSuccess(userInfo);
                    }
                }
            };
            // Observing with the fragment as lifecycle owner means results are delivered only
            // while the fragment is active and the observer is removed when it is destroyed.
            getLoginViewModel().getPwdLoginLiveData().observe(this, mPwdLoginObserver);
        }
    }

    private void loginSuccess(UserInfoBean userInfo) {
        // Records the password login type in shared preferences before navigating, including on
        // the paths that go to the new password screen.
        SharedPreferencesUtils.getInstance().put("key_login_type", "login_type_pwd");
        int hardMode = userInfo.hardMode();
        // For example, hardMode 1 builds arguments with (mPhone, true) for the new password
        // screen, 0 builds them with false, and any other value such as 2 shows a success toast
        // and closes the activity.
        switch (hardMode) {
            case 0:
                Bundle firstBundle = NewPwdSettingFragment.getArgs(mPhone, false);
                nav().navigate(R.id.pwd_to_set_new_pwd, firstBundle);
                break;
            case 1:
                Bundle hardBundle = NewPwdSettingFragment.getArgs(mPhone, true);
                nav().navigate(R.id.pwd_to_set_new_pwd, hardBundle);
                break;
            default:
                ToastUtils.showShort(getLoginActivity(), "登录成功");
                finishActivity();
                break;
        }
    }
    //清除输入状态
    public void resetUI() {
        mEdtPhone.getText().clear();
        mEdtPwd.getText().clear();
    }

    @OnClick(R.id.imageClearPhone)
    public void clearPhoneEdt() {
        mEdtPhone.setText("");
    }

    @OnClick(R.id.textFindPassword)
    public void findPassWord() {
        nav().navigate(R.id.pwd_to_find_pwd);
    }
    //改变手机绑定
    @OnClick(R.id.tv_change_phone)
    public void changePhoneNum(){
        Bundle bundle = new Bundle();
        bundle.putString("param_from", "from_pwd_login");
        // The "param_from" value tells the change phone screen that it was opened from password
        // login.
        nav().navigate(R.id.pwd_to_change_phone_by_card_no,bundle);
    }

    @OnClick(R.id.btnLogin)
    public void clickLogin() {
        loginByPwd();
    }

    @OnClick(R.id.tvVCodeLogin)
    public void vCodeLogin() {
        // When this is the first screen, the typed phone, if there is one, is passed on under the
        // "phone" key; otherwise a separate back action is used and no phone is passed.
        if (mIsFirstFragment) {
            Bundle bundle = new Bundle();
            if(!TextUtils.isEmpty(mEdtPhone.getText()))
            bundle.putString("phone",mEdtPhone.getText().toString());
            nav().navigate(R.id.pwd_to_vcode,bundle);
        } else {
            nav().navigate(R.id.pwd_back_to_vcode);
        }
    }

    @OnClick({R.id.tv_visitor_login, R.id.iv_close})
    public void exitActivity() {
        finishActivity();
    }

    /**
     * Does nothing when either field is empty, so no request is made and no message is shown.
     */
    private void loginByPwd() {
        mPhone = mEdtPhone.getText().toString();
        String pwd = mEdtPwd.getText().toString();

        if (TextUtils.isEmpty(mPhone) || TextUtils.isEmpty(pwd)) {
            return;
        }
        getLoginViewModel().pwdLogin(mPhone, pwd);
    }


    @Override
    protected void onSafeDestroyView() {
        // The null check covers a view that was never created, since mBind is set only in
        // onSafeCreateView.
        if (mBind != null) {
            mBind.unbind();
        }
        super.onSafeDestroyView();
    }

    @Override
    public String getLogTag() {
        return "PwdLoginFragment";
    }

}

/*
 * Sets a password for one of two flows chosen by the entrance tag in its arguments: registration
 * (action token and username) or password reset (phone and verification code). The finish button
 * checks the password and then calls the shared login view model, and the result comes back
 * through observers on that view model's LiveData. Registration chains three steps:
 * setPwdAndRegister, then a password login with the stored username and password, then navigation
 * to the info screen. Reset calls resetPwd, and its observer either returns to the entry screen or
 * goes to password login.
 */
package com.galvarel.online.ui.login.view;

import android.os.Bundle;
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

import com.galvarel.controller.bean.UserInfoBean;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.library.utils.ViewUtils;
import com.galvarel.online.R;
import com.galvarel.online.utils.PasswordUtil;

public class PwdSettingFragment extends LoginBaseFragment {

    private Unbinder mBind;
    @BindView(R.id.textTitle)
    TextView mTvTitle;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.edit_pwd)
    EditText mEdtPwd;
    @BindView(R.id.iv_clear_pwd)
    ImageView mIvClearPwd;
    @BindView(R.id.checkboxShowPwd)
    CheckBox mCbShowPwd;
    @BindView(R.id.btn_finish)
    Button mBtnFinish;
    private Observer<UserInfoBean> mPwdLoginObserver;
    public static final String FROM_REGISTER = "from_register";
    public static final String FROM_FIND_PWD = "from_find_pwd";
    public static final String ENTRANCE_TAG = "entrance_tag";

    private static final String TAG = "PwdSettingFragment";


    //from_register
    public static final String ARG_TAG_ACTION_TOKEN = "ARG_TAG_ACTION_TOKEN";
    public static final String ARG_TAG_USERNAME = "ARG_TAG_USERNAME";

    //from_find_pwd
    public static final String ARG_TAG_PHONE = "ARG_TAG_PHONE";
    public static final String ARG_TAG_VCODE = "ARG_TAG_VCODE";

    /**
     * Filled from the arguments in initView; fields that belong to the other flow stay null.
     */
    private String mActionToken;
    private String mUserName;
    private String mEntranceTag;
    private String mPhone;
    private String mVcode;
    @BindView(R.id.linConfirmPwd)
    View linConfirmPwd;
    @BindView(R.id.textConfirmPwdTip)
    TextView textConfirmPwdTip;
    @BindView(R.id.userNameTip)
    TextView userNameTip;
    @BindView(R.id.textTip)
    TextView textTip;
    @BindView(R.id.linUserName)
    View linUserName;
    @BindView(R.id.edit_name)
    EditText editName;

    /**
     * Only FROM_REGISTER and FROM_FIND_PWD add entries, each with its own keys; any other tag
     * gives an empty bundle, and entranceTag must not be null.
     */
    public static Bundle getArgs(String entranceTag, String actionToken, String userName, String phone, String vcode) {
        Bundle bundle = new Bundle();
        if (entranceTag.equals(FROM_REGISTER)) {
            bundle.putString(ENTRANCE_TAG, FROM_REGISTER);
            bundle.putString(ARG_TAG_ACTION_TOKEN, actionToken);
            bundle.putString(ARG_TAG_USERNAME, userName);
        }

        if (entranceTag.equals(FROM_FIND_PWD)) {
            bundle.putString(ENTRANCE_TAG, FROM_FIND_PWD);
            bundle.putString(ARG_TAG_PHONE, phone);
            bundle.putString(ARG_TAG_VCODE, vcode);
        }

        return bundle;
    }

    @Override
    protected View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set_pwd, container, false);
        mBind = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Without arguments the method stops here, so the tag, layout changes and show password
        // listener are all left unset.
        if (arguments == null) {
            return;
        }
        mActionToken = arguments.getString(ARG_TAG_ACTION_TOKEN);
        mUserName = arguments.getString(ARG_TAG_USERNAME);
        mEntranceTag = arguments.getString(ENTRANCE_TAG);
        mPhone = arguments.getString(ARG_TAG_PHONE);
        mVcode = arguments.getString(ARG_TAG_VCODE);
        // The reset flow needs only the new password, so it hides the username and confirm
        // password sections, changes the title and relabels the button.
        if (mEntranceTag.equals(FROM_FIND_PWD)) {
            mTvTitle.setText("设置新密码");
            textTip.setVisibility(View.GONE);
            userNameTip.setVisibility(View.GONE);
            linUserName.setVisibility(View.GONE);
            textConfirmPwdTip.setVisibility(View.GONE);
            linConfirmPwd.setVisibility(View.GONE);
            mBtnFinish.setText("下一步");
        }
        pwdInputCheck(mBtnFinish, mEdtPwd);
        // 清空密码输入框并显示透明清空布局
        ViewUtils.checkViewVisibility(mIvClearPwd, mEdtPwd);
        //密码输入框显示眼睛密文状态选择
        ViewUtils.checkViewVisibility(mCbShowPwd, mEdtPwd);
        mCbShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEdtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEdtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end after the display mode changes.
                mEdtPwd.setSelection(mEdtPwd.getText().length());
            }
        });
    }

    @Override
    protected void initViewModel() {
        if (mPwdLoginObserver == null) {
            mPwdLoginObserver = new Observer<UserInfoBean>() {
                @Override
                public void onChanged(UserInfoBean userInfo) {
                    // Last step of the registration chain, reached once the automatic login
                    // started by the register observer produces a result.
                    nav().navigate(R.id.pwd_setting_to_set_info);
                }
            };
            getLoginViewModel().getPwdLoginLiveData().observe(this, mPwdLoginObserver);

        }
        if (mSetPwdAndRegisterObserver == null) {
            mSetPwdAndRegisterObserver = new Observer<Object>() {
                @Override
                public void onChanged(Object o) {
                    // Logs in with the username from the arguments and the password stored by
                    // clickFinish, so clickFinish must have run before this result arrives.
                    getLoginViewModel().pwdLogin(mUserName, pwd);
                }
            };
            getLoginViewModel().getSetPwdAndRegisterLiveData().observe(this, mSetPwdAndRegisterObserver);

        }
        if (mResetPwdObserver == null) {
            mResetPwdObserver = new Observer<String>() {
                @Override
                public void onChanged(String result) {
                    // A null reset result sends the user back to the screen of their own flow; any
                    // non-null result counts as success.
                    if (result == null) {
                        if (mEntranceTag.equals(FROM_REGISTER)) {
                            nav().navigate(R.id.pwd_setting_to_vcode);
                        }
                        if (mEntranceTag.equals(FROM_FIND_PWD)) {
                            nav().navigate(R.id.pwd_setting_to_find_pwd);
                        }
                    } else {
                        ToastUtils.showShort(getActivity(), "密码设置成功");
                        nav().navigate(R.id.pwd_setting_to_pwd);
                    }
                }
            };
            getLoginViewModel().getResetPwdLiveData().observe(this, mResetPwdObserver);

        }
    }

    @OnClick(R.id.iv_clear_pwd)
    public void clearPwdEdt() {
        mEdtPwd.getText().clear();
    }

    @OnClick(R.id.iv_back)
    public void clickBack() {
        // The registration path returns to the verification step; any other tag goes to find password.
        if (FROM_REGISTER.equals(mEntranceTag)) {
            nav().navigate(R.id.pwd_setting_to_vcode);
        } else {
            nav().navigate(R.id.pwd_setting_to_find_pwd);
        }
    }

    /**
     * Shared between clickFinish, which sets it, and the register observer, which reuses it for
     * the follow-up login.
     */
    private String pwd;
    private Observer<String> mResetPwdObserver;
    private Observer<Object> mSetPwdAndRegisterObserver;

    @OnClick(R.id.btn_finish)
    public void clickFinish() {
        pwd = mEdtPwd.getText().toString();
        // Accepts 8 to 12 characters that pass PasswordUtil.isAlphanumeric; for example 7 or 13
        // characters are rejected before that check is reached.
        if (pwd.length() > 12 || pwd.length() < 8 || !PasswordUtil.isAlphanumeric(pwd)) {
            ToastUtils.showShort(getActivity(), "密码不符合设置要求，请按要求重新输入");
            return;
        }
        // Only one branch runs for a given tag; with an unknown tag the valid password is checked
        // and then nothing is sent.
        if (mEntranceTag.equals(FROM_REGISTER)) {
            getLoginViewModel().setPwdAndRegister(mActionToken, pwd);
        }
        if (mEntranceTag.equals(FROM_FIND_PWD)) {
            getLoginViewModel().resetPwd(mPhone, pwd, mVcode);
        }
    }


    @Override
    protected void onSafeDestroyView() {
        // Here the base class is torn down before the bindings are cleared.
        super.onSafeDestroyView();
        if (mBind != null) {
            mBind.unbind();
        }
    }

    @Override
    public String getLogTag() {
        return TAG;
    }
}

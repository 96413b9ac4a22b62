/*
 * Runs the verification-code entry screen shared by four flows: code login, password recovery and
 * two phone-number-change paths, chosen by the entrance argument read in initView. When the code
 * field reports completion, onTextFinish either sends the code to the login view model or, for
 * recovery, passes it on to password setting. The view model's LiveData results come back through
 * the observers registered in initViewModel, whose success handlers then navigate or finish the
 * activity. The resend label and timeHandler share the countdown: initCounting must run before
 * resetCounting, which restarts the countdown after each successful code request.
 */
package com.galvarel.online.ui.login.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.account.AccountUtils;
import com.galvarel.controller.bean.TenantListBean;
import com.galvarel.controller.bean.UserInfoBean;
import com.galvarel.controller.bean.ValidCodeBean;
import com.galvarel.library.utils.AndroidUtils;
import com.galvarel.library.utils.LogUtils;
import com.galvarel.library.utils.SharedPreferencesUtils;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.R;
import com.galvarel.online.widget.CodeEditText;

public class VcodeInputFragment extends LoginBaseFragment {

    /**
     * Values of the ENTRANCE_KEY argument; mEntrance is compared against them to pick the title,
     * the action taken on a completed code and the code type used for resending.
     */
    public static final String VCODE_LOGIN = "vcode_login";
    public static final String FIND_PWD = "find_pwd";
    public static final String CHANGE_PHONE = "change_phone";
    public static final String CHANGE_PHONE_BY_OLD_PHONE = "change_phone_by_old_phone";
    public static final String ENTRANCE_KEY = "entrance";
    /**
     * Argument keys for the phone number, the name and card number used in the mode 1 phone
     * change, and the password forwarded with that change.
     */
    public static final String ARG_PHONE = "phone_";
    public static final String ARG_NAME = "name_";
    public static final String ARG_CARD_NO = "card_no_";
    public static final String ARG_PWD = "pwd_";

    private static final String TAG = "VcodeInputFragment";
    @BindView(R.id.code_edt)
    CodeEditText mCodeEditText;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_main_title)
    TextView mTvMainTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    private Unbinder mBind;
    private String mPhone;
    private String name;
    private String cardNo;
    private ValidCodeHandler timeHandler;
    /**
     * Flow selector read from ENTRANCE_KEY; initView calls equals on it straight away, so every
     * caller has to supply it.
     */
    private String mEntrance;
    private Observer<ValidCodeBean> mGetVcodeObserver;
    private Observer<UserInfoBean> mVcodeLoginObserver;
    private Observer<Object> mChangePhoneObserver;
    private String mPwd;
    /**
     * Value of the "param_from" argument; after a phone change made while logged out it picks
     * which login screen to return to, and any other value leaves navigation where it is.
     */
    private String mFrom;

    public VcodeInputFragment() {
        // Required empty public constructor
    }

    @Override
    protected View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vcode_input, container, false);
        mBind = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        if (getArguments() != null) {
            mPhone = getArguments().getString(ARG_PHONE);
            name = getArguments().getString(ARG_NAME);
            cardNo = getArguments().getString(ARG_CARD_NO);
            mEntrance = getArguments().getString(ENTRANCE_KEY);
            mPwd = getArguments().getString(ARG_PWD);
            mFrom = getArguments().getString("param_from");
        }

        // Recovery shows its own title; the three other entrances share the generic code title.
        if (mEntrance.equals(FIND_PWD)) {
            mTvMainTitle.setText("找回密码");
        } else {
            mTvMainTitle.setText("验证码");
        }
        // Only the last four characters go into the title, so the phone must have at least four;
        // for "12345678901" the title receives "8901".
        if (mPhone != null) {
            mTvTitle.setText(String.format(getString(R.string.vcode_title), mPhone.substring(mPhone.length() - 4)));
        }
        // Both labels start disabled, so clickTime does not fire from mTvTime while it stays
        // disabled.
        mTvTime.setEnabled(false);
        mTvHint.setEnabled(false);

        AndroidUtils.showSoftInputFromWindow(view.getContext(), mCodeEditText);
        mCodeEditText.setOnTextFinishListener(new CodeEditText.OnTextFinishListener() {
            @Override
            public void onTextFinish(CharSequence content, int length) {
                // When signed in and no name or card number was given, the change uses mode 2 with
                // only phone and code; otherwise mode 1 also sends name, card number and mPwd.
                if (mEntrance.equals(CHANGE_PHONE) || mEntrance.equals(CHANGE_PHONE_BY_OLD_PHONE)) {
                    if (AccountManager.getInstance().isLogin() && TextUtils.isEmpty(name) && TextUtils.isEmpty(cardNo)) {
                        //已登录状态更换手机号
                        getLoginViewModel().changePhoneNum(mPhone, 2, content.toString(), null, null);
                    } else {
                        getLoginViewModel().changePhoneNum(mPhone, 1, content.toString(), name, cardNo, mPwd);
                    }
                }
                // The entrance values are distinct, so for a known entrance exactly one of these
                // blocks runs, and for an unknown one none does.
                if (mEntrance.equals(VCODE_LOGIN)) {
                    getLoginViewModel().vCodeLogin(mPhone, content.toString());
                }
                // Recovery does not check the code here; the typed code travels with the phone in
                // the arguments to the password-setting screen.
                if (mEntrance.equals(FIND_PWD)) {
                    Bundle args = PwdSettingFragment.getArgs("from_find_pwd",
                            null,
                            null,
                            mPhone,
                            content.toString()
                    );
                    nav().navigate(R.id.vcode_input_to_pwd_setting,args);
                }
            }

            @Override
            public void onTextEmpty() {
                LogUtils.d(TAG, "onTextEmpty");
                mTvHint.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTextStart() {
                LogUtils.d(TAG, "onTextStart");
                // INVISIBLE, unlike GONE, keeps the hint's space, so the layout does not shift as
                // the hint toggles.
                mTvHint.setVisibility(View.INVISIBLE);
            }
        });
        // initCounting creates timeHandler, which resetCounting uses, so this order is required;
        // the countdown starts at once because the screen is opened after a code was sent, as the
        // login screen does before navigating here.
        initCounting();
        resetCounting();
    }

    @Override
    protected void initViewModel() {
        // Each observer is created and registered once; the null checks stop a repeated
        // initViewModel call from adding a second observer to the same LiveData, which would run
        // each success handler twice. Observers follow the fragment's lifecycle, not the view's.
        if (mGetVcodeObserver == null) {
            mGetVcodeObserver = new Observer<ValidCodeBean>() {
                @Override
                public void onChanged(ValidCodeBean object) {
                    getValidCodeSuccess();
                }
            };
            getLoginViewModel().getVCodeLiveData().observe(this, mGetVcodeObserver);
        }
        if (mVcodeLoginObserver == null) {
            mVcodeLoginObserver = new Observer<UserInfoBean>() {
                @Override
                public void onChanged(UserInfoBean userInfoBean) {
                    validCodeLoginSuccess(userInfoBean);
                }
            };
            getLoginViewModel().getVcodeLoginLiveData().observe(this, mVcodeLoginObserver);
        }
        if (mChangePhoneObserver == null) {
            mChangePhoneObserver = new Observer<Object>() {
                @Override
                public void onChanged(Object object) {
                    changePhoneNumSuccess();
                }
            };
            getLoginViewModel().getChangePhoneNumLiveData().observe(this, mChangePhoneObserver);
        }
    }

    /**
     * Any loginStatus other than 1 or 2 only updates the tenant selection and goes nowhere.
     */
    private void validCodeLoginSuccess(UserInfoBean userInfoBean) {
        // The first tenant flagged for showing becomes the custom edition; if none is flagged, the
        // shared state is left unchanged.
        for (TenantListBean tenantListBean : userInfoBean.getTenantList()) {
            if (tenantListBean.isShowState()) {
                getShareViewModel().setCustomEdition(tenantListBean);
                break;
            }
        }
        //登录成功
        if (userInfoBean.getLoginStatus() == 1) {
            loginSuccess(userInfoBean);
        }
        //未注册
        if (userInfoBean.getLoginStatus() == 2) {
            unregisterAccount(userInfoBean);
        }
    }

    private void changePhoneNumSuccess() {
        ToastUtils.showShort(getActivity(), "修改手机号码成功");
        // The new number becomes the last login user name on both the logged-in and logged-out
        // paths below.
        AccountManager.getInstance().saveLastLoginAccountUserName(mPhone);
        if (AccountManager.getInstance().isLogin()) {
            //已登录 保存登录账号
            AccountManager.getInstance().getLoginAccount().setTeleno(mPhone).save();
            if (CHANGE_PHONE_BY_OLD_PHONE.equals(mEntrance)) {
                //设置新密码
                Bundle args = NewPwdSettingFragment.getArgs(mPhone, false);
                nav().navigate(R.id.vcode_input_to_set_new_pwd, args);
            } else {
                //修改手机号 退出输入验证码界面
                finishActivity();
            }
        } else {
            //未登录 保存登录账号
            AccountUtils.getInstance().saveLoginAccount(mPhone);
            //从验证码登录过来 返回验证码登录
            if ("from_vcode_login".equals(mFrom)) {
                nav().navigate(R.id.vcode_input_to_vcode_login);
            }
            //从密码登录过来 返回密码登录
            if ("from_pwd_login".equals(mFrom)) {
                nav().navigate(R.id.vcode_input_to_pwd);
            }
        }

    }

    /**
     * An unregistered number goes to password setting in register mode, carrying the action token
     * from the login response and the phone in the third slot, whereas recovery passes phone and
     * code in the fourth and fifth.
     */
    private void unregisterAccount(UserInfoBean userInfoBean) {
        //未注册
        Bundle args = PwdSettingFragment.getArgs("from_register",
                userInfoBean.getActionToken(),
                mPhone,
                null,
                null
        );
        nav().navigate(R.id.vcode_input_to_pwd_setting, args);
    }

    private void loginSuccess(UserInfoBean userInfoBean) {
        // Modes 0 and 1 both force new-password setting and differ only in the boolean passed; any
        // other value counts as a finished login: store the login type, toast and close.
        switch (userInfoBean.hardMode()) {
            case 0:
                //登录成功 设置新密码
                Bundle args1 = NewPwdSettingFragment.getArgs(mPhone, false);
                nav().navigate(R.id.vcode_input_to_set_new_pwd, args1);
                break;
            case 1:
                //登录成功 设置新密码
                Bundle args = NewPwdSettingFragment.getArgs(mPhone, true);
                nav().navigate(R.id.vcode_input_to_set_new_pwd, args);
                break;
            default:
                SharedPreferencesUtils.getInstance().put("key_login_type", "login_type_vcode");
                ToastUtils.showShort(getLoginActivity(), "登录成功");
                finishActivity();
                break;
        }
        // Runs for every mode, so a switch to new-password setting still records a code login.
        SharedPreferencesUtils.getInstance().put("key_login_type", "login_type_vcode");
    }

    /**
     * Fires when a resend request succeeds, clearing the field and restarting the countdown.
     */
    private void getValidCodeSuccess() {
        resetCounting();
    }

    @OnClick(R.id.iv_back)
    public void clickBack() {
        onBackPressed();
    }

    @OnClick(R.id.tv_time)
    public void clickTime() {
        String codeType = "";
        // Maps the entrance to the code type sent to the server; CHANGE_PHONE_BY_OLD_PHONE and any
        // other value return without a request, so the resend label does nothing in those flows.
        switch (mEntrance) {
            case VCODE_LOGIN:
                codeType = "DL";
                break;
            case FIND_PWD:
                codeType = "CZMM";
                break;
            case CHANGE_PHONE:
                codeType = "XGHM";
                break;
            default:
                return;
        }
        getLoginViewModel().getValidCode(mPhone, codeType);
    }

    private void resetCounting() {
        // Empties any partly typed code so the new code is entered from the first box.
        if (mCodeEditText.getText() != null) {
            mCodeEditText.getText().clear();
        }
        ToastUtils.showShort(getActivity(), "获取验证码成功");
        mTvTime.setTextColor(Color.parseColor("#8B8B8B"));
        // The label restarts at 60 with the number in the highlight colour and the rest in grey;
        // one second later timeHandler receives an empty message with what 0.
        mTvTime.setText(Html.fromHtml("<font color='#FF4021'>60</font> 秒后重发"));
        timeHandler.sendEmptyMessageDelayed(0, 1000);
    }

    private void initCounting() {
        // ValidCodeCallBack is given mTvTime, and initCallBack runs before any message is posted
        // to the handler.
        timeHandler = new ValidCodeHandler(new ValidCodeCallBack(mTvTime));
        timeHandler.initCallBack();
    }

    @Override
    protected void onSafeDestroyView() {
        // Unbinding nulls every bound view field, so no code may touch them after this point.
        if (mBind != null) {
            mBind.unbind();
        }
        super.onSafeDestroyView();
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

}

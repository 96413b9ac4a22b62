/*
 * Collects a phone number for code login: getVcode requests a login code, and the observer
 * registered in initViewModel moves to the code input screen with that number and the VCODE_LOGIN
 * entrance once a code arrives. The phone field is prefilled from the "phone" argument or from the
 * last saved login account. The other links switch to password login, open the phone change by
 * card number, or close the activity. The observer is removed and reset when the view is
 * destroyed, so each new view registers a fresh one.
 */
package com.galvarel.online.ui.login.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galvarel.controller.account.AccountUtils;
import com.galvarel.controller.bean.ValidCodeBean;
import com.galvarel.library.utils.FormatCheckUtils;
import com.galvarel.library.utils.LogUtils;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.library.utils.ViewUtils;
import com.galvarel.online.R;

public class VcodeLoginFragment extends LoginBaseFragment {

    private static final String TAG = "VcodeLoginFragment_";

    @BindView(R.id.editPhone)
    EditText mEdtPhone;
    @BindView(R.id.imageClearPhone)
    ImageView mIvClearPhone;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.btn_get_vcode)
    Button mBtnGetVcode;
    @BindView(R.id.tv_pwd_login)
    TextView mTvPwdLogin;
    @BindView(R.id.tv_visitor_login)
    TextView mTvVisitorLogin;
    @BindView(R.id.tv_change_phone)
    TextView mTvChangePhone;

    //Flag if it is the first login fragment that display in Activity.
    private boolean mIsFirstFragment;

    private Observer<ValidCodeBean> mGetVcodeObserver;

    private Unbinder mBind;

    /**
     * Set when the code is requested, not read again from the field, so the input screen gets the
     * number the code was sent to even if the field is edited meanwhile.
     */
    private String mPhone;

    public VcodeLoginFragment() {
        // Required empty public constructor
    }

    @Override
    protected View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.d(TAG, "onSafeCreateView");
        View view = inflater.inflate(R.layout.fragment_vcode_login, container, false);
        mBind = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        LogUtils.d(TAG, "initView");

        if (getArguments() != null) {
            mIsFirstFragment = getArguments().getBoolean("arg_is_first_fragment", false);
        }

        ViewUtils.setEditTextInhibitInputSpace(mEdtPhone);
        ViewUtils.checkViewVisibility(mIvClearPhone, mEdtPhone);
        ViewUtils.checkEditextsContentWithTextColor(
                mBtnGetVcode, "#FFFFFF","#000000",
                mEdtPhone);

        // A phone passed in the arguments wins; only without one does the stored account fill the
        // field, and only if it passes the phone format check.
        String phone = getArguments() != null ? getArguments().getString("phone", null) : null;
        if (!TextUtils.isEmpty(phone)) {
            mEdtPhone.setText(phone);
        } else {
            String lastPhone = AccountUtils.getInstance().getLoginAccount();
            if (!TextUtils.isEmpty(lastPhone) && FormatCheckUtils.isPhone(lastPhone)) {
                mEdtPhone.setText(lastPhone);
            }
        }
    }

    @Override
    protected void initViewModel() {
        if (mGetVcodeObserver == null) {
            mGetVcodeObserver = new Observer<ValidCodeBean>() {
                @Override
                public void onChanged(ValidCodeBean validCodeBean) {
                    getValidCodeSuccess(validCodeBean);
                }
            };
            getLoginViewModel().getVCodeLiveData().observe(this, mGetVcodeObserver);
        }
    }

    private void getValidCodeSuccess(ValidCodeBean validCodeBean) {
        Bundle bundle = new Bundle();
        // Only phone and entrance are set, so the input screen reads null for name, card number,
        // password and origin.
        bundle.putString(VcodeInputFragment.ARG_PHONE, mPhone);
        bundle.putString(VcodeInputFragment.ENTRANCE_KEY, VcodeInputFragment.VCODE_LOGIN);
        nav().navigate(R.id.vcode_to_input_vcode, bundle);
    }

    @OnClick(R.id.tv_pwd_login)
    public void pwdLogin() {
        // The two actions lead to the same password login screen from different places in the
        // navigation graph.
        if (mIsFirstFragment) {
            nav().navigate(R.id.vcode_to_pwd);
        } else {
            nav().navigate(R.id.vcode_back_to_pwd);
        }
    }

    @OnClick(R.id.imageClearPhone)
    public void clearEdtPhone() {
        mEdtPhone.setText("");
    }

    @OnClick(R.id.tv_change_phone)
    public void changePhoneNumber() {
        Bundle bundle = new Bundle();
        // "param_from" is the key VcodeInputFragment reads to choose its return screen after a
        // logged-out phone change.
        bundle.putString("param_from", "from_vcode_login");
        nav().navigate(R.id.vcode_to_change_phone_by_card_no,bundle);
    }

    @OnClick(R.id.btn_get_vcode)
    public void getVcode() {
        mPhone = mEdtPhone.getText().toString();
        // An empty field only shows a toast; no format check runs before the request.
        if (TextUtils.isEmpty(mPhone)) {
            ToastUtils.showShort(getActivity(), "请输入手机号");
        } else {
            getLoginViewModel().getValidCode(mPhone,"DL");
        }
    }

    @OnClick({ R.id.tv_visitor_login, R.id.iv_close})
    public void finishLoginActivity() {
        finishActivity();
    }

    @Override
    protected void onSafeStop() {
        LogUtils.d(TAG, "onSafeStop");
        super.onSafeStop();
    }

    @Override
    protected void onSafeResume() {
        LogUtils.d(TAG, "onSafeResume");
        super.onSafeResume();
    }

    @Override
    protected void onSafeDetach() {
        LogUtils.d(TAG, "onSafeDetach");
        super.onSafeDetach();
    }

    @Override
    protected void onSafeDestroyView() {
        // Removing and nulling the observer lets the null check in initViewModel register again
        // for the next view; without it the old observer would stay tied to the fragment lifecycle
        // and could still navigate.
        if (mGetVcodeObserver != null) {
            getLoginViewModel().getVCodeLiveData().removeObserver(mGetVcodeObserver);
            mGetVcodeObserver = null;
        }
        LogUtils.d(TAG, "onSafeDestroyView");
        if (mBind != null) {
            mBind.unbind();
        }
        super.onSafeDestroyView();
    }

    @Override
    public String getLogTag() {
        return "VcodeLoginFragment";
    }

}

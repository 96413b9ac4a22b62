/*
 * First step of password recovery: the user types a phone number and requests a verification code.
 * getValidCode stores the entered number in mPhone and asks the login view model for a code. When
 * the view model's code LiveData emits, the observer set up once in initViewModel shows a toast
 * and navigates to the code input screen. It passes mPhone and the entrance value find_pwd. Views
 * are bound in onSafeCreateView and released in onSafeDestroyView.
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

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galvarel.controller.bean.ValidCodeBean;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.library.utils.ViewUtils;
import com.galvarel.online.R;

public class FindPwdFragment extends LoginBaseFragment {
    @BindView(R.id.edit_phone)
    EditText mEdtPhone;
    @BindView(R.id.iv_clear_phone)
    ImageView mIvClearPhone;
    @BindView(R.id.btn_get_vcode)
    Button mBtnGetVcode;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    private Unbinder mBind;
    /**
     * Registered at most once, with the fragment as lifecycle owner.
     */
    private Observer<ValidCodeBean> mGetVcodeOberver;
    /**
     * The number captured at the last tap on the code button. The observer forwards this value, so
     * edits made after the request do not change what the next screen receives.
     */
    private String mPhone;

    public FindPwdFragment() {
    }

    @Override
    protected View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_find_pwd, container, false);
        mBind = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        ViewUtils.setEditTextInhibitInputSpace(mEdtPhone);
        // ViewUtils helpers tie the clear icon's visibility and the button's text colors to
        // mEdtPhone.
        ViewUtils.checkViewVisibility(mIvClearPhone, mEdtPhone);
        ViewUtils.checkEditextsContentWithTextColor(mBtnGetVcode, "#FFFFFF", "#000000", mEdtPhone);
    }

    @Override
    protected void initViewModel() {
        if (null == mGetVcodeOberver) {
            mGetVcodeOberver = new Observer<ValidCodeBean>() {
                @Override
                public void onChanged(ValidCodeBean bean) {
                    ToastUtils.showShort(getLoginActivity(), "获取验证码成功");
                    Bundle bundle = new Bundle();
                    bundle.putString("phone_", mPhone);
                    bundle.putString("entrance", "find_pwd");
                    nav().navigate(R.id.find_pwd_to_vcode_input, bundle);
                }
            };
            getLoginViewModel().getVCodeLiveData().observe(this, mGetVcodeOberver);
        }
    }

    @OnClick(R.id.iv_back)
    public void clickImageBack() {
        // Calls the inherited onBackPressed, which this class does not override.
        onBackPressed();
    }

    @OnClick(R.id.iv_clear_phone)
    public void clearPhone() {
        mEdtPhone.getText().clear();
    }

    /**
     * 获取找回密码的验证码
     */
    @OnClick(R.id.btn_get_vcode)
    public void getValidCode() {
        mPhone = mEdtPhone.getText().toString();
        // Only emptiness is checked here, unlike the isPhone format check used when changing
        // phone. A blank field shows a toast and sends nothing.
        if (TextUtils.isEmpty(mPhone)) {
            ToastUtils.showShort(getActivity(), "请先输入号码");
            return;
        }
        // mPhone is set before this call, so even a quick reply finds the requested number.
        getLoginViewModel().getValidCode(mPhone, "CZMM");
    }

    @Override
    protected void onSafeDestroyView() {
        if (null != mBind) {
            mBind.unbind();
        }
        super.onSafeDestroyView();
    }

    @Override
    public String getLogTag() {
        return "FindPwdFragment";
    }
}

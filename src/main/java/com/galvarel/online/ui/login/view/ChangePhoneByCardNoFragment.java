/*
 * Screen for changing the bound phone number by proving identity with a real name and ID card
 * number, together with a new password. Tapping the get-code button checks the inputs locally and
 * then asks the shared login ViewModel for a verification code. When the ViewModel's code LiveData
 * emits, the observer copies all four inputs into a bundle and navigates to the code-input
 * destination. The PARAM_FROM argument, read in initView, sets the back link's label and is
 * forwarded to the next screen.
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

import com.galvarel.controller.bean.ValidCodeBean;
import com.galvarel.library.utils.FormatCheckUtils;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.library.utils.ViewUtils;
import com.galvarel.online.R;
import com.galvarel.online.utils.PasswordUtil;

/**
 * 通过身份证号更换手机号
 * */
public class ChangePhoneByCardNoFragment extends LoginBaseFragment {

    /**
     * Argument key for the entry screen; the two constants below are its recognised values, and
     * any other value leaves the back link's text as the layout set it.
     */
    public static final String PARAM_FROM = "param_from";
    public static final String FROM_VCODE_LOGIN = "from_vcode_login";
    public static final String FROM_PWD_LOGIN = "from_pwd_login";

    /**
     * Created once and registered in initViewModel, and kept in a field so that a repeated
     * initViewModel call does not register a second observer.
     */
    private Observer<ValidCodeBean> mGetValidCodeObserver;

    private Unbinder mBind;
    @BindView(R.id.editName)
    EditText editName;
    @BindView(R.id.editCardNo)
    EditText editCardNo;
    @BindView(R.id.editPhone)
    EditText editPhone;
    @BindView(R.id.btnGetCode)
    Button btnGetCode;
    @BindView(R.id.imageClearName)
    ImageView imageClearName;
    @BindView(R.id.imageClearCardNo)
    ImageView imageClearCardNo;
    @BindView(R.id.imageClearPhone)
    ImageView imageClearPhone;
    @BindView(R.id.tvLogin)
    TextView tvLogin;
    @BindView(R.id.edit_pwd)
    EditText edtPwd;
    @BindView(R.id.iv_clear_pwd)
    ImageView ivClearPwd;
    @BindView(R.id.checkboxShowPwd)
    CheckBox mCbShowPwd;
    @BindView(R.id.tv_visitor_login)
    TextView tvVisitorLogin;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    private String mFrom;

    @Override
    protected View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_phone_by_card_no, container, false);
        mBind = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        ViewUtils.setEditTextInhibitInputSpace(editName);
        ViewUtils.setEditTextInhibitInputSpace(editPhone);
        // Only the name, phone and card-number fields are passed here; the password field is not
        // among them.
        ViewUtils.checkEditextsContentWithTextColor(btnGetCode, "#FFFFFF", "#000000", editName, editPhone, editCardNo);
        ViewUtils.checkViewVisibility(imageClearName, editName);
        ViewUtils.checkViewVisibility(imageClearCardNo, editCardNo);
        ViewUtils.checkViewVisibility(imageClearPhone, editPhone);
        ViewUtils.checkViewVisibility(ivClearPwd, edtPwd);
        // Reads mFrom from the arguments here, and the code observer later forwards that value to
        // the next screen.
        init();
        ViewUtils.checkViewVisibility(mCbShowPwd, edtPwd);
        mCbShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    edtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    edtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // After the transformation method is switched, the cursor is moved back to the end
                // of the typed password.
                edtPwd.setSelection(edtPwd.getText().length());
            }
        });
    }

    private void init() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mFrom = arguments.getString(PARAM_FROM);
        }
        if (FROM_VCODE_LOGIN.equals(mFrom)) {
            tvLogin.setText("验证码登录");
        }

        if (FROM_PWD_LOGIN.equals(mFrom)) {
            tvLogin.setText("密码登录");
        }
    }

    @Override
    protected void initViewModel() {
        if (mGetValidCodeObserver == null) {
            mGetValidCodeObserver = new Observer<ValidCodeBean>() {
                @Override
                public void onChanged(ValidCodeBean data) {
                    // Each emission takes a snapshot of the current field texts, whatever the
                    // ValidCodeBean holds; the data argument itself is not used.
                    Bundle bundle = new Bundle();
                    bundle.putString("name_", editName.getText().toString());
                    bundle.putString("card_no_", editCardNo.getText().toString());
                    bundle.putString("phone_", editPhone.getText().toString());
                    bundle.putString("pwd_", edtPwd.getText().toString());
                    bundle.putString("entrance", "change_phone");
                    bundle.putString(PARAM_FROM, mFrom);

                    nav().navigate(R.id.change_phone_by_card_no_to_vcode_input, bundle);

                }
            };
            // The fragment is the lifecycle owner, so delivery of updates is tied to this
            // fragment's lifecycle.
            getLoginViewModel().getVCodeLiveData().observe(this, mGetValidCodeObserver);
        }
    }

    @OnClick(R.id.imageClearName)
    public void clearNameEdt() {
        editName.setText("");
    }

    @OnClick(R.id.imageClearCardNo)
    public void clearCardNo() {
        editCardNo.setText("");
    }

    @OnClick(R.id.imageClearPhone)
    public void clearPhone() {
        editPhone.setText("");
    }

    @OnClick(R.id.iv_clear_pwd)
    public void clearPwd() {
        edtPwd.setText("");
    }

    @OnClick(R.id.btnGetCode)
    public void getValidCode() {
        // The checks run in this order: card number, then phone, then password. The first failure
        // shows a toast and returns, so no code is requested.
        if (!FormatCheckUtils.isCardNo(editCardNo.getText().toString())) {
            ToastUtils.showShort(getActivity(), "请先输入正确的身份证号码");
            return;
        }
        String phone = editPhone.getText().toString();
        if (!FormatCheckUtils.isPhone(phone)) {
            ToastUtils.showShort(getActivity(), "请先输入正确的手机号码");
            return;
        }

        if (!PasswordUtil.isAlphanumeric(edtPwd.getText().toString())) {
            ToastUtils.showShort(getActivity(), "密码不符合设置要求，请按要求重新输入");
            return;
        }
        // XGHM is passed as the validCodeType, and the result arrives through the LiveData
        // observed in initViewModel.
        getLoginViewModel().getValidCode(phone, "XGHM");

    }

    @OnClick(R.id.tvLogin)
    public void backToLogin() {
        // Pops this screen off the navigation back stack instead of navigating to a new login
        // screen.
        nav().popBackStack();
    }

    @OnClick({R.id.tv_visitor_login, R.id.iv_close})
    public void exitActivity() {
        // Both the visitor-login link and the close icon end the whole activity, not just this
        // fragment.
        finishActivity();
    }

    @Override
    protected void onSafeDestroyView() {
        // Releases the ButterKnife view bindings before the base teardown; the null check covers
        // the case where binding never happened.
        if (mBind != null) {
            mBind.unbind();
        }
        super.onSafeDestroyView();
    }

    @Override
    public String getLogTag() {
        return "ChangePhoneByCardNoFragment";
    }
}

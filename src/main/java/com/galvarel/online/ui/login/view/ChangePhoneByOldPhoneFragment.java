/*
 * Login-flow screen where the user enters a phone number and requests a verification code to
 * change the account's number. initView shows the current login account's number in the title and
 * links the input to its clear icon and the request button. getValidCode checks the number and
 * asks the shared login view model for a code. When the view model's code LiveData emits, the
 * observer set up in initViewModel navigates to the code input screen with the phone number and an
 * entrance marker. Closing the screen or pressing back ends the whole activity.
 */
package com.galvarel.online.ui.login.view;

import android.os.Bundle;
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

import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.ValidCodeBean;
import com.galvarel.library.utils.FormatCheckUtils;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.library.utils.ViewUtils;
import com.galvarel.online.R;

public class ChangePhoneByOldPhoneFragment extends LoginBaseFragment {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.textSecondTitle)
    TextView textSecondTitle;
    @BindView(R.id.editPhone)
    EditText editPhone;
    @BindView(R.id.imageClearPhone)
    ImageView imageClearPhone;
    @BindView(R.id.btnGetCode)
    Button btnGetCode;
    /**
     * Returned by ButterKnife.bind and released in onSafeDestroyView.
     */
    private Unbinder mBind;
    /**
     * Created once and kept, so calling initViewModel again does not register a second observer.
     */
    private Observer<ValidCodeBean> mGetVcodeObserver;

    public ChangePhoneByOldPhoneFragment() {
    }

    @Override
    protected View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_change_phone_by_old_phone, container, false);
        // Fills the @BindView fields from root. onSafeDestroyView releases them through mBind.
        mBind = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        String oldPhone = AccountManager.getInstance().getLoginAccount().getTeleno();
        // The title shows the account's current number after it passes through
        // FormatCheckUtils.hintPhone.
        textSecondTitle.setText("原手机号码" + FormatCheckUtils.hintPhone(oldPhone));
        ViewUtils.setEditTextInhibitInputSpace(editPhone);
        ViewUtils.checkEditextsContentWithTextColor(btnGetCode, "#FFFFFF", "#000000", editPhone);
        ViewUtils.checkViewVisibility(imageClearPhone, editPhone);
    }

    @Override
    protected void initViewModel() {
        // The observer is registered with the fragment itself as lifecycle owner, and only on the
        // first call.
        if (null == mGetVcodeObserver) {
            mGetVcodeObserver = new Observer<ValidCodeBean>() {
                @Override
                public void onChanged(ValidCodeBean bean) {
                    ToastUtils.showShort(getLoginActivity(), "获取验证码成功");
                    if (null != getLoginActivity()) {
                        Bundle bundle = new Bundle();
                        // editPhone is read when the code arrives, so the number passed on is the
                        // field's current text, not necessarily the one checked in getValidCode.
                        bundle.putString("phone_", editPhone.getText().toString());
                        // entrance tells the next screen which flow it came from. Here it is
                        // LoginActivity.CHANGE_PHONE_BY_OLD_PHONE.
                        bundle.putString("entrance", LoginActivity.CHANGE_PHONE_BY_OLD_PHONE);
                        nav().navigate(R.id.chang_phone_by_old_phone_to_vcode_input, bundle);
                    }
                }
            };
            getLoginViewModel().getVCodeLiveData().observe(this, mGetVcodeObserver);
        }
    }

    @OnClick(R.id.iv_close)
    public void clickClose() {
        finishActivity();
    }

    @OnClick(R.id.imageClearPhone)
    public void clearPhone() {
        editPhone.setText("");
    }

    @OnClick(R.id.btnGetCode)
    public void getValidCode() {
        String phone = editPhone.getText().toString();
        // Only a number that passes FormatCheckUtils.isPhone is sent. An empty or malformed entry
        // shows a toast and no request is made.
        if (!FormatCheckUtils.isPhone(phone)) {
            ToastUtils.showShort(getActivity(), "请先输入正确的手机号码");
            return;
        }
        // The reply is not handled here. A new value on getVCodeLiveData reaches
        // mGetVcodeObserver, which moves on to the next screen.
        getLoginViewModel().getValidCode(phone, "XGHM");
    }

    @Override
    protected void onBackPressed() {
        // Back on this screen closes the activity instead of returning to an earlier screen.
        finishActivity();
    }

    @Override
    protected void onSafeDestroyView() {
        // mBind is null if no view was ever created, and then unbind is skipped. Calling unbind a
        // second time would throw.
        if (null != mBind) {
            mBind.unbind();
        }
        super.onSafeDestroyView();
    }

    @Override
    public String getLogTag() {
        return "ChangePhoneByOldPhoneFragment";
    }

}

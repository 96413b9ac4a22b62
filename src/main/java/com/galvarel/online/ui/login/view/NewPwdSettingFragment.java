/*
 * Screen for choosing a new password, typed twice, with controls to reveal or clear each field and
 * to skip unless hard mode is on. The finish button is gated by the base 8-to-12 length watcher.
 * Tapping it re-checks the length, the REGEX composition rule and that both entries match, then
 * asks the login view model to store the password. A value on the view model's set-password
 * LiveData shows a toast and finishes the hosting activity. Views are bound in onSafeCreateView
 * and unbound before the base teardown.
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

import com.galvarel.library.utils.ToastUtils;
import com.galvarel.library.utils.ViewUtils;
import com.galvarel.online.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewPwdSettingFragment extends LoginBaseFragment {

    public static final String ARG_TAG_USERNAME = "arg_tag_username"; // 用户名
    public static final String ARG_TAG_HARD_MODE = "arg_tag_hard_mode"; // 是否为硬模式

    private static final String TAG = "NewPwdSettingFragment";
    /**
     * Returned by ButterKnife.bind and unbound in onSafeDestroyView, which clears the bound view
     * fields.
     */
    private Unbinder mBind;

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.textTitle)
    TextView mTvTitle;
    @BindView(R.id.textTip)
    TextView textTip;
    @BindView(R.id.userNameTip)
    TextView userNameTip;
    @BindView(R.id.checkboxShowPwd)
    CheckBox mCbShowPwd;
    @BindView(R.id.checkboxShowPwdConfirm)
    CheckBox mCbShowPwdConfirm;
    @BindView(R.id.iv_clear_pwd)
    ImageView mIvClearPwd;
    @BindView(R.id.iv_clear_pwd_confirm)
    ImageView mIvClearPwdConfirm;
    @BindView(R.id.edit_pwd)
    EditText mEdtPwd;
    @BindView(R.id.edit_pwd_confirm)
    EditText mEdtPwdConfirm;
    @BindView(R.id.btn_finish)
    Button mBtnFinish;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.tv_skip)
    TextView mTvSkip;

    private String mUserName; // 用户名
    /**
     * When true the skip link is hidden, so the user cannot leave without setting a password.
     */
    private boolean mHardMode; // 硬模式
    private Observer<Object> mSetNewPwdObserver;
    /**
     * Needs one or more non-whitespace characters, and the lookaheads reject strings made only of
     * uppercase letters, only lowercase, only digits or only other symbols. For example,
     * "abcdefgh" and "12345678" fail, "abcd1234" and "Abcdefgh" pass, and "abc 1234" fails on the
     * space.
     */
    private static final String REGEX = "^(?![A-Z]*$)(?![a-z]*$)(?![0-9]*$)(?![^a-zA-Z0-9]*$)\\S+$";
    private String pwd;

    /**
     * Builds the arguments that initView reads: the username and the hard-mode flag.
     */
    public static Bundle getArgs(String username, boolean hardMode) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TAG_USERNAME, username);
        bundle.putBoolean(ARG_TAG_HARD_MODE, hardMode);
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
        Bundle bundle = getArguments();
        // Without arguments nothing below runs: no skip-link setup, length watcher or
        // show-password listeners.
        if (bundle == null) {
            return;
        }
        mUserName = bundle.getString(ARG_TAG_USERNAME);
        mHardMode = bundle.getBoolean(ARG_TAG_HARD_MODE);
        mIvBack.setVisibility(View.INVISIBLE);
        if (mHardMode) {
            // 硬模式，不能跳过
            mTvSkip.setVisibility(View.INVISIBLE);
        } else {
            mTvSkip.setVisibility(View.VISIBLE);
        }
        // The finish button gets the base length watcher on the first field and is also handed to
        // ViewUtils together with both fields.
        pwdInputCheck(mBtnFinish, mEdtPwd);
        ViewUtils.checkEditextsContent(mBtnFinish, mEdtPwd, mEdtPwdConfirm);
        ViewUtils.checkViewVisibility(mIvClearPwd, mEdtPwd);
        ViewUtils.checkViewVisibility(mCbShowPwd, mEdtPwd);
        ViewUtils.checkViewVisibility(mIvClearPwdConfirm, mEdtPwdConfirm);
        ViewUtils.checkViewVisibility(mCbShowPwdConfirm, mEdtPwdConfirm);

        // Checked shows plain text, unchecked masks it; the cursor is then put back at the end of
        // the text.
        mCbShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEdtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEdtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                mEdtPwd.setSelection(mEdtPwd.getText().length());
            }
        });

        mCbShowPwdConfirm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEdtPwdConfirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEdtPwdConfirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                mEdtPwdConfirm.setSelection(mEdtPwdConfirm.getText().length());
            }
        });
    }

    @Override
    protected void initViewModel() {
        // Created and registered only once with the fragment as owner, so it stays attached for
        // the fragment's life and is not added again when the view is rebuilt.
        if (mSetNewPwdObserver == null) {
            mSetNewPwdObserver = new Observer<Object>() {
                @Override
                public void onChanged(Object o) {
                    ToastUtils.showShort(getLoginActivity(), "密码设置成功");
                    // 密码设置成功
                    finishActivity();
                }
            };
            getLoginViewModel().getSetNewPwdLiveData().observe(this, mSetNewPwdObserver);
        }
    }

    @OnClick(R.id.tv_skip)
    public void clickSkip() {
        if (getLoginActivity() != null) {
            getLoginActivity().finish();
        }
    }

    @OnClick(R.id.iv_clear_pwd)
    public void clearPwdEdt() {
        mEdtPwd.getText().clear();
    }

    @OnClick(R.id.iv_clear_pwd_confirm)
    public void clearPwdEdtConfirm() {
        mEdtPwdConfirm.getText().clear();
    }

    @OnClick(R.id.btn_finish)
    public void clickFinish() {
        pwd = mEdtPwd.getText().toString();
        // Rules are checked again here because the button state only reflects length. For example,
        // "abcdefgh" enables the button but fails REGEX and is rejected at this point.
        if (pwd.length() > LIMITED_UPPER || pwd.length() < LIMITED_LOWER || !isAlphanumeric(pwd)) {
            ToastUtils.showShort(getActivity(), "密码不符合设置要求，请按要求重新输入");
            return;
        }
        String pwdConfirm = mEdtPwdConfirm.getText().toString();
        if (!pwd.equals(pwdConfirm)) {
            ToastUtils.showShort(getActivity(), "两次输入的密码不一致，请重新输入");
            return;
        }
        // Reached only when both entries are equal and valid; success comes back through the
        // observer set in initViewModel.
        getLoginViewModel().setNewPwd(null, pwd);
    }

    public static boolean isAlphanumeric(String str) {
        // Compiles REGEX on each call and needs the whole string to match, so an empty string
        // fails.
        Pattern pattern = Pattern.compile(REGEX);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }


    @Override
    protected void onSafeDestroyView() {
        // mBind is null if the view was never created. Unbinding before super leaves the view
        // fields null while the base class removes its observers.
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

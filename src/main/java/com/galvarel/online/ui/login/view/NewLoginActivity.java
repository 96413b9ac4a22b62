/*
 * Login screen with a password mode and an SMS-code mode sharing one layout. When a stored account
 * already has a token, onSafeCreate goes straight to the main screen and finishes. Otherwise it
 * wires the inputs and listens for a LOGININ bus event that closes the screen. viewEvent routes
 * every click: the mode links swap which input row and button are visible, and the send-code link
 * checks the phone number before asking the presenter for a code. The login buttons check the
 * phone format before calling loginPass or loginCode. validCodeSuccess stores the returned bean
 * and starts a countdown that timeHandler drives one second at a time.
 */
package com.galvarel.online.ui.login.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.ValidCodeBean;
import com.galvarel.controller.event.Events;
import com.galvarel.controller.event.RxBus;
import com.galvarel.library.utils.FormatCheckUtils;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.library.utils.ViewUtils;
import com.galvarel.library.utils.WeakHandler;
import com.galvarel.online.R;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.ui.login.contract.LoginContract;
import com.galvarel.online.ui.login.presenter.NewLoginPresenter;
import com.galvarel.online.ui.main.view.MainActivity;
import com.galvarel.library.utils.StatusBarUtil;
import com.galvarel.online.widget.TitleBar;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class NewLoginActivity extends BaseActivity<NewLoginPresenter> implements LoginContract.LoginPwdView {

    /**
     * Unlike an Activity-only launcher, this takes any Context and does not check it for null.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, NewLoginActivity.class));
    }

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.editPhone)
    EditText editPhone;
    @BindView(R.id.imageClearPhone)
    ImageView imageClearPhone;
    @BindView(R.id.layoutPwd)
    LinearLayout layoutPwd;
    @BindView(R.id.editPassword)
    EditText editPassword;
    @BindView(R.id.checkboxShowPwd)
    CheckBox checkboxShowPwd;
    @BindView(R.id.textFindPassword)
    TextView textFindPassword;
    @BindView(R.id.btnLogin)
    Button btnLogin;

    @BindView(R.id.layoutCode)
    LinearLayout layoutCode;
    @BindView(R.id.editCode)
    EditText editCode;
    @BindView(R.id.textSendCode)
    TextView textSendCode;
    @BindView(R.id.btnLoginByCode)
    Button btnLoginByCode;

    @BindView(R.id.textPwdLogin)
    TextView textPwdLogin;
    @BindView(R.id.textCodeLogin)
    TextView textCodeLogin;
    @BindView(R.id.textRegister)
    TextView textRegister;

    /**
     * Seconds left before the send-code link becomes usable again; validCodeSuccess and
     * timeHandler share it, and it returns to 60 when a countdown ends.
     */
    private int time = 60;
    private WeakHandler timeHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only message 0 drives the countdown; any other message is consumed with no effect.
            if (msg.what == 0) {
                // Trace: validCodeSuccess shows "60S" and posts message 0; one second later time
                // becomes 59 and the label reads "重新发送59s". When time reaches 0 the else branch
                // resets it to 60, re-enables the link and shows the resend text.
                time--;
                if (time > 0) {
                    textSendCode.setText("重新发送" + time + "s");
                    timeHandler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    time = 60;
                    textSendCode.setEnabled(true);
                    textSendCode.setText(getResources().getString(R.string.resend_message));
                }
            }
            return true;
        }
    });

    private ValidCodeBean codeBean;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        // Binding must happen before anything touches the @BindView fields or the @OnClick
        // handler, including the early-exit path below.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.transparent), 0);
        StatusBarUtil.setLightMode(getActivity());

        // A stored token counts as already logged in. The early return skips view setup and the
        // bus subscription, since the screen is closing anyway.
        if (AccountManager.getInstance().getLoginAccount() != null && !TextUtils.isEmpty(AccountManager.getInstance().getLoginAccount().getToken())) {
            MainActivity.launch(getActivity());
            finish();
            return;
        }

        initView();

        // Any LOGININ event closes this screen, handled on the main thread, so a login finished
        // elsewhere also dismisses it.
        RxBus.with(this).setEvent(Events.LOGININ).onNext(new Action1<Events<?>>() {
            @Override
            public void call(Events<?> events) {
                finish();
            }
        }).onObserve(AndroidSchedulers.mainThread()).create();
    }

    private void initView() {
        // Each login button is paired with the phone field and the second field of its own mode.
        ViewUtils.checkEditextsContent(btnLogin, editPhone, editPassword);
        ViewUtils.checkEditextsContent(btnLoginByCode, editPhone, editCode);

        ViewUtils.checkViewVisibility(imageClearPhone, editPhone);
        ViewUtils.checkViewVisibility(checkboxShowPwd, editPassword);
        // Checked shows the password as plain text; unchecked masks it again.
        checkboxShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    //显示密码
                    editPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //隐藏密码
                    editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        // Guards against a missing stored account; the phone field is pre-filled only with a
        // non-empty number.
        String teleno = AccountManager.getInstance().getLoginAccount() == null ? null : AccountManager.getInstance().getLoginAccount().getTeleno();
        if (!TextUtils.isEmpty(teleno))
            editPhone.setText(teleno);
    }

    @OnClick({R.id.btnLogin, R.id.textFindPassword, R.id.textRegister, R.id.textPwdLogin,
            R.id.textCodeLogin, R.id.imageClearPhone, R.id.textSendCode, R.id.btnLoginByCode})
    public void viewEvent(View view) {
        switch (view.getId()) {
            case R.id.btnLogin:
                login();
                break;
            case R.id.btnLoginByCode:
                loginByCode();
                break;
            case R.id.imageClearPhone:
                editPhone.setText("");
                break;
            case R.id.textCodeLogin:
                // Switches to code mode. GONE removes the password row and button from the layout,
                // so the code row takes their place.
                textPwdLogin.setVisibility(View.VISIBLE);
                textCodeLogin.setVisibility(View.GONE);
                layoutCode.setVisibility(View.VISIBLE);
                layoutPwd.setVisibility(View.GONE);
                btnLoginByCode.setVisibility(View.VISIBLE);
                btnLogin.setVisibility(View.GONE);
                break;
            case R.id.textFindPassword:
                FindPwdBackActivity.launch(getActivity());
                break;
            case R.id.textPwdLogin:
                // The exact inverse of the code-mode switch, restoring the password row, the
                // password button and the link back to code login.
                textPwdLogin.setVisibility(View.GONE);
                textCodeLogin.setVisibility(View.VISIBLE);
                layoutCode.setVisibility(View.GONE);
                layoutPwd.setVisibility(View.VISIBLE);
                btnLoginByCode.setVisibility(View.GONE);
                btnLogin.setVisibility(View.VISIBLE);
                break;
            case R.id.textRegister:
                NewRegisterActivity.launch(getActivity());
                break;
            case R.id.textSendCode:
                //发送验证码
                String phoneNumber = editPhone.getText().toString();
                // Empty input is caught before the format check so that it gets its own message.
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtils.showShort(getActivity(), "请输入手机号码");
                    return;
                }
                if (!FormatCheckUtils.isPhone(phoneNumber)) {
                    ToastUtils.showShort(this, "手机号码错误，请重新填写");
                    return;
                }
                // The "DL" type is passed through unchanged; the countdown starts only when the
                // presenter reports success.
                mPresenter.validCode(phoneNumber, "DL");
                break;
        }
    }

    /**     * 验证码登录     */
    private void loginByCode() {
        String phoneNumber = editPhone.getText().toString();
        String code = editCode.getText().toString();
        // Only the phone format is checked here; the code is sent to the presenter even when it is
        // empty.
        if (!FormatCheckUtils.isPhone(phoneNumber)) {
            ToastUtils.showShort(this, "手机号码错误，请重新填写");
            return;
        }
        mPresenter.loginCode(phoneNumber, code);
    }

    /**     * 密码登录     */
    private void login() {
        String phoneNumber = editPhone.getText().toString();
        String password = editPassword.getText().toString();
        // As with code login, only the phone is checked, and the password is passed as entered.
        if (!FormatCheckUtils.isPhone(phoneNumber)) {
            ToastUtils.showShort(this, "手机号码错误，请重新填写");
            return;
        }
        mPresenter.loginPass(phoneNumber, password);
    }

    /**
     * Shows whatever failure text the presenter supplies, unchanged.
     */
    @Override
    public void loginPassFail(String str) {
        ToastUtils.showShort(getActivity(), str);
    }

    @Override
    public void loginPassSuccess() {
        // The screen only finishes here and does not start MainActivity itself.
        ToastUtils.showShort(getActivity(), "登录成功");
        finish();
    }

    @Override
    public void loginCodeSuccess() {
        ToastUtils.showShort(getActivity(), "登录成功");
        finish();
    }

    @Override
    public void validCodeSuccess(ValidCodeBean bean) {
        // The bean is kept in a field for later use by this screen.
        codeBean = bean;
        ToastUtils.showShort(this, "验证码已发送");
        // The enabled check stops a second success from posting another message 0 while a
        // countdown runs, which would make the timer tick twice per second.
        if (textSendCode.isEnabled()) {
            textSendCode.setText(time + "S");
            textSendCode.setEnabled(false);
            timeHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_new_login;
    }
}

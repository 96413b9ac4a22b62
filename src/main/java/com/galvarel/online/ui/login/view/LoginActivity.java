/*
 * Hosts the login screens in a navigation host and decides when back closes the activity. launch
 * starts it for a result, while launchToChangePhone stores a shared-preferences flag and then
 * starts it. onSafeCreate records whether an account was logged in at start. If the activity stops
 * while finishing, and an account is now logged in that was not logged in at start, onSafeStop
 * broadcasts a login event. Every finish reports RESULT_CODE to the caller.
 */
package com.galvarel.online.ui.login.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.event.Events;
import com.galvarel.controller.event.RxBus;
import com.galvarel.library.utils.SharedPreferencesUtils;
import com.galvarel.online.R;
import com.galvarel.online.base.BaseActivity;

public class LoginActivity extends BaseActivity {
    public static final String KEY_LOGIN_TYPE = "key_login_type";
    public static final String LOGIN_TYPE_VCODE = "login_type_vcode";//验证码登录
    public static final String LOGIN_TYPE_PWD = "login_type_pwd";//账号密码登录
    public static final String CHANGE_PHONE_BY_OLD_PHONE = "change_phone_by_old_phone";//登录界面直接跳转到修改原手机号
    private static final String TAG = "LoginActivity";
    /**
     * 请求登录返回确认码
     */
    public static final int REQUEST_CODE = 10022;
    public static final int RESULT_CODE = 10023;
    private NavController mNav;
    private Context mContext;
    /**
     * Login state at creation. onSafeStop compares against it so the login event is sent only for
     * a login made while this activity was open.
     */
    private boolean loginState = false;

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // SINGLE_TOP reuses an instance already at the top of the task instead of stacking
        // another.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Callers match REQUEST_CODE in onActivityResult. finish always sets RESULT_CODE, so the
        // result code alone does not show whether login succeeded.
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * 直接跳转到登陆修改手机号界面
     *
     * @param context 上下文
     */
    public static void launchToChangePhone(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Stores true under the CHANGE_PHONE_BY_OLD_PHONE key before starting. This path uses
        // startActivity, so no result returns to the caller.
        SharedPreferencesUtils.getInstance().put(CHANGE_PHONE_BY_OLD_PHONE, true);
        context.startActivity(intent);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        loginState = AccountManager.getInstance().isLogin();
        initView();
    }

    private void initView() {
        mContext = this;
        // Needs the layout returned by setLayoutResId to contain the fragment_login navigation
        // host.
        mNav = Navigation.findNavController(this, R.id.fragment_login);
    }

    @Override
    public void onBackPressed() {
        if (null != mNav) {
            // On these two screens, back closes the activity instead of returning to earlier
            // screens.
            if (mNav.getCurrentDestination() != null && mNav.getCurrentDestination().getId() == R.id.changePhoneByOldPhoneFragment) {
                finish();
                return;
            }
            if (mNav.getCurrentDestination() != null && mNav.getCurrentDestination().getId() == R.id.newSetPwdFragment) {
                finish();
                return;
            }
            // With three or fewer back stack entries the activity finishes. Only a deeper stack
            // pops a single screen.
            if (mNav.getBackStack().size() <= 3) {
                finish();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected int setLayoutResId() {
        // Side effect of supplying the layout: the soft keyboard pans the window instead of
        // resizing it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_login;
    }

    @Override
    protected void onSafeStop() {
        super.onSafeStop();
        // isFinishing separates a real close from a stop caused by the user leaving the app.
        if (this.isFinishing()) {
            if (AccountManager.getInstance().isLogin() && !loginState) {
                RxBus.getDefault().send(Events.LOGININ, AccountManager.getInstance().getLoginAccount());
            }
        }
    }

    @Override
    public void finish() {
        setResult(LoginActivity.RESULT_CODE);
        super.finish();
    }
}

/*
 * Routing screen for the login flow with no behaviour of its own. When its view is set up, it
 * reads saved preferences and at once navigates on to the change-phone, verification-code or
 * password screen, passing ARG_IS_FIRST_FRAGMENT as true.
 */
package com.galvarel.online.ui.login.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvarel.library.utils.SharedPreferencesUtils;
import com.galvarel.online.R;

public class NavLoginRootFragment extends LoginBaseFragment {

    public static final String ARG_IS_FIRST_FRAGMENT = "arg_is_first_fragment";

    @Override
    protected View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_nav_login_root, container, false);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // 根据之前保存的login_type来决定跳转哪里一个界面
        String loginType = SharedPreferencesUtils.getInstance().getString("key_login_type", "login_type_vcode");
        boolean changePhoneByOldPhone = SharedPreferencesUtils.getInstance().getBoolean("change_phone_by_old_phone", false);
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_IS_FIRST_FRAGMENT, true);
        // The change-phone flag takes precedence over the login type and is cleared before
        // navigating, so it routes there only once.
        if (changePhoneByOldPhone) {
            // 更换手机号的操作
            SharedPreferencesUtils.getInstance().put("change_phone_by_old_phone", false);
            nav().navigate(R.id.root_to_change_phone_by_old_phone, bundle);
        } else {
            // 普通的登录流程
            if ("login_type_vcode".equals(loginType)) {
                nav().navigate(R.id.root_to_vcode, bundle);
            }
            // The two types are checked separately: with nothing stored, the default picks the
            // code screen, and a stored value matching neither navigates nowhere.
            if ("login_type_pwd".equals(loginType)) {
                nav().navigate(R.id.root_to_pwd, bundle);
            }
        }

    }

    @Override
    public String getLogTag() {
        return "NavLoginRootFragment";
    }
}

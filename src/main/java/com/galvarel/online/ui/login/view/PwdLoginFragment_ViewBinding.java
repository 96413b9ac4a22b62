/*
 * Connects the views of the password login layout to the fields of PwdLoginFragment and routes
 * their clicks to its handler methods; ButterKnife.bind finds this class by the fragment's class
 * name. The constructor looks up each view by ID, casts it to the field's type, and for clickable
 * views keeps the view and attaches a listener that calls the matching fragment method. unbind
 * reverses all of this once: it nulls the fragment's view fields and removes every listener it
 * attached.
 */
package com.galvarel.online.ui.login.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvarel.online.R;

public class PwdLoginFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind; unbind uses null to detect a second
     * call.
     */
    private PwdLoginFragment target;

    /**
     * These views are kept only so unbind can detach their click listeners; the fragment holds its
     * own references through the target fields.
     */
    private View clearPhoneView;
    private View closeView;
    private View findPwdView;
    private View loginView;
    private View vCodeLoginView;
    private View visitorLoginView;
    private View changePhoneView;


    public PwdLoginFragment_ViewBinding(PwdLoginFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the ID is missing from the layout or has a different
        // type, and the quoted description names the field in that error.
        target.mEdtPhone = Utils
                .findRequiredViewAsType(source, R.id.editPhone, "field 'mEdtPhone'", EditText.class);
        target.mEdtPwd = Utils
                .findRequiredViewAsType(source, R.id.editPassword, "field 'mEdtPwd'", EditText.class);

        // The description lists both the field and the method because this single view feeds both.
        View view = Utils
                .findRequiredView(source, R.id.imageClearPhone, "field 'mIvClearPhone' and method 'clearPhoneEdt'");
        target.mIvClearPhone = Utils
                .castView(view, R.id.imageClearPhone, "field 'mIvClearPhone'", ImageView.class);
        clearPhoneView = view;
        // ButterKnife's debouncing listener ignores rapid repeated clicks, so a double tap does
        // not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clearPhoneEdt();
            }
        });

        // The close icon and the visitor login text both call exitActivity, so both simply finish
        // the activity.
        view = Utils
                .findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'exitActivity'");
        target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.exitActivity();
            }
        });
        // The checkbox has no click binding here because the fragment attaches its own checked
        // change listener in initView.
        target.mCbShowPwd = Utils
                .findRequiredViewAsType(source, R.id.checkboxShowPwd, "field 'mCbShowPwd'", CheckBox.class);

        view = Utils
                .findRequiredView(source, R.id.textFindPassword, "field 'mTvFindPwd' and method 'findPassWord'");
        target.mTvFindPwd = Utils
                .castView(view, R.id.textFindPassword, "field 'mTvFindPwd'", TextView.class);
        findPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.findPassWord();
            }
        });

        view = Utils
                .findRequiredView(source, R.id.btnLogin, "field 'mBtnLogin' and method 'clickLogin'");
        target.mBtnLogin = Utils.castView(view, R.id.btnLogin, "field 'mBtnLogin'", Button.class);
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickLogin();
            }
        });

        view = Utils
                .findRequiredView(source, R.id.tvVCodeLogin, "field 'mTvVcodeLogin' and method 'vCodeLogin'");
        target.mTvVcodeLogin = Utils
                .castView(view, R.id.tvVCodeLogin, "field 'mTvVcodeLogin'", TextView.class);
        vCodeLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.vCodeLogin();
            }
        });

        view = Utils
                .findRequiredView(source, R.id.tv_visitor_login, "field 'mTvVisitorLogin' and method 'exitActivity'");
        target.mTvVisitorLogin = Utils
                .castView(view, R.id.tv_visitor_login, "field 'mTvVisitorLogin'", TextView.class);
        visitorLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.exitActivity();
            }
        });

        view = Utils
                .findRequiredView(source, R.id.tv_change_phone, "field 'tvChangePhone' and method 'changePhoneNum'");
        target.tvChangePhone = Utils
                .castView(view, R.id.tv_change_phone, "field 'tvChangePhone'", TextView.class);
        changePhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changePhoneNum();
            }
        });
    }

    @Override
    public void unbind() {
        PwdLoginFragment target = this.target;
        // A second unbind throws instead of passing silently, because the target reference was
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields stops it from holding views of a layout that has been torn
        // down.
        target.mEdtPhone = null;
        target.mEdtPwd = null;
        target.mIvClearPhone = null;
        target.mIvClose = null;
        target.mCbShowPwd = null;
        target.mTvFindPwd = null;
        target.mBtnLogin = null;
        target.mTvVcodeLogin = null;
        target.mTvVisitorLogin = null;
        target.tvChangePhone = null;
        // Each listener is removed before the reference is dropped, so the views no longer point
        // back to the fragment.
        clearPhoneView.setOnClickListener(null);
        clearPhoneView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        findPwdView.setOnClickListener(null);
        findPwdView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        vCodeLoginView.setOnClickListener(null);
        vCodeLoginView = null;
        visitorLoginView.setOnClickListener(null);
        visitorLoginView = null;
        changePhoneView.setOnClickListener(null);
        changePhoneView = null;
    }
}

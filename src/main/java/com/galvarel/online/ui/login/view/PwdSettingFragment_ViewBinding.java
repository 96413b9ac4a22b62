/*
 * Connects a password-setting fragment to its views. The constructor looks up each required view
 * in the given root and stores it in the fragment's fields. It also hooks the clear, finish and
 * back views to fragment methods through debouncing click listeners. unbind reverses this once,
 * clearing the fields and removing those listeners.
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

public class PwdSettingFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private PwdSettingFragment target;

    /**
     * Views that got listeners are kept so unbind can remove them; view2131296780 is the back
     * view.
     */
    private View view2131296780;

    /**
     * view2131296970 is the finish button.
     */
    private View view2131296970;

    /**
     * view2131297175 is the clear-password image.
     */
    private View view2131297175;

    /**
     * source must contain every id below. Each required lookup fails with its quoted field
     * description if an id is absent, so the layout and the fragment's fields must stay in step.
     */
    public PwdSettingFragment_ViewBinding(final PwdSettingFragment target, View source) {
        this.target = target;

        View view;
        target.mCbShowPwd = Utils.findRequiredViewAsType(source, R.id.checkboxShowPwd, "field 'mCbShowPwd'", CheckBox.class);
        // One lookup serves both the field and the click method, so the same view is cast, stored
        // for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.iv_clear_pwd, "field 'mIvClearPwd' and method 'clearPwdEdt'");
        target.mIvClearPwd = Utils.castView(view, R.id.iv_clear_pwd, "field 'mIvClearPwd'", ImageView.class);
        view2131297175 = view;
        // The listener captures target directly, so it keeps calling the fragment until unbind
        // removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clearPwdEdt();
            }
        });
        target.mEdtPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'mEdtPwd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_finish, "field 'mBtnFinish' and method 'clickFinish'");
        target.mBtnFinish = Utils.castView(view, R.id.btn_finish, "field 'mBtnFinish'", Button.class);
        view2131296970 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickFinish();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'clickBack'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        view2131296780 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBack();
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'mTvTitle'", TextView.class);
        target.textTip = Utils.findRequiredViewAsType(source, R.id.textTip, "field 'textTip'", TextView.class);
        target.userNameTip = Utils.findRequiredViewAsType(source, R.id.userNameTip, "field 'userNameTip'", TextView.class);
        target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
        target.textConfirmPwdTip = Utils.findRequiredViewAsType(source, R.id.textConfirmPwdTip, "field 'textConfirmPwdTip'", TextView.class);
        // These two are taken as plain View, so no type check applies to them.
        target.linUserName = Utils.findRequiredView(source, R.id.linUserName, "field 'linUserName'");
        target.linConfirmPwd = Utils.findRequiredView(source, R.id.linConfirmPwd, "field 'linConfirmPwd'");
    }

    @Override
    public void unbind() {
        // The local copy lets the fields be cleared after this.target is nulled; a second call
        // throws here instead of running on null views.
        PwdSettingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCbShowPwd = null;
        target.mIvClearPwd = null;
        target.mEdtPwd = null;
        target.mBtnFinish = null;
        target.mIvBack = null;
        target.mTvTitle = null;
        target.textTip = null;
        target.userNameTip = null;
        target.editName = null;
        target.textConfirmPwdTip = null;
        target.linUserName = null;
        target.linConfirmPwd = null;

        // Removing the listeners drops the anonymous classes' references to the fragment.
        view2131297175.setOnClickListener(null);
        view2131297175 = null;

        view2131296970.setOnClickListener(null);
        view2131296970 = null;

        view2131296780.setOnClickListener(null);
        view2131296780 = null;
    }
}

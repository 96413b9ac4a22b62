/*
 * Binds VcodeLoginFragment's seven views by ID into its fields and attaches debounced click
 * listeners to the six clickable ones, with iv_close and tv_visitor_login both routed to
 * finishLoginActivity. A missing view or a wrong type fails in the constructor. unbind nulls the
 * fields, detaches every listener and may be called only once.
 */
package com.galvarel.online.ui.login.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvarel.online.R;

public class VcodeLoginFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null marks the bindings as released.
   */
  private VcodeLoginFragment target;

  /**
   * Each clickable view is kept here so unbind can remove its listener after the fragment's field
   * is already nulled.
   */
  private View viewBtnGetVcode;

  private View viewImageClearPhone;

  private View viewIvClose;

  private View viewTvPwdLogin;

  private View viewTvChangePhone;

  private View viewTvVisitorLogin;

  public VcodeLoginFragment_ViewBinding(final VcodeLoginFragment target, View source) {
    this.target = target;

    View view;
    // The phone field gets only a field assignment and no listener.
    target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'mEdtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imageClearPhone, "field 'mIvClearPhone' and method 'clearEdtPhone'");
    target.mIvClearPhone = Utils.castView(view, R.id.imageClearPhone, "field 'mIvClearPhone'", ImageView.class);
    viewImageClearPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearEdtPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'finishLoginActivity'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    viewIvClose = view;
    // Closing and visitor login share one handler, so both simply finish the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finishLoginActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_get_vcode, "field 'mBtnGetVcode' and method 'getVcode'");
    target.mBtnGetVcode = Utils.castView(view, R.id.btn_get_vcode, "field 'mBtnGetVcode'", Button.class);
    viewBtnGetVcode = view;
    // Debouncing drops a repeat tap that arrives right after the first, so a quick double tap
    // sends one code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getVcode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pwd_login, "field 'mTvPwdLogin' and method 'pwdLogin'");
    target.mTvPwdLogin = Utils.castView(view, R.id.tv_pwd_login, "field 'mTvPwdLogin'", TextView.class);
    viewTvPwdLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pwdLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_visitor_login, "field 'mTvVisitorLogin' and method 'finishLoginActivity'");
    target.mTvVisitorLogin = Utils.castView(view, R.id.tv_visitor_login, "field 'mTvVisitorLogin'", TextView.class);
    viewTvVisitorLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finishLoginActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_phone, "field 'mTvChangePhone' and method 'changePhoneNumber'");
    target.mTvChangePhone = Utils.castView(view, R.id.tv_change_phone, "field 'mTvChangePhone'", TextView.class);
    viewTvChangePhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePhoneNumber();
      }
    });
  }

  @Override
  public void unbind() {
    VcodeLoginFragment target = this.target;
    // Calling unbind twice throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared first and then each listener, so afterwards the views no longer reference
    // the fragment.
    target.mEdtPhone = null;
    target.mIvClearPhone = null;
    target.mIvClose = null;
    target.mBtnGetVcode = null;
    target.mTvPwdLogin = null;
    target.mTvVisitorLogin = null;
    target.mTvChangePhone = null;

    viewImageClearPhone.setOnClickListener(null);
    viewImageClearPhone = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewBtnGetVcode.setOnClickListener(null);
    viewBtnGetVcode = null;
    viewTvPwdLogin.setOnClickListener(null);
    viewTvPwdLogin = null;
    viewTvVisitorLogin.setOnClickListener(null);
    viewTvVisitorLogin = null;
    viewTvChangePhone.setOnClickListener(null);
    viewTvChangePhone = null;
  }
}

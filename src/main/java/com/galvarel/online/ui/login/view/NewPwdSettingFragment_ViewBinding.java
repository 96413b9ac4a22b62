/*
 * Connects NewPwdSettingFragment to its layout. The constructor looks up each view in source by id
 * and stores it in the matching fragment field. For four of those views it also installs click
 * listeners that call clearPwdEdt, clearPwdEdtConfirm, clickFinish and clickSkip. unbind reverses
 * this, clearing the fragment's fields and detaching the listeners, and it may run only once.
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

public class NewPwdSettingFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null so that a second call is detected.
   */
  private NewPwdSettingFragment target;

  /**
   * These four views received click listeners and are kept so unbind can remove those listeners.
   */
  private View view7f090546;

  private View view7f090547;

  private View view7f090289;

  private View view7f090b31;

  public NewPwdSettingFragment_ViewBinding(final NewPwdSettingFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups throw with the quoted field description if a view is missing or has the
    // wrong type, so the layout must contain every id used here.
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.mCbShowPwd = Utils.findRequiredViewAsType(source, R.id.checkboxShowPwd, "field 'mCbShowPwd'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_pwd, "field 'mIvClearPwd' and method 'clearPwdEdt'");
    target.mIvClearPwd = Utils.castView(view, R.id.iv_clear_pwd, "field 'mIvClearPwd'", ImageView.class);
    view7f090546 = view;
    // ButterKnife's debouncing listener drops further clicks on any view using it until the main
    // thread runs the posted re-enable, so a double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearPwdEdt();
      }
    });
    target.mEdtPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'mEdtPwd'", EditText.class);
    target.mCbShowPwdConfirm = Utils.findRequiredViewAsType(source, R.id.checkboxShowPwdConfirm, "field 'mCbShowPwdConfirm'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_pwd_confirm, "field 'mIvClearPwdConfirm' and method 'clearPwdEdtConfirm'");
    target.mIvClearPwdConfirm = Utils.castView(view, R.id.iv_clear_pwd_confirm, "field 'mIvClearPwdConfirm'", ImageView.class);
    view7f090547 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearPwdEdtConfirm();
      }
    });
    target.mEdtPwdConfirm = Utils.findRequiredViewAsType(source, R.id.edit_pwd_confirm, "field 'mEdtPwdConfirm'", EditText.class);
    // The finish button is kept both as a field, which the length watcher needs, and as the source
    // of clickFinish.
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'mBtnFinish' and method 'clickFinish'");
    target.mBtnFinish = Utils.castView(view, R.id.btn_finish, "field 'mBtnFinish'", Button.class);
    view7f090289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFinish();
      }
    });
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'mTvTitle'", TextView.class);
    target.textTip = Utils.findRequiredViewAsType(source, R.id.textTip, "field 'textTip'", TextView.class);
    target.userNameTip = Utils.findRequiredViewAsType(source, R.id.userNameTip, "field 'userNameTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'mTvSkip' and method 'clickSkip'");
    target.mTvSkip = Utils.castView(view, R.id.tv_skip, "field 'mTvSkip'", TextView.class);
    view7f090b31 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSkip();
      }
    });
  }

  @Override
  public void unbind() {
    NewPwdSettingFragment target = this.target;
    // Fails on a second call, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editName = null;
    target.mCbShowPwd = null;
    target.mIvClearPwd = null;
    target.mEdtPwd = null;
    target.mCbShowPwdConfirm = null;
    target.mIvClearPwdConfirm = null;
    target.mEdtPwdConfirm = null;
    target.mBtnFinish = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.textTip = null;
    target.userNameTip = null;
    target.mTvSkip = null;

    // Detached so these views no longer call into the fragment after unbind.
    view7f090546.setOnClickListener(null);
    view7f090546 = null;
    view7f090547.setOnClickListener(null);
    view7f090547 = null;
    view7f090289.setOnClickListener(null);
    view7f090289 = null;
    view7f090b31.setOnClickListener(null);
    view7f090b31 = null;
  }
}

/*
 * Attaches the login screen's views to the fields of NewLoginActivity, routes eight clickable
 * views to its viewEvent method, and later detaches them. The constructor looks up each id under a
 * source view, which by default is the activity window's decor view. It stores the typed view in
 * the activity field and, for clickable views, keeps a private reference here so unbind can remove
 * the listener. unbind may run only once after construction: it clears the activity fields and the
 * listeners, and drops this object's hold on the activity.
 */
package com.galvarel.online.ui.login.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvarel.online.R;
import com.galvarel.online.widget.TitleBar;

public class NewLoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  private NewLoginActivity target;

  /**
   * Clickable views are held here as well as in the activity fields, because unbind nulls those
   * fields before it detaches the listeners.
   */
  private View clearPhoneView;

  private View findPwdView;

  private View loginView;

  private View registerView;

  private View codeLoginView;

  private View sendCodeView;

  private View loginByCodeView;

  private View pwdLoginView;

  @UiThread
  public NewLoginActivity_ViewBinding(NewLoginActivity target) {
    // Uses the whole window decor view as the lookup root, so this must run after the activity's
    // content view is set; otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewLoginActivity_ViewBinding(final NewLoginActivity target, View source) {
    // Every lookup below is required: a missing id or a view of the wrong class throws
    // IllegalStateException naming the quoted field, so the layout and the field types must stay
    // in step.
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", EditText.class);
    // Clickable views are found untyped first, so the same View object serves as the cast field,
    // the listener host and the stored reference.
    view = Utils.findRequiredView(source, R.id.imageClearPhone, "field 'imageClearPhone' and method 'viewEvent'");
    target.imageClearPhone = Utils.castView(view, R.id.imageClearPhone, "field 'imageClearPhone'", ImageView.class);
    clearPhoneView = view;
    // After a click, further clicks on any debounced view are ignored until a reset posted to the
    // main thread has run, so a double tap reaches viewEvent once. Each listener passes the
    // clicked view along, so viewEvent must branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewEvent(p0);
      }
    });
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.editPassword, "field 'editPassword'", EditText.class);
    target.checkboxShowPwd = Utils.findRequiredViewAsType(source, R.id.checkboxShowPwd, "field 'checkboxShowPwd'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.textFindPassword, "field 'textFindPassword' and method 'viewEvent'");
    target.textFindPassword = Utils.castView(view, R.id.textFindPassword, "field 'textFindPassword'", TextView.class);
    findPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'viewEvent'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textRegister, "field 'textRegister' and method 'viewEvent'");
    target.textRegister = Utils.castView(view, R.id.textRegister, "field 'textRegister'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textCodeLogin, "field 'textCodeLogin' and method 'viewEvent'");
    target.textCodeLogin = Utils.castView(view, R.id.textCodeLogin, "field 'textCodeLogin'", TextView.class);
    codeLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewEvent(p0);
      }
    });
    // layoutPwd, layoutCode and the edit fields are only bound, so they get no listener and no
    // stored reference.
    target.layoutPwd = Utils.findRequiredViewAsType(source, R.id.layoutPwd, "field 'layoutPwd'", LinearLayout.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.editCode, "field 'editCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.textSendCode, "field 'textSendCode' and method 'viewEvent'");
    target.textSendCode = Utils.castView(view, R.id.textSendCode, "field 'textSendCode'", TextView.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewEvent(p0);
      }
    });
    target.layoutCode = Utils.findRequiredViewAsType(source, R.id.layoutCode, "field 'layoutCode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnLoginByCode, "field 'btnLoginByCode' and method 'viewEvent'");
    target.btnLoginByCode = Utils.castView(view, R.id.btnLoginByCode, "field 'btnLoginByCode'", Button.class);
    loginByCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textPwdLogin, "field 'textPwdLogin' and method 'viewEvent'");
    target.textPwdLogin = Utils.castView(view, R.id.textPwdLogin, "field 'textPwdLogin'", TextView.class);
    pwdLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the target before anything else, so a repeated call throws at the null check instead
    // of running twice.
    this.target = null;

    target.titlebar = null;
    target.editPhone = null;
    target.imageClearPhone = null;
    target.editPassword = null;
    target.checkboxShowPwd = null;
    target.textFindPassword = null;
    target.btnLogin = null;
    target.textRegister = null;
    target.textCodeLogin = null;
    target.layoutPwd = null;
    target.editCode = null;
    target.textSendCode = null;
    target.layoutCode = null;
    target.btnLoginByCode = null;
    target.textPwdLogin = null;

    // Removing the listeners stops the views from holding anonymous classes that reference the
    // activity; each reference is then nulled so it cannot be reused.
    clearPhoneView.setOnClickListener(null);
    clearPhoneView = null;
    findPwdView.setOnClickListener(null);
    findPwdView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    codeLoginView.setOnClickListener(null);
    codeLoginView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    loginByCodeView.setOnClickListener(null);
    loginByCodeView = null;
    pwdLoginView.setOnClickListener(null);
    pwdLoginView = null;
  }
}

/*
 * Connects the register screen's layout to NewRegisterActivity. The constructor looks up twelve
 * views into the activity's fields and hooks up seven clickable views, all of which call
 * initEvent; unbind reverses both. The two rule links are clickable but have no activity field, so
 * they exist only as references held here. All lookups are required, so a missing id or a
 * mismatched view class throws during construction.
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

public class NewRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the binding as already released.
   */
  private NewRegisterActivity target;

  private View sendCodeView;

  private View linCheckView;

  private View nextStepView;

  private View goLoginView;

  private View registerView;

  private View userRulesView;

  private View privacyRulesView;

  @UiThread
  public NewRegisterActivity_ViewBinding(NewRegisterActivity target) {
    // Defaults the lookup root to the window decor view, so the content must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewRegisterActivity_ViewBinding(final NewRegisterActivity target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", EditText.class);
    // imageClearPhone is bound without a click listener, so it gets no click handling from this
    // binding.
    target.imageClearPhone = Utils.findRequiredViewAsType(source, R.id.imageClearPhone, "field 'imageClearPhone'", ImageView.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.editCode, "field 'editCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.textSendCode, "field 'textSendCode' and method 'initEvent'");
    target.textSendCode = Utils.castView(view, R.id.textSendCode, "field 'textSendCode'", TextView.class);
    sendCodeView = view;
    // After a click, further clicks on any debounced view are dropped until a reset posted to the
    // main thread has run, so one double tap on textSendCode calls validCode only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initEvent(p0);
      }
    });
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.linCheck, "field 'linCheck' and method 'initEvent'");
    target.linCheck = Utils.castView(view, R.id.linCheck, "field 'linCheck'", LinearLayout.class);
    linCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNexStep, "field 'btnNexStep' and method 'initEvent'");
    target.btnNexStep = Utils.castView(view, R.id.btnNexStep, "field 'btnNexStep'", Button.class);
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textGoLogin, "field 'textGoLogin' and method 'initEvent'");
    target.textGoLogin = Utils.castView(view, R.id.textGoLogin, "field 'textGoLogin'", TextView.class);
    goLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initEvent(p0);
      }
    });
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.editPassword, "field 'editPassword'", EditText.class);
    target.checkboxShowPwd = Utils.findRequiredViewAsType(source, R.id.checkboxShowPwd, "field 'checkboxShowPwd'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btnRegister, "field 'btnRegister' and method 'initEvent'");
    target.btnRegister = Utils.castView(view, R.id.btnRegister, "field 'btnRegister'", Button.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initEvent(p0);
      }
    });
    // Looked up only for its click, and the description names just the method, because the
    // activity has no matching field.
    view = Utils.findRequiredView(source, R.id.textUerRules, "method 'initEvent'");
    userRulesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textPrivacyRules, "method 'initEvent'");
    privacyRulesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewRegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind throws instead of touching fields that are
    // already null.
    this.target = null;

    target.titlebar = null;
    target.editPhone = null;
    target.imageClearPhone = null;
    target.editCode = null;
    target.textSendCode = null;
    target.checkbox = null;
    target.linCheck = null;
    target.btnNexStep = null;
    target.textGoLogin = null;
    target.editPassword = null;
    target.checkboxShowPwd = null;
    target.btnRegister = null;

    // Detaching the listeners stops the views from keeping the activity reachable through the
    // anonymous classes.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    linCheckView.setOnClickListener(null);
    linCheckView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
    goLoginView.setOnClickListener(null);
    goLoginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    userRulesView.setOnClickListener(null);
    userRulesView = null;
    privacyRulesView.setOnClickListener(null);
    privacyRulesView = null;
  }
}

/*
 * Connects FindPwdBackActivity's annotated fields to the views in its layout and routes clicks on
 * textSendCode, btnNexStep and btnNexStep1 to viewEvent. The constructor looks up each view in the
 * source view and fails if a required one is missing or has the wrong type. unbind undoes this by
 * clearing the fields and detaching the three click listeners, and it may be called only once per
 * binding.
 */
package com.galvarel.online.ui.login.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvarel.online.R;
import com.galvarel.online.widget.TitleBar;

public class FindPwdBackActivity_ViewBinding implements Unbinder {
  private FindPwdBackActivity target;

  /**
   * Each clickable view is kept in a field so that unbind can remove its listener later.
   */
  private View view2131297016;

  private View view2131296388;

  private View view2131296389;

  @UiThread
  public FindPwdBackActivity_ViewBinding(FindPwdBackActivity target) {
    // With no explicit root, the activity window's decor view is the source for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPwdBackActivity_ViewBinding(final FindPwdBackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not of the given class;
    // the quoted text names the field in that error.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", EditText.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.editCode, "field 'editCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.textSendCode, "field 'textSendCode' and method 'viewEvent'");
    target.textSendCode = Utils.castView(view, R.id.textSendCode, "field 'textSendCode'", TextView.class);
    view2131297016 = view;
    // The debouncing listener filters out rapid repeated taps before doClick, so a burst of taps
    // reaches viewEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNexStep, "field 'btnNexStep' and method 'viewEvent'");
    target.btnNexStep = Utils.castView(view, R.id.btnNexStep, "field 'btnNexStep'", Button.class);
    view2131296388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewEvent(clicked);
      }
    });
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.editPassword, "field 'editPassword'", EditText.class);
    target.checkboxShowPwd = Utils.findRequiredViewAsType(source, R.id.checkboxShowPwd, "field 'checkboxShowPwd'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btnNexStep1, "field 'btnNexStep1' and method 'viewEvent'");
    target.btnNexStep1 = Utils.castView(view, R.id.btnNexStep1, "field 'btnNexStep1'", Button.class);
    view2131296389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewEvent(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPwdBackActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.editPhone = null;
    target.editCode = null;
    target.textSendCode = null;
    target.btnNexStep = null;
    target.editPassword = null;
    target.checkboxShowPwd = null;
    target.btnNexStep1 = null;

    // Removing the listeners drops the references the views hold back to the activity.
    view2131297016.setOnClickListener(null);
    view2131297016 = null;
    view2131296388.setOnClickListener(null);
    view2131296388 = null;
    view2131296389.setOnClickListener(null);
    view2131296389 = null;
  }
}

/*
 * Connects CancellationAccountActivity's annotated field and three click methods to views in its
 * layout. The constructor looks up each view, assigns textPhone, and attaches debouncing listeners
 * that call the activity's methods. unbind reverses this and may run only once.
 */
package com.galvarel.online.ui.me.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvarel.online.R;

public class CancellationAccountActivity_ViewBinding implements Unbinder {
  private CancellationAccountActivity target;

  private View view7f0900f3;

  private View view7f090a04;

  private View view7f09026b;

  @UiThread
  public CancellationAccountActivity_ViewBinding(CancellationAccountActivity target) {
    // Given only the activity, views are searched from its window decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancellationAccountActivity_ViewBinding(final CancellationAccountActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field or method when the ID is not found in
    // the source view.
    target.textPhone = Utils.findRequiredViewAsType(source, R.id.textPhone, "field 'textPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'clickBack'");
    view7f0900f3 = view;
    // The debouncing listener ignores clicks that arrive right after one it has just handled, so a
    // quick double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_cancellation_of_account, "method 'clickCancellationAccount'");
    view7f090a04 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCancellationAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'clickCancel'");
    view7f09026b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CancellationAccountActivity target = this.target;
    // A second call to unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textPhone = null;

    // Removing the listeners drops their reference to the activity, so views that outlive it do
    // not keep it alive.
    view7f0900f3.setOnClickListener(null);
    view7f0900f3 = null;
    view7f090a04.setOnClickListener(null);
    view7f090a04 = null;
    view7f09026b.setOnClickListener(null);
    view7f09026b = null;
  }
}

/*
 * Connects FreeTrialActivity to its layout. It finds the search box, list and empty-layout views
 * and stores them in the activity's fields. It also sends back-button clicks to initEvent, and
 * unbind clears all of this again.
 */
package com.galvarel.online.ui.home;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galvarel.online.R;
import com.galvarel.online.widget.EmptyLayout;

public class FreeTrialActivity_ViewBinding implements Unbinder {
  private FreeTrialActivity target;

  private View view7f0900f3;

  @UiThread
  public FreeTrialActivity_ViewBinding(FreeTrialActivity target) {
    // This uses the window's decor view as the root to search, so it works once the activity's
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FreeTrialActivity_ViewBinding(final FreeTrialActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or has the wrong type, so a layout change
    // fails at bind time instead of later.
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.editSearch, "field 'editSearch'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'initEvent'");
    view7f0900f3 = view;
    // The debouncing listener drops extra clicks that arrive in quick succession, so the back
    // button cannot finish the activity twice.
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
    FreeTrialActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editSearch = null;
    target.recyclerView = null;
    target.emptyLayout = null;

    // Removing the listener stops the view from holding a reference to the activity after
    // unbinding.
    view7f0900f3.setOnClickListener(null);
    view7f0900f3 = null;
  }
}

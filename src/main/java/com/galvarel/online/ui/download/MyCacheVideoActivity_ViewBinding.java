/*
 * Connects MyCacheVideoActivity's annotated fields and click handler to views in its layout, and
 * clears them again on unbind. The constructor looks up the tab layout, pager and edit label by id
 * under a source view, failing if any is missing. It routes clicks on the edit label and on the
 * back area to initEvent. The click listeners are debounced, so rapid repeat taps are dropped.
 */
package com.galvarel.online.ui.download;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.galvarel.online.R;

public class MyCacheVideoActivity_ViewBinding implements Unbinder {
  private MyCacheVideoActivity target;

  private View textEidtView;
  private View backLayoutView;

  @UiThread
  public MyCacheVideoActivity_ViewBinding(MyCacheVideoActivity target) {
    // Without an explicit source view, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCacheVideoActivity_ViewBinding(final MyCacheVideoActivity target, View source) {
    this.target = target;

    View view;
    target.xTabLayout = Utils.findRequiredViewAsType(source, R.id.xTabLayout, "field 'xTabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The edit label is both a bound field and a click target, so it is found once and kept in
    // textEidtView for unbind.
    view = Utils.findRequiredView(source, R.id.textEidt, "field 'textEidt' and method 'initEvent'");
    target.textEidt = Utils.castView(view, R.id.textEidt, "field 'textEidt'", TextView.class);
    textEidtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backLayout, "method 'initEvent'");
    backLayoutView = view;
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
    MyCacheVideoActivity target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xTabLayout = null;
    target.viewPager = null;
    target.textEidt = null;

    // Listeners are detached from the kept views because the target's fields are already cleared.
    textEidtView.setOnClickListener(null);
    textEidtView = null;
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
  }
}

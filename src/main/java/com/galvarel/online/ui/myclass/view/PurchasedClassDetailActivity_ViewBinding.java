/*
 * Binds the activity's title bar, tab layout and view pager fields to their views by id, and
 * clears them again on unbind.
 */
package com.galvarel.online.ui.myclass.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.galvarel.online.R;
import com.galvarel.online.widget.TitleBar;

public class PurchasedClassDetailActivity_ViewBinding implements Unbinder {
  private PurchasedClassDetailActivity target;

  @UiThread
  public PurchasedClassDetailActivity_ViewBinding(PurchasedClassDetailActivity target) {
    // Without an explicit root, the window's decor view is searched, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchasedClassDetailActivity_ViewBinding(PurchasedClassDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.xTabLayout = Utils.findRequiredViewAsType(source, R.id.xTabLayout, "field 'xTabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchasedClassDetailActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.xTabLayout = null;
    target.viewPager = null;
  }
}

/*
 * Binds a FeedBackActivity to its layout. The constructor assigns the tab layout and pager fields
 * by id, then attaches debounced click listeners to the back and record views, and both listeners
 * forward to clickView. Those two views are kept in fields so that unbind can detach their
 * listeners. unbind clears everything once; a second call finds target null and throws.
 */
package com.galvarel.online.ui.me.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.galvarel.online.R;
import com.galvarel.online.widget.MyViewPager;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View view7f09096c;

  private View view7f0909d0;

  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.xTabLayout = Utils.findRequiredViewAsType(source, R.id.xTabLayout, "field 'xTabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", MyViewPager.class);
    // The quoted text names the bound method and is used only in the error raised when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.textBack, "method 'clickView'");
    view7f09096c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickView(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.textRecord, "method 'clickView'");
    view7f0909d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickView(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xTabLayout = null;
    target.viewPager = null;

    view7f09096c.setOnClickListener(null);
    view7f09096c = null;
    view7f0909d0.setOnClickListener(null);
    view7f0909d0 = null;
  }
}

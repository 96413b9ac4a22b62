/*
 * Connects the back layout of MyClassActivity to its initEvent handler and removes that link on
 * unbind. The one-argument constructor searches the whole window decor view. Clicks go through a
 * debouncing listener, so taps in quick succession are filtered before initEvent runs.
 */
package com.galvarel.online.ui.main.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvarel.online.R;

public class MyClassActivity_ViewBinding implements Unbinder {
  private MyClassActivity target;

  private View backLayoutView;

  public MyClassActivity_ViewBinding(MyClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyClassActivity_ViewBinding(final MyClassActivity target, View source) {
    this.target = target;

    View view;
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
  public void unbind() {
    // A second unbind throws, so each binding can be unbound only once. After that, the view no
    // longer holds a click listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
  }
}

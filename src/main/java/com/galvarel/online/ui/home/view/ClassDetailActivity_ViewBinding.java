/*
 * Binds ClassDetailActivity's title bar, its two tab containers and the sort toggle's click to
 * views under the activity window, and reverses that in unbind. The one-argument constructor
 * searches the window's decor view, so the layout must already be set or the required-view lookups
 * fail.
 */
package com.galvarel.online.ui.home.view;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvarel.online.R;
import com.galvarel.online.widget.TitleBar;

public class ClassDetailActivity_ViewBinding implements Unbinder {
  private ClassDetailActivity target;

  private View switchSortTypeView;

  public ClassDetailActivity_ViewBinding(ClassDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClassDetailActivity_ViewBinding(final ClassDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mProgressRoot = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'mProgressRoot'", ViewGroup.class);
    target.mTermRoot = Utils.findRequiredViewAsType(source, R.id.layout_term, "field 'mTermRoot'", ViewGroup.class);
    // The toggle view has no field in the activity; it is kept here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_sort_type, "method 'switchSortType'");
    switchSortTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchSortType();
      }
    });
  }

  @Override
  public void unbind() {
    ClassDetailActivity target = this.target;
    // unbind works once; target is cleared below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mProgressRoot = null;
    target.mTermRoot = null;

    switchSortTypeView.setOnClickListener(null);
    switchSortTypeView = null;
  }
}

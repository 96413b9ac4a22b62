/*
 * Connects SelectCacheActivity's recycler view and storage label fields to layout views by id, and
 * routes debounced clicks on the back area to initEvent. unbind clears the fields and the click
 * listener. A second call throws, because the target has already been set to null.
 */
package com.galvarel.online.ui.download;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvarel.online.R;

public class SelectCacheActivity_ViewBinding implements Unbinder {
  private SelectCacheActivity target;

  private View backLayoutView;

  @UiThread
  public SelectCacheActivity_ViewBinding(SelectCacheActivity target) {
    // Without an explicit source view, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCacheActivity_ViewBinding(final SelectCacheActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.textSDCard = Utils.findRequiredViewAsType(source, R.id.textSDCard, "field 'textSDCard'", TextView.class);
    // The back area has no field, so its view is kept only in backLayoutView, to remove the
    // listener later.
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
    SelectCacheActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.textSDCard = null;

    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
  }
}

/*
 * Binds AppPermissionActivity's mRecyclerView for ButterKnife: the constructor finds
 * R.id.recyclerview in source and stores it in the field, and unbind clears it again.
 */
package com.galvarel.online.ui.me.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvarel.online.R;

public class AppPermissionActivity_ViewBinding implements Unbinder {
  private AppPermissionActivity target;

  public AppPermissionActivity_ViewBinding(AppPermissionActivity target, View source) {
    this.target = target;

    // This throws if the view is missing or of another type; the quoted string names the field in
    // that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AppPermissionActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}

/*
 * Connects the filter activity's view fields to their layout views and clears them again. The
 * single-argument constructor searches the window's decor view. The two-argument one looks up each
 * id in the given view and casts it to the field's type. unbind sets every field back to null and
 * can run only once.
 */
package com.galvarel.online.ui.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvarel.online.R;

public class HomeProductFilterActivity_ViewBinding implements Unbinder {
  private HomeProductFilterActivity target;

  @UiThread
  public HomeProductFilterActivity_ViewBinding(HomeProductFilterActivity target) {
    // Uses the whole window as the search root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeProductFilterActivity_ViewBinding(HomeProductFilterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name appears in that error.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mTvFirstParam = Utils.findRequiredViewAsType(source, R.id.tv_first_param, "field 'mTvFirstParam'", TextView.class);
    target.mTvSecondParam = Utils.findRequiredViewAsType(source, R.id.tv_second_param, "field 'mTvSecondParam'", TextView.class);
    target.mLlFirstParam = Utils.findRequiredViewAsType(source, R.id.ll_first_param, "field 'mLlFirstParam'", LinearLayout.class);
    target.mLlSecondParam = Utils.findRequiredViewAsType(source, R.id.ll_second_param, "field 'mLlSecondParam'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeProductFilterActivity target = this.target;
    // Clearing target first makes a second call fail here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvLocation = null;
    target.mTvFirstParam = null;
    target.mTvSecondParam = null;
    target.mLlFirstParam = null;
    target.mLlSecondParam = null;
    target.mRecyclerView = null;
  }
}

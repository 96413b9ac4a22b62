/*
 * Finds HomeProductActivity's six bound views by id, stores them in its fields, and clears them
 * again on unbind. The one-argument constructor searches the activity's window decor view, and the
 * other searches a given root. Each lookup fails with an error naming the field when the view is
 * missing or of another type. unbind clears target first, so a second call throws
 * IllegalStateException.
 */
package com.galvarel.online.ui.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galvarel.online.R;

public class HomeProductActivity_ViewBinding implements Unbinder {
  private HomeProductActivity target;

  public HomeProductActivity_ViewBinding(HomeProductActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeProductActivity_ViewBinding(HomeProductActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mRecyclerViewFirstParam = Utils.findRequiredViewAsType(source, R.id.rv_first, "field 'mRecyclerViewFirstParam'", RecyclerView.class);
    // mRecyclerView is the second-level list, so the cast checks for XRecyclerView rather than
    // plain RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_second_param, "field 'mRecyclerView'", XRecyclerView.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeProductActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvLocation = null;
    target.mRecyclerViewFirstParam = null;
    target.mRecyclerView = null;
    target.mLlEmpty = null;
  }
}

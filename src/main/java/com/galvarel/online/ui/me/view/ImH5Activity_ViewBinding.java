/*
 * Connects ImH5Activity's views to its fields and its two icons to its click methods, and undoes
 * both on unbind. The one-argument constructor searches the window's decor view. Each id lookup
 * fails if the view is missing or has the wrong type. The back and close icons get debounced
 * listeners that call clickBack and clickClose. Both views are kept so unbind can remove those
 * listeners.
 */
package com.galvarel.online.ui.me.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvarel.online.R;

public class ImH5Activity_ViewBinding implements Unbinder {
  private ImH5Activity target;

  /**
   * Retained only so unbind can detach their click listeners.
   */
  private View imageBackClickView;
  private View imageCloseClickView;

  public ImH5Activity_ViewBinding(ImH5Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImH5Activity_ViewBinding(final ImH5Activity target, View source) {
    this.target = target;

    View view;
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'mTvTitle'", TextView.class);
    target.mRlStatusBar = Utils.findRequiredViewAsType(source, R.id.rl_status_bar, "field 'mRlStatusBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.imageBack, "field 'mIvBack' and method 'clickBack'");
    target.mIvBack = Utils.castView(view, R.id.imageBack, "field 'mIvBack'", ImageView.class);
    imageBackClickView = view;
    // DebouncingOnClickListener filters rapid repeated taps, so a double tap on the back icon does
    // not step back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageClose, "field 'mIvClose' and method 'clickClose'");
    target.mIvClose = Utils.castView(view, R.id.imageClose, "field 'mIvClose'", ImageView.class);
    imageCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose();
      }
    });
  }

  @Override
  public void unbind() {
    ImH5Activity target = this.target;
    // A second unbind throws, because target was cleared to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlContainer = null;
    target.mTvTitle = null;
    target.mRlStatusBar = null;
    target.mIvBack = null;
    target.mIvClose = null;

    imageBackClickView.setOnClickListener(null);
    imageBackClickView = null;
    imageCloseClickView.setOnClickListener(null);
    imageCloseClickView = null;
  }
}

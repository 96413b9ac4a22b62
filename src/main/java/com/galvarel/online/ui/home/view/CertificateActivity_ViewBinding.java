/*
 * Connects CertificateActivity's ButterKnife fields and its screen click to views found in a root
 * view, and clears them again on unbind. The constructor fills the four view fields and attaches a
 * debounced click listener on linScreen that calls screen. unbind nulls those fields, removes the
 * listener, and may be called once.
 */
package com.galvarel.online.ui.home.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.galvarel.online.R;
import com.galvarel.online.widget.TitleBar;
import com.youth.banner.Banner;

public class CertificateActivity_ViewBinding implements Unbinder {
  private CertificateActivity target;

  private View linScreenView;

  @UiThread
  public CertificateActivity_ViewBinding(CertificateActivity target) {
    // With no root view given, the activity window's decor view is used, so every id is looked up
    // across the whole screen.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertificateActivity_ViewBinding(final CertificateActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception when the id is missing from the layout or the
    // view has a different type.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.xTabLayout = Utils.findRequiredViewAsType(source, R.id.xTabLayout, "field 'xTabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.linScreen, "method 'screen'");
    linScreenView = view;
    // The debounced listener drops taps that come in quick succession, so fast repeated taps do
    // not open several popups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.screen();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificateActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.mBanner = null;
    target.xTabLayout = null;
    target.viewPager = null;

    linScreenView.setOnClickListener(null);
    linScreenView = null;
  }
}

/*
 * Wires SplashActivity's views from a layout root into the activity's fields, routes four
 * clickable views to its methods, and undoes all of it on unbind. The constructor looks up each
 * view by id, casts it to the field's type and stores it on the target. The four views given click
 * handlers are also kept in this object so unbind can detach their listeners. unbind may run only
 * once: it clears the target reference first, so a second call throws.
 */
package com.galvarel.online.ui.main.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvarel.online.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  /**
   * Kept only so unbind can remove the listener set on it; the same holds for the three View
   * fields below.
   */
  private View mIvView;

  private View mTvView;

  private View mBtnStartView;

  private View mFlCheckboxView;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set or the
   * required lookups fail.
   */
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // The required lookup fails with this description text when the id is absent; the text names
    // both the field and the method bound to this view.
    view = Utils.findRequiredView(source, R.id.iv, "field 'mIv' and method 'clickAdImage'");
    target.mIv = Utils.castView(view, R.id.iv, "field 'mIv'", ImageView.class);
    mIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAdImage();
      }
    });
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    target.mRlLogo = Utils.findRequiredViewAsType(source, R.id.rl_logo, "field 'mRlLogo'", RelativeLayout.class);
    target.mLlLogo = Utils.findRequiredViewAsType(source, R.id.ll_logo, "field 'mLlLogo'", LinearLayout.class);
    target.mLlAgreement = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'mLlAgreement'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.tv, "field 'mTv' and method 'goToMainActivity'");
    target.mTv = Utils.castView(view, R.id.tv, "field 'mTv'", TextView.class);
    mTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToMainActivity();
      }
    });
    target.mTvLogoTitle = Utils.findRequiredViewAsType(source, R.id.tv_logo_title, "field 'mTvLogoTitle'", TextView.class);
    // The text view above and this start button both call goToMainActivity, so either one starts
    // the same path.
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'mBtnStart' and method 'goToMainActivity'");
    target.mBtnStart = Utils.castView(view, R.id.btn_start, "field 'mBtnStart'", Button.class);
    mBtnStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToMainActivity();
      }
    });
    target.mIvCheckBox = Utils.findRequiredViewAsType(source, R.id.iv_checkbox, "field 'mIvCheckBox'", ImageView.class);
    target.mTvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'mTvAgreement'", TextView.class);
    // This view has no field on the target, only a click handler, so unbind only removes its
    // listener.
    view = Utils.findRequiredView(source, R.id.fl_checkbox, "method 'clickCheckBox'");
    mFlCheckboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCheckBox();
      }
    });
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes the null check above reject any later call.
    this.target = null;

    target.mIv = null;
    target.mIvLogo = null;
    target.mRlLogo = null;
    target.mLlLogo = null;
    target.mLlAgreement = null;
    target.mTv = null;
    target.mTvLogoTitle = null;
    target.mBtnStart = null;
    target.mIvCheckBox = null;
    target.mTvAgreement = null;

    mIvView.setOnClickListener(null);
    mIvView = null;
    mTvView.setOnClickListener(null);
    mTvView = null;
    mBtnStartView.setOnClickListener(null);
    mBtnStartView = null;
    mFlCheckboxView.setOnClickListener(null);
    mFlCheckboxView = null;
  }
}

/*
 * Wires AcademyDetailActivity's annotated fields and click handlers to views under a given layout
 * root, and undoes that wiring on unbind. The constructor looks up each required view by id and
 * fails with a message naming the field or method if one is missing. It then attaches debounced
 * listeners that forward to buyNow and goToStudy. unbind clears the fields and listeners and may
 * run only once.
 */
package com.galvarel.online.ui.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.galvarel.online.R;
import com.galvarel.online.widget.TitleBar;

public class AcademyDetailActivity_ViewBinding implements Unbinder {
  private AcademyDetailActivity target;

  private View viewBuyNow;
  private View viewGoToStudy;

  public AcademyDetailActivity_ViewBinding(AcademyDetailActivity target) {
    // This form searches the whole window's decor view, so the activity's layout must already be
    // set when it is called.
    this(target, target.getWindow().getDecorView());
  }

  public AcademyDetailActivity_ViewBinding(final AcademyDetailActivity target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.textPrice = Utils.findRequiredViewAsType(source, R.id.textPrice, "field 'textPrice'", TextView.class);
    target.xTabLayout = Utils.findRequiredViewAsType(source, R.id.xTabLayout, "field 'xTabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.textBuyNow, "method 'buyNow'");
    // The clickable views are kept so that unbind can detach their listeners later.
    viewBuyNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buyNow();
      }
    });
    view = Utils.findRequiredView(source, R.id.textGoToStudy, "method 'goToStudy'");
    viewGoToStudy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToStudy();
      }
    });
  }

  @Override
  public void unbind() {
    AcademyDetailActivity target = this.target;
    // A second unbind throws because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.imageView = null;
    target.textPrice = null;
    target.xTabLayout = null;
    target.viewPager = null;

    viewBuyNow.setOnClickListener(null);
    viewBuyNow = null;
    viewGoToStudy.setOnClickListener(null);
    viewGoToStudy = null;
  }
}

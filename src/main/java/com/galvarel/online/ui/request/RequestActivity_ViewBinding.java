/*
 * Connects RequestActivity's annotated fields and click handlers to its layout. The constructor
 * looks up each view by id, stores it in the activity and routes clicks on five views to
 * initEvent, and unbind undoes all of it. The click views are also kept in private fields so
 * unbind can detach their listeners.
 */
package com.galvarel.online.ui.request;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.galvarel.online.R;

public class RequestActivity_ViewBinding implements Unbinder {
  private RequestActivity target;

  private View backBtnView;

  private View linSubjectView;

  private View ivSearchView;

  private View imageRequestView;

  private View ivSelectTypeView;

  /**
   * Uses the window's decor view as the root to search, so the activity's content must already be
   * set.
   */
  public RequestActivity_ViewBinding(RequestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RequestActivity_ViewBinding(final RequestActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw when an id is absent from the layout, so a layout missing any
    // of these views fails here rather than later.
    target.textSubjectName = Utils.findRequiredViewAsType(source, R.id.textSubjectName, "field 'textSubjectName'", TextView.class);
    target.imageArrow = Utils.findRequiredViewAsType(source, R.id.imageArrow, "field 'imageArrow'", ImageView.class);
    // ivSelectType is both a field and a click source, so it is found once, then cast and wired.
    view = Utils.findRequiredView(source, R.id.ivSelectType, "field 'ivSelectType' and method 'initEvent'");
    target.ivSelectType = Utils.castView(view, R.id.ivSelectType, "field 'ivSelectType'", ImageView.class);
    ivSelectTypeView = view;
    // The debouncing listener ignores a repeat click that arrives before its posted re-enable
    // runs, then forwards to initEvent, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initEvent(p0);
      }
    });
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.editSearch, "field 'editSearch'", EditText.class);
    target.xTabLayout = Utils.findRequiredViewAsType(source, R.id.xTabLayout, "field 'xTabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // back_btn, linSubject, ivSearch and imageRequest have no field and are kept only so their
    // listeners can be cleared.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'initEvent'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linSubject, "method 'initEvent'");
    linSubjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSearch, "method 'initEvent'");
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageRequest, "method 'initEvent'");
    imageRequestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RequestActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and listeners drops the references between the activity and its views.
    target.textSubjectName = null;
    target.imageArrow = null;
    target.ivSelectType = null;
    target.editSearch = null;
    target.xTabLayout = null;
    target.viewPager = null;

    ivSelectTypeView.setOnClickListener(null);
    ivSelectTypeView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    linSubjectView.setOnClickListener(null);
    linSubjectView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    imageRequestView.setOnClickListener(null);
    imageRequestView = null;
  }
}

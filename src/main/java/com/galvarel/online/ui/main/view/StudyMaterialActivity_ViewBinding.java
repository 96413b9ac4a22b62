/*
 * Binds StudyMaterialActivity's view fields and its click handler to views found by id under a
 * root view. It also undoes those bindings on unbind. Each of the three clickable views gets a
 * debouncing listener that forwards the clicked view to initEvent, which switches on its id.
 * unbind may run only once per binding.
 */
package com.galvarel.online.ui.main.view;

import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.galvarel.online.R;

public class StudyMaterialActivity_ViewBinding implements Unbinder {
  private StudyMaterialActivity target;

  private View backLayoutView;

  private View imageSearchView;

  private View textCancelView;

  public StudyMaterialActivity_ViewBinding(StudyMaterialActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public StudyMaterialActivity_ViewBinding(final StudyMaterialActivity target, View source) {
    this.target = target;

    // A required lookup fails when the id is absent. The description string names the field in
    // that error.
    target.relTitleBar = Utils.findRequiredView(source, R.id.relTitleBar, "field 'relTitleBar'");
    target.linSearchBar = Utils.findRequiredView(source, R.id.linSearchBar, "field 'linSearchBar'");
    target.xTabLayout = Utils.findRequiredViewAsType(source, R.id.xTabLayout, "field 'xTabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.editSearch, "field 'editSearch'", EditText.class);
    View view;
    // Each clickable view is kept in a field so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.backLayout, "method 'initEvent'");
    backLayoutView = view;
    // The debouncing listener suppresses rapid repeat clicks before calling initEvent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageSearch, "method 'initEvent'");
    imageSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textCancel, "method 'initEvent'");
    textCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StudyMaterialActivity target = this.target;
    // A null target means this binding was already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relTitleBar = null;
    target.linSearchBar = null;
    target.xTabLayout = null;
    target.viewPager = null;
    target.editSearch = null;

    // Removing the listeners drops the views' references to the activity through the forwarding
    // callbacks.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    imageSearchView.setOnClickListener(null);
    imageSearchView = null;
    textCancelView.setOnClickListener(null);
    textCancelView = null;
  }
}

package com.galvarel.online.ui.main.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galvarel.online.R;
import com.galvarel.online.widget.EmptyLayout;

import m.X_2;
import m.i_2;

import views.StudyProgressBackListener;
import views.StudyProgressSwitchListener;

import xb.g_2;

/**
 * Wires the views and the two buttons of StudyProgressActivity. unbind reverses every assignment
 * made here.
 */
public class StudyProgressActivity_ViewBinding implements Unbinder {
  public StudyProgressActivity target;

  public View buttonBackView;

  public View buttonActionView;

  @X_2
  public StudyProgressActivity_ViewBinding(StudyProgressActivity target) {
    // Looks views up from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @X_2
  public StudyProgressActivity_ViewBinding(final StudyProgressActivity target, View source) {
    this.target = target;

    View view;
    target.textTitle = g_2.c(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    target.emptyLayout = g_2.c(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
    target.xRecyclerView = g_2.c(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    // Both buttons lead to initEvent, each through its own listener object holding this binding
    // and the target.
    view = g_2.a(source, R.id.buttonBack, "method 'initEvent'");
    buttonBackView = view;
    view.setOnClickListener(new StudyProgressBackListener(this, target));
    view = g_2.a(source, R.id.buttonAction, "method 'initEvent'");
    buttonActionView = view;
    view.setOnClickListener(new StudyProgressSwitchListener(this, target));
  }

  @Override
  @i_2
  public void unbind() {
    StudyProgressActivity target = this.target;
    // unbind works only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.emptyLayout = null;
    target.xRecyclerView = null;

    // Listeners are detached before the references are dropped, so the buttons no longer hold the
    // binding or the activity.
    buttonBackView.setOnClickListener(null);
    buttonBackView = null;
    buttonActionView.setOnClickListener(null);
    buttonActionView = null;
  }
}

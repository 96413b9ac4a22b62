package com.galvarel.online.ui.main.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galvarel.online.R;
import com.galvarel.online.widget.CircleProgressBar;
import com.galvarel.online.widget.EmptyLayout;

import m.X_2;
import m.i_2;

import views.StudyDetailBackListener;

import xb.g_2;

/**
 * Wires the views and back button of StudyProgressDetailActivity. unbind undoes every assignment
 * made here.
 */
public class StudyProgressDetailActivity_ViewBinding implements Unbinder {
  public StudyProgressDetailActivity target;

  public View buttonBackView;

  @X_2
  public StudyProgressDetailActivity_ViewBinding(StudyProgressDetailActivity target) {
    // Uses the window's decor view as the lookup root, so it needs the content view already set.
    this(target, target.getWindow().getDecorView());
  }

  @X_2
  public StudyProgressDetailActivity_ViewBinding(final StudyProgressDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.emptyLayout = g_2.c(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
    target.recyclerview = g_2.c(source, R.id.recyclerview, "field 'recyclerview'", XRecyclerView.class);
    target.textTitle = g_2.c(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    target.textIntroduce = g_2.c(source, R.id.textIntroduce, "field 'textIntroduce'", TextView.class);
    target.circleProgressBar = g_2.c(source, R.id.circleProgressBar, "field 'circleProgressBar'", CircleProgressBar.class);
    view = g_2.a(source, R.id.buttonBack, "method 'initEvent'");
    buttonBackView = view;
    // The back button reaches initEvent through a listener holding this binding and the target.
    view.setOnClickListener(new StudyDetailBackListener(this, target));
  }

  @Override
  @i_2
  public void unbind() {
    StudyProgressDetailActivity target = this.target;
    // unbind may run only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyLayout = null;
    target.recyclerview = null;
    target.textTitle = null;
    target.textIntroduce = null;
    target.circleProgressBar = null;

    // The listener is removed before the reference is dropped, so the button stops holding the
    // binding and the activity.
    buttonBackView.setOnClickListener(null);
    buttonBackView = null;
  }
}

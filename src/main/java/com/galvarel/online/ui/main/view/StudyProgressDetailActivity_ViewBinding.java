/*
 * Connects StudyProgressDetailActivity's five views by id and attaches a click listener to the
 * back button; unbind undoes both. target is cleared first, so calling unbind a second time throws
 * instead of acting twice.
 */
package com.galvarel.online.ui.main.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galvarel.online.R;
import com.galvarel.online.widget.CircleProgressBar;
import com.galvarel.online.widget.EmptyLayout;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import views.StudyDetailBackListener;

import butterknife.internal.Utils;

public class StudyProgressDetailActivity_ViewBinding implements Unbinder {
  public StudyProgressDetailActivity target;

  public View buttonBackView;

  @UiThread
  public StudyProgressDetailActivity_ViewBinding(StudyProgressDetailActivity target) {
    // When only the activity is given, its window decor view becomes the root that every id is
    // searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudyProgressDetailActivity_ViewBinding(final StudyProgressDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails if its id is missing or its view has another type. The quoted text names
    // the field in the error.
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", XRecyclerView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    target.textIntroduce = Utils.findRequiredViewAsType(source, R.id.textIntroduce, "field 'textIntroduce'", TextView.class);
    target.circleProgressBar = Utils.findRequiredViewAsType(source, R.id.circleProgressBar, "field 'circleProgressBar'", CircleProgressBar.class);
    view = Utils.findRequiredView(source, R.id.buttonBack, "method 'initEvent'");
    buttonBackView = view;
    // The listener gets both this binding and the activity.
    view.setOnClickListener(new StudyDetailBackListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyProgressDetailActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyLayout = null;
    target.recyclerview = null;
    target.textTitle = null;
    target.textIntroduce = null;
    target.circleProgressBar = null;

    // The listener is removed while the view is still reachable, and only then is the reference
    // dropped.
    buttonBackView.setOnClickListener(null);
    buttonBackView = null;
  }
}

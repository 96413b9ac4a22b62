/*
 * Connects StudyProgressActivity's title, empty layout and list fields to their views by id, and
 * attaches a listener to each of the back and action buttons. The button views are stored so that
 * unbind can detach their listeners. target is cleared at the start of unbind, so a second unbind
 * throws.
 */
package com.galvarel.online.ui.main.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galvarel.online.R;
import com.galvarel.online.widget.EmptyLayout;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import views.StudyProgressBackListener;
import views.StudyProgressSwitchListener;

import butterknife.internal.Utils;

public class StudyProgressActivity_ViewBinding implements Unbinder {
  public StudyProgressActivity target;

  public View buttonBackView;

  public View buttonActionView;

  @UiThread
  public StudyProgressActivity_ViewBinding(StudyProgressActivity target) {
    // When only the activity is given, its window decor view becomes the root that every id is
    // searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudyProgressActivity_ViewBinding(final StudyProgressActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes this fail. The quoted text names the field in
    // that error.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.buttonBack, "method 'initEvent'");
    buttonBackView = view;
    // Each button's listener gets both this binding and the activity.
    view.setOnClickListener(new StudyProgressBackListener(this, target));
    view = Utils.findRequiredView(source, R.id.buttonAction, "method 'initEvent'");
    buttonActionView = view;
    view.setOnClickListener(new StudyProgressSwitchListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyProgressActivity target = this.target;
    // A null target means unbind already ran, so a repeated call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.emptyLayout = null;
    target.xRecyclerView = null;

    // Listeners are detached before the references are dropped, because once these fields are null
    // the views can no longer be reached.
    buttonBackView.setOnClickListener(null);
    buttonBackView = null;
    buttonActionView.setOnClickListener(null);
    buttonActionView = null;
  }
}

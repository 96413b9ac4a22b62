/*
 * Binds the search screen's views into ClassSearchActivity's fields, wires the cancel text to its
 * cancel method, and undoes both on unbind. The two-argument constructor looks views up under a
 * given root, and the one-argument form uses the activity's window decor view. unbind may run only
 * once, because it clears target first and a second call then throws.
 */
package com.galvarel.online.ui.home.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvarel.online.R;
import com.galvarel.online.widget.EmptyLayout;

public class ClassSearchActivity_ViewBinding implements Unbinder {
  private ClassSearchActivity target;

  private View view2131296499;

  public ClassSearchActivity_ViewBinding(ClassSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClassSearchActivity_ViewBinding(final ClassSearchActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the id is missing or the view
    // is of the wrong type.
    target.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.editSearch, "field 'mEdtSearch'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'cancel'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    // The cancel view is kept so that unbind can later detach its listener.
    view2131296499 = view;
    // Clicks go through ButterKnife's debouncing listener, so a quick burst of taps leads to a
    // single cancel call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    ClassSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtSearch = null;
    target.mRecyclerView = null;
    target.mEmptyLayout = null;
    target.mTvCancel = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view2131296499.setOnClickListener(null);
    view2131296499 = null;
  }
}

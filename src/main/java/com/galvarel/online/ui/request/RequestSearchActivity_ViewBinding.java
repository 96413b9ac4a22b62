/*
 * Looks up the search screen's edit box, empty layout and list under a root view, stores them in
 * fields of RequestSearchActivity, and sends debounced clicks on textCancel to initEvent. unbind
 * nulls those fields and removes the listener, and it throws on a second call because it clears
 * target first.
 */
package com.galvarel.online.ui.request;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galvarel.online.R;
import com.galvarel.online.widget.EmptyLayout;

public class RequestSearchActivity_ViewBinding implements Unbinder {
  private RequestSearchActivity target;

  /**
   * Kept only so unbind can remove the cancel listener; the activity has no field for this view.
   */
  private View textCancelView;

  public RequestSearchActivity_ViewBinding(RequestSearchActivity target) {
    // Searches from the window's decor view, so views anywhere in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public RequestSearchActivity_ViewBinding(final RequestSearchActivity target, View source) {
    this.target = target;

    View view;
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.editSearch, "field 'editSearch'", EditText.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", XRecyclerView.class);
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
    RequestSearchActivity target = this.target;
    // Stops a repeated unbind before it reaches the already-cleared textCancelView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editSearch = null;
    target.emptyLayout = null;
    target.recyclerView = null;

    textCancelView.setOnClickListener(null);
    textCancelView = null;
  }
}

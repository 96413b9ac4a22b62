/*
 * Finds the empty layout and the XRecyclerView in the fragment's inflated view and assigns them to
 * its fields. unbind sets them back to null and throws if called a second time.
 */
package com.galvarel.online.ui.me.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galvarel.online.R;
import com.galvarel.online.widget.EmptyLayout;

public class LetterFragment_ViewBinding implements Unbinder {
  private LetterFragment target;

  public LetterFragment_ViewBinding(LetterFragment target, View source) {
    this.target = target;

    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    LetterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyLayout = null;
    target.xRecyclerView = null;
  }
}

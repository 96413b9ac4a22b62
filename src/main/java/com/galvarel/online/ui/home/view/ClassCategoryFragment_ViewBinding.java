/*
 * Connects ClassCategoryFragment's annotated view fields and its search click to the views of an
 * inflated layout, and reverses that in unbind. The constructor looks each view up by id and fails
 * if one is absent or of the wrong type. unbind nulls the fields, detaches the click listener and
 * may run only once.
 */
package com.galvarel.online.ui.home.view;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvarel.online.R;
import com.galvarel.online.widget.EmptyLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ClassCategoryFragment_ViewBinding implements Unbinder {
  private ClassCategoryFragment target;

  private View editSearchView;

  public ClassCategoryFragment_ViewBinding(final ClassCategoryFragment target, View source) {
    this.target = target;

    View view;
    // The editSearch view both fills mEdtSearch and carries the click that calls search, so it is
    // also kept in editSearchView for unbind.
    view = Utils.findRequiredView(source, R.id.editSearch, "field 'mEdtSearch' and method 'search'");
    target.mEdtSearch = Utils.castView(view, R.id.editSearch, "field 'mEdtSearch'", EditText.class);
    editSearchView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap opens the search screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    target.mLlSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'mLlSearch'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ClassCategoryFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtSearch = null;
    target.mLlSearch = null;
    target.mRecyclerView = null;
    target.mEmptyLayout = null;
    target.mRefreshLayout = null;

    editSearchView.setOnClickListener(null);
    editSearchView = null;
  }
}

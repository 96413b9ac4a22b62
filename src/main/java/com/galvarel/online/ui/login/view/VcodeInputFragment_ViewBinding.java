/*
 * Connects VcodeInputFragment to its inflated layout: the constructor looks up six views by ID,
 * fails if any is missing or of the wrong type, stores them in the fragment's fields, and hooks
 * tv_time to clickTime and iv_back to clickBack through debounced listeners. unbind reverses all
 * of this and may run only once.
 */
package com.galvarel.online.ui.login.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvarel.online.R;
import com.galvarel.online.widget.CodeEditText;

public class VcodeInputFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null marks the bindings as already released.
   */
  private VcodeInputFragment target;

  private View viewIvBack;

  private View viewTvTime;

  public VcodeInputFragment_ViewBinding(final VcodeInputFragment target, View source) {
    this.target = target;

    View view;
    target.mCodeEditText = Utils.findRequiredViewAsType(source, R.id.code_edt, "field 'mCodeEditText'", CodeEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime' and method 'clickTime'");
    target.mTvTime = Utils.castView(view, R.id.tv_time, "field 'mTvTime'", TextView.class);
    viewTvTime = view;
    // The debouncing listener drops a repeat tap arriving right after the first, so one quick
    // double tap sends one resend request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTime();
      }
    });
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'clickBack'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
    target.mTvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'mTvMainTitle'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    VcodeInputFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCodeEditText = null;
    target.mTvTime = null;
    target.mTvHint = null;
    target.mIvBack = null;
    target.mTvMainTitle = null;
    target.mTvTitle = null;

    // Detaching the listeners stops the views from keeping the fragment reachable once the
    // bindings are cleared.
    viewTvTime.setOnClickListener(null);
    viewTvTime = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}

/*
 * Connects FeedBackRecordDetailActivity's annotated fields to views under a root and routes four
 * clickable views to clickView. Every lookup is a required one, so a missing id or wrong view type
 * fails at bind time rather than later. unbind undoes all of it: it nulls the activity's fields
 * and removes the click listeners, and a second call throws.
 */
package com.galvarel.online.ui.me.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvarel.online.R;
import com.galvarel.online.widget.FlowViewGroup;

public class FeedBackRecordDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as already cleared.
   */
  private FeedBackRecordDetailActivity target;

  /**
   * The four clickable views are kept here so unbind can remove their listeners even after the
   * activity's fields are nulled.
   */
  private View textReHandingView;

  private View textServicePhone1View;

  private View textServicePhoneView;

  private View btnPostScoreView;

  public FeedBackRecordDetailActivity_ViewBinding(FeedBackRecordDetailActivity target) {
    // The one-argument form binds against the window's decor view, so every id in the content
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackRecordDetailActivity_ViewBinding(FeedBackRecordDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.textTime, "field 'textTime'", TextView.class);
    target.textStatus = Utils.findRequiredViewAsType(source, R.id.textStatus, "field 'textStatus'", TextView.class);
    target.textType = Utils.findRequiredViewAsType(source, R.id.textType, "field 'textType'", TextView.class);
    target.textContent = Utils.findRequiredViewAsType(source, R.id.textContent, "field 'textContent'", TextView.class);
    target.flowViewGroup = Utils.findRequiredViewAsType(source, R.id.flowViewGroup, "field 'flowViewGroup'", FlowViewGroup.class);
    target.textResultContent = Utils.findRequiredViewAsType(source, R.id.textResultContent, "field 'textResultContent'", TextView.class);
    target.flowViewGroupResult = Utils.findRequiredViewAsType(source, R.id.flowViewGroupResult, "field 'flowViewGroupResult'", FlowViewGroup.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.textScore = Utils.findRequiredViewAsType(source, R.id.textScore, "field 'textScore'", TextView.class);
    // The view is found once, then cast for the field and kept for the listener, so both refer to
    // the same view.
    view = Utils.findRequiredView(source, R.id.textReHanding, "field 'textReHanding' and method 'clickView'");
    target.textReHanding = Utils.castView(view, R.id.textReHanding, "field 'textReHanding'", TextView.class);
    textReHandingView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first, so a double tap cannot post twice. All four listeners call the same clickView, which
    // branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textServicePhone1, "field 'textServicePhone1' and method 'clickView'");
    target.textServicePhone1 = Utils.castView(view, R.id.textServicePhone1, "field 'textServicePhone1'", TextView.class);
    textServicePhone1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textServicePhone, "field 'textServicePhone' and method 'clickView'");
    target.textServicePhone = Utils.castView(view, R.id.textServicePhone, "field 'textServicePhone'", TextView.class);
    textServicePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // linDealResult is only shown and hidden, so it is bound as a plain View without a cast.
    target.linDealResult = Utils.findRequiredView(source, R.id.linDealResult, "field 'linDealResult'");
    view = Utils.findRequiredView(source, R.id.btnPostScore, "field 'btnPostScore' and method 'clickView'");
    target.btnPostScore = Utils.castView(view, R.id.btnPostScore, "field 'btnPostScore'", Button.class);
    btnPostScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.llFeedBackRecord = Utils.findRequiredViewAsType(source, R.id.ll_feedback_record, "field 'llFeedBackRecord'", LinearLayout.class);
    target.llServiceNumber = Utils.findRequiredViewAsType(source, R.id.ll_service_number, "field 'llServiceNumber'", LinearLayout.class);
    target.llServicePhone = Utils.findRequiredViewAsType(source, R.id.ll_service_phone, "field 'llServicePhone'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FeedBackRecordDetailActivity target = this.target;
    // Binding twice is allowed, but clearing twice is an error; target doubles as the flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.textTime = null;
    target.textStatus = null;
    target.textType = null;
    target.textContent = null;
    target.flowViewGroup = null;
    target.textResultContent = null;
    target.flowViewGroupResult = null;
    target.ratingBar = null;
    target.textScore = null;
    target.textReHanding = null;
    target.textServicePhone1 = null;
    target.textServicePhone = null;
    target.linDealResult = null;
    target.btnPostScore = null;
    target.llFeedBackRecord = null;
    target.llServiceNumber = null;
    target.llServicePhone = null;

    // Listeners are removed after the fields are nulled, so the views no longer hold a callback
    // into the activity.
    textReHandingView.setOnClickListener(null);
    textReHandingView = null;
    textServicePhone1View.setOnClickListener(null);
    textServicePhone1View = null;
    textServicePhoneView.setOnClickListener(null);
    textServicePhoneView = null;
    btnPostScoreView.setOnClickListener(null);
    btnPostScoreView = null;
  }
}

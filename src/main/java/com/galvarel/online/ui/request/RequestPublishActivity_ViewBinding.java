/*
 * Looks up the publish screen's views under a root view, stores them in fields of
 * RequestPublishActivity, and sends clicks on six of those views to the activity's single
 * initEvent method. The constructor keeps each clickable view in its own field, and unbind uses
 * those fields to remove the listeners after it has nulled the activity's view fields. A second
 * call to unbind throws, because the first call clears target before doing anything else.
 */
package com.galvarel.online.ui.request;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvarel.online.R;
import com.galvarel.online.widget.FlowViewGroup;

public class RequestPublishActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value also marks the bindings as already cleared.
   */
  private RequestPublishActivity target;

  /**
   * This field and the five view fields below it exist only so unbind can detach the click
   * listener that the constructor set.
   */
  private View btnPublishView;

  private View textFeedBackView;

  private View textFindTeacherView;

  private View editSelectSubjectView;

  private View backBtnView;

  private View viewSubjectView;

  public RequestPublishActivity_ViewBinding(RequestPublishActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's whole view tree can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public RequestPublishActivity_ViewBinding(final RequestPublishActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, so the description names both;
    // ButterKnife puts that text in the error it raises when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btnPublish, "field 'btnPublish' and method 'initEvent'");
    target.btnPublish = Utils.castView(view, R.id.btnPublish, "field 'btnPublish'", Button.class);
    btnPublishView = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps on Publish leads to a
    // single initEvent call; initEvent tells the source apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initEvent(p0);
      }
    });
    // These views are fields only, with no listener, so no extra reference is kept for unbind.
    target.editTitle = Utils.findRequiredViewAsType(source, R.id.editTitle, "field 'editTitle'", EditText.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.editContent, "field 'editContent'", EditText.class);
    target.textColumnTitle = Utils.findRequiredViewAsType(source, R.id.textColumnTitle, "field 'textColumnTitle'", TextView.class);
    target.textWordNum = Utils.findRequiredViewAsType(source, R.id.textWordNum, "field 'textWordNum'", TextView.class);
    target.textSource = Utils.findRequiredViewAsType(source, R.id.textSource, "field 'textSource'", TextView.class);
    target.flowViewGroup = Utils.findRequiredViewAsType(source, R.id.flowViewGroup, "field 'flowViewGroup'", FlowViewGroup.class);
    view = Utils.findRequiredView(source, R.id.textFeedBack, "field 'textFeedBack' and method 'initEvent'");
    target.textFeedBack = Utils.castView(view, R.id.textFeedBack, "field 'textFeedBack'", TextView.class);
    textFeedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textFindTeacher, "field 'textFindTeacher' and method 'initEvent'");
    target.textFindTeacher = Utils.castView(view, R.id.textFindTeacher, "field 'textFindTeacher'", TextView.class);
    textFindTeacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initEvent(p0);
      }
    });
    target.mEdtSubjectName = Utils.findRequiredViewAsType(source, R.id.edt_subject_name, "field 'mEdtSubjectName'", EditText.class);
    target.mTvSubjectNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_subject_name_title, "field 'mTvSubjectNameTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.editSelectSubject, "field 'editSelectSubject' and method 'initEvent'");
    target.editSelectSubject = Utils.castView(view, R.id.editSelectSubject, "field 'editSelectSubject'", EditText.class);
    editSelectSubjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initEvent(p0);
      }
    });
    // back_btn and viewSubject have no field on the activity; they are looked up only to attach
    // the click handler.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'initEvent'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewSubject, "method 'initEvent'");
    viewSubjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RequestPublishActivity target = this.target;
    // Guards against a second unbind, which would otherwise reach the already-nulled view fields
    // below and fail with a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are released, so a repeated call hits the guard above.
    this.target = null;

    target.btnPublish = null;
    target.editTitle = null;
    target.editContent = null;
    target.textColumnTitle = null;
    target.textWordNum = null;
    target.textSource = null;
    target.flowViewGroup = null;
    target.textFeedBack = null;
    target.textFindTeacher = null;
    target.mEdtSubjectName = null;
    target.mTvSubjectNameTitle = null;
    target.editSelectSubject = null;

    // Removing the listener also drops the anonymous class, which holds the activity through the
    // final target parameter.
    btnPublishView.setOnClickListener(null);
    btnPublishView = null;
    textFeedBackView.setOnClickListener(null);
    textFeedBackView = null;
    textFindTeacherView.setOnClickListener(null);
    textFindTeacherView = null;
    editSelectSubjectView.setOnClickListener(null);
    editSelectSubjectView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    viewSubjectView.setOnClickListener(null);
    viewSubjectView = null;
  }
}

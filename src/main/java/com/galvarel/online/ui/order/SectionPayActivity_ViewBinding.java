/*
 * Wires SectionPayActivity's bound fields to views found in a root view and routes clicks on
 * textNextStep to initEvent. unbind clears all of these references.
 */
package com.galvarel.online.ui.order;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvarel.online.R;

public class SectionPayActivity_ViewBinding implements Unbinder {
  private SectionPayActivity target;

  private View view2131298740;

  public SectionPayActivity_ViewBinding(SectionPayActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SectionPayActivity_ViewBinding(final SectionPayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is missing or has the wrong view type.
    target.editPayMoney = Utils.findRequiredViewAsType(source, R.id.editPayMoney, "field 'editPayMoney'", EditText.class);
    target.textNoPayMoney = Utils.findRequiredViewAsType(source, R.id.textNoPayMoney, "field 'textNoPayMoney'", TextView.class);
    target.linReceiverTeacher = Utils.findRequiredViewAsType(source, R.id.linReceiverTeacher, "field 'linReceiverTeacher'", LinearLayout.class);
    target.editReceiverTeacher = Utils.findRequiredViewAsType(source, R.id.editReceiverTeacher, "field 'editReceiverTeacher'", EditText.class);
    view = Utils.findRequiredView(source, R.id.textNextStep, "method 'initEvent'");
    view2131298740 = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap calls initEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SectionPayActivity target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPayMoney = null;
    target.textNoPayMoney = null;
    target.linReceiverTeacher = null;
    target.editReceiverTeacher = null;

    // Removing the listener stops the view from keeping a reference to the activity after
    // unbinding.
    view2131298740.setOnClickListener(null);
    view2131298740 = null;
  }
}

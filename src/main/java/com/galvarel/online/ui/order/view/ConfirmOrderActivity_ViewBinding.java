/*
 * Connects ConfirmOrderActivity's view fields to the views of its layout and later detaches them.
 * One of the two constructors runs once. It looks up each view by resource id, checks it against
 * the declared type and stores it straight into the activity's package-visible field. unbind then
 * clears those same fields. The binding holds the activity between the two calls, and unbind may
 * be called once only.
 */
package com.galvarel.online.ui.order.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvarel.online.R;
import com.galvarel.online.widget.ShapedImageView;
import com.galvarel.online.widget.TitleBar;

/**
 * Implements ButterKnife's Unbinder so that whoever created the binding can later call unbind to
 * release the views.
 */
public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set by the constructor and cleared by unbind, which uses its null
   * state to detect a second call.
   */
  private ConfirmOrderActivity target;

  /**
   * Uses the window's decor view as the search root, so a view anywhere in the activity's window
   * can satisfy each id.
   */
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws when the id is missing under source or the view is not of the requested
   * class, with the quoted field description in the message, so the activity never receives a null
   * or mis-typed field from here.
   */
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target, View source) {
    this.target = target;

    // Each assignment is an independent lookup by id, so their order has no effect on the result.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    // The view under this id must be the app's ShapedImageView, not just any ImageView, for the
    // type check to pass.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ShapedImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    target.textAddress = Utils.findRequiredViewAsType(source, R.id.textAddress, "field 'textAddress'", TextView.class);
    target.textPrice = Utils.findRequiredViewAsType(source, R.id.textPrice, "field 'textPrice'", TextView.class);
    target.textExaminationPeriod = Utils.findRequiredViewAsType(source, R.id.textExaminationPeriod, "field 'textExaminationPeriod'", TextView.class);
    // Both selection rows are requested as LinearLayout, so their layout entries must be
    // LinearLayout or a subclass of it.
    target.linSelectExaminationPeriod = Utils.findRequiredViewAsType(source, R.id.linSelectExaminationPeriod, "field 'linSelectExaminationPeriod'", LinearLayout.class);
    target.textArea = Utils.findRequiredViewAsType(source, R.id.textArea, "field 'textArea'", TextView.class);
    target.linSelectAre = Utils.findRequiredViewAsType(source, R.id.linSelectAre, "field 'linSelectAre'", LinearLayout.class);
    target.textBuyNow = Utils.findRequiredViewAsType(source, R.id.textBuyNow, "field 'textBuyNow'", TextView.class);
    target.textResultPrice = Utils.findRequiredViewAsType(source, R.id.textResultPrice, "field 'textResultPrice'", TextView.class);
    target.textDiscountMoney = Utils.findRequiredViewAsType(source, R.id.textDiscountMoney, "field 'textDiscountMoney'", TextView.class);
    target.textSubtotalPrice = Utils.findRequiredViewAsType(source, R.id.textSubtotalPrice, "field 'textSubtotalPrice'", TextView.class);
    target.textCoupon = Utils.findRequiredViewAsType(source, R.id.textCoupon, "field 'textCoupon'", TextView.class);
    target.textReceiveTeacher = Utils.findRequiredViewAsType(source, R.id.textReceiveTeacher, "field 'textReceiveTeacher'", TextView.class);
    target.editPersonalInfo = Utils.findRequiredViewAsType(source, R.id.editPersonalInfo, "field 'editPersonalInfo'", EditText.class);
    target.imageAuth = Utils.findRequiredViewAsType(source, R.id.imageAuth, "field 'imageAuth'", ImageView.class);
    // Like editPersonalInfo and textContractConfirm, this field is requested as EditText, so a
    // plain TextView under this id would fail the check.
    target.textAuthStatus = Utils.findRequiredViewAsType(source, R.id.textAuthStatus, "field 'textAuthStatus'", EditText.class);
    target.textAuthName = Utils.findRequiredViewAsType(source, R.id.textAuthName, "field 'textAuthName'", TextView.class);
    target.textAuthCardNo = Utils.findRequiredViewAsType(source, R.id.textAuthCardNo, "field 'textAuthCardNo'", TextView.class);
    target.textAuthPhone = Utils.findRequiredViewAsType(source, R.id.textAuthPhone, "field 'textAuthPhone'", TextView.class);
    target.textOrderTip = Utils.findRequiredViewAsType(source, R.id.textOrderTip, "field 'textOrderTip'", TextView.class);
    target.imageContract = Utils.findRequiredViewAsType(source, R.id.imageContract, "field 'imageContract'", ImageView.class);
    target.textContractConfirm = Utils.findRequiredViewAsType(source, R.id.textContractConfirm, "field 'textContractConfirm'", EditText.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local before clearing the field, so the views can still be released
    // after the binding marks itself cleared.
    ConfirmOrderActivity target = this.target;
    // A second call finds target already null and fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views; code in the activity must
    // not use these fields after this point.
    target.titlebar = null;
    target.imageView = null;
    target.textTitle = null;
    target.textAddress = null;
    target.textPrice = null;
    target.textExaminationPeriod = null;
    target.linSelectExaminationPeriod = null;
    target.textArea = null;
    target.linSelectAre = null;
    target.textBuyNow = null;
    target.textResultPrice = null;
    target.textDiscountMoney = null;
    target.textSubtotalPrice = null;
    target.textCoupon = null;
    target.textReceiveTeacher = null;
    target.editPersonalInfo = null;
    target.imageAuth = null;
    target.textAuthStatus = null;
    target.textAuthName = null;
    target.textAuthCardNo = null;
    target.textAuthPhone = null;
    target.textOrderTip = null;
    target.imageContract = null;
    target.textContractConfirm = null;
  }
}

/*
 * Connects OrderPaySuccessActivity's view fields and click handlers to its layout, and undoes both
 * on unbind. The constructor looks up each view by id and stores the nine fields. It also attaches
 * debouncing click listeners that call the activity's methods, keeping each clicked view in a
 * field of its own. unbind clears the activity's fields, then removes each listener so that the
 * views no longer reach the activity through them.
 */
package com.galvarel.online.ui.order.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvarel.online.R;

public class OrderPaySuccessActivity_ViewBinding implements Unbinder {
  private OrderPaySuccessActivity target;

  /**
   * These five views are kept only so that unbind can remove the listeners attached to them.
   */
  private View viewTvServiceNum;

  private View viewBtnCopyName;

  private View viewBtnBackHome;

  private View viewBtnStartStudy;

  private View viewBtnMyOrder;

  public OrderPaySuccessActivity_ViewBinding(OrderPaySuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners capture it and call its methods on click.
   */
  public OrderPaySuccessActivity_ViewBinding(final OrderPaySuccessActivity target, View source) {
    this.target = target;

    View view;
    target.textCurPayMoney = Utils.findRequiredViewAsType(source, R.id.textCurPayMoney, "field 'textCurPayMoney'", TextView.class);
    target.textOrderRecordNo = Utils.findRequiredViewAsType(source, R.id.textOrderRecordNo, "field 'textOrderRecordNo'", TextView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'textName'", TextView.class);
    target.textOrderNo = Utils.findRequiredViewAsType(source, R.id.textOrderNo, "field 'textOrderNo'", TextView.class);
    target.textTotalPrice = Utils.findRequiredViewAsType(source, R.id.textTotalPrice, "field 'textTotalPrice'", TextView.class);
    target.textPayedAllPrice = Utils.findRequiredViewAsType(source, R.id.textPayedAllPrice, "field 'textPayedAllPrice'", TextView.class);
    target.textNoPayMoney = Utils.findRequiredViewAsType(source, R.id.textNoPayMoney, "field 'textNoPayMoney'", TextView.class);
    // tvServiceNum is both a field and a click source: the view is found once, then cast to
    // TextView for the field and given the listener.
    view = Utils.findRequiredView(source, R.id.tvServiceNum, "field 'tvServiceNum' and method 'callServicePhone'");
    target.tvServiceNum = Utils.castView(view, R.id.tvServiceNum, "field 'tvServiceNum'", TextView.class);
    viewTvServiceNum = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive before the reset it posts
    // after a handled click has run, so a rapid double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callServicePhone();
      }
    });
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    // btnCopyName, btnBackHome, btnStartStudy and btnMyOrder are only click sources and have no
    // field in the activity.
    view = Utils.findRequiredView(source, R.id.btnCopyName, "method 'copyName'");
    viewBtnCopyName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyName();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBackHome, "method 'backHome'");
    viewBtnBackHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backHome();
      }
    });
    // Bound to backHome like btnBackHome, so both buttons behave the same.
    view = Utils.findRequiredView(source, R.id.btnStartStudy, "method 'backHome'");
    viewBtnStartStudy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backHome();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMyOrder, "method 'goMyOrder'");
    viewBtnMyOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goMyOrder();
      }
    });
  }

  @Override
  public void unbind() {
    OrderPaySuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.textCurPayMoney = null;
    target.textOrderRecordNo = null;
    target.textName = null;
    target.textOrderNo = null;
    target.textTotalPrice = null;
    target.textPayedAllPrice = null;
    target.textNoPayMoney = null;
    target.tvServiceNum = null;
    target.tvMsg = null;

    // Removing each listener breaks the path from the view back to the activity held by that
    // listener; the views are non-null here after a normal constructor run.
    viewTvServiceNum.setOnClickListener(null);
    viewTvServiceNum = null;
    viewBtnCopyName.setOnClickListener(null);
    viewBtnCopyName = null;
    viewBtnBackHome.setOnClickListener(null);
    viewBtnBackHome = null;
    viewBtnStartStudy.setOnClickListener(null);
    viewBtnStartStudy = null;
    viewBtnMyOrder.setOnClickListener(null);
    viewBtnMyOrder = null;
  }
}

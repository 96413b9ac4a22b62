/*
 * Connects OrderPayFailActivity's textTip field to its view by id and clears it on unbind. The
 * lookup throws if the id is absent or not a TextView, and a second unbind call throws
 * IllegalStateException.
 */
package com.galvarel.online.ui.order.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvarel.online.R;

public class OrderPayFailActivity_ViewBinding implements Unbinder {
  private OrderPayFailActivity target;

  public OrderPayFailActivity_ViewBinding(OrderPayFailActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public OrderPayFailActivity_ViewBinding(OrderPayFailActivity target, View source) {
    this.target = target;

    target.textTip = Utils.findRequiredViewAsType(source, R.id.textTip, "field 'textTip'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderPayFailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTip = null;
  }
}

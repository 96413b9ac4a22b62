/*
 * Connects the @BindView fields and the initEvent handler of SelectPayMethodActivity to views
 * under a root view, and undoes that in unbind. The constructor looks up each id and assigns the
 * eleven fields. It also attaches a click listener to five views, each forwarding to initEvent.
 * Each of those five views is kept in a field of its own so unbind can detach its listener. unbind
 * clears fields and listeners and may run only once.
 */
package com.galvarel.online.ui.order.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvarel.online.R;
import com.galvarel.online.widget.TitleBar;

public class SelectPayMethodActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second call is detected.
   */
  private SelectPayMethodActivity target;

  private View view7f090602;

  private View view7f090611;

  private View view7f090623;

  private View view7f0905e0;

  private View view7f09097a;

  public SelectPayMethodActivity_ViewBinding(SelectPayMethodActivity target) {
    // Uses the window's decor view as root, so the layout must already be set when binding
    // happens.
    this(target, target.getWindow().getDecorView());
  }

  public SelectPayMethodActivity_ViewBinding(final SelectPayMethodActivity target, View source) {
    this.target = target;

    View view;
    target.textRemarks = Utils.findRequiredViewAsType(source, R.id.textRemarks, "field 'textRemarks'", TextView.class);
    target.textPrice = Utils.findRequiredViewAsType(source, R.id.textPrice, "field 'textPrice'", TextView.class);
    target.textOrderNo = Utils.findRequiredViewAsType(source, R.id.textOrderNo, "field 'textOrderNo'", TextView.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.cbWeixin = Utils.findRequiredViewAsType(source, R.id.cbWeixin, "field 'cbWeixin'", CheckBox.class);
    target.cbAliPay = Utils.findRequiredViewAsType(source, R.id.cbAliPay, "field 'cbAliPay'", CheckBox.class);
    target.cbSectionPay = Utils.findRequiredViewAsType(source, R.id.cbSectionPay, "field 'cbSectionPay'", CheckBox.class);
    // linMorePayMethod and linSectionPay are both a field and a click target, so each is found
    // once, cast for the field, and given a listener.
    view = Utils.findRequiredView(source, R.id.linMorePayMethod, "field 'linMorePayMethod' and method 'initEvent'");
    target.linMorePayMethod = Utils.castView(view, R.id.linMorePayMethod, "field 'linMorePayMethod'", LinearLayout.class);
    view7f090602 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, which helps keep a quick double tap from running initEvent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linSectionPay, "field 'linSectionPay' and method 'initEvent'");
    target.linSectionPay = Utils.castView(view, R.id.linSectionPay, "field 'linSectionPay'", LinearLayout.class);
    view7f090611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initEvent(p0);
      }
    });
    target.linOrderNo = Utils.findRequiredViewAsType(source, R.id.linOrderNo, "field 'linOrderNo'", LinearLayout.class);
    target.relSectionPay = Utils.findRequiredViewAsType(source, R.id.relSectionPay, "field 'relSectionPay'", RelativeLayout.class);
    // linWeixin, linAliPay and textConfirmPay have no field on the Activity, only the handler, so
    // just their View is kept here.
    view = Utils.findRequiredView(source, R.id.linWeixin, "method 'initEvent'");
    view7f090623 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linAliPay, "method 'initEvent'");
    view7f0905e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textConfirmPay, "method 'initEvent'");
    view7f09097a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectPayMethodActivity target = this.target;
    // A second call finds target already null and throws instead of touching cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textRemarks = null;
    target.textPrice = null;
    target.textOrderNo = null;
    target.titlebar = null;
    target.cbWeixin = null;
    target.cbAliPay = null;
    target.cbSectionPay = null;
    target.linMorePayMethod = null;
    target.linSectionPay = null;
    target.linOrderNo = null;
    target.relSectionPay = null;

    // Listeners are detached so the views no longer reach the Activity through target.
    view7f090602.setOnClickListener(null);
    view7f090602 = null;
    view7f090611.setOnClickListener(null);
    view7f090611 = null;
    view7f090623.setOnClickListener(null);
    view7f090623 = null;
    view7f0905e0.setOnClickListener(null);
    view7f0905e0 = null;
    view7f09097a.setOnClickListener(null);
    view7f09097a = null;
  }
}

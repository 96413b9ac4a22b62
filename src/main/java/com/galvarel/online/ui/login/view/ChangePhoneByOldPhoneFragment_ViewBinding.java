/*
 * ButterKnife Unbinder for ChangePhoneByOldPhoneFragment. The constructor fills the fragment's
 * title, phone input, clear icon, close icon and code button fields from the layout. It attaches
 * debounced click listeners that call clearPhone, clickClose and getValidCode. unbind clears those
 * five fields, detaches the three listeners, and may run only once.
 */
package com.galvarel.online.ui.login.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvarel.online.R;

public class ChangePhoneByOldPhoneFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and the check at the start of unbind relies on that.
   */
  private ChangePhoneByOldPhoneFragment target;

  /**
   * Kept only so unbind can remove the listeners after it has cleared the fragment fields.
   */
  private View imageClearPhoneView;
  private View ivCloseView;
  private View btnGetCodeView;

  public ChangePhoneByOldPhoneFragment_ViewBinding(final ChangePhoneByOldPhoneFragment target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type fails at bind time, with a message that names the field.
    target.textSecondTitle = Utils.findRequiredViewAsType(source, R.id.textSecondTitle, "field 'textSecondTitle'", TextView.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imageClearPhone, "field 'imageClearPhone' and method 'clearPhone'");
    target.imageClearPhone = Utils.castView(view, R.id.imageClearPhone, "field 'imageClearPhone'", ImageView.class);
    imageClearPhoneView = view;
    // The listener captures target, so it keeps the fragment reachable until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'clickClose'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGetCode, "field 'btnGetCode' and method 'getValidCode'");
    target.btnGetCode = Utils.castView(view, R.id.btnGetCode, "field 'btnGetCode'", Button.class);
    btnGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getValidCode();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePhoneByOldPhoneFragment target = this.target;
    // A repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textSecondTitle = null;
    target.editPhone = null;
    target.imageClearPhone = null;
    target.ivClose = null;
    target.btnGetCode = null;

    imageClearPhoneView.setOnClickListener(null);
    imageClearPhoneView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
  }
}

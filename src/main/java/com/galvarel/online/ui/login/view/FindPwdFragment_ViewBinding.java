/*
 * ButterKnife Unbinder for FindPwdFragment. It binds the phone input, code button, back icon and
 * clear icon from the layout, and routes their debounced clicks to getValidCode, clickImageBack
 * and clearPhone. unbind nulls the four fields and removes the three listeners, and a second call
 * throws.
 */
package com.galvarel.online.ui.login.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvarel.online.R;

public class FindPwdFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a null value marks the binding as already released.
   */
  private FindPwdFragment target;

  /**
   * One field for each view that gets a listener. The phone input has none because it is not wired
   * for clicks.
   */
  private View btnGetVcodeView;
  private View ivBackView;
  private View ivClearPhoneView;

  public FindPwdFragment_ViewBinding(final FindPwdFragment target, View source) {
    this.target = target;

    View view;
    // Throws if edit_phone is missing or is not an EditText.
    target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mEdtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_vcode, "field 'mBtnGetVcode' and method 'getValidCode'");
    target.mBtnGetVcode = Utils.castView(view, R.id.btn_get_vcode, "field 'mBtnGetVcode'", Button.class);
    btnGetVcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getValidCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'clickImageBack'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickImageBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_phone, "field 'mIvClearPhone' and method 'clearPhone'");
    target.mIvClearPhone = Utils.castView(view, R.id.iv_clear_phone, "field 'mIvClearPhone'", ImageView.class);
    ivClearPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearPhone();
      }
    });
  }

  @Override
  public void unbind() {
    FindPwdFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the cleanup, so any later unbind call fails the check above.
    this.target = null;

    target.mEdtPhone = null;
    target.mBtnGetVcode = null;
    target.mIvBack = null;
    target.mIvClearPhone = null;

    // Detaching each listener breaks its link to the fragment captured at bind time.
    btnGetVcodeView.setOnClickListener(null);
    btnGetVcodeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivClearPhoneView.setOnClickListener(null);
    ivClearPhoneView = null;
  }
}

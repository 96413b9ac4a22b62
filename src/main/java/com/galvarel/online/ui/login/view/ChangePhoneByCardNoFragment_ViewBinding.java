/*
 * Connects a ChangePhoneByCardNoFragment to the views of its inflated layout and wires their
 * clicks, as a ButterKnife Unbinder. The constructor looks up each view by id and stores it in the
 * fragment's matching field. For each clickable view it also keeps its own reference and attaches
 * a debounced listener that calls a fragment method. unbind reverses this: it clears the
 * fragment's fields, then detaches and drops every listener it added. The constructor needs a
 * layout that contains every listed id, and unbind may be called only once.
 */
package com.galvarel.online.ui.login.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvarel.online.R;

public class ChangePhoneByCardNoFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. unbind sets it to null, and a second unbind call is detected by finding it
   * already null.
   */
  private ChangePhoneByCardNoFragment target;

  /**
   * Views that got click listeners are kept here, apart from the fragment's fields, so unbind can
   * still detach the listeners after it has cleared those fields.
   */
  private View imageClearNameView;
  private View imageClearCardNoView;
  private View imageClearPhoneView;
  private View ivClearPwdView;
  private View ivCloseView;
  private View btnGetCodeView;
  private View tvLoginView;
  private View tvVisitorLoginView;

  public ChangePhoneByCardNoFragment_ViewBinding(final ChangePhoneByCardNoFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or the view is not an EditText, and the
    // quoted text names the field in that error.
    target.editName = Utils.findRequiredViewAsType(source, R.id.editName, "field 'editName'", EditText.class);
    // A clickable view is looked up once, then cast into the fragment field and reused for the
    // listener, so the field and the listener share one view object.
    view = Utils.findRequiredView(source, R.id.imageClearName, "field 'imageClearName' and method 'clearNameEdt'");
    target.imageClearName = Utils.castView(view, R.id.imageClearName, "field 'imageClearName'", ImageView.class);
    imageClearNameView = view;
    // DebouncingOnClickListener filters out rapid repeat taps, so a burst of clicks does not call
    // clearNameEdt again and again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearNameEdt();
      }
    });
    target.editCardNo = Utils.findRequiredViewAsType(source, R.id.editCardNo, "field 'editCardNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imageClearCardNo, "field 'imageClearCardNo' and method 'clearCardNo'");
    target.imageClearCardNo = Utils.castView(view, R.id.imageClearCardNo, "field 'imageClearCardNo'", ImageView.class);
    imageClearCardNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearCardNo();
      }
    });
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imageClearPhone, "field 'imageClearPhone' and method 'clearPhone'");
    target.imageClearPhone = Utils.castView(view, R.id.imageClearPhone, "field 'imageClearPhone'", ImageView.class);
    imageClearPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_pwd, "field 'ivClearPwd' and method 'clearPwd'");
    target.ivClearPwd = Utils.castView(view, R.id.iv_clear_pwd, "field 'ivClearPwd'", ImageView.class);
    ivClearPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearPwd();
      }
    });
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'edtPwd'", EditText.class);
    // ivClose and tvVisitorLogin both call exitActivity, so the two controls behave the same when
    // clicked.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'exitActivity'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exitActivity();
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
    view = Utils.findRequiredView(source, R.id.tvLogin, "field 'tvLogin' and method 'backToLogin'");
    target.tvLogin = Utils.castView(view, R.id.tvLogin, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backToLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_visitor_login, "field 'tvVisitorLogin' and method 'exitActivity'");
    target.tvVisitorLogin = Utils.castView(view, R.id.tv_visitor_login, "field 'tvVisitorLogin'", TextView.class);
    tvVisitorLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exitActivity();
      }
    });
    // mCbShowPwd is only stored and gets no listener, so it has no entry in unbind's listener
    // cleanup.
    target.mCbShowPwd = Utils.findRequiredViewAsType(source, R.id.checkboxShowPwd, "field 'mCbShowPwd'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ChangePhoneByCardNoFragment target = this.target;
    // On a second unbind, target is already null, so this throws IllegalStateException instead of
    // repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call fails the check above.
    this.target = null;

    target.editName = null;
    target.imageClearName = null;
    target.editCardNo = null;
    target.imageClearCardNo = null;
    target.editPhone = null;
    target.imageClearPhone = null;
    target.ivClearPwd = null;
    target.edtPwd = null;
    target.ivClose = null;
    target.btnGetCode = null;
    target.tvLogin = null;
    target.tvVisitorLogin = null;
    target.mCbShowPwd = null;

    // Removing a listener drops the anonymous class that captured target, so the view no longer
    // reaches the fragment.
    imageClearNameView.setOnClickListener(null);
    imageClearNameView = null;
    imageClearCardNoView.setOnClickListener(null);
    imageClearCardNoView = null;
    imageClearPhoneView.setOnClickListener(null);
    imageClearPhoneView = null;
    ivClearPwdView.setOnClickListener(null);
    ivClearPwdView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvVisitorLoginView.setOnClickListener(null);
    tvVisitorLoginView = null;
  }
}

/*
 * Connects the me layout to MeFragment: each view is found by id, checked for its type and stored
 * in the fragment's field. Most clickable views also get a DebouncingOnClickListener that calls
 * the matching fragment method, which filters rapid repeat taps. The clickable views are also kept
 * in private fields so unbind can detach their listeners later. unbind must run at most once; it
 * nulls the target first, then the fragment's fields, then each listener.
 */
package com.galvarel.online.ui.main.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvarel.online.R;
import com.galvarel.online.widget.MeFragmentItem;

/**
 * MeFragment keeps this object as mBind and calls unbind from onSafeDestroyView.
 */
public class MeFragment_ViewBinding implements Unbinder {
  /**
   * A non-null target means the bindings are live; unbind sets it to null.
   */
  private MeFragment target;

  /**
   * References kept only so unbind can remove the listeners; the fragment has no fields at all for
   * some of these views.
   */
  private View itemFindTeacherView;
  private View itemFeedbackView;
  private View ivMessageView;
  private View itemSetInfoView;
  private View itemChangePhoneNumView;
  private View linSelectTenantView;
  private View avatarLayoutView;
  private View llOrderView;
  private View llPlanCardView;
  private View llMaterialView;
  private View llDownloadView;
  private View itemSettingView;

  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.item_find_teacher, "field 'mItemFindTeacher' and method 'clickFindTeacher'");
    // castView fails with that description if the view is not a MeFragmentItem.
    target.mItemFindTeacher = Utils.castView(view, R.id.item_find_teacher, "field 'mItemFindTeacher'", MeFragmentItem.class);
    itemFindTeacherView = view;
    // The listener holds the final target, so each click reaches the fragment bound here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFindTeacher();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_feedback, "field 'mItemFeedback' and method 'clickFeedback'");
    target.mItemFeedback = Utils.castView(view, R.id.item_feedback, "field 'mItemFeedback'", MeFragmentItem.class);
    itemFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFeedback();
      }
    });
    // The badge text is only a field, with no click handler.
    target.mTvMsgNum = Utils.findRequiredViewAsType(source, R.id.msg_num, "field 'mTvMsgNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'mIvMsg' and method 'clickMessage'");
    target.mIvMsg = Utils.castView(view, R.id.iv_message, "field 'mIvMsg'", ImageView.class);
    ivMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_setinfo, "field 'mItemSetInfo' and method 'clickSetInfo'");
    target.mItemSetInfo = Utils.castView(view, R.id.item_setinfo, "field 'mItemSetInfo'", MeFragmentItem.class);
    itemSetInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSetInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_change_phonenum, "field 'mItemChangePhoneNum' and method 'clickChangePhoneNum'");
    target.mItemChangePhoneNum = Utils.castView(view, R.id.item_change_phonenum, "field 'mItemChangePhoneNum'", MeFragmentItem.class);
    itemChangePhoneNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChangePhoneNum();
      }
    });
    // Header views are bound for display only, without listeners.
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.textAuthentication = Utils.findRequiredViewAsType(source, R.id.textAuthentication, "field 'textAuthentication'", TextView.class);
    target.mUserIdTv = Utils.findRequiredViewAsType(source, R.id.user_id_tv, "field 'mUserIdTv'", TextView.class);
    // The tenant row is both a field and the clickSelectTenant trigger.
    view = Utils.findRequiredView(source, R.id.linSelectTenant, "field 'linSelectTenant' and method 'clickSelectTenant'");
    target.linSelectTenant = Utils.castView(view, R.id.linSelectTenant, "field 'linSelectTenant'", LinearLayout.class);
    linSelectTenantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSelectTenant();
      }
    });
    target.textTenantName = Utils.findRequiredViewAsType(source, R.id.textTenantName, "field 'textTenantName'", TextView.class);
    target.imageArrow = Utils.findRequiredViewAsType(source, R.id.imageArrow, "field 'imageArrow'", ImageView.class);
    // The avatar area opens user info or login through clickAvatar.
    view = Utils.findRequiredView(source, R.id.avatar_layout, "field 'mRlAvatar' and method 'clickAvatar'");
    target.mRlAvatar = Utils.castView(view, R.id.avatar_layout, "field 'mRlAvatar'", RelativeLayout.class);
    avatarLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAvatar();
      }
    });
    // The container and debug text are bound without listeners here; the debug text's listener is
    // cleared in initDebugLayout.
    target.mLlFirstContainer = Utils.findRequiredViewAsType(source, R.id.ll_first_container, "field 'mLlFirstContainer'", LinearLayout.class);
    target.mTvDebug = Utils.findRequiredViewAsType(source, R.id.tv_debug, "field 'mTvDebug'", TextView.class);
    // ll_order has no field in the fragment, so this holder is the only reference to the view.
    view = Utils.findRequiredView(source, R.id.ll_order, "method 'clickOrder'");
    llOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_plancard, "method 'clickPlanCard'");
    llPlanCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPlanCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_material, "method 'clickMaterial'");
    llMaterialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMaterial();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_download, "method 'clickCache'");
    llDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCache();
      }
    });
    // Settings has no fragment field either; its view is kept only for unbind.
    view = Utils.findRequiredView(source, R.id.item_setting, "method 'clickSetting'");
    itemSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSetting();
      }
    });
  }

  @Override
  public void unbind() {
    MeFragment target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call hit the check above.
    this.target = null;

    // After these lines any fragment code reading these fields gets null until the view is bound
    // again.
    target.mItemFindTeacher = null;
    target.mItemFeedback = null;
    target.mTvMsgNum = null;
    target.mIvMsg = null;
    target.mItemSetInfo = null;
    target.mItemChangePhoneNum = null;
    target.mAvatarIv = null;
    target.mNameTv = null;
    target.textAuthentication = null;
    target.mUserIdTv = null;
    target.linSelectTenant = null;
    target.textTenantName = null;
    target.imageArrow = null;
    target.mRlAvatar = null;
    target.mLlFirstContainer = null;
    target.mTvDebug = null;

    // Each listener is removed and its holder cleared, so the views stop holding listeners that
    // point at the fragment.
    itemFindTeacherView.setOnClickListener(null);
    itemFindTeacherView = null;
    itemFeedbackView.setOnClickListener(null);
    itemFeedbackView = null;
    ivMessageView.setOnClickListener(null);
    ivMessageView = null;
    itemSetInfoView.setOnClickListener(null);
    itemSetInfoView = null;
    itemChangePhoneNumView.setOnClickListener(null);
    itemChangePhoneNumView = null;
    linSelectTenantView.setOnClickListener(null);
    linSelectTenantView = null;
    avatarLayoutView.setOnClickListener(null);
    avatarLayoutView = null;
    llOrderView.setOnClickListener(null);
    llOrderView = null;
    llPlanCardView.setOnClickListener(null);
    llPlanCardView = null;
    llMaterialView.setOnClickListener(null);
    llMaterialView = null;
    llDownloadView.setOnClickListener(null);
    llDownloadView = null;
    itemSettingView.setOnClickListener(null);
    itemSettingView = null;
  }
}

/*
 * Shows the payment-success screen and sends the user onward. launch passes a ConfirmOrderBean in
 * the intent, and onSafeCreate binds the views, reads that bean back and sets up the follow
 * message and the service number. Click handlers copy the platform account name to the clipboard,
 * or return to MainActivity while posting a switch-study event. Another opens MyOrderActivity with
 * a value chosen from the bean's unpaid amount.
 */
package com.galvarel.online.ui.order.view;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.ConfirmOrderBean;
import com.galvarel.controller.event.Events;
import com.galvarel.controller.event.RxBus;
import com.galvarel.library.utils.StatusBarUtil;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.R;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.ui.main.view.MainActivity;
import com.galvarel.online.ui.me.view.MyOrderActivity;
import com.galvarel.online.utils.permission.PermissionHandler;

//支付成功
public class OrderPaySuccessActivity extends BaseActivity {

    /**
     * Read from the intent in onSafeCreate; goMyOrder depends on it being present.
     */
    ConfirmOrderBean confirmOrderBean;

    @BindView(R.id.textCurPayMoney)
    TextView textCurPayMoney;
    @BindView(R.id.textOrderRecordNo)
    TextView textOrderRecordNo;
    @BindView(R.id.textName)
    TextView textName;
    @BindView(R.id.textOrderNo)
    TextView textOrderNo;
    @BindView(R.id.textTotalPrice)
    TextView textTotalPrice;
    @BindView(R.id.textPayedAllPrice)
    TextView textPayedAllPrice;
    @BindView(R.id.textNoPayMoney)
    TextView textNoPayMoney;
    @BindView(R.id.tvServiceNum)
    TextView tvServiceNum;
    @BindView(R.id.tv_msg)
    TextView tvMsg;

    /**
     * The bean travels as a Serializable extra under the same key that onSafeCreate reads back.
     */
    public static void launch(Context context, ConfirmOrderBean confirmOrderBean) {
        Intent intent = new Intent(context, OrderPaySuccessActivity.class);
        intent.putExtra("confirmOrderBean", confirmOrderBean);
        context.startActivity(intent);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // Binding comes first so initView below finds its fields set.
        confirmOrderBean = (ConfirmOrderBean) getIntent().getSerializableExtra("confirmOrderBean");

        StatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.transparent), 0);
        StatusBarUtil.setLightMode(getActivity());

        initView();
    }

    private void initView() {
        String publicName = AccountManager.getInstance().getCurrentTenantWechatPlatformName();
        // A null or empty account name hides both the message and the copy button.
        boolean valid = !TextUtils.isEmpty(publicName);
        // INVISIBLE rather than GONE keeps their space in the layout.
        tvMsg.setVisibility(valid ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.btnCopyName).setVisibility(valid ? View.VISIBLE : View.INVISIBLE);
        String name = AccountManager.getInstance().getCurrentTenantWechatPlatformName();
        CharSequence msg = valid ? ("关注" + name + "公众号\n掌握最新上课安排和更多学习资讯") : "";
        tvMsg.setText(msg);

        long id = AccountManager.getInstance().getCurrentTenantId();
        // Only tenant ids 1 and 8 show the service number; any other id removes it from the layout
        // with GONE.
        int setServicePhone = (id == 1 || id == 8) ? 1 : 0;
        tvServiceNum.setVisibility(setServicePhone == 0 ? View.GONE : View.VISIBLE);
    }


    @OnClick(R.id.btnCopyName)
    public void copyName() {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); //获取系统剪贴板
        // The clip label is null; only the account name text is copied.
        cmb.setPrimaryClip(ClipData.newPlainText(null, AccountManager.getInstance().getCurrentTenantWechatPlatformName()));
        ToastUtils.showShort(this, "已成功复制公众号名称到粘贴板");
    }

    /**
     * Both buttons run the same handler: it opens MainActivity, sends SWITCH_STUDY_FRAGMENT on the
     * RxBus with no payload, then closes this screen.
     */
    @OnClick({R.id.btnBackHome, R.id.btnStartStudy})
    public void backHome() {
        MainActivity.launch(getActivity());
        RxBus.getDefault().send(Events.SWITCH_STUDY_FRAGMENT, null);
        finish();
    }

    @OnClick(R.id.btnMyOrder)
    public void goMyOrder() {
        // A zero or negative unpaid amount opens MyOrderActivity with 3; any positive balance
        // opens it with 2. In both cases this screen then closes.
        if (confirmOrderBean.getNoPayMoney() <= 0) {
            MyOrderActivity.launch(getActivity(), 3);
        } else {
            MyOrderActivity.launch(getActivity(), 2);
        }
        finish();
    }

    private void requestPermission() {
        String[] permission = {Manifest.permission.CALL_PHONE};

        PermissionHandler.with(this)
                .requestPermission(new PermissionHandler.IPermissionResult() {
                    @Override
                    public void onSuccess() {
                        callPhone();
                    }

                    @Override
                    public void onError() {

                    }
                }, permission);
    }

    private void callPhone() {
    }

    @OnClick(R.id.tvServiceNum)
    public void callServicePhone() {
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_order_pay_success;
    }
}

/*
 * Lets the user pick how to pay for an order passed in as a SubmitBean, then starts that payment.
 * The bean comes from the launch Intent. Whether it already carries an ordRecordCode decides the
 * layout: either the order number is shown or the installment row is offered. It also decides what
 * happens on confirm: installment hands off to SectionPayActivity, a missing record code first
 * asks the presenter to add a pay record, and otherwise PayUtils.pay runs at once. Every payment
 * path reports to the shared payResultCallBack, which opens the success or failure screen and
 * closes this one, while the Weixin result arrives as RxBus events that depend on orderRecordCode
 * being stored before payment starts.
 */
package com.galvarel.online.ui.order.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvarel.controller.bean.ConfirmOrderBean;
import com.galvarel.controller.bean.OrderPayInfoBean;
import com.galvarel.controller.bean.SubmitBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.event.Events;
import com.galvarel.controller.event.RxBus;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.library.utils.FormatCheckUtils;
import com.galvarel.library.utils.StatusBarUtil;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.R;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.pay.PayResultCallBack;
import com.galvarel.online.pay.PayUtils;
import com.galvarel.online.ui.order.SectionPayActivity;
import com.galvarel.online.ui.order.contract.SelectPayMethodContract;
import com.galvarel.online.ui.order.presenter.SelectPayMethodPresenter;
import com.galvarel.online.utils.PriceUtil;
import com.galvarel.online.utils.permission.PermissionHandler;
import com.galvarel.online.widget.TitleBar;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SelectPayMethodActivity extends
        BaseActivity<SelectPayMethodPresenter> implements SelectPayMethodContract.View {
    @BindView(R.id.textRemarks)
    TextView textRemarks;
    @BindView(R.id.textPrice)
    TextView textPrice;
    @BindView(R.id.textOrderNo)
    TextView textOrderNo;
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.cbWeixin)
    CheckBox cbWeixin;
    @BindView(R.id.cbAliPay)
    CheckBox cbAliPay;
    @BindView(R.id.cbSectionPay)
    CheckBox cbSectionPay;
    @BindView(R.id.linMorePayMethod)
    LinearLayout linMorePayMethod;
    @BindView(R.id.linSectionPay)
    LinearLayout linSectionPay;
    @BindView(R.id.linOrderNo)
    LinearLayout linOrderNo;
    @BindView(R.id.relSectionPay)
    RelativeLayout relSectionPay;

    /**
     * Order data from the launch Intent; onSafeCreate finishes and returns early when it is
     * missing, so initView and the click handlers never start with it null.
     */
    SubmitBean submitBean;

    /**
     * 跳转到微信支付和支付宝支付页面
     *
     * @param context
     * @param submitBean 订单信息
     */
    public static void launch(Context context, SubmitBean submitBean) {
        Intent intent = new Intent(context, SelectPayMethodActivity.class);
        // The key must match the one onSafeCreate reads back with getSerializableExtra.
        intent.putExtra("submitBean", submitBean);
        context.startActivity(intent);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        // Binding has to come first because initView writes to the bound views.
        ButterKnife.bind(this);

        submitBean = (SubmitBean) getIntent().getSerializableExtra("submitBean");
        // With no order data there is nothing to pay, so the user gets an error toast and the
        // screen closes before any view is filled in.
        if (submitBean == null) {
            ToastUtils.showShort(getActivity(), R.string.data_error);
            finish();
            return;
        }

        int color = getResources().getColor(R.color.transparent);
        StatusBarUtil.setColor(getActivity(), color, 0);
        StatusBarUtil.setLightMode(getActivity());

        // The Weixin result listeners are registered here, before any click can start a payment
        // whose result they must catch.
        initView();
        requestPermission();
        setWeChatPayEvent();
    }

    /**
     * 初始化
     */
    private void initView() {
        // The sale price is formatted by FormatCheckUtils and shown with a yuan sign in front.
        PriceUtil.setPrice(textPrice, "￥" + FormatCheckUtils.formatDecimal(submitBean.getProductSalePrice()));
        // An empty or null record code means no pay record exists yet; with a code the order is
        // already recorded, so its number is shown and installment is not offered.
        if (TextUtils.isEmpty(submitBean.getOrdRecordCode())) {
            // 不显示有订单号、显示分期支付
            linOrderNo.setVisibility(View.GONE);
            relSectionPay.setVisibility(View.VISIBLE);
        } else {
            linOrderNo.setVisibility(View.VISIBLE);
            relSectionPay.setVisibility(View.GONE);
            textOrderNo.setText(submitBean.getOrdRecordCode());
        }
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_select_pay_method;
    }


    /**
     * One handler for all five clickable views; each row click checks its own box and clears the
     * other two, so these handlers leave at most one payment box checked.
     */
    @OnClick({R.id.linWeixin, R.id.linAliPay, R.id.textConfirmPay, R.id.linSectionPay, R.id.linMorePayMethod})
    public void initEvent(View v) {
        switch (v.getId()) {
            case R.id.linWeixin:
                cbWeixin.setChecked(true);

                cbAliPay.setChecked(false);
                cbSectionPay.setChecked(false);
                break;
            case R.id.linAliPay:
                cbAliPay.setChecked(true);

                cbWeixin.setChecked(false);
                cbSectionPay.setChecked(false);
                break;
            case R.id.linSectionPay:
                cbSectionPay.setChecked(true);

                cbWeixin.setChecked(false);
                cbAliPay.setChecked(false);
                break;
            case R.id.linMorePayMethod:
                // The installment row only becomes visible after this click, replacing the "more
                // methods" row.
                linMorePayMethod.setVisibility(View.GONE);
                linSectionPay.setVisibility(View.VISIBLE);
                break;
            case R.id.textConfirmPay:
                // Installment is checked before the record code, so it wins even when no pay
                // record exists yet.
                if (cbSectionPay.isChecked()) {  // 分期付款
                    SectionPayActivity.launch(SelectPayMethodActivity.this, submitBean);
                    finish();
                    return;
                }
                // Nothing can be paid without a record code; the presenter is asked to add a pay
                // record, and payment continues in orderPayRecordAddSuccess, so this click ends
                // here.
                if (TextUtils.isEmpty(submitBean.getOrdRecordCode())) {
                    mPresenter.orderPayRecordAdd(submitBean.getOrdCode(),
                            submitBean.getProductSalePrice(),
                            submitBean.getReceiverTeacher(),
                            submitBean.getType());
                    return;
                }

                // 1 when cbAliPay is checked, otherwise 2; if no box is checked the payment still
                // goes out as 2.
                int payType;
                if (cbAliPay.isChecked()) {  // 选择支付宝支付
                    payType = 1;
                } else {  // 选择微信支付
                    payType = 2;
                }

                showLoading();

                // Stored for the Weixin success event, which confirms against this field rather
                // than the bean.
                orderRecordCode = submitBean.getOrdRecordCode();

                // The price goes in as a string built by concatenation, and payResultCallBack
                // receives the outcome.
                PayUtils.pay(getActivity(),
                        payType,
                        submitBean.getProductSalePrice() + "",
                        submitBean.getOrdRecordCode(),
                        submitBean.getName(),
                        payResultCallBack);
                break;
        }
    }

    /**
     * 支付结果回调函数
     */
    PayResultCallBack payResultCallBack = new PayResultCallBack() {
        // Stops the loading shown before payment, hands the confirmed order to the success screen
        // and closes this one.
        @Override
        public void paySuccess(ConfirmOrderBean confirmOrderBean) {
            // 支付成功
            stopLoading();
            OrderPaySuccessActivity.launch(SelectPayMethodActivity.this.getActivity(), confirmOrderBean);
            finish();
        }

        @Override
        public void payFail(String ExpInfo) {
            // 支付失败
            stopLoading();
            OrderPayFailActivity.launch(SelectPayMethodActivity.this.getActivity());
            finish();
        }
    };

    /**
     * 支付订单编号
     */
    private String orderRecordCode;

    /**
     * 微信支付结果回调
     */
    private void setWeChatPayEvent() {
        // 微信支付成功回调
        RxBus.with(this)
                .setEvent(Events.WEIXIN_PAY_SUCCESS)
                .onNext(new Action1<Events<?>>() {
                    @Override
                    public void call(Events<?> events) {
                        // The event content is taken as the trade number and paired with
                        // orderRecordCode, which is still null if no payment was started from this
                        // screen.
                        String tradeNo = (String) events.getContent();
                        confirmPayResult(orderRecordCode, tradeNo, payResultCallBack);
                    }
                })
                .onObserve(AndroidSchedulers.mainThread())
                .create();

        // 微信支付失败回调
        RxBus.with(this)
                .setEvent(Events.WEIXIN_PAY_FAIL)
                .onNext(new Action1<Events<?>>() {
                    @Override
                    public void call(Events<?> events) {
                        Log.w("TTT", "支付失败");
                        // A failed Weixin payment skips server confirmation and goes straight to
                        // the shared failure path.
                        payResultCallBack.payFail("支付失败");
                    }
                })
                .onObserve(AndroidSchedulers.mainThread())
                .create();
    }

    /**
     * 微信支付确认订单
     */
    private static void confirmPayResult(String ordRecordCode, String tradeNo, final PayResultCallBack payResultCallBack) {
        // payType is fixed at 2 because only the Weixin success event calls this method.
        Map<String, Object> param = new HashMap<>();
        param.put("ordRecordCode", ordRecordCode);
        param.put("tradeNo", tradeNo);
        param.put("payType", 2);
        BizController.getInstance().confirmAliPayResult(param, new Listener<ConfirmOrderBean>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                // The error's detail text becomes the ExpInfo passed to payFail.
                payResultCallBack.payFail(e.getDetail());
            }

            @Override
            public void onNext(Controller controller, ConfirmOrderBean confirmOrderBean) {
                super.onNext(controller, confirmOrderBean);
                // After the success screen is launched, a PAY_SUCCESS event with null content is
                // sent on the default bus.
                payResultCallBack.paySuccess(confirmOrderBean);
                RxBus.getDefault().send(Events.PAY_SUCCESS, null);
            }
        });
    }

    private static final int PERMISSIONS_REQUEST_CODE = 1002;

    /**
     * 申请电话状态、存储权限
     */
    private void requestPermission() {
        // Requested on every create, whatever payment method is later chosen.
        PermissionHandler.with(this)
                .requestPermission(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void orderPayRecordAddSuccess(OrderPayInfoBean data) {
        // Same rule as the confirm click: 1 for cbAliPay, 2 otherwise.
        int payType;
        if (cbAliPay.isChecked()) {  // 选择支付宝支付
            payType = 1;
        } else {  // 选择微信支付
            payType = 2;
        }

        showLoading();

        // Record code, price and product name come from the newly added pay record rather than
        // from submitBean, whose ordRecordCode is still empty.
        orderRecordCode = data.getRecordCode();

        PayUtils.pay(getActivity(),
                payType,
                data.getPrice() + "",
                data.getRecordCode(),
                data.getProductName(),
                payResultCallBack);
    }
}

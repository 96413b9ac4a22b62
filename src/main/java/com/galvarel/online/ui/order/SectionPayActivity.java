/*
 * Lets the user pay part or all of an order's remaining amount. launch passes a SubmitBean as the
 * "submitBean" extra, and onSafeCreate binds the views, reads that bean, installs the amount
 * filter and subscribes to the WeChat pay result events. Tapping next step validates the amount,
 * shows a pay-method popup, stores the chosen method and asks the presenter to add a payment
 * record. The presenter's reply then starts PayUtils.pay. The WeChat success event confirms with
 * the backend using the stored record code, and every outcome ends in payResultCallBack, which
 * opens a result screen and closes this activity.
 */
package com.galvarel.online.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.galvarel.library.utils.StatusBarUtil;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.R;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.pay.PayResultCallBack;
import com.galvarel.online.pay.PayUtils;
import com.galvarel.online.ui.order.contract.SelectPayMethodContract;
import com.galvarel.online.ui.order.presenter.SelectPayMethodPresenter;
import com.galvarel.online.ui.order.view.OrderPayFailActivity;
import com.galvarel.online.ui.order.view.OrderPaySuccessActivity;
import com.galvarel.online.utils.PopWindowUtils;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SectionPayActivity extends BaseActivity<SelectPayMethodPresenter> implements SelectPayMethodContract.View {

    @BindView(R.id.editPayMoney)
    EditText editPayMoney;

    @BindView(R.id.textNoPayMoney)
    TextView textNoPayMoney;

    @BindView(R.id.linReceiverTeacher)
    LinearLayout linReceiverTeacher;

    @BindView(R.id.editReceiverTeacher)
    EditText editReceiverTeacher;

    /**
     * Read from the intent in onSafeCreate. It supplies the remaining price, order code, receiver
     * teacher and type, and its receiver teacher can be overwritten in initEvent.
     */
    SubmitBean submitBean;

    /**
     * Set in orderPayRecordAddSuccess and read by the WeChat success handler, so it is null if
     * that event arrives before a record has been added.
     */
    private String orderRecordCode;

    /**
     * Shared by PayUtils.pay, the WeChat event handlers and confirmPayResult. Each outcome stops
     * the loading indicator started in orderPayRecordAddSuccess, opens the matching result screen
     * and finishes this activity.
     */
    PayResultCallBack payResultCallBack = new PayResultCallBack() {
        @Override
        public void paySuccess(ConfirmOrderBean confirmOrderBean) {
            stopLoading();
            OrderPaySuccessActivity.launch(getActivity(),confirmOrderBean);
            finish();
        }

        @Override
        public void payFail(String detail) {
            stopLoading();
            OrderPayFailActivity.launch(getActivity());
            finish();

        }
    };

    public static void launch(Context context, SubmitBean submitBean) {
        Intent intent = new Intent(context, SectionPayActivity.class);
        // The bean travels as a Serializable extra, which is how onSafeCreate reads it back.
        intent.putExtra("submitBean", submitBean);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_section_pay;
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        int color = getResources().getColor(R.color.transparent);
        StatusBarUtil.setColor(getActivity(), color, 0);
        StatusBarUtil.setLightMode(getActivity());
        // Binding must happen before initView, because initView writes to the bound fields.
        ButterKnife.bind(this);
        submitBean = (SubmitBean) getIntent().getSerializableExtra("submitBean");
        initView();
        setWeChatPayEvent();
    }

    private void initView() {
        // The remaining price is a double, so a price of 250 is shown as "250.0".
        textNoPayMoney.setText("" + submitBean.getProductSalePrice());
        // The teacher input is only offered when the bean has no receiver teacher yet.
        if (TextUtils.isEmpty(submitBean.getReceiverTeacher())) {
            linReceiverTeacher.setVisibility(View.VISIBLE);
        } else {
            linReceiverTeacher.setVisibility(View.GONE);
        }
        // Caps the decimal part at two digits by checking the text the field would hold after the
        // edit. Typing a digit after "12.34" gives "12.345", diff is 3 - 2 = 1, so the typed
        // character is cut and nothing is added. Typing a digit after "12.3" gives diff 0 and the
        // input is accepted.
        InputFilter fitter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // An empty source means characters are being deleted, which is always allowed.
                if ("".equals(source.toString())) {
                    return null;
                }
                String dvalue = dest.toString();
                String result = dvalue.substring(0, dstart) + source.subSequence(start, end) + dvalue.substring(dend);
                // Text without a dot, or ending in a dot such as "12.", splits into one element,
                // so whole numbers are never trimmed.
                String[] splitArray = result.split("\\.");
                if (splitArray.length > 1) {
                    String dotValue = splitArray[1];
                    int diff = dotValue.length() - 2;// 小数位数
                    if (diff > 0) {
                        // Math.max keeps the end index from falling before start; for example,
                        // pasting "5" when diff is 3 returns an empty sequence instead of an
                        // invalid range.
                        return source.subSequence(start, Math.max(start, end - diff));
                    }
                }
                return null;
            }
        };
        editPayMoney.setFilters(new InputFilter[]{fitter});
    }

    @OnClick(R.id.textNextStep)
    public void initEvent(View v) {
        if (v.getId() == R.id.textNextStep) {
            final String moneyStr = editPayMoney.getText().toString();
            if (TextUtils.isEmpty(moneyStr)) {
                ToastUtils.showShort(this, "请输入要支付的金额");
                return;
            }
            // parseDouble throws on input such as "abc", and the catch block shows a toast instead
            // of proceeding.
            try {
                double price = submitBean.getProductSalePrice();
                final double payMoney = Double.parseDouble(moneyStr);
                // Paying exactly the remaining price always passes. Otherwise a partial payment
                // must be at least 100: with price 80 and entry 50 the user is told to pay in
                // full, and with price 250 and entry 120 the check passes.
                if (price != payMoney) {
                    if (price < 100 && payMoney < 100) {
                        ToastUtils.showShort(this, "剩余支付的金额已少于100，需要一次性付完");
                        return;
                    }
                    if (payMoney < 100) {
                        ToastUtils.showShort(this, "最低支付金额不能少于100");
                        return;
                    }
                }
                // This runs even when the amounts differ by less than 100, so an entry of 300
                // against a price of 250 is rejected here.
                if (price < payMoney) {
                    ToastUtils.showShort(this, "当前支付的金额大于剩余支付的金额");
                    return;
                }
                // A typed teacher overrides the bean's value only when it is non-empty; otherwise
                // the existing value is sent.
                String recevie = editReceiverTeacher.getText().toString();
                if (!TextUtils.isEmpty(recevie)) {
                    submitBean.setReceiverTeacher(recevie);
                }
                PopWindowUtils.showSelectPayMethodPopupWindow(getActivity(), getRootView(getActivity()), payMoney, new PopWindowUtils.OnPaySureButtonClickCallback() {
                    @Override
                    public void onSureButtonClick(int payMethod) {
                        // The method is kept in a field because the presenter replies later, in
                        // orderPayRecordAddSuccess, which needs it for PayUtils.pay.
                        SectionPayActivity.this.payMethod = payMethod;
                        mPresenter.orderPayRecordAdd(submitBean.getOrdCode(), payMoney, submitBean.getReceiverTeacher(), submitBean.getType());
                    }
                });
            } catch (Exception e) {
                ToastUtils.showShort(this, "您输入的金额不规范，请重新输入");
            }
        }
    }

    int payMethod;

    @Override
    public void orderPayRecordAddSuccess(OrderPayInfoBean payInfoBean) {
        showLoading();
        // The record code is stored before paying so that the WeChat success handler can confirm
        // against it.
        orderRecordCode = payInfoBean.getRecordCode();
        // The amount and product name come from the server's record, not from the text the user
        // entered.
        PayUtils.pay(getActivity(), payMethod, String.valueOf(payInfoBean.getPrice()), payInfoBean.getRecordCode(), payInfoBean.getProductName(), payResultCallBack);
    }

    private void setWeChatPayEvent() {
        // Both subscriptions are observed on the main thread, so their handlers can start
        // activities and finish this one.
        RxBus.with(this)
                .setEvent(Events.WEIXIN_PAY_SUCCESS)
                .onNext(new Action1<Events<?>>() {
                    @Override
                    public void call(Events<?> events) {
                        // The success event's content is cast to a String trade number; any other
                        // content type would throw here.
                        String tradeNo = (String) events.getContent();
                        confirmPayResult(orderRecordCode, tradeNo, payResultCallBack);
                    }
                })
                .onObserve(AndroidSchedulers.mainThread())
                .create();

        RxBus.with(this)
                .setEvent(Events.WEIXIN_PAY_FAIL)
                .onNext(new Action1<Events<?>>() {
                    @Override
                    public void call(Events<?> events) {
                        Log.w("TTT", "支付失败");
                        payResultCallBack.payFail("支付失败");
                    }
                })
                .onObserve(AndroidSchedulers.mainThread())
                .create();

    }

    /**
     * 向后台报告订单支付结果
     *
     * @param code             订单code
     * @param tradeNo          tradeNo
     * @param payResultCallBack 支付结果回调接口
     */
    private static void confirmPayResult(String code, final String tradeNo, final PayResultCallBack payResultCallBack) {
        // payType is fixed at 2 for every confirmation made through this method.
        Map<String, Object> params = new HashMap<>();
        params.put("ordRecordCode", code);
        params.put("tradeNo", tradeNo);
        params.put("payType", 2);

        BizController.getInstance().confirmAliPayResult(params, new Listener<ConfirmOrderBean>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                payResultCallBack.payFail(e.getDetail());
            }

            @Override
            public void onNext(Controller controller, ConfirmOrderBean confirmOrderBean) {
                super.onNext(controller, confirmOrderBean);
                // The callback runs first, then Events.PAY_SUCCESS is broadcast with no content so
                // that other subscribers can react.
                payResultCallBack.paySuccess(confirmOrderBean);
                RxBus.getDefault().send(Events.PAY_SUCCESS,null);
            }
        });
    }

}

/*
 * Shows the detail screen for one order, with the status code passed in the launching intent
 * deciding which request is made and which sections are visible. onSafeCreate reads the intent
 * extras, then getData sets the status label and asks the presenter for the order. Both presenter
 * success callbacks feed initDataToView, which fills the views, decides whether a paid/unpaid
 * breakdown appears, fills the paid-record list and, for pending orders, starts a once-per-second
 * countdown. The stored result is later read by the click handler to build a SubmitBean for the
 * pay-method screen. onSafeDestroy cancels the countdown messages.
 */
package com.galvarel.online.ui.me.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvarel.controller.bean.OrderDetailBean;
import com.galvarel.controller.bean.SubmitBean;
import com.galvarel.library.image.GlideUtils;
import com.galvarel.library.utils.DateUtil;
import com.galvarel.library.utils.FormatCheckUtils;
import com.galvarel.library.utils.StatusBarUtil;
import com.galvarel.online.R;
import com.galvarel.online.adapter.PayedReocrdItem;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.ui.me.contract.OrderDetailContract;
import com.galvarel.online.ui.me.presenter.OrderDetailPresenter;
import com.galvarel.online.ui.order.view.SelectPayMethodActivity;
import com.galvarel.online.utils.PriceUtil;
import com.galvarel.online.utils.RecyclerViewUtil;
import com.galvarel.online.widget.ShapedImageView;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;
import com.galvarel.online.widget.adapter.item.AdapterItem;

import java.util.List;

/**
 * mPresenter comes from BaseActivity typed as OrderDetailPresenter, and its answers come back
 * through the two OrderDetailContract.View callbacks below.
 */
public class OrderDetailActivity extends BaseActivity<OrderDetailPresenter> implements OrderDetailContract.View {

    @BindView(R.id.textOrderState)
    TextView textOrderState;
    @BindView(R.id.textValidTime)
    TextView textValidTime;
    @BindView(R.id.linValidTime)
    LinearLayout linValidTime;
    @BindView(R.id.imageView)
    ShapedImageView imageView;
    @BindView(R.id.textName)
    TextView textName;
    @BindView(R.id.textPayMethod)
    TextView textPayMethod;
    @BindView(R.id.textPrice)
    TextView textPrice;
    @BindView(R.id.textRecordOrderNo)
    TextView textRecordOrderNo;
    @BindView(R.id.textCreateTime)
    TextView textCreateTime;
    @BindView(R.id.textOrderNo)
    TextView textOrderNo;
    @BindView(R.id.textExam)
    TextView textExam;
    @BindView(R.id.textArea)
    TextView textArea;
    @BindView(R.id.textUserName)
    TextView textUserName;
    @BindView(R.id.textIdCardNo)
    TextView textIdCardNo;
    @BindView(R.id.textClassName)
    TextView textClassName;
    @BindView(R.id.textTotalPrice)
    TextView textTotalPrice;
    @BindView(R.id.textPayedMoney)
    TextView textPayedMoney;
    @BindView(R.id.textNoPayMoney)
    TextView textNoPayMoney;
    @BindView(R.id.imageDrop)
    ImageView imageDrop;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.textContinuePayPrice)
    TextView textContinuePayPrice;
    @BindView(R.id.textContinueSubsectionPayPrice)
    TextView textContinueSubsectionPayPrice;

    /**
     * onSafeCreate always overwrites this, with 0 when the launching intent carries no "orderId"
     * extra.
     */
    long orderId = 1;
    int type = 1; //1-待支付，2-分段付款，3-已结清，4-已失效

    /**
     * The extra keys here must match those read in onSafeCreate; a type outside 1 to 4 matches no
     * case in getData, so no request is made and the screen stays unfilled.
     */
    public static void launch(Context context, long orderId, int type) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        int color = getResources().getColor(R.color.transparent);
        StatusBarUtil.setColor(getActivity(), color, 0);
        StatusBarUtil.setLightMode(getActivity());

        // Must run before getData, which touches bound views such as textOrderState and
        // linValidTime; those fields are null until binding.
        ButterKnife.bind(this);

        type = getIntent().getIntExtra("type", 1);
        orderId = getIntent().getLongExtra("orderId", 0);

        getData();
    }

    /**
     * Retrying from the loading error tip reruns the whole getData step, resetting the label and
     * sending the request again.
     */
    @Override
    protected void clickLoadingTipCryAgain() {
        getData();
    }

    /**
     * Only type 1 uses the waiting-pay request; types 2 to 4 share getOrderDetail and differ only
     * in label and which pay bar is shown.
     */
    private void getData() {
        switch (type) {
            case 1:
                textOrderState.setText("待支付");
                linValidTime.setVisibility(View.VISIBLE);

                mPresenter.getWaitingPayOrderDetail(orderId);

                // A pending order shows the continue-pay bar and never shows the payment history
                // section.
                findViewById(R.id.linContinuePay).setVisibility(View.VISIBLE);
                findViewById(R.id.linHistoryPayRecord).setVisibility(View.GONE);
                break;
            case 2:
                textOrderState.setText("分段付款");
                linValidTime.setVisibility(View.GONE);

                mPresenter.getOrderDetail(orderId);

                // The history section is left for initDataToView to hide when the order has no fee
                // records.
                findViewById(R.id.linContinueSubsectionPay).setVisibility(View.VISIBLE);
                break;
            case 3:
                textOrderState.setText("已结清");
                linValidTime.setVisibility(View.GONE);

                mPresenter.getOrderDetail(orderId);
                break;
            case 4:
                textOrderState.setText("已失效");
                linValidTime.setVisibility(View.GONE);

                mPresenter.getOrderDetail(orderId);
                break;
        }
    }

    /**
     * Stays null until the first successful response; both pay clicks check it, so taps before
     * loading do nothing.
     */
    OrderDetailBean result;

    /**
     * Runs once per successful response and overwrites every field, so a repeated response simply
     * redraws the screen.
     */
    private void initDataToView(OrderDetailBean result) {
        this.result = result;

        textName.setText(result.getProductName());
        PriceUtil.setPrice(textPrice, "￥" + FormatCheckUtils.formatDecimal(result.getProductSalePrice()));
        GlideUtils.showImageView(imageView.getContext(), R.mipmap.ic_default_product, result.getClientCoverUrl(), imageView);
        // An empty or null record code hides the whole order-number row rather than showing a
        // blank value.
        if (TextUtils.isEmpty(result.getOrdRecordCode())) {
            findViewById(R.id.linOrderNo).setVisibility(View.GONE);
        } else {
            textRecordOrderNo.setText(result.getOrdRecordCode());
        }
        textExam.setText(result.getExamPeriodName());
        textArea.setText(result.getAreaName());
        textUserName.setText(result.getAccountName());
        textIdCardNo.setText(result.getCardNo());
        textClassName.setText(result.getProductName());
        textCreateTime.setText(result.getCreateTime());
        textOrderNo.setText(result.getOrdCode());
        PriceUtil.setPrice(textTotalPrice, "￥" + FormatCheckUtils.formatDecimal(result.getProductSalePrice()));

        // Amounts are compared with ==, so they must match exactly. Example: sale price 100,
        // first-pay flag 1, now-pay 100 gives the full-payment label with no breakdown; sale 100
        // and paid 100 otherwise gives a blank label, no breakdown; sale 100, paid 40, unpaid 60
        // gives the subsection label and shows 40 and 60.
        if (result.getIsFirstPay() == 1 && result.getProductSalePrice() == result.getNowPayAmount()) {
            findViewById(R.id.linPayDetail).setVisibility(View.GONE);
            textPayMethod.setText("(全额付款)");
        } else if (result.getProductSalePrice() == result.getPayMoney()) {
            findViewById(R.id.linPayDetail).setVisibility(View.GONE);
            textPayMethod.setText("");
        } else {
            textPayMethod.setText("(分段付款)");
            findViewById(R.id.linPayDetail).setVisibility(View.VISIBLE);
            PriceUtil.setPrice(textPayedMoney, "￥" + FormatCheckUtils.formatDecimal(result.getPayMoney()));
            PriceUtil.setPrice(textNoPayMoney, "￥" + FormatCheckUtils.formatDecimal(result.getNoPayMoney()));
        }

        // A null or empty fee list hides the history section; otherwise the list is attached, and
        // its visibility is toggled by taps on the section header.
        if (result.getOrderFeeList() != null && result.getOrderFeeList().size() > 0) {
            PayedRecordAdapter adapter = new PayedRecordAdapter(result.getOrderFeeList());
            RecyclerViewUtil.init(getActivity(), recyclerView, adapter);
        } else {
            findViewById(R.id.linHistoryPayRecord).setVisibility(View.GONE);
        }

        switch (type) {
            case 1:
                // The pending-order bar shows the amount due now, not the full sale price.
                PriceUtil.setPrice(textContinuePayPrice, "￥" + FormatCheckUtils.formatDecimal(result.getNowPayAmount()));

                // createTime must follow the yyyy-MM-dd HH:mm:ss pattern, since the countdown
                // measures from this parsed instant.
                createOrderTime = DateUtil.string2longTime(result.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
                startValidTimeHandler();
                break;
            case 2:
                // The subsection bar shows only the unpaid remainder.
                PriceUtil.setPrice(textContinueSubsectionPayPrice, "￥" + FormatCheckUtils.formatDecimal(result.getNoPayMoney()));
                break;
            case 3:
                break;
            case 4:
                break;
        }
    }

    /**
     * Starts false, so the first tap on the history header shows the list and switches the arrow
     * icon.
     */
    boolean isOpenPayRecordList = false;

    @OnClick({R.id.linHistoryPayRecord, R.id.textContinuePay, R.id.textContinueSectionPay})
    public void initEvent(View view) {
        switch (view.getId()) {
            case R.id.linHistoryPayRecord:
                if (isOpenPayRecordList) {
                    imageDrop.setImageResource(R.mipmap.positioning_drop_down);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    imageDrop.setImageResource(R.mipmap.drop_down);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                isOpenPayRecordList = !isOpenPayRecordList;
                break;
            // The price sent is the amount due now; the record code and receiver are passed on as
            // well, and this screen finishes so going back skips it.
            case R.id.textContinuePay:
                if (result == null) {
                    break;
                }
                SubmitBean bean = new SubmitBean();
                bean.setProductSalePrice(result.getNowPayAmount());
                bean.setOrdCode(result.getOrdCode());
                bean.setOrdRecordCode(result.getOrdRecordCode());
                bean.setName(result.getProductName());
                bean.setReceiverTeacher(result.getReceiveId());
                SelectPayMethodActivity.launch(OrderDetailActivity.this, bean);
                finish();

                break;
            case R.id.textContinueSectionPay:
                if (result == null) {
                    break;
                }
                SubmitBean bean1 = new SubmitBean();
                // Only the unpaid remainder, order code and name are passed; the record code and
                // receiver are not set here.
                bean1.setProductSalePrice(result.getNoPayMoney());
                bean1.setOrdCode(result.getOrdCode());
                bean1.setName(result.getProductName());
                SelectPayMethodActivity.launch(OrderDetailActivity.this, bean1);
                finish();

                break;
        }
    }

    @Override
    public void getWaitingPayOrderDetailSuccess(OrderDetailBean bean) {
        initDataToView(bean);
    }

    @Override
    public void getOrderDetailSuccess(OrderDetailBean bean) {
        initDataToView(bean);
    }

    /**
     * The pay window is 35 minutes, 2,100,000 ms from createOrderTime. Example: an order created
     * 10 minutes ago leaves 1,500,000 ms, shown as 25:00; the message reposts itself every 1000 ms
     * until the remainder is zero or less, then the pay bar and validity row are hidden, the label
     * turns to expired, and no further message is sent.
     */
    private void startValidTimeHandler() {
        validTimeHandler = new Handler() {
            @SuppressLint("HandlerLeak")
            @Override
            public void handleMessage(@NonNull Message msg) {
                long remainTime = 35 * 60 * 1000 - (System.currentTimeMillis() - createOrderTime);
                if (remainTime > 0) {
                    String remainTimes = DateUtil.formatTime(remainTime, "mm:ss");
                    textValidTime.setText(remainTimes);

                    validTimeHandler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    findViewById(R.id.linContinuePay).setVisibility(View.GONE);
                    linValidTime.setVisibility(View.GONE);
                    textOrderState.setText("已失效");
                }
            }
        };

        // The first message is sent at once, so the countdown appears without waiting a second.
        validTimeHandler.sendEmptyMessage(1);
    }

    /**
     * Epoch milliseconds set in initDataToView just before the countdown starts; the countdown
     * reads it on every tick.
     */
    private long createOrderTime;

    Handler validTimeHandler;

    /**
     * Removing pending what=1 messages stops the countdown from touching this screen's views after
     * it is destroyed.
     */
    @Override
    protected void onSafeDestroy() {
        super.onSafeDestroy();

        if (validTimeHandler != null) {
            validTimeHandler.removeMessages(1);
            validTimeHandler = null;
        }
    }

    /**
     * 已付款记录
     */
    public static class PayedRecordAdapter extends CommonRcvAdapter<OrderDetailBean.OrderFeeListBean> {

        public PayedRecordAdapter(List<OrderDetailBean.OrderFeeListBean> data) {
            super(data);
        }

        @Override
        public AdapterItem<OrderDetailBean.OrderFeeListBean> onCreateItem(int viewType) {
            // The onClickItem override is empty, so tapping a paid-record row has no effect.
            return new PayedReocrdItem() {
                @Override
                public void onClickItem(OrderDetailBean.OrderFeeListBean bean, int position) {

                }
            };
        }
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_order_detail;
    }

}

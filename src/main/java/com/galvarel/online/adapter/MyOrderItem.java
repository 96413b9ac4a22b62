/*
 * Renders one order row, with the tab code given to the constructor deciding which buttons, price
 * lines and countdown are shown. onBindViews looks up every child view once. onUpdateViews then
 * fills them from an OrderBean on each bind: first the shared header fields, then a switch over
 * codes 1 to 5 that sets each button's visibility, then click listeners that pass the tapped order
 * and an action code to onButtonClick. onButtonClick is empty here, so a subclass or anonymous
 * instance must override it for taps to do anything.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.OrderBean;
import com.galvarel.library.image.GlideUtils;
import com.galvarel.library.utils.DateUtil;
import com.galvarel.library.utils.FormatCheckUtils;
import com.galvarel.online.R;
import com.galvarel.online.utils.PriceUtil;
import com.galvarel.online.widget.ShapedImageView;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class MyOrderItem extends AdapterItem<OrderBean> {
    private TextView textOrderNo;
    private TextView textOrderTime;
    private ShapedImageView image;
    private TextView textName;
    private TextView textPrice;
    private TextView textPayedMoney;
    private TextView textCancel;
    private TextView textContinuePay;
    private TextView textDelete;
    private TextView textPayed;
    private TextView textConfirmOrder;
    private TextView textDrawBill;
    private LinearLayout linBottom;
    /**
     * Tab code fixed at construction. onUpdateViews handles codes 1 to 5; any other value changes
     * no visibility, so the row keeps whatever the layout or an earlier bind left.
     */
    private int type;
    private LinearLayout linValidTime;
    private TextView textValidTime;

    public MyOrderItem(int type){
        this.type = type;
    }
    @Override
    public void onBindViews(View itemView) {
        super.onBindViews(itemView);
        textOrderNo = itemView.findViewById(R.id.textOrderNo);
        textOrderTime = itemView.findViewById(R.id.textOrderTime);
        image = itemView.findViewById(R.id.image);
        textName = itemView.findViewById(R.id.textName);
        textPrice = itemView.findViewById(R.id.textPrice);
        textPayedMoney = itemView.findViewById(R.id.textPayedMoney);
        textCancel = itemView.findViewById(R.id.textCancel);
        textConfirmOrder = itemView.findViewById(R.id.textConfirmOrder);
        textDrawBill = itemView.findViewById(R.id.textDrawBill);

        textContinuePay = itemView.findViewById(R.id.textContinuePay);
        textDelete = itemView.findViewById(R.id.textDelete);
        textPayed = itemView.findViewById(R.id.textPayed);
        linBottom = itemView.findViewById(R.id.linBottom);
        linValidTime = itemView.findViewById(R.id.linValidTime);
        textValidTime = itemView.findViewById(R.id.textValidTime);
    }

    @Override
    public void onUpdateViews(final OrderBean model, final int position) {
        super.onUpdateViews(model, position);
        textOrderNo.setText(model.getOrdCode());
        // Keeps only the first ten characters of the creation time, the yyyy-MM-dd part of the
        // pattern parsed in case 1. A string shorter than ten characters makes substring throw
        // StringIndexOutOfBoundsException.
        textOrderTime.setText(model.getCreateTime().substring(0,10));
        // Loads the cover URL into the shaped image through GlideUtils, passing the default
        // product drawable along with it.
        GlideUtils.showImageView(image.getContext(), R.mipmap.ic_default_product,model.getClientCoverUrl(), image);
        textName.setText(model.getProductName());
        // Each case sets the visibility of its buttons on every bind, so a view reused for another
        // order does not keep those buttons' earlier state. The sale price line is the same in all
        // five cases.
        switch (type){
            // Only this tab shows cancel, continue-pay and the countdown line together; confirm
            // and draw-bill stay hidden.
            case 1:
                PriceUtil.setPrice(textPrice,"￥"+ FormatCheckUtils.formatDecimal(model.getProductSalePrice()));
                linBottom.setVisibility(View.VISIBLE);
                //能不能继续支付
                textConfirmOrder.setVisibility(View.GONE);
                linValidTime.setVisibility(View.VISIBLE);
                textCancel.setVisibility(View.VISIBLE);
                textContinuePay.setVisibility(View.VISIBLE);
                textContinuePay.setText("继续支付");
                textDelete.setVisibility(View.GONE);
                textPayed.setVisibility(View.GONE);
                textDrawBill.setVisibility(View.GONE);

                // Parses the full creation timestamp with the yyyy-MM-dd HH:mm:ss pattern into
                // epoch milliseconds. The remaining time is 2100000 ms (35 × 60 × 1000) minus the
                // time elapsed since then. For an order created 10 minutes ago that is 2100000 −
                // 600000 = 1500000 ms, which the pattern shows as 25 minutes 00 seconds left.
                long time = DateUtil.string2Date(model.getCreateTime(),"yyyy-MM-dd HH:mm:ss").getTime();

                //超过了 35分钟则不允许继续支付 2100000
                String remainText = DateUtil.formatTime(2100000L-(System.currentTimeMillis()-time),"剩mm分ss秒自动关闭");
                // The text is worked out once per bind and does not tick on its own; it changes
                // only when the row is bound again.
                textValidTime.setText(remainText);

                break;
            // The continue-pay button is reused here under a different label, and it still sends
            // action code 1. The paid amount is shown under the sale price.
            case 2:
                PriceUtil.setPrice(textPrice,"￥"+ FormatCheckUtils.formatDecimal(model.getProductSalePrice()));
                linBottom.setVisibility(View.VISIBLE);
                linValidTime.setVisibility(View.GONE);
                textCancel.setVisibility(View.GONE);
                textContinuePay.setVisibility(View.VISIBLE);
                textContinuePay.setText("缴费");
                textDelete.setVisibility(View.GONE);
                textPayed.setVisibility(View.GONE);
                textConfirmOrder.setVisibility(View.GONE);
                textPayedMoney.setVisibility(View.VISIBLE);
                PriceUtil.setPrice(textPayedMoney,"已支付:"+"￥"+ FormatCheckUtils.formatDecimal(model.getPayMoney()));

                // The draw-bill button appears only when the logged-in account's show-tenant id is
                // 1 or 8; case 3 repeats the same check.
                if (AccountManager.getInstance().getLoginAccount().getAccountShowTenantId() == 1
                        || AccountManager.getInstance().getLoginAccount().getAccountShowTenantId() == 8) {
                    textDrawBill.setVisibility(View.VISIBLE);
                }else{
                    textDrawBill.setVisibility(View.GONE);
                }
                break;
            // No payment or cancel actions on this tab; only the draw-bill button can appear,
            // under the same tenant check as case 2.
            case 3:
                PriceUtil.setPrice(textPrice,"￥"+ FormatCheckUtils.formatDecimal(model.getProductSalePrice()));
                linBottom.setVisibility(View.VISIBLE);
                linValidTime.setVisibility(View.GONE);
                textCancel.setVisibility(View.GONE);
                textContinuePay.setVisibility(View.GONE);
                textDelete.setVisibility(View.GONE);
                textConfirmOrder.setVisibility(View.GONE);
                textPayed.setVisibility(View.GONE);
                if (AccountManager.getInstance().getLoginAccount().getAccountShowTenantId() == 1
                        || AccountManager.getInstance().getLoginAccount().getAccountShowTenantId() == 8) {
                    textDrawBill.setVisibility(View.VISIBLE);
                }else{
                    textDrawBill.setVisibility(View.GONE);
                }
                break;
            // Every action button is hidden; the bottom bar stays visible but holds no button.
            case 4:
                PriceUtil.setPrice(textPrice,"￥"+ FormatCheckUtils.formatDecimal(model.getProductSalePrice()));
                linBottom.setVisibility(View.VISIBLE);
                linValidTime.setVisibility(View.GONE);
                textCancel.setVisibility(View.GONE);
                textContinuePay.setVisibility(View.GONE);
                textDelete.setVisibility(View.GONE);
                textPayed.setVisibility(View.GONE);
                textConfirmOrder.setVisibility(View.GONE);
                textDrawBill.setVisibility(View.GONE);
                break;
            // Only the confirm-order button is made visible on this tab.
            case 5:
                PriceUtil.setPrice(textPrice,"￥"+ FormatCheckUtils.formatDecimal(model.getProductSalePrice()));
                linBottom.setVisibility(View.VISIBLE);
                textConfirmOrder.setVisibility(View.VISIBLE);
                linValidTime.setVisibility(View.GONE);
                textCancel.setVisibility(View.GONE);
                textContinuePay.setVisibility(View.GONE);
                textDelete.setVisibility(View.GONE);
                textPayed.setVisibility(View.GONE);
                textDrawBill.setVisibility(View.GONE);
                break;
        }
        // Listeners are set again on every bind so that each one captures the current model. The
        // action codes sent are 1 for continue pay, 2 for cancel, 3 for delete and 5 for draw
        // bill.
        textContinuePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(model,1);
            }
        });

        textCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(model,2);
            }
        });
        textDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(model,3);
            }
        });
        textDrawBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(model,5);
            }
        });

    }

    /**
     * Empty hook that receives the bound order and an action code from the button listeners; an
     * item that does not override it ignores taps.
     */
    protected void onButtonClick(OrderBean model,int type){

    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_my_order_list;
    }

    @Override
    public void onClickItem(OrderBean model, int position) {

    }

    @Override
    public void onLongClickItem(OrderBean model, int position) {

    }

}

/*
 * Renders one fee payment entry from an order's fee list: the payment time as returned, the fee
 * amount as a yuan price, and the fee code. onBindViews looks up the three text views once, and
 * onUpdateViews fills them on each bind.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.widget.TextView;

import com.galvarel.controller.bean.OrderDetailBean;
import com.galvarel.library.utils.FormatCheckUtils;
import com.galvarel.online.R;
import com.galvarel.online.utils.PriceUtil;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class PayedReocrdItem extends AdapterItem<OrderDetailBean.OrderFeeListBean> {
    private TextView textPayTime;
    private TextView textPayedMoney;
    private TextView textOrderNo;

    @Override
    public void onBindViews(View itemView) {
        super.onBindViews(itemView);
        textPayTime = itemView.findViewById(R.id.textPayTime);
        textPayedMoney = itemView.findViewById(R.id.textPayedMoney);
        textOrderNo = itemView.findViewById(R.id.textOrderNo);
    }

    @Override
    public void onUpdateViews(final OrderDetailBean.OrderFeeListBean model, final int position) {
        super.onUpdateViews(model, position);
        textPayTime.setText(model.getCreateTime());
        // The amount goes through FormatCheckUtils.formatDecimal, gets the ￥ prefix and is passed
        // to PriceUtil.setPrice, the same price formatting the order list rows use.
        PriceUtil.setPrice(textPayedMoney,"￥"+FormatCheckUtils.formatDecimal(model.getFeeAmount()));
        textOrderNo.setText(model.getFeeCode());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_order_detail_payed_record;
    }

    @Override
    public void onClickItem(OrderDetailBean.OrderFeeListBean model, int position) {

    }

    @Override
    public void onLongClickItem(OrderDetailBean.OrderFeeListBean model, int position) {

    }

}

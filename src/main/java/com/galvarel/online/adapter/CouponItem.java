/*
 * Renders one coupon: its name, its creator, whether it can be combined with other coupons, an
 * optional validity range, and a value whose form depends on the coupon type. onBindViews finds
 * the views once, and onUpdateViews fills them on every bind. The check box and divider view are
 * public fields so that code holding the item can reach them.
 */
package com.galvarel.online.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvarel.controller.bean.CouponBean;
import com.galvarel.library.utils.FormatCheckUtils;
import com.galvarel.online.R;
import com.galvarel.online.widget.adapter.item.AdapterItem;

/**
 * 优惠券
 */
public class CouponItem extends AdapterItem<CouponBean> {


    public CheckBox checkBox;
    private TextView textRMB;
    private TextView textDiscount,textType,textName,textAlone,textUserName,textValidTime;
    private LinearLayout linValidTime;
    public View view;
    private double price;

    public CouponItem(double price) {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_coupon_list;
    }

    @Override
    public void onBindViews(View root) {
        super.onBindViews(root);
        textRMB = root.findViewById(R.id.textRMB);
        textDiscount = root.findViewById(R.id.textDiscount);
        textType = root.findViewById(R.id.textType);
        textName = root.findViewById(R.id.textName);
        textAlone = root.findViewById(R.id.textAlone);
        textUserName = root.findViewById(R.id.textUserName);
        linValidTime = root.findViewById(R.id.linValidTime);
        textValidTime = root.findViewById(R.id.textValidTime);
        checkBox = root.findViewById(R.id.checkBox);
        view = root.findViewById(R.id.view);
    }

    @Override
    public void onUpdateViews(CouponBean item, int position) {
        super.onUpdateViews(item, position);
        textName.setText(item.getName());
        textUserName.setText(item.getCreateUserName());
        // canAdd 1 marks the coupon as use-alone; any other value marks it as stackable.
        if (item.getCanAdd() == 1) {
            textAlone.setText("(单独使用)");
        } else {
            textAlone.setText("(可叠加使用)");
        }
        // The validity row shows only when an end time exists. Both the creation and end strings
        // are cut to their first ten characters, so each must be at least that long.
        if (TextUtils.isEmpty(item.getEndTime())){
            linValidTime.setVisibility(View.GONE);
        }else {
            linValidTime.setVisibility(View.VISIBLE);
            textValidTime.setText(item.getCreateTime().substring(0,10)+" - "+item.getEndTime().substring(0,10));
        }
        // Type 1 shows a flat deduction and type 2 a spend-threshold deduction, both with the
        // currency sign. Type 3 hides the sign and shows a discount rate. Other types leave these
        // three views untouched.
        switch (item.getType()) {
            case 1:
                textRMB.setVisibility(View.VISIBLE);
                textType.setText("抵扣优惠券券");
                textDiscount.setText(item.getDiscount() + "");
                break;
            case 2:
                textRMB.setVisibility(View.VISIBLE);
                textType.setText("满"+item.getUseLimit()+"元减"+item.getDiscount());
                textDiscount.setText(item.getDiscount() + "");
                break;
            case 3:
                textRMB.setVisibility(View.GONE);
                textType.setText("折扣优惠券");
                // The rate is the discount times ten followed by the rate suffix, so 0.85 becomes
                // 8.5 before FormatCheckUtils formats it.
                textDiscount.setText(FormatCheckUtils.formatDecimal(Float.valueOf(item.getDiscount()) * 10) + "折");
                break;
        }
    }

    @Override
    public void onClickItem(CouponBean item, int position) {

    }

    @Override
    public void onLongClickItem(CouponBean item, int position) {

    }

}

/*
 * Renders one app-permission row with a name, a description and a status label. onBindViews looks
 * up the three TextViews once, and onUpdateViews refills them from the bean each time a row is
 * bound.
 */
package com.galvarel.online.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.galvarel.controller.bean.AppPermissionBean;
import com.galvarel.online.R;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class AppPermissionItem extends AdapterItem<AppPermissionBean> {

    private TextView mTvName;
    private TextView mTvDescription;
    private TextView mTvStatus;
    @Override
    public void onBindViews(View convertView) {
        super.onBindViews(convertView);
        mTvName = convertView.findViewById(R.id.tv_name);
        mTvDescription = convertView.findViewById(R.id.tv_dec);
        mTvStatus = convertView.findViewById(R.id.tv_status);
    }

    @Override
    public void onUpdateViews(AppPermissionBean model, int position) {
        super.onUpdateViews(model, position);
        mTvName.setText(model.getName());
        mTvDescription.setText(model.getDescription());
        // Any positive status counts as allowed: the label reads 已允许 (allowed) in grey #999999.
        // Zero or negative shows 权限设置 (permission settings) in blue #137EF8. Text and colour are
        // both set on every bind, so a recycled row never keeps an older state.
        mTvStatus.setText(model.getStatus()>0?"已允许":"权限设置");
        mTvStatus.setTextColor(Color.parseColor(model.getStatus()>0?"#999999":"#137EF8"));

    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_app_permission;
    }

    @Override
    public void onClickItem(AppPermissionBean model, int position) {

    }

    @Override
    public void onLongClickItem(AppPermissionBean model, int position) {

    }
}

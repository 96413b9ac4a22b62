/*
 * Lists tenants by name and draws each name in one of two text colors, chosen by the bean's show
 * state.
 */
package com.galvarel.online.adapter.base.adapter;

import android.content.Context;

import com.galvarel.controller.bean.TenantListBean;
import com.galvarel.online.R;
import com.galvarel.online.adapter.base.BaseAdapter;
import com.galvarel.online.adapter.base.ViewHolder;

import java.util.List;

/**
 * 租户列表
 */

public class TenantListAdapter extends BaseAdapter<TenantListBean> {

    public TenantListAdapter(Context context, List<TenantListBean> datas)
    {
        super(context, R.layout.item_tanant_list, datas);
    }

    @Override
    public void convert(ViewHolder holder, TenantListBean mData) {
        holder.setText(R.id.textProvince, mData.getName());

        // Both branches set the color, so a recycled row never keeps the color of the tenant it
        // showed before.
        if (mData.isShowState())
        {
            holder.setTextColor(R.id.textProvince, context.getResources().getColor(R.color.color_101010));
        }
        else
        {
            holder.setTextColor(R.id.textProvince, context.getResources().getColor(R.color.color_5f6266));
        }
    }
}

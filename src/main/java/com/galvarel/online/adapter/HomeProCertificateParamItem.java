/*
 * Binds a ProductParamBean to a row that shows only its name, using the certificate item layout.
 * onBindViews must run before onUpdateViews, because onUpdateViews writes to the title view found
 * there. Clicks and long clicks do nothing.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.widget.TextView;

import com.galvarel.controller.bean.ProductParamBean;
import com.galvarel.online.R;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class HomeProCertificateParamItem extends AdapterItem<ProductParamBean> {

    private TextView mTvTitle;

    @Override
    public void onBindViews(View root) {
        super.onBindViews(root);
        mTvTitle = root.findViewById(R.id.tv_title);
    }

    @Override
    public void onUpdateViews(ProductParamBean model, int position) {
        super.onUpdateViews(model, position);
        mTvTitle.setText(model.getName());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_home_pro_certificate_item;
    }

    @Override
    public void onClickItem(ProductParamBean product, int position) {

    }

    @Override
    public void onLongClickItem(ProductParamBean product, int position) {

    }
}

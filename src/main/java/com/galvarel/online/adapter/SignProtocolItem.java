/*
 * Shows one signed-protocol record. onBindViews finds three text views, and onUpdateViews fills
 * them with the product name, the protocol name and the signer's account name after a fixed label.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.widget.TextView;

import com.galvarel.controller.bean.SignProtocolBean;
import com.galvarel.online.R;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class SignProtocolItem extends AdapterItem<SignProtocolBean> {

    private TextView mTvTitle;
    private View mContainer;
    private TextView mTvName;
    private TextView tvProduct;

    @Override
    public void onBindViews(View root) {
        super.onBindViews(root);
        mTvTitle =  root.findViewById(R.id.tv_title);
        tvProduct =  root.findViewById(R.id.tv_product);
        mTvName = root.findViewById(R.id.tv_name);
    }

    @Override
    public void onUpdateViews(SignProtocolBean model, int position) {
        super.onUpdateViews(model, position);
        // The view with the title id receives the product name, and the view with the product id
        // receives getName().
        mTvTitle.setText(model.getProductName());
        tvProduct.setText(model.getName());
        // The signer line is the fixed label followed directly by the account name.
        mTvName.setText("签署人: " + model.getAccountName());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_sign_protocol;
    }

    @Override
    public void onClickItem(SignProtocolBean data, int position) {

    }


    @Override
    public void onLongClickItem(SignProtocolBean data, int position) {

    }
}

/*
 * Binds a ProductParamBean to a single title row: onBindViews looks up the title view once, and
 * onUpdateViews sets the name and swaps the background between a selected shape and an unselected
 * one. Clicks and long clicks do nothing here.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.widget.TextView;

import com.galvarel.controller.bean.ProductParamBean;
import com.galvarel.online.R;
import com.galvarel.online.ui.home.view.HomeProductActivity;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class HomeEduFirstParamItem extends AdapterItem<ProductParamBean> {

    private TextView mTvTitle;

    public HomeProductActivity mActivity;

    public HomeEduFirstParamItem(HomeProductActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onBindViews(View root) {
        super.onBindViews(root);
        mTvTitle = root.findViewById(R.id.tv_title);
    }

    @Override
    public void onUpdateViews(ProductParamBean model, int position) {
        super.onUpdateViews(model, position);
        mTvTitle.setText(model.getName());
        // Both branches set a background, so a reused row never keeps the selected shape of the
        // model it showed before.
        if (model.isSelected()){
            mTvTitle.setBackgroundResource(R.drawable.home_first_param_selected_shape);
        }else {
            mTvTitle.setBackgroundResource(R.drawable.home_first_param_shape);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_home_first_param_item;
    }

    @Override
    public void onClickItem(ProductParamBean product, int position) {

    }

    @Override
    public void onLongClickItem(ProductParamBean product, int position) {

    }
}

/*
 * Shows a ProductParamBean's name in a title row whose background image alternates with the list
 * position; clicks and long clicks are ignored.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.widget.TextView;

import com.galvarel.controller.bean.ProductParamBean;
import com.galvarel.online.R;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class HomeEduSecParamItem extends AdapterItem<ProductParamBean> {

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
        // Odd positions take university_1 and even ones take university_2. So position 0 gets
        // university_2, position 1 gets university_1, and position 2 gets university_2 again,
        // keeping the pattern stable however rows are recycled.
        if (position%2==1){
            mTvTitle.setBackgroundResource(R.mipmap.university_1);
        }else{
            mTvTitle.setBackgroundResource(R.mipmap.university_2);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_home_sec_param_item;
    }

    @Override
    public void onClickItem(ProductParamBean product, int position) {

    }

    @Override
    public void onLongClickItem(ProductParamBean product, int position) {

    }
}

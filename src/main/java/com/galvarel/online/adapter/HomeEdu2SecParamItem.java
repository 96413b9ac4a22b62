/*
 * Shows a product parameter name as a tag whose background cycles through three images by adapter
 * position, so neighbouring tags differ.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.widget.TextView;

import com.galvarel.controller.bean.ProductParamBean;
import com.galvarel.online.R;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class HomeEdu2SecParamItem extends AdapterItem<ProductParamBean> {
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
        // position % 3 repeats 0, 1, 2; position 4 gives 1 and the second background. The default
        // branch is reached only for a negative position, because Java's remainder keeps the sign
        // of the dividend, for example -1 % 3 is -1.
        switch (position % 3) {
            case 0:
                mTvTitle.setBackgroundResource(R.mipmap.professional_1);
                break;
            case 1:
                mTvTitle.setBackgroundResource(R.mipmap.professional_2);
                break;
            case 2:
                mTvTitle.setBackgroundResource(R.mipmap.professional_3);
                break;
            default:
                mTvTitle.setBackgroundResource(R.mipmap.professional_1);
                break;
        }
    }

    @Override
    public void onClickItem(ProductParamBean model, int pos) {

    }

    @Override
    public void onLongClickItem(ProductParamBean model, int pos) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_home2_sec_param_item;
    }
}

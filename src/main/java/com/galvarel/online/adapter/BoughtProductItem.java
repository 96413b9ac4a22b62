/*
 * Shows a bought product's name in a list where one row is highlighted. The highlighted position
 * is fixed at construction and has no setter, so a different selection needs new item instances.
 * onUpdateViews compares each bound position with it.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvarel.controller.bean.BoughtProductBean;
import com.galvarel.online.R;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class BoughtProductItem extends AdapterItem<BoughtProductBean> {

    private int                   selectPosition;

    public BoughtProductItem(int selectPosition) {
        this.selectPosition=selectPosition;
    }

    private TextView textName;
    private ImageView imageView;
    @Override
    public void onBindViews(View convertView) {
        super.onBindViews(convertView);
        textName = convertView.findViewById(R.id.textName);
        imageView = convertView.findViewById(R.id.imageView);
    }

    @Override
    public void onUpdateViews(BoughtProductBean model, int position) {
        super.onUpdateViews(model, position);
        // Concatenation turns a null product name into the text null instead of passing null to
        // setText.
        textName.setText(""+model.getProductName());
        // The image is hidden on every row but still keeps its space in the layout.
        imageView.setVisibility(View.INVISIBLE);
        // Both branches set a colour, so a recycled view never keeps a previous highlight; for
        // example, with selectPosition 2 only the third row gets color_E50012.
        if (position == selectPosition){
            textName.setTextColor(textName.getContext().getResources().getColor(R.color.color_E50012));

        }else{
            textName.setTextColor(textName.getContext().getResources().getColor(R.color.color_1B1A1A));

        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_examination_period_list;
    }

    @Override
    public void onClickItem(BoughtProductBean model, int position) {

    }

    @Override
    public void onLongClickItem(BoughtProductBean model, int position) {

    }
}

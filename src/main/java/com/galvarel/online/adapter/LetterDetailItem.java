/*
 * Supplies the layout for a letter detail row over String models. Binding only calls AdapterItem's
 * own methods, and clicks and long clicks are ignored, so each row shows just what the
 * item_letter_detail_list layout itself holds.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.widget.TextView;

import com.galvarel.online.R;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class LetterDetailItem extends AdapterItem<String> {
    private TextView textOrderNo;

    @Override
    public void onBindViews(View root) {
        super.onBindViews(root);
    }

    @Override
    public void onUpdateViews(String model, int position) {
        super.onUpdateViews(model, position);


    }

    @Override
    public void onClickItem(String product, int position) {


    }

    @Override
    public void onLongClickItem(String product, int position) {


    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_letter_detail_list;
    }
}

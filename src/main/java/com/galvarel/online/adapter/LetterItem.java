/*
 * Supplies the layout for a letter list row over MessageBean models. onBindViews and onUpdateViews
 * only call AdapterItem's versions, and clicks and long clicks are ignored, so each row shows
 * whatever the item_letter_list layout itself contains.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.widget.TextView;

import com.galvarel.controller.bean.MessageBean;
import com.galvarel.online.R;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class LetterItem extends AdapterItem<MessageBean> {
    private TextView textOrderNo;

    @Override
    public void onBindViews(View root) {
        super.onBindViews(root);

    }

    @Override
    public void onUpdateViews(MessageBean model, final int position) {
        super.onUpdateViews(model, position);



    }

    @Override
    public void onClickItem(MessageBean product, int position) {


    }

    @Override
    public void onLongClickItem(MessageBean product, int position) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_letter_list;
    }
}

/*
 * Binds a term name into one pill-shaped TextView and styles it by the model's select flag.
 * Selected terms get the filled half-circle background with dark text; others get the unselected
 * background with grey text. The flag lives in each TermBean, so a change shows only after the row
 * is bound again.
 */
package com.galvarel.online.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.galvarel.controller.bean.TermBean;
import com.galvarel.online.R;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class MyTremItem extends AdapterItem<TermBean> {

    private TextView textView;

    private int ordState;

    @Override
    public void onBindViews(View itemView) {
        super.onBindViews(itemView);
        textView = itemView.findViewById(R.id.textView);
    }

    @Override
    public void onUpdateViews(TermBean model, int position) {
        super.onUpdateViews(model, position);
        textView.setText(model.getTermName());
        // Both branches set the background and the text color, so a reused view never keeps the
        // other state's look.
        if (model.isSelect()){
            textView.setBackgroundResource(R.drawable.btn_theme_style_half_circle);
            textView.setTextColor(Color.parseColor("#2D2D2C"));
        }else {
            textView.setBackgroundResource(R.drawable.btn_theme_style_half_circle_unselected);
            textView.setTextColor(Color.parseColor("#5F6266"));

        }

    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_my_trem_list;
    }

    @Override
    public void onClickItem(TermBean model, int position) {

    }

    @Override
    public void onLongClickItem(TermBean model, int position) {

    }

}

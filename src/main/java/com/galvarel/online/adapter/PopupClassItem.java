/*
 * Shows a study product's name in the examination-period row layout; the image view is looked up
 * but left as the layout sets it.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvarel.controller.bean.StudyProductBean;
import com.galvarel.online.R;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class PopupClassItem extends AdapterItem<StudyProductBean> {
    public TextView textName;
    private ImageView imageView;

    @Override
    public void onBindViews(View itemView) {
        super.onBindViews(itemView);
        textName = itemView.findViewById(R.id.textName);
        imageView = itemView.findViewById(R.id.imageView);
    }

    @Override
    public void onUpdateViews(final StudyProductBean model, final int position) {
        super.onUpdateViews(model, position);
        // Concatenating with an empty string means a null name shows as the text null instead of
        // null being passed to setText.
        textName.setText(model.getProductName() + "");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_examination_period_list;
    }

    @Override
    public void onClickItem(StudyProductBean model, int position) {

    }

    @Override
    public void onLongClickItem(StudyProductBean model, int position) {

    }

}

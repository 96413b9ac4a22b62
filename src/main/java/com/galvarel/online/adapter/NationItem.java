/*
 * Shows a plain string in the examination-period row layout, using that layout's name text and
 * hiding its image view.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvarel.online.R;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class NationItem extends AdapterItem<String> {
    private TextView textName;
    private ImageView imageView;

    @Override
    public void onBindViews(View itemView) {
        super.onBindViews(itemView);
        textName = itemView.findViewById(R.id.textName);
        imageView = itemView.findViewById(R.id.imageView);
    }

    @Override
    public void onUpdateViews(final String model, final int position) {
        super.onUpdateViews(model, position);
        textName.setText(model);
        // INVISIBLE rather than GONE keeps the icon's space, so the name sits where it does in
        // other rows that use this layout.
        imageView.setVisibility(View.INVISIBLE);

    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_examination_period_list;
    }

    @Override
    public void onClickItem(String model, int position) {

    }

    @Override
    public void onLongClickItem(String model, int position) {

    }

}

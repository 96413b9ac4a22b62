/*
 * Shows a collapsible catalogue group row. The title comes from the item's main title, and the
 * arrow icon is ic_close when the item is open and ic_open when it is closed. The click handlers
 * do nothing here.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvarel.controller.bean.ClassCatalogBean;
import com.galvarel.online.R;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class ClassCatalogParentItem extends AdapterItem<ClassCatalogBean> {

    private TextView textName;
    private ImageView imageView;

    @Override
    public int getLayoutResId() {
        return R.layout.item_class_catalog_parent_list;
    }

    @Override
    public void onBindViews(View root) {
        super.onBindViews(root);
        textName = root.findViewById(R.id.textName);
        // The text size is set once at bind time, in scaled pixels, rather than on every update.
        textName.setTextSize(15);
        imageView = root.findViewById(R.id.imageView);
    }

    @Override
    public void onUpdateViews(ClassCatalogBean item, int position) {
        super.onUpdateViews(item, position);
        textName.setText(item.getMainTitle());
        if (item.isOpen()) {
            imageView.setImageResource(R.mipmap.ic_close);
        } else {
            imageView.setImageResource(R.mipmap.ic_open);
        }
    }

    @Override
    public void onClickItem(ClassCatalogBean item, int position) {
    }

    @Override
    public void onLongClickItem(ClassCatalogBean item, int position) {

    }
}

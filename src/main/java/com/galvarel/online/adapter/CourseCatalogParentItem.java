/*
 * Shows a collapsible subject row using the class catalogue parent layout. The subject name is set
 * on each update, and the arrow icon is ic_close when the subject is open and ic_open otherwise.
 * Unlike ClassCatalogParentItem, this item leaves the text size as the layout defines it. The
 * click and long-click handlers are empty.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvarel.controller.bean.CourseCategoryBean;
import com.galvarel.online.R;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class CourseCatalogParentItem extends AdapterItem<CourseCategoryBean.SubjectListBean> {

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
        imageView = root.findViewById(R.id.imageView);
    }

    @Override
    public void onUpdateViews(CourseCategoryBean.SubjectListBean item, int position) {
        super.onUpdateViews(item, position);
        textName.setText(item.getSubjectName());
        // The icon is chosen afresh on each update, so toggling isOpen and rebinding is enough to
        // flip it.
        if (item.isOpen()) {
            imageView.setImageResource(R.mipmap.ic_close);
        } else {
            imageView.setImageResource(R.mipmap.ic_open);
        }
    }

    @Override
    public void onClickItem(CourseCategoryBean.SubjectListBean item, int position) {
    }

    @Override
    public void onLongClickItem(CourseCategoryBean.SubjectListBean item, int position) {

    }
}

/*
 * Shows one class row whose only content is the bean's name, which is looked up once in
 * onBindViews and set on each update.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.widget.TextView;

import com.galvarel.controller.bean.ClassBean;
import com.galvarel.online.R;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class ClassItem extends AdapterItem<ClassBean>{

    private TextView mClassName;

    @Override
    public int getLayoutResId() {
        return R.layout.item_class;
    }

    @Override
    public void onBindViews(View root) {
        super.onBindViews(root);
        mClassName = root.findViewById(R.id.class_name);
    }

    @Override
    public void onUpdateViews(ClassBean item, int position) {
        super.onUpdateViews(item, position);
        // Each update overwrites the name, so no text from an earlier bind remains.
        mClassName.setText(item.getName());
    }

    @Override
    public void onClickItem(ClassBean item, int position) {

    }

    @Override
    public void onLongClickItem(ClassBean item, int position) {

    }
}

/*
 * Renders subject options and marks the one whose id matches the column id given to the
 * constructor. Each bind compares that id with the model's id. A match shows the check image with
 * the highlight text color; any other row hides it and uses the normal color.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvarel.controller.bean.RequestSubjectBean;
import com.galvarel.online.R;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class SelectSubjectItem extends AdapterItem<RequestSubjectBean> {

    private TextView textName;
    private ImageView imageView;
    /**
     * Set only in the constructor and never changed here, so marking a different subject needs a
     * new item instance.
     */
    private long curColumnId;

    public SelectSubjectItem(long curColumnId) {
        this.curColumnId = curColumnId;
    }

    @Override
    public void onBindViews(View root) {
        super.onBindViews(root);
        textName = root.findViewById(R.id.textName);
        imageView = root.findViewById(R.id.imageView);
    }

    @Override
    public void onUpdateViews(RequestSubjectBean model, int position) {
        super.onUpdateViews(model, position);
        textName.setText(model.getName());
        // Ids are compared as longs. For example, curColumnId 12 marks only the row whose getId()
        // returns 12. Each branch sets both image visibility and text color, so a reused view
        // keeps no earlier mark.
        if (curColumnId == model.getId()) {
            imageView.setVisibility(View.VISIBLE);
            textName.setTextColor(textName.getResources().getColor(R.color.color_FFC121));
        } else {
            imageView.setVisibility(View.GONE);
            textName.setTextColor(textName.getResources().getColor(R.color.color_101010));
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_request_subject;
    }

    @Override
    public void onClickItem(RequestSubjectBean data, int position) {
    }

    @Override
    public void onLongClickItem(RequestSubjectBean data, int position) {

    }
}

/*
 * Shows a RequestBean as a compact search-result row. onBindViews finds the title and answer-count
 * views, and onUpdateViews writes the title and the count with a fixed suffix; the click hooks do
 * nothing.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.widget.TextView;

import com.galvarel.controller.bean.RequestBean;
import com.galvarel.online.R;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class ReuestSearchItem extends AdapterItem<RequestBean> {

    private TextView textTitle;
    private TextView textAnswerNum;

    @Override
    public void onBindViews(View root) {
        super.onBindViews(root);
        textTitle = root.findViewById(R.id.textTitle);
        textAnswerNum = root.findViewById(R.id.textAnswerNum);
    }

    @Override
    public void onUpdateViews(RequestBean model, int position) {
        super.onUpdateViews(model, position);
        textTitle.setText(model.getTitle());
        // Concatenation turns the int count into a String, so 7 becomes "7" plus the suffix.
        // Passing the bare int to setText would instead be read as a string resource ID.
        textAnswerNum.setText(model.getAnswerCount() + "条回答");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_request_search;
    }

    @Override
    public void onClickItem(RequestBean data, int position) {
    }

    @Override
    public void onLongClickItem(RequestBean data, int position) {

    }
}

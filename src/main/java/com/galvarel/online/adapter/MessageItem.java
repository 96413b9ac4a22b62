/*
 * Shows one MessageBean as a message list row with its update time, its title and an optional
 * body.
 */
package com.galvarel.online.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galvarel.controller.bean.MessageBean;
import com.galvarel.online.R;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class MessageItem extends AdapterItem<MessageBean> {

    private TextView textTime;
    private TextView textTitle;
    private TextView textContent;

    @Override
    public int getLayoutResId() {
        return R.layout.item_message_list;
    }

    @Override
    public void onBindViews(View root) {
        super.onBindViews(root);
        textTime = root.findViewById(R.id.textTime);
        textTitle = root.findViewById(R.id.textTitle);
        textContent = root.findViewById(R.id.textContent);
    }

    @Override
    public void onUpdateViews(MessageBean model, int position) {
        super.onUpdateViews(model, position);

        textTime.setText(model.getUpdateTime());
        textTitle.setText(model.getTitle());
        // TextUtils.isEmpty treats null and "" alike, so either one hides the body view. Setting
        // the visibility in both branches keeps recycled rows correct.
        if (TextUtils.isEmpty(model.getContent())) {
            textContent.setVisibility(View.GONE);
        } else {
            textContent.setVisibility(View.VISIBLE);
            // The content is parsed as HTML, so markup renders as styled text instead of showing
            // literally; for example "<b>x</b>" shows a bold x.
            textContent.setText(Html.fromHtml(model.getContent()));
        }
    }

    @Override
    public void onClickItem(MessageBean model, int position) {
    }

    @Override
    public void onLongClickItem(MessageBean model, int position) {
    }
}

/*
 * Binds one feedback record row. The catalogue name, child catalogue name, content and creation
 * time are copied straight from the FeedBackRecordBean, and the status code is mapped to a label
 * and a coloured badge background. The five text views are public fields set in onBindViews, so
 * they stay null until the row has been bound to its layout.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.widget.TextView;

import com.galvarel.controller.bean.FeedBackRecordBean;
import com.galvarel.online.R;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class FeedBackRecordItem extends AdapterItem<FeedBackRecordBean> {
    public TextView textStatus;
    public TextView textTitle;
    public TextView textType;
    public TextView textContent;
    public TextView textTime;

    @Override
    public void onBindViews(View root) {
        super.onBindViews(root);
        textStatus = root.findViewById(R.id.textStatus);
        textTitle = root.findViewById(R.id.textTitle);
        textType = root.findViewById(R.id.textType);
        textContent = root.findViewById(R.id.textContent);
        textTime = root.findViewById(R.id.textTime);
    }

    @Override
    public void onUpdateViews(FeedBackRecordBean model, int position) {
        super.onUpdateViews(model, position);
        textTitle.setText(model.getCatelogName());
        textType.setText(model.getChildCatelogName());
        textContent.setText(model.getContent());
        textTime.setText(model.getCreateTime());
        // A switch on a String compares with equals, so codes are case-sensitive. Only R gets the
        // orange badge and only S the green one; every other code uses blue. A null status throws
        // a NullPointerException here, because a String switch calls hashCode on the value.
        switch (model.getStatus()) {
            case "C": //已撤销
                textStatus.setText("已撤销");
                textStatus.setBackgroundResource(R.drawable.bg_feedback_blue_state);
                break;
            case "F": //已关闭
                textStatus.setText("已关闭");
                textStatus.setBackgroundResource(R.drawable.bg_feedback_blue_state);
                break;
            case "H": //处理中
                textStatus.setText("处理中");
                textStatus.setBackgroundResource(R.drawable.bg_feedback_blue_state);
                break;
            case "R": //已受理
                textStatus.setText("已受理");
                textStatus.setBackgroundResource(R.drawable.bg_feedback_orange_state);
                break;
            case "S": //已解决
                textStatus.setText("已解决");
                textStatus.setBackgroundResource(R.drawable.bg_feedback_green_state);
                break;
            // Any code other than C, F, H, R and S falls back to an unknown-state label with the
            // blue badge.
            default:
                textStatus.setText("未知状态");
                textStatus.setBackgroundResource(R.drawable.bg_feedback_blue_state);
                break;
        }
    }

    @Override
    public void onClickItem(FeedBackRecordBean model, int pos) {

    }

    @Override
    public void onLongClickItem(FeedBackRecordBean model, int pos) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_feedback_list;
    }
}

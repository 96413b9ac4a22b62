/*
 * Binds a MessageBean to the second message-list row layout, which adds a category label and icon,
 * an unread dot and a status badge. The platform code picks the label and icon. The read state
 * toggles the dot, and the business type decides whether the badge appears and which of two texts
 * and backgrounds it uses.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvarel.controller.bean.MessageBean;
import com.galvarel.online.R;
import com.galvarel.online.base.AppCommonRes;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class MessageV2Item extends AdapterItem<MessageBean> {

    private TextView textTime;
    private TextView textTitle;
    private TextView textType;
    private TextView textState;
    private View viewNew;
    private ImageView imageType;

    @Override
    public int getLayoutResId() {
        return R.layout.item_message_list_v2;
    }

    @Override
    public void onBindViews(View root) {
        super.onBindViews(root);
        textTime = root.findViewById(R.id.textTime);
        textTitle = root.findViewById(R.id.textTitle);
        textType = root.findViewById(R.id.textType);
        textState = root.findViewById(R.id.textState);
        viewNew = root.findViewById(R.id.viewNew);
        imageType = root.findViewById(R.id.imageType);
    }

    @Override
    public void onUpdateViews(MessageBean model, int position) {
        super.onUpdateViews(model, position);

        textTime.setText(model.getCreateTime());
        textTitle.setText(model.getTitle());
        // Codes 1, 2, 4 and 5 each set a label and an icon, and 2 and 4 share the same icon. Any
        // other code leaves both views as they were last set.
        switch (model.getPlatform()) {
            case 1:
                textType.setText("教务通知");
                imageType.setImageResource(R.mipmap.ic_notic_sys);
                break;
            case 2:
                textType.setText("学习通知");
                imageType.setImageResource(R.mipmap.ic_notic_clas);
                break;
            case 4:
                // The label for code 4 depends on whether AppCommonRes reports a custom app.
                textType.setText(AppCommonRes.getInstance().isCustomApp() ? "活动消息" : "POKO消息");
                imageType.setImageResource(R.mipmap.ic_notic_clas);
                break;

            case 5:
                textType.setText("提问消息");
                imageType.setImageResource(R.mipmap.ic_notic_faq);
                break;
            default:
                break;
        }

        // Only read state 1 hides the unread dot; every other value, 0 included, shows it.
        if (model.getReadState() == 1) {
            viewNew.setVisibility(View.GONE);
        } else {
            viewNew.setVisibility(View.VISIBLE);
        }

        // The badge appears only for business type 2. There, transfer state 1 gets the finished
        // text on a grey background, and any other value gets the pending text on the theme
        // background.
        if (model.getBussinessType() == 2) {
            textState.setVisibility(View.VISIBLE);

            if (model.getTransferState() == 1) {
                textState.setText("已完成");
                textState.setBackgroundResource(R.drawable.btn_gary_style_half_circle);
            } else {
                textState.setText("待处理");
                textState.setBackgroundResource(R.drawable.btn_theme_style_half_circle);
            }
        } else {
            textState.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClickItem(MessageBean model, int position) {
    }

    @Override
    public void onLongClickItem(MessageBean model, int position) {
    }
}

/*
 * Shows a LiveBean's title in the item_certification_team_type layout, with the same
 * bind-then-update flow and title field as the team row.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.widget.TextView;

import com.galvarel.controller.bean.LiveBean;
import com.galvarel.online.R;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class CertificationTeamTypeItem extends AdapterItem<LiveBean> {

    TextView titleTv;

    @Override
    public int getLayoutResId() {
        return R.layout.item_certification_team_type;
    }

    @Override
    public void onBindViews(View root) {
        super.onBindViews(root);
        // Cached once here so onUpdateViews can set text without searching the view tree again.
        titleTv = root.findViewById(R.id.title_tv);
    }

    @Override
    public void onClickItem(LiveBean liveBean, int position) {

    }

    @Override
    public void onLongClickItem(LiveBean liveBean, int position) {

    }

    @Override
    public void onUpdateViews(LiveBean model, int position) {
        super.onUpdateViews(model, position);
        // Uses getTitle, not getName as the live list rows do.
        titleTv.setText(model.getTitle());
    }
}

/*
 * Renders one ProjectTypeAndBizLevelBean option in a selection list. onBindViews finds the name
 * text, the top frame and the check icon. onUpdateViews then drives all three from the model's
 * select flag, so every bind sets the text color, the frame's selected state and the icon's
 * visibility. Click hooks do nothing.
 */
package com.galvarel.online.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvarel.controller.bean.ProjectTypeAndBizLevelBean;
import com.galvarel.online.R;
import com.galvarel.online.widget.adapter.item.AdapterItem;

/**
 * Description：选择层次
 */
public class SelectHierarchyItem extends AdapterItem<ProjectTypeAndBizLevelBean> {

    private Context mContext;
    private TextView mTvName;
    private FrameLayout mFlTop;
    private ImageView mIvSelect;

    public SelectHierarchyItem(Context context) {
        this.mContext = context;
    }

    @Override
    public void onBindViews(View root) {
        super.onBindViews(root);
        mTvName = root.findViewById(R.id.tv_name);
        mFlTop = root.findViewById(R.id.fl_top);
        mIvSelect = root.findViewById(R.id.iv_select);
    }

    @Override
    public void onUpdateViews(ProjectTypeAndBizLevelBean model, int position) {
        super.onUpdateViews(model, position);
        mTvName.setText(model.getName());
        // Starts from the unselected color and switches to the highlight color only when the
        // option is selected. Color.parseColor turns the hex string into an ARGB int.
        String selectColor = "#4E4E4E";
        if (model.isSelect()) {
            selectColor = "#FFC121";
        }
        mTvName.setTextColor(Color.parseColor(selectColor));
        // Setting the frame's selected state lets any state-dependent drawable on it follow the
        // selection.
        mFlTop.setSelected(model.isSelect());
        mIvSelect.setVisibility(model.isSelect() ? View.VISIBLE : View.GONE);

    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_select_hierarchy;
    }

    @Override
    public void onClickItem(ProjectTypeAndBizLevelBean data, int position) {

    }

    @Override
    public void onLongClickItem(ProjectTypeAndBizLevelBean data, int position) {

    }
}

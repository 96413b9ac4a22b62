/*
 * Displays one feedback option from a FeedbackHelper.FeedbackItemBean as a single title whose
 * selected state follows the bean.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.widget.TextView;

import com.galvarel.online.R;
import com.galvarel.online.ui.me.helper.FeedbackHelper;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class FeedbackListItem extends AdapterItem<FeedbackHelper.FeedbackItemBean> {
    private TextView mTitle;
    @Override
    public void onBindViews(View root) {
        super.onBindViews(root);
        mTitle = root.findViewById(R.id.tv_title);
    }

    @Override
    public void onUpdateViews(FeedbackHelper.FeedbackItemBean model, int position) {
        super.onUpdateViews(model, position);
        mTitle.setText(model.getContent());
        // setSelected only changes the view's selected state. Any change in look comes from
        // state-aware resources in item_feedback. Setting it on every bind also clears the state
        // on recycled rows.
        mTitle.setSelected(model.isSelect());
    }

    @Override
    public void onClickItem(FeedbackHelper.FeedbackItemBean model, int pos) {

    }

    @Override
    public void onLongClickItem(FeedbackHelper.FeedbackItemBean model, int pos) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_feedback;
    }
}

/*
 * Shows one feedback sub-category name and highlights the row whose adapter position equals the
 * selectPosition fixed at construction. That index is private and has no setter. To move the
 * highlight, the items must be created again with a new index.
 */
package com.galvarel.online.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvarel.controller.bean.FeedBackTypeBean;
import com.galvarel.online.R;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class FeedBackTypeItem extends AdapterItem<FeedBackTypeBean.SubWorderCatalogListBean> {
    private TextView textName;
    private ImageView imageView;
    public Context mActivity;
    private int selectPosition;

    public FeedBackTypeItem(Context activity, int selectPosition) {
        mActivity = activity;
        this.selectPosition = selectPosition;
    }

    @Override
    public void onBindViews(View root) {
        super.onBindViews(root);
        textName = root.findViewById(R.id.textName);
        imageView = root.findViewById(R.id.imageView);
    }

    @Override
    public void onUpdateViews(FeedBackTypeBean.SubWorderCatalogListBean model, int position) {
        super.onUpdateViews(model, position);
        textName.setText(model.getName());
        // The image view is hidden on every bind, so it stays invisible whatever the selection.
        imageView.setVisibility(View.INVISIBLE);
        // The colour resource is resolved through the label's own context. For example, with
        // selectPosition 2 only the row at position 2 gets color_E50012, and every other row gets
        // color_1B1A1A.
        textName.setTextColor(textName.getContext().getResources().getColor(position == selectPosition ? R.color.color_E50012 : R.color.color_1B1A1A));
    }

    @Override
    public void onClickItem(FeedBackTypeBean.SubWorderCatalogListBean model, int pos) {

    }

    @Override
    public void onLongClickItem(FeedBackTypeBean.SubWorderCatalogListBean model, int pos) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_examination_period_list;
    }
}

/*
 * Draws one home page entrance button. The label comes from the BizEntranceListBean name, and the
 * icon is loaded from its URL through GlideUtils, with ic_default_btn as the fallback image.
 * Clicks are not handled in this item.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvarel.controller.bean.IndexBean;
import com.galvarel.library.image.GlideUtils;
import com.galvarel.online.R;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class HomeBtnItem extends AdapterItem<IndexBean.HomeBean.BizEntranceListBean> {

    private ImageView imageView;
    private TextView textView;

    @Override
    public void onBindViews(View root) {
        super.onBindViews(root);
        imageView = root.findViewById(R.id.imageView);
        textView = root.findViewById(R.id.textView);

    }

    @Override
    public void onUpdateViews(IndexBean.HomeBean.BizEntranceListBean model, int position) {
        super.onUpdateViews(model, position);
        textView.setText(model.getName());
        // The image view's own context is used for loading, so this item needs no context passed
        // to its constructor.
        GlideUtils.showImageView(imageView.getContext(),
                R.mipmap.ic_default_btn,
                model.getIconUrl(),
                imageView);
    }

    @Override
    public void onClickItem(IndexBean.HomeBean.BizEntranceListBean model, int pos) {

    }

    @Override
    public void onLongClickItem(IndexBean.HomeBean.BizEntranceListBean model, int pos) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_home_fragment_btn;
    }
}

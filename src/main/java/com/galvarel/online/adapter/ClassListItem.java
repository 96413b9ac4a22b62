/*
 * Shows one class in a list with its product name and a cover image. The views are found once in
 * onBindViews and filled on each onUpdateViews, and the click handlers are empty.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvarel.controller.bean.MyClassBean;
import com.galvarel.library.image.GlideUtils;
import com.galvarel.online.R;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class ClassListItem extends AdapterItem<MyClassBean> {

    private TextView mClassName;
    private TextView mClassIntroduce;
    private ImageView mImage;

    @Override
    public int getLayoutResId() {
        return R.layout.item_class_list;
    }

    @Override
    public void onBindViews(View root) {
        super.onBindViews(root);
        mClassName = root.findViewById(R.id.class_name);
        mClassIntroduce = root.findViewById(R.id.class_introduce);
        mImage = root.findViewById(R.id.image);
    }

    @Override
    public void onUpdateViews(MyClassBean item, int position) {
        super.onUpdateViews(item, position);
        mClassName.setText(item.getProductName());
        // The image is loaded through GlideUtils with centre cropping and uses ic_default_product
        // as the fallback resource. The context is taken from the inherited root view.
        GlideUtils.showImageViewCenterCrop(root.getContext(), R.mipmap.ic_default_product, item.getImg(), mImage);
    }

    @Override
    public void onClickItem(MyClassBean item, int position) {

    }

    @Override
    public void onLongClickItem(MyClassBean item, int position) {

    }
}

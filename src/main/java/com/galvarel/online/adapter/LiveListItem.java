/*
 * Renders a LiveBean as a course card: onBindViews caches the image and three text views from
 * item_live_list, and onUpdateViews fills them from the bean on each bind.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.widget.TextView;

import com.galvarel.controller.bean.LiveBean;
import com.galvarel.library.image.GlideUtils;
import com.galvarel.online.R;
import com.galvarel.online.widget.ShapedImageView;
import com.galvarel.online.widget.adapter.item.AdapterItem;

/**
 * Live list item.
 */
public class LiveListItem  extends AdapterItem<LiveBean> {
    ShapedImageView imageView;
    TextView titleTv;
    TextView classnumTv;
    TextView textPrice;

    @Override
    public int getLayoutResId() {
        return R.layout.item_live_list;
    }

    @Override
    public void onBindViews(View root) {
        super.onBindViews(root);
        imageView = root.findViewById(R.id.imageView);
        titleTv = root.findViewById(R.id.title_tv);
        classnumTv = root.findViewById(R.id.classnum_tv);
        textPrice = root.findViewById(R.id.textPrice);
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
        titleTv.setText(model.getName());
        // Prefixes the section time with 共, so a value of 12 shows as 共12.
        classnumTv.setText("共" + model.getSectionTime());
        // Prepends the yuan sign to the standard price, e.g. 99 becomes ￥99.
        textPrice.setText("￥" + model.getStandardPrice());
        // Loads the app cover URL through GlideUtils using the root view's context, passing
        // ic_load_error as the drawable resource.
        GlideUtils.showImageViewCenterCrop(root.getContext(), R.mipmap.ic_load_error, model.getAppCoverUrl(), imageView);
    }
}

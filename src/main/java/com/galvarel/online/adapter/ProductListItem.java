/*
 * Fills a live-list row with a course module: a title, a chapter and section count, and a
 * center-cropped cover image. The layout's price text is hidden on every bind.
 */
package com.galvarel.online.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galvarel.controller.bean.ModelBean;
import com.galvarel.library.image.GlideUtils;
import com.galvarel.online.R;
import com.galvarel.online.widget.ShapedImageView;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class ProductListItem extends AdapterItem<ModelBean> {
    ShapedImageView imageView;
    TextView titleTv,classnumTv,textPrice;

    @Override
    public void onBindViews(View itemView) {
        super.onBindViews(itemView);
        imageView = itemView.findViewById(R.id.imageView);
        titleTv = itemView.findViewById(R.id.title_tv);
        classnumTv = itemView.findViewById(R.id.classnum_tv);
        textPrice = itemView.findViewById(R.id.textPrice);
    }

    @Override
    public void onUpdateViews(ModelBean model, int position) {
        super.onUpdateViews(model, position);
        // Uses the subtitle when the main title is null or empty, since TextUtils.isEmpty treats
        // both the same way.
        if (TextUtils.isEmpty(model.getMainTitle())){
            titleTv.setText(model.getSubTitle());
        }else{
            titleTv.setText(model.getMainTitle());

        }
        // Builds text such as 共3章12节 for a module with 3 chapters and 12 sections.
        classnumTv.setText("共" + model.getCharterCount() + "章" + model.getSectionCount() + "节");
        textPrice.setVisibility(View.GONE);
        // Takes the context from root, the item view inherited from AdapterItem, and passes the
        // default module drawable along with the cover URL.
        GlideUtils.showImageViewCenterCrop(root.getContext(), R.mipmap.ic_default_modul, model.getCoverUrl(), imageView);

    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_live_list;
    }

    @Override
    public void onClickItem(ModelBean model, int position) {

    }

    @Override
    public void onLongClickItem(ModelBean model, int position) {

    }

}

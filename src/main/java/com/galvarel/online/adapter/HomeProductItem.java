/*
 * Fills a home product card from a HomeProductBean with a cover image, a name and a price.
 * onBindViews caches the three views, and onUpdateViews writes them for each model. The cover is
 * loaded through GlideUtils using the activity passed to the constructor. Clicks and long clicks
 * are ignored.
 */
package com.galvarel.online.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvarel.controller.bean.HomeProductBean;
import com.galvarel.library.image.GlideUtils;
import com.galvarel.library.utils.FormatCheckUtils;
import com.galvarel.online.R;
import com.galvarel.online.utils.PriceUtil;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class HomeProductItem extends AdapterItem<HomeProductBean> {

    private TextView mTvName;
    private TextView mTvPrice;
    private ImageView mIvProduct;

    private Activity mActivity;

    public HomeProductItem(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onBindViews(View root) {
        super.onBindViews(root);
        mTvName = root.findViewById(R.id.tv_name);
        mTvPrice = root.findViewById(R.id.tv_price);
        mIvProduct = root.findViewById(R.id.iv_product);
    }

    @Override
    public void onUpdateViews(HomeProductBean model, int position) {
        super.onUpdateViews(model, position);


        String appCoverUrl = model.getAppCoverUrl();
        // With a URL, GlideUtils gets the default product image as its placeholder. Without one,
        // the default is set directly, so the image view does not keep a picture from an earlier
        // model.
        if (appCoverUrl != null) {
            GlideUtils.showImageView(mActivity, R.mipmap.ic_default_product, appCoverUrl, mIvProduct);
        } else {
            mIvProduct.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.ic_default_product));
        }

        mTvName.setText(model.getName());
        // The price text is the yuan sign followed by the standard price as formatted by
        // FormatCheckUtils, and PriceUtil puts it on the price view.
        PriceUtil.setPrice(mTvPrice, "￥" + FormatCheckUtils.formatDecimal(model.getStandardPrice()));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_home_product_item;
    }

    @Override
    public void onClickItem(HomeProductBean product, int position) {

    }

    @Override
    public void onLongClickItem(HomeProductBean product, int position) {

    }
}

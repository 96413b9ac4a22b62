/*
 * Fills a recommended-course card from a MyClassBean: a title, a price, a rounded cover, an
 * enrolment count, hot and free-trial markers, and one tag view per comma-separated label. The tag
 * row is rebuilt on every update. The context from the constructor is used both for dp conversion
 * and for inflating tags. Clicks and long clicks are ignored.
 */
package com.galvarel.online.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.galvarel.controller.bean.MyClassBean;
import com.galvarel.library.utils.FormatCheckUtils;
import com.galvarel.library.utils.ScreenUtils;
import com.galvarel.online.R;
import com.galvarel.online.utils.PriceUtil;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class HotRecommendItem extends AdapterItem<MyClassBean> {

    ImageView imageView;
    TextView tvFreeTrial;
    TextView titleTv;
    TextView studynumTv;

    private ImageView mIvHot;
    private TextView mTvStudentCount;
    private LinearLayout mLlTagContainer;

    private Context mContext;

    public HotRecommendItem(Context context){
        mContext = context;
    }

    @Override
    public void onBindViews(View root) {
        super.onBindViews(root);
        imageView = root.findViewById(R.id.imageView);
        tvFreeTrial = root.findViewById(R.id.tvFreeTrial);
        titleTv = root.findViewById(R.id.title_tv);
        studynumTv = root.findViewById(R.id.studynum_tv);

        mTvStudentCount = root.findViewById(R.id.tv_student_count);
        mLlTagContainer = root.findViewById(R.id.ll_tag_container);
        mIvHot = root.findViewById(R.id.iv_hot);

    }

    @Override
    public void onUpdateViews(MyClassBean model, int position) {
        super.onUpdateViews(model, position);
        titleTv.setText(model.getProductName());
        String s = "￥" +FormatCheckUtils.formatDecimal(model.getStandardPrice());
        SpannableString spannableString = new SpannableString(s);
        // The size span starts at index 1, so the yuan sign keeps the text view's own size and
        // only the digits are drawn at 14 dp. For "￥99.00" the span covers "99.00".
        spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtils.dp2px(mContext, 14)),1,s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        PriceUtil.setPrice(studynumTv, spannableString);
        // Corners are rounded by 4 dp, and the default product image replaces a cover that fails
        // to load.
        RequestOptions cropOptions = RequestOptions.bitmapTransform(
                new RoundedCorners(ScreenUtils.dp2px(root.getContext(), 4)));
        Glide.with(root.getContext())
                .load(model.getImgUrl())
                .apply(cropOptions)
                .error(R.mipmap.ic_default_product)
                .into(imageView);

        // A count of zero or less hides the text with INVISIBLE, which keeps its space in the
        // layout so the card does not shift.
        if (model.getUserCount() <= 0) {
            mTvStudentCount.setVisibility(View.INVISIBLE);
        } else {
            mTvStudentCount.setVisibility(View.VISIBLE);
            mTvStudentCount.setText(model.getUserCount() + "已报名");
        }

        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // 添加商品标签
        String productLabel = model.getProductLabel();
        // 是否为热门，否，不显示，是，显示
        mIvHot.setVisibility(model.getHotState() == 1 ? View.VISIBLE : View.INVISIBLE);
        // 试听
        tvFreeTrial.setVisibility(model.getIsAudition() == 1 ? View.VISIBLE : View.INVISIBLE);

        // Old tags are removed before the empty-label return below, so a card reused for a course
        // without labels shows none.
        if (mLlTagContainer.getChildCount() > 0) {
            mLlTagContainer.removeAllViews();
        }

        if (TextUtils.isEmpty(productLabel)) {
            return;
        }

        // Only the whole label string is trimmed, not each part, so "A, B" still yields the tags
        // "A" and " B".
        productLabel = productLabel.trim();
        String[] labels = productLabel.split(",");
        for (int i = 0; i < labels.length; i++) {
            // Each tag is inflated without a parent and appended to the container in label order.
            View view = layoutInflater.inflate(R.layout.item_recommend_tag, null);
            TextView tvTag = view.findViewById(R.id.tv_tag);
            tvTag.setText(labels[i]);
            mLlTagContainer.addView(view);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_hot_recommend;
    }

    @Override
    public void onClickItem(MyClassBean product, int position) {

    }

    @Override
    public void onLongClickItem(MyClassBean product, int position) {

    }
}

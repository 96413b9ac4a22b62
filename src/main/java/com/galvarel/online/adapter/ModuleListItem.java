/*
 * Fills a course-module row from a CourseCategoryBean.SubjectListBean with a title, a description
 * line and a cover image. When a text field is empty, it falls back to other fields.
 */
package com.galvarel.online.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galvarel.controller.bean.CourseCategoryBean;
import com.galvarel.library.image.GlideUtils;
import com.galvarel.online.R;
import com.galvarel.online.widget.ShapedImageView;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class ModuleListItem extends AdapterItem<CourseCategoryBean.SubjectListBean> {

    ShapedImageView imageView;
    TextView titleTv;
    TextView classnumTv;//课时
    TextView textPrice;

    public ModuleListItem() {
    }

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
    public void onUpdateViews(CourseCategoryBean.SubjectListBean model, int position) {
        super.onUpdateViews(model, position);

        // An empty or null main title falls back to the subtitle.
        if (TextUtils.isEmpty(model.getModuleMainTitle())) {
            titleTv.setText(model.getModuleSubTitle());
        } else {
            titleTv.setText(model.getModuleMainTitle());
        }

        // Without a description, the line is built from the counts; for example, 3 chapters and 12
        // sections give "共3章12节".
        if (TextUtils.isEmpty(model.getDesc())) {
            classnumTv.setText("共" + model.getCharterCount() + "章" + model.getSectionCount() + "节");
        } else {
            classnumTv.setText(model.getDesc());
        }


        // This is hidden on every bind, so the price never shows in this row.
        textPrice.setVisibility(View.GONE);
        // root is the view the base class keeps from onBindViews. Its context and the default
        // module mipmap are passed to GlideUtils along with the cover URL.
        GlideUtils.showImageViewCenterCrop(root.getContext(), R.mipmap.ic_default_modul, model.getModuleCoverUrl(),
                imageView);
    }

    @Override
    public void onClickItem(CourseCategoryBean.SubjectListBean model, int position) {
    }

    @Override
    public void onLongClickItem(CourseCategoryBean.SubjectListBean model, int position) {
    }
}

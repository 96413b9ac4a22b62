/*
 * Binds one product row in the parent study progress list: product name, a progress bar with its
 * percentage label, and a center-cropped cover that uses R.mipmap.ic_default_subject as the
 * default image. Clicks and long clicks do nothing.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galvarel.controller.bean.StudyProductBean;
import com.galvarel.library.image.GlideUtils;
import com.galvarel.online.R;
import com.galvarel.online.widget.ShapedImageView;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class StudyProgressParentListItem extends AdapterItem<StudyProductBean> {

    ShapedImageView imageView;
    TextView titleTv;
    TextView textStudyTime;
    TextView textProgress;
    ProgressBar pb_loading;

    @Override
    public int getLayoutResId() {
        return R.layout.item_study_progress_parent_list;
    }

    @Override
    public void onBindViews(View root) {
        super.onBindViews(root);
        imageView = root.findViewById(R.id.imageView);
        titleTv = root.findViewById(R.id.title_tv);
        textStudyTime = root.findViewById(R.id.textStudyTime);
        textProgress = root.findViewById(R.id.textProgress);
        pb_loading = root.findViewById(R.id.pb_loading);
    }

    @Override
    public void onUpdateViews(StudyProductBean data, int position) {
        super.onUpdateViews(data, position);
        titleTv.setText(data.getProductName());
        // One percentage feeds both the label and the bar, so 60 shows "60%" and sets the bar's
        // progress to 60.
        textProgress.setText(data.getStudyPercentage() + "%");
        pb_loading.setProgress(data.getStudyPercentage());
        // The cover comes from getCoverUrl, with the subject default image as the fallback
        // drawable.
        GlideUtils.showImageViewCenterCrop(root.getContext(), R.mipmap.ic_default_subject, data.getCoverUrl(), imageView);
    }

    @Override
    public void onClickItem(StudyProductBean data, int position) {

    }


    @Override
    public void onLongClickItem(StudyProductBean data, int position) {

    }
}

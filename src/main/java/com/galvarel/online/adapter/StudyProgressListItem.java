/*
 * Binds one subject row in the study progress list: subject name, study hours, a progress bar with
 * its percentage label, and a center-cropped cover that uses R.mipmap.ic_default_subject as the
 * default image. Clicks and long clicks do nothing.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galvarel.controller.bean.StudySubjectBean;
import com.galvarel.library.image.GlideUtils;
import com.galvarel.online.R;
import com.galvarel.online.widget.ShapedImageView;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class StudyProgressListItem extends AdapterItem<StudySubjectBean.SubjectListBean> {

    ShapedImageView imageView;
    TextView titleTv;
    TextView textStudyTime;
    ProgressBar pb_loading;
    TextView textProgress;

    @Override
    public int getLayoutResId() {
        return R.layout.item_study_progress_list;
    }

    @Override
    public void onBindViews(View root) {
        super.onBindViews(root);
        imageView = root.findViewById(R.id.imageView);
        titleTv = root.findViewById(R.id.title_tv);
        textStudyTime = root.findViewById(R.id.textStudyTime);
        pb_loading = root.findViewById(R.id.pb_loading);
        textProgress = root.findViewById(R.id.textProgress);
    }

    @Override
    public void onUpdateViews(StudySubjectBean.SubjectListBean data, int position) {
        super.onUpdateViews(data, position);
        titleTv.setText(data.getSubjectName());
        // The hours are joined into the label as returned, so 3 is shown as 学习时间：3小时.
        textStudyTime.setText("学习时间：" + data.getStudyHour() + "小时");
        // The same percentage drives the bar and the label: 45 sets the bar's progress to 45 and
        // shows "45%". The bar's maximum comes from the layout, not from this code.
        pb_loading.setProgress(data.getStudyPercentage());
        textProgress.setText(data.getStudyPercentage() + "%");
        GlideUtils.showImageViewCenterCrop(root.getContext(),R.mipmap.ic_default_subject,data.getSubjectCoverUrl(),imageView);
    }

    @Override
    public void onClickItem(StudySubjectBean.SubjectListBean data, int position) {
    }



    @Override
    public void onLongClickItem(StudySubjectBean.SubjectListBean data, int position) {

    }
}

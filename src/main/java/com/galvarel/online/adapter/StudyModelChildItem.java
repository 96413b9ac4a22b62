/*
 * Binds a section row inside a module list: section and module names, cover image, an attendance
 * label, and a badge. The badge shows either the saved play position or, for live sections, the
 * live status. onUpdateViews fills the badge in two passes. The attendance pass sets visibility
 * and text from getState and from the progress stored by PlayProgressUtil. The live pass comes
 * after it and overwrites text, color and visibility for type 1 sections that have both times, so
 * it must stay second to win.
 */
package com.galvarel.online.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvarel.controller.bean.StudySectionBean;
import com.galvarel.library.image.GlideUtils;
import com.galvarel.library.utils.DateUtil;
import com.galvarel.online.R;
import com.galvarel.online.utils.PlayProgressUtil;
import com.galvarel.online.widget.adapter.item.AdapterItem;

import java.util.Date;

public class StudyModelChildItem extends AdapterItem<StudySectionBean.ModuleOrSectionListBean> {

    private TextView textName;
    private TextView textState;
    private TextView textModelName;
    private TextView textPlayRecord;
    private ImageView imageView;

    @Override
    public int getLayoutResId() {
        return R.layout.item_study_model_child_list;
    }

    @Override
    public void onBindViews(View root) {
        super.onBindViews(root);
        textName = root.findViewById(R.id.textName);
        textState = root.findViewById(R.id.textState);
        textModelName = root.findViewById(R.id.textModelName);
        textPlayRecord = root.findViewById(R.id.textPlayRecord);
        imageView = root.findViewById(R.id.imageView);
    }

    @Override
    public void onUpdateViews(StudySectionBean.ModuleOrSectionListBean moduleOrSectionListBean, final int position) {
        super.onUpdateViews(moduleOrSectionListBean, position);
        textName.setText(moduleOrSectionListBean.getSectionTitle());
        textModelName.setText(moduleOrSectionListBean.getModuleName());


        // Unlike the other list rows, the cover is loaded without center crop, with
        // R.mipmap.ic_default_modul as the default image.
        GlideUtils.showImageView(imageView.getContext(), R.mipmap.ic_default_modul, moduleOrSectionListBean.getCoverUrl(), imageView);

        // State 0 counts as not attended; any other value counts as studied.
        if (moduleOrSectionListBean.getState() == 0) {
            //未出勤
            textPlayRecord.setVisibility(View.GONE);
            textState.setBackgroundColor(textPlayRecord.getContext().getResources().getColor(R.color.white));
            textState.setText("未出勤");
        } else {
            //已出勤
            textState.setBackgroundColor(textPlayRecord.getContext().getResources().getColor(R.color.white));
            textState.setText("已学习");

            // Progress is first looked up by course URL. A non-empty video id replaces that result
            // with the progress stored under the video id.
            long time = PlayProgressUtil.getProgress(moduleOrSectionListBean.getCourseUrl());
            if (!TextUtils.isEmpty(moduleOrSectionListBean.getVideoId())) {
                time = PlayProgressUtil.getProgress(moduleOrSectionListBean.getVideoId());
            }

            // The stored value goes to formatDuringToMS as is, with no multiplication by 1000 as
            // in StudyListItem. A zero or negative value hides the badge.
            if (time > 0) {
                textPlayRecord.setVisibility(View.VISIBLE);
                textPlayRecord.setBackgroundColor(textPlayRecord.getContext().getResources().getColor(R.color.color_CCFEED9B));
                textPlayRecord.setText("上次学到" + DateUtil.formatDuringToMS(time));
            } else {
                textPlayRecord.setVisibility(View.GONE);
            }
        }

        //直播课按开始、结束时间显示直播状态
        if (moduleOrSectionListBean.getSectionType() == 1 &&
                !TextUtils.isEmpty(moduleOrSectionListBean.getLiveBeginTime()) && !TextUtils.isEmpty(moduleOrSectionListBean.getLiveEndTime())) {
            // Both times have been checked as non-empty before parsing with "yyyy-MM-dd HH:mm:ss".
            // The badge is made visible even when the attendance pass hid it, so live sections
            // always show their status.
            Date startDate = DateUtil.string2Date(moduleOrSectionListBean.getLiveBeginTime(), "yyyy-MM-dd HH:mm:ss");
            Date endDate = DateUtil.string2Date(moduleOrSectionListBean.getLiveEndTime(), "yyyy-MM-dd HH:mm:ss");
            textPlayRecord.setVisibility(View.VISIBLE);
            // Before the start and after the end the badge is grey (color_C8CACC). During the
            // session it uses the same yellow as the progress badge; for example, with begin
            // 14:00, end 15:00 and now 14:20, it shows the live text on color_CCFEED9B.
            if (System.currentTimeMillis() < startDate.getTime())  {
                textPlayRecord.setText("直播未开始");
                textPlayRecord.setBackgroundColor(textPlayRecord.getContext().getResources().getColor(R.color.color_C8CACC));
            } else if (System.currentTimeMillis() > endDate.getTime() ) {
                textPlayRecord.setText("直播结束");
                textPlayRecord.setBackgroundColor(textPlayRecord.getContext().getResources().getColor(R.color.color_C8CACC));
            } else  {
                textPlayRecord.setBackgroundColor(textPlayRecord.getContext().getResources().getColor(R.color.color_CCFEED9B));
                textPlayRecord.setText("直播中");
            }
        }


    }

    @Override
    public void onClickItem(StudySectionBean.ModuleOrSectionListBean data, int position) {

    }

    @Override
    public void onLongClickItem(StudySectionBean.ModuleOrSectionListBean data, int position) {

    }
}

/*
 * Binds one study-list row from a StudyBean.StudyListBean: it shows the module title, the section
 * title and the cover image, then fills a status badge and an action label from the section type.
 * The adapter framework inflates getLayoutResId, calls onBindViews to look up the views, and then
 * calls onUpdateViews on each bind, which needs those view fields to be set. Clicks and long
 * clicks do nothing here.
 */
package com.galvarel.online.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galvarel.controller.bean.StudyBean;
import com.galvarel.library.image.GlideUtils;
import com.galvarel.library.utils.DateUtil;
import com.galvarel.online.R;
import com.galvarel.online.widget.ShapedImageView;
import com.galvarel.online.widget.adapter.item.AdapterItem;

import java.util.Date;

public class StudyListItem extends AdapterItem<StudyBean.StudyListBean> {

    ShapedImageView imageView;
    TextView titleTv;
    TextView classnumTv;
    TextView studynumTv;
    TextView textState,textPlayRecord;

    @Override
    public int getLayoutResId() {
        return R.layout.item_study_list;
    }

    @Override
    public void onBindViews(View root) {
        super.onBindViews(root);
        imageView = root.findViewById(R.id.imageView);
        titleTv = root.findViewById(R.id.title_tv);
        classnumTv = root.findViewById(R.id.classnum_tv);
        studynumTv = root.findViewById(R.id.studynum_tv);
        textState = root.findViewById(R.id.textState);
        textPlayRecord = root.findViewById(R.id.textPlayRecord);
    }

    @Override
    public void onUpdateViews(StudyBean.StudyListBean data, int position) {
        super.onUpdateViews(data, position);
        titleTv.setText(data.getModuleTitle());
        classnumTv.setText(data.getSectionTitle());
        // The study count view is hidden on every bind, so rows never show it.
        studynumTv.setVisibility(View.GONE);
        // The cover is loaded center-cropped, with R.mipmap.ic_default_product passed as the
        // default image.
        GlideUtils.showImageViewCenterCrop(root.getContext(), R.mipmap.ic_default_product,data.getCoverUrl(),imageView);
        // The badge color is set again on each bind because row views are reused for other data.
        textPlayRecord.setBackgroundColor(textPlayRecord.getContext().getResources().getColor(R.color.color_CCFEED9B));
        // Section type 1 is described by its live times and type 2 by its resume point; type 3 and
        // any other value clear both labels.
        switch (data.getSectionType()) {
            case 1:
                // Both times are parsed with "yyyy-MM-dd HH:mm:ss" and compared with the device
                // clock in milliseconds. For example, with begin 10:00, end 11:00 and now 10:30,
                // neither the before-start nor the after-end branch matches, so the row shows it
                // as live.
                Date startDate = DateUtil.string2Date(data.getLiveBeginTime(), "yyyy-MM-dd HH:mm:ss");
                Date endDate = DateUtil.string2Date(data.getLiveEndTime(), "yyyy-MM-dd HH:mm:ss");
                textPlayRecord.setVisibility(View.VISIBLE);
                if (System.currentTimeMillis() < startDate.getTime())  {
                    textPlayRecord.setText("直播未开始");
                    textState.setText("");
                } else if (System.currentTimeMillis() > endDate.getTime() ) {
                    textPlayRecord.setText("直播结束");
                    // Once the live session has ended, the replay label appears when either the
                    // course URL or the video id is non-empty; if both are empty, the row shows
                    // the preparing text.
                    if (TextUtils.isEmpty(data.getCourseUrl()) && TextUtils.isEmpty(data.getVideoId())) {
                        textState.setText("回放准备中...");
                    } else {
                        textState.setText("观看回放");
                    }
                } else  {
                    textPlayRecord.setText("直播中");
                    textState.setText("继续学习");
                }
                break;
            case 2:
                textState.setText("继续学习");
                // getLastStudyTime is multiplied by 1000 before formatting, so a stored 90 reaches
                // formatDuringToMS as 90000 milliseconds.
                textPlayRecord.setText("上次学到" + DateUtil.formatDuringToMS(data.getLastStudyTime() * 1000));
                break;
            case 3:
                textState.setText("");
                textPlayRecord.setText("");
                break;
            default:
                textState.setText("");
                textPlayRecord.setText("");
        }
    }

    @Override
    public void onClickItem(StudyBean.StudyListBean data, int position) {

    }

    @Override
    public void onLongClickItem(StudyBean.StudyListBean data, int position) {

    }
}

/*
 * Binds one lesson row of a class catalogue. onBindViews looks up the row's views once, and each
 * onUpdateViews sets the title and hands the item to initState. initState resets visibility,
 * styles the type badge and detail text by the item's type, marks finished lessons with a grade
 * button, and finally hides timing and progress details in local mode. setGradeState and
 * setGradeView form the grade path, and setGradeState does nothing in local mode. The context and
 * local-mode flag come from the constructor and are shared by every bind.
 */
package com.galvarel.online.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galvarel.controller.bean.ClassCatalogBean;
import com.galvarel.library.utils.DateUtil;
import com.galvarel.online.R;
import com.galvarel.online.widget.DownloadStateView;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class ClassCatalogChildItem extends AdapterItem<ClassCatalogBean> {

    public Context mContext;
    /**
     * When true, initState's last step hides the live time, video info and progress bar, and
     * setGradeState skips restyling the grade button.
     */
    public boolean mIsLocalMode;
    public TextView textName;
    public TextView textLiveTime;
    public TextView textVideoType;
    public TextView textLastWatch;
    public TextView tvVideoInfo;
    public ImageView ivGrade;
    public DownloadStateView downloadStateView;
    public LinearLayout linDownload;
    public LinearLayout linLiveTime;
    public LinearLayout llGrade;
    public TextView tvGrade;
    public ProgressBar progressBar;
    private long willLiveCourseId;
    public TextView textLiveStatus;

    public ClassCatalogChildItem(Context context, boolean isLocal, long liveCourseId) {
        mContext = context;
        mIsLocalMode = isLocal;
        willLiveCourseId = liveCourseId;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_class_catalog_child_list;
    }

    @Override
    public void onBindViews(View root) {
        super.onBindViews(root);
        textName = root.findViewById(R.id.textName);
        textVideoType = root.findViewById(R.id.textVideoType);
        textLiveTime = root.findViewById(R.id.textLiveTime);
        textLastWatch = root.findViewById(R.id.textLastWatch);
        tvVideoInfo = root.findViewById(R.id.tvVideoInfo);
        ivGrade = root.findViewById(R.id.iv_grade);
        downloadStateView = root.findViewById(R.id.downloadStateView);
        linDownload = root.findViewById(R.id.linDownload);
        linLiveTime = root.findViewById(R.id.linLiveTime);
        llGrade = root.findViewById(R.id.ll_grade);
        tvGrade = root.findViewById(R.id.tv_grade);
        progressBar = root.findViewById(R.id.progressBar);
        textLiveStatus = root.findViewById(R.id.textLiveStatus);
    }

    @Override
    public void onUpdateViews(ClassCatalogBean item, int position) {
        super.onUpdateViews(item, position);
        textName.setText(item.getMainTitle());
        initState(item);
    }

    /**
     * Every view that later branches may turn on is first put back to its default here, so a
     * repeated bind does not keep what an earlier item switched on.
     */
    private void initState(ClassCatalogBean item) {
        linLiveTime.setVisibility(View.GONE);
        textLastWatch.setVisibility(View.GONE);
        tvVideoInfo.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        textLiveStatus.setVisibility(View.GONE);
        if (item.isRecentStudy()) {//如果是最近学习就显示,不是就隐藏
            textLastWatch.setVisibility(View.VISIBLE);
        }
        // Type 1 is live, 2 recorded, 4 replay and 3 face-to-face, and each gets its own badge
        // text, colour and background. Any other value is labelled unknown and uses the
        // face-to-face styling.
        switch (item.getType()) {
            case 1:
                tvVideoInfo.setVisibility(View.GONE);//直播
                textVideoType.setText("直播");
                textVideoType.setTextColor(mContext.getResources().getColor(R.color.color_00A1E9));
                textVideoType.setBackgroundResource(R.drawable.round_section_live_style);
                String endTime = item.getEndTime();
                String beginTime = item.getBeginTime();
                // Both times are parsed with the yyyy-MM-dd HH:mm:ss pattern, and each result is
                // divided by 1000 before formatData receives it.
                long endSee = DateUtil.string2longTime(endTime, "yyyy-MM-dd HH:mm:ss");
                long startSee = DateUtil.string2longTime(beginTime, "yyyy-MM-dd HH:mm:ss");
                endSee = endSee / 1000;
                startSee = startSee / 1000;

                linLiveTime.setVisibility(View.VISIBLE);
                // The label shows the start date once, then the start and end times of day joined
                // by a hyphen, so a session running past midnight shows only its start date.
                String startTime = DateUtil.formatData("yyyy-MM-dd", startSee) + " " + DateUtil.formatData("HH:mm:ss", startSee) + "-" + DateUtil.formatData("HH:mm:ss", endSee);
                textLiveTime.setText("直播时间:" + startTime);
                // Status 1 shows a not-started tag and status 2 an in-progress tag; any other
                // status leaves the tag hidden by the reset above.
                if (item.getLiveStatus() == 1) {
                    textLiveStatus.setVisibility(View.VISIBLE);
                    textLiveStatus.setBackgroundResource(R.drawable.round_live_text_bg_style2);
                    textLiveStatus.setTextColor(mContext.getResources().getColor(R.color.color_999));
                    textLiveStatus.setText("未开始");
                } else if (item.getLiveStatus() == 2) {
                    textLiveStatus.setVisibility(View.VISIBLE);
                    textLiveStatus.setBackgroundResource(R.drawable.round_live_text_bg_style1);
                    textLiveStatus.setTextColor(mContext.getResources().getColor(R.color.color_FFAE02));
                    textLiveStatus.setText("进行中");
                }
                break;
            case 2:
            case 4:
                progressBar.setVisibility(View.VISIBLE);
                // The duration is split into minutes and seconds, each padded to two digits, and
                // ":00" is appended: 125 gives "02:05:00" and 750 gives "12:30:00". Minutes of 100
                // or more are neither padded nor capped.
                int minute = item.getDuration() / 60;
                int second = item.getDuration() % 60;
                String hourFormat;
                if (minute < 10) {
                    hourFormat = "0" + minute;
                } else {
                    hourFormat = minute + "";
                }
                String secondFormat;
                if (second < 10) {
                    secondFormat = "0" + second;
                } else {
                    secondFormat = second + "";
                }
                // State 0 reads as not yet studied; any other state shows the played percentage,
                // which is the same value that fills the progress bar.
                if (item.getState() == 0) {
                    tvVideoInfo.setText("未学习，视频时长" + hourFormat + ":" + secondFormat + ":00");
                } else {
                    tvVideoInfo.setText("已播放" + item.getPlaybackProgress() + "%，视频时长" + hourFormat + ":" + secondFormat + ":00");
                }
                progressBar.setProgress(item.getPlaybackProgress());
                // Types 2 and 4 share all their styling and differ only in the badge text: replay
                // for 4 and recorded for 2.
                if (item.getType() == 4) {
                    textVideoType.setText("回放");
                } else {
                    textVideoType.setText("录播");
                }
                textVideoType.setTextColor(mContext.getResources().getColor(R.color.color_FFC121));
                textVideoType.setBackgroundResource(R.drawable.round_section_video_style);
                break;
            case 3:
                tvVideoInfo.setVisibility(View.GONE);//面授
                textVideoType.setText("面授");
                textVideoType.setTextColor(mContext.getResources().getColor(R.color.color_999));
                textVideoType.setBackgroundResource(R.drawable.round_section_face_style);
                break;
            default:
                tvVideoInfo.setVisibility(View.GONE);
                textVideoType.setText("未知");
                textVideoType.setTextColor(mContext.getResources().getColor(R.color.color_999));
                textVideoType.setBackgroundResource(R.drawable.round_section_face_style);
                break;
        }
        // State 1 is handled after the type switch so it applies to every type: the title greys
        // out and the grade button shows rated or to-rate according to isComment.
        if (item.getState() == 1) {
            llGrade.setVisibility(View.VISIBLE);
            textName.setTextColor(mContext.getResources().getColor(R.color.color_999));
            if (item.isComment()) {
                setGradeState(1);
            } else {
                setGradeState(2);
            }
        } else {
            textName.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            llGrade.setVisibility(View.GONE);
        }


        // This runs last so it overrides anything the switch made visible; the grade row's
        // visibility is not touched here.
        if (mIsLocalMode) {
            linLiveTime.setVisibility(View.GONE);
            tvVideoInfo.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * 将时长格式化为 "分:秒:00"
     */
    private String duration2Time(int duration) {
        StringBuilder stringBuffer = new StringBuilder();
        int second = duration % 60;
        int minute = duration / 60;
        String secondFormat;
        String minuteFormat;
        if (minute < 10) {
            minuteFormat = "0" + minute;
        } else {
            minuteFormat = String.valueOf(minute);
        }
        if (second < 10) {
            secondFormat = "0" + second;
        } else {
            secondFormat = String.valueOf(second);
        }

        stringBuffer.append(minuteFormat).append(":").append(secondFormat).append(":00");
        return stringBuffer.toString();
    }


    /**
     * True picks the rated icon, background, label and text colour; false picks the to-rate set.
     */
    private void setGradeView(boolean isSelect) {
        ivGrade.setImageResource(
                isSelect ? R.mipmap.score_over : R.mipmap.to_score);
        llGrade.setBackgroundResource(isSelect ? R.drawable.btn_gary_style_half_circle_f7f7f8 : R.drawable.btn_course_item_half_circle);
        tvGrade.setText(isSelect ? "已评分" : "去评分");
        tvGrade.setTextColor(Color.parseColor(isSelect ? "#ffcacaca" : "#FFFFC121"));
    }


    @Override
    public void onClickItem(ClassCatalogBean item, int position) {

    }

    @Override
    public void onLongClickItem(ClassCatalogBean item, int position) {

    }

    /**
     * 1 = 已评分, 2 = 未评分；本地模式下不处理
     */
    public void setGradeState(int state) {
        if (mIsLocalMode) {
            return;
        }
        // Values other than 1 and 2 leave the grade views as they were.
        switch (state) {
            case 2:
                setGradeView(false);
                break;
            case 1:
                setGradeView(true);
                break;
            default:
                break;
        }
    }

}

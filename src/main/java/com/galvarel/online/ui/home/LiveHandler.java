/*
 * Builds the notice rows of the home live block from a list of sections. initLive clears the
 * container and inflates one row for each section whose end time is still ahead. It marks each row
 * as pending, showing its start as HH:mm, or as live, with a gif, highlight and live background.
 * Begin and end strings are parsed with the dateFormat pattern, and getLiveTagFromBeginTime adds a
 * date tag unless the section starts today. Tapping a row opens the course page, with a toast
 * until 30 minutes before the start.
 */
package com.galvarel.online.ui.home;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvarel.controller.bean.IndexBean;
import com.galvarel.library.utils.DateUtil;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.R;
import com.galvarel.online.config.Umeng;
import com.galvarel.online.ui.myclass.view.PurchasedClassActivity;
import com.galvarel.online.widget.LiveNoticeIndicateView;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class LiveHandler {

    private final Activity activity;
    /**
     * This pattern parses both the begin and the end time strings of every section.
     */
    private final String dateFormat = "yyyy-MM-dd HH:mm:ss";

    public LiveHandler(Activity activity){
        this.activity = activity;
    }

    public void initLive(LinearLayout llAdvance, LinearLayout currentView, List<IndexBean.HomeBean.ComingSectionBean> items){
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Clearing first means a rebind replaces the rows instead of adding to them.
        currentView.removeAllViews();
        if (items.size() == 0){
            llAdvance.setVisibility(View.GONE);
            currentView.setVisibility(View.GONE);
        }else {
            llAdvance.setVisibility(View.VISIBLE);
            currentView.setVisibility(View.VISIBLE);
            for(int i=0; i<items.size(); i++){
                IndexBean.HomeBean.ComingSectionBean bean = items.get(i);
                // The current time is read again for each item, so the rows are compared against
                // slightly different instants.
                long nowTime = System.currentTimeMillis();
                long benginTime = DateUtil.string2longTime(bean.getBeginTime(), dateFormat);
                // Sections whose end time has passed get no row, but the loop index still counts
                // them.
                if (nowTime < DateUtil.string2longTime(bean.getEndTime(), dateFormat)){
                    View view = inflater.inflate(R.layout.item_live_notice, null);

                    TextView tvTitle = view.findViewById(R.id.tv_title);
                    ImageView ivStatus = view.findViewById(R.id.iv_live_anim);
                    TextView tvStatus = view.findViewById(R.id.tv_live_status);
                    TextView tvTime = view.findViewById(R.id.tv_time_state);
                    LiveNoticeIndicateView liveIndiView = view.findViewById(R.id.live_indi_view);
                    LinearLayout liveBgView = view.findViewById(R.id.ll_live_content);
                    TextView tvDate = view.findViewById(R.id.tv_date);
                    String dateTxt = getLiveTagFromBeginTime(nowTime, bean.getBeginTime());
                    if (TextUtils.isEmpty(dateTxt)){
                        tvDate.setVisibility(View.GONE);
                    }else{
                        tvDate.setText(dateTxt);
                        tvDate.setVisibility(View.VISIBLE);
                    }

                    // The index refers to the full list, including skipped sections. The pass
                    // after the loop marks the last row that was actually added.
                    liveIndiView.setLast(i == items.size() - 1);

                    tvStatus.setText("讲师: " + bean.getLecturerName());

                    tvTitle.setText(bean.getMainTitle());

                    // A begin time equal to now still counts as pending.
                    if (nowTime <= benginTime){
                        ivStatus.setVisibility(View.INVISIBLE);
                        tvTime.setText(DateUtil.getTimestampDatetime("HH:mm", benginTime));
                        liveIndiView.setHighlight(false);
                    }else {
                        ivStatus.setVisibility(View.VISIBLE);
                        Glide.with(activity).asGif().load(R.mipmap.live).into(ivStatus);
                        tvTime.setText("直播中");
                        liveIndiView.setHighlight(true);
                        liveBgView.setBackground(activity.getResources().getDrawable(R.mipmap.bg_live_notice_live));
                    }

                    liveBgView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opening is refused until 30 minutes before the begin time
                            // (30*60*1000 = 1,800,000 ms), measured against the time of the tap.
                            if ( System.currentTimeMillis()<= benginTime -30*60*1000){
                                ToastUtils.showShort(activity, "直播尚未开始");
                                return;
                            }
                            PurchasedClassActivity.luncer(activity, bean.getModuleId(),
                                    bean.getProductId(), bean.getId(),
                                    bean.getCourseId(), bean.getTeachPlanId(), 0, Umeng.V_Home);
                        }
                    });

                    currentView.addView(view);
                }
            }
            // If the final item of the list was skipped, no row got setLast(true) inside the loop,
            // so the last added child is marked here.
            if (currentView.getChildCount() > 0){
                View lastView = currentView.getChildAt(currentView.getChildCount() - 1);
                ((LiveNoticeIndicateView) lastView.findViewById(R.id.live_indi_view)).setLast(true);
            }

        }
    }

    /**
     * Returns empty when the begin falls today. It returns the next-day label when the begin
     * matches now plus one day, and the MM-dd date otherwise. Only the month and the day of month
     * are compared, so a begin on the same date a year later also returns empty.
     */
    private String getLiveTagFromBeginTime(long nowTime, String beginTime){
        long t = DateUtil.string2longTime(beginTime, dateFormat);
        Date now = new Date(nowTime);
        Date begin = new Date(t);
        if(now.getMonth() == begin.getMonth() && now.getDate() == begin.getDate()){
            return "";
        }

        // Calendar.add carries a day past the end of a month into the first day of the next month,
        // so the next-day check still matches across month ends.
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(now);
        calendar.add(Calendar.DATE,1);//把日期往后增加一天,整数往后推,负数往前移动
        Date tomorrow = calendar.getTime();
        if(tomorrow.getMonth() == begin.getMonth() && tomorrow.getDate() == begin.getDate()){
            return "明天";
        }

        // Any other begin date, earlier or later, falls through to the month-day format.
        return DateUtil.getTimestampDatetime("MM-dd", t);
    }

}

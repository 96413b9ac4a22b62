/*
 * Builds the study page's main content from an inflated layout: digit boxes for studied days,
 * hours and minutes, a keep-studying card with play progress, and an expandable course list.
 * Construction inflates the layout, finds the views and attaches the card and course-bar
 * listeners. setMyStudyClassBean then stores the page bean and fills the card and list, while
 * initStudyRecord fills the digit boxes from a bean passed in separately. Click listeners read the
 * stored bean at click time and forward to the OnStudyItemClickCallBack set by the host.
 * initTopView must run before showRequestBtn has any effect, since it is what finds the top view.
 */
package com.galvarel.online.ui.main.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.galvarel.controller.bean.StudyPageBean;
import com.galvarel.library.utils.DateUtil;
import com.galvarel.library.utils.ScreenUtils;
import com.galvarel.online.R;
import com.galvarel.online.adapter.base.adapter.LearningCourseAdapter;
import com.galvarel.online.utils.CommUtils;
import com.galvarel.online.utils.RecyclerViewUtil;

import java.util.List;

public class StudyMainContentLayout extends LinearLayout {


    private RecyclerView recyclerViewLearningCourse;
    private LearningCourseAdapter learningCourseAdapter;
    private ProgressBar progressBar;
    private TextView textStudyRecordTitle, textProgress;
    /**
     * Set only by setMyStudyClassBean and null until then, which the keep-studying listener checks
     * for.
     */
    StudyPageBean myStudyClassBean;
    private LinearLayout mLlDay, mLlHour, mLlMinute;
    private TextView tvStudyHours, tvStudyMinutes;
    OnStudyItemClickCallBack onStudyItemClickCallBack;
    private View mRelTopView;
    /**
     * Only the Activity constructor sets this; the other two constructors leave it null when init
     * passes it to the adapter.
     */
    private Activity mActivity;

    /**
     * Assigns the activity before init so the course adapter is created with it.
     */
    public StudyMainContentLayout(Activity activity) {
        super(activity);
        mActivity = activity;
        init();
        initEvent();
    }

    public StudyMainContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        initEvent();
    }

    public StudyMainContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initEvent();
    }

    /**
     * Expects a non-null bean, since initData reads it without a check; each call redraws the card
     * and replaces the course list.
     */
    public void setMyStudyClassBean(StudyPageBean myStudyClassBean) {
        this.myStudyClassBean = myStudyClassBean;
        initData();
    }

    /**
     * Does nothing until initTopView has stored the top view; GONE also frees the space the button
     * took.
     */
    public void showRequestBtn(boolean isShow){
        if (mRelTopView != null) {
            mRelTopView.findViewById(R.id.linRequest).setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Called by every constructor; it inflates the layout into this view with attach set, so the
     * ids below resolve against that inflated tree.
     */
    public void init() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.layout_study_main, this, true);
        mLlDay = findViewById(R.id.ll_day);
        mLlHour = findViewById(R.id.ll_hour);
        mLlMinute = findViewById(R.id.ll_minute);
        tvStudyHours = findViewById(R.id.tvStudyHours);
        tvStudyMinutes = findViewById(R.id.tvStudyMinutes);
        textStudyRecordTitle = findViewById(R.id.textStudyRecordTitle);
        textProgress = findViewById(R.id.textProgress);
        progressBar = findViewById(R.id.progressBar);
        //课程列表
        recyclerViewLearningCourse = findViewById(R.id.recyclerViewLearningCourse);
        learningCourseAdapter = new LearningCourseAdapter(mActivity);
        RecyclerViewUtil.init(getContext(), recyclerViewLearningCourse, learningCourseAdapter);
    }


    private void initData() {
        // Study duration is in minutes here: for example, 135 gives 2 hours and 15 minutes.
        int hours = myStudyClassBean.getStudyDuration() / 60;
        int minute = myStudyClassBean.getStudyDuration() % 60;
        tvStudyHours.setText(hours + "");
        tvStudyMinutes.setText(minute + "");

        // Source 0 picks the recent-record branch, and any other value reads the external record;
        // a missing record of the chosen kind hides the whole card.
        if (myStudyClassBean.getVideoSource() == 0) {
            //  最近学习
            if (myStudyClassBean.getStudyRecord() == null) {
                findViewById(R.id.linKeepStudyingGroup).setVisibility(View.GONE);
            } else {
                findViewById(R.id.linKeepStudyingGroup).setVisibility(View.VISIBLE);
                textStudyRecordTitle.setText(myStudyClassBean.getStudyRecord().getSectionTitle());
                // Section duration is multiplied by 60 to match the unit of the last study time:
                // with duration 10 and last time 450, the bar max is 600, progress is 450, and 150
                // is passed on as the remaining time.
                String progressText = "已播放" + CommUtils.division(myStudyClassBean.getStudyRecord().getLastStudyTime(), myStudyClassBean.getStudyRecord().getDuration() * 60);
                // The remaining part is appended only when time is left, so a finished or overrun
                // section shows just the played text.
                if ((myStudyClassBean.getStudyRecord().getDuration() * 60 - myStudyClassBean.getStudyRecord().getLastStudyTime()) > 0) {
                    progressText = progressText + "   剩余 " + DateUtil.secToTime((myStudyClassBean.getStudyRecord().getDuration() * 60 - myStudyClassBean.getStudyRecord().getLastStudyTime()));
                }
                textProgress.setText(progressText);
                progressBar.setMax(myStudyClassBean.getStudyRecord().getDuration() * 60);
                progressBar.setProgress(myStudyClassBean.getStudyRecord().getLastStudyTime());
            }
        } else {
            // 外部视频
            if (myStudyClassBean.getExternalStudyRecord() == null) {
                findViewById(R.id.linKeepStudyingGroup).setVisibility(View.GONE);
            } else {
                findViewById(R.id.linKeepStudyingGroup).setVisibility(View.VISIBLE);
                textStudyRecordTitle.setText(myStudyClassBean.getExternalStudyRecord().getStudyTitle());
                // Video time is compared with the last study time directly, without the factor of
                // 60 used for recent records.
                String progressText = "已播放" + CommUtils.division(myStudyClassBean.getExternalStudyRecord().getLastStudyTime(), myStudyClassBean.getExternalStudyRecord().getVideoTime());
                if ((myStudyClassBean.getExternalStudyRecord().getVideoTime() - myStudyClassBean.getExternalStudyRecord().getLastStudyTime()) > 0) {
                    progressText = progressText + "   剩余 " + DateUtil.secToTime((int) (myStudyClassBean.getExternalStudyRecord().getVideoTime() - myStudyClassBean.getExternalStudyRecord().getLastStudyTime()));
                }
                // A video time of zero or less clears the text entirely, overriding what was built
                // above, while the bar is still set from the same values.
                if (myStudyClassBean.getExternalStudyRecord().getVideoTime() <= 0) {
                    progressText = "";
                }
                textProgress.setText(progressText);
                // Both times are cast to int for the progress bar.
                progressBar.setMax((int) myStudyClassBean.getExternalStudyRecord().getVideoTime());
                progressBar.setProgress((int) myStudyClassBean.getExternalStudyRecord().getLastStudyTime());
            }
        }
        // An absent or empty module list hides the course section and does not call setList, so
        // the adapter keeps its previous contents.
        if (myStudyClassBean.getModuleTurnObj() == null || myStudyClassBean.getModuleTurnObj().size() == 0) {
            findViewById(R.id.linLearningCourse).setVisibility(View.GONE);
        } else {
            findViewById(R.id.linLearningCourse).setVisibility(View.VISIBLE);
            for (int i = 0; i < myStudyClassBean.getModuleTurnObj().size(); i++) {
                StudyPageBean.SubjectBean bean = myStudyClassBean.getModuleTurnObj().get(i);
                // Only the first subject starts expanded; every other one is collapsed on each
                // fill.
                if (i == 0) {
                    bean.setExpanded(true);
                }else {
                    bean.setExpanded(false);
                }
                List<BaseNode> childNode = bean.getChildNode();
                if (childNode != null && !childNode.isEmpty()) {
                    // Only the last child is flagged as the last node, and only when it is a
                    // ModuleTurnBean; earlier children are not touched.
                    BaseNode baseNode = childNode.get(childNode.size() - 1);
                    if (baseNode instanceof StudyPageBean.ModuleTurnBean) {
                        ((StudyPageBean.ModuleTurnBean) baseNode).setLastNode(true);
                    }
                }
            }
            learningCourseAdapter.setList(myStudyClassBean.getModuleTurnObj());
        }
    }


    /**
     * Clears the three digit rows first so repeated calls do not stack boxes; a null bean shows a
     * single 0 box in each row.
     */
    public void initStudyRecord(StudyPageBean pageBean) {
        mLlDay.removeAllViews();
        mLlHour.removeAllViews();
        mLlMinute.removeAllViews();
        if (pageBean == null) {
            mLlDay.addView(getRecordTextView(0));
            mLlHour.addView(getRecordTextView(0));
            mLlMinute.addView(getRecordTextView(0));
            return;
        }
        int studyTime = pageBean.getTodayStudyTime();
        // Today's time is in minutes: its whole days are added to the study day count, and the
        // hour is taken modulo 24. For 1530 minutes that gives one extra day, hour 1 and minute
        // 30.
        int studyDay = pageBean.getStudyDay() + studyTime / 1440;
        int studyHour = studyTime / 60 % 24;
        int studyMinute = studyTime % 60;
        addTextView(studyDay, mLlDay);
        addTextView(studyHour, mLlHour);
        addTextView(studyMinute, mLlMinute);
    }

    /**
     * Adds one box per character of the decimal string, so 105 becomes boxes 1, 0 and 5; a
     * negative number would also get a box for its minus sign.
     */
    public void addTextView(int number, ViewGroup layout) {
        String str = String.valueOf(number);
        for (int i = 0; i < str.length(); i++) {
            TextView textView = getRecordTextView(String.valueOf(str.charAt(i)));
            layout.addView(textView);
        }
    }


    public TextView getRecordTextView(int number) {
        return getRecordTextView(String.valueOf(number));
    }

    public TextView getRecordTextView(String text) {
        TextView textView = new TextView(getContext());
        textView.setTextColor(Color.parseColor("#FFA903"));
        // 18dp is turned into pixels and then into sp, the unit setTextSize uses by default.
        textView.setTextSize(ScreenUtils.px2sp(getContext(), ScreenUtils.dp2px(18)));
        textView.setTypeface(null, Typeface.BOLD);
        textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_study_top_num));
        textView.setGravity(Gravity.CENTER);
        // Each box is a fixed 20 by 25 dp with 5 dp to its right, so a value with more digits
        // makes a wider row.
        LayoutParams lp = new LayoutParams(ScreenUtils.dp2px(20),
                ScreenUtils.dp2px(25));
        lp.rightMargin = ScreenUtils.dp2px(5);
        textView.setLayoutParams(lp);
        textView.setText(text);
        return textView;
    }


    /**
     * Registered at construction, before any bean exists; the card listener reads the bean only
     * when clicked.
     */
    private void initEvent() {
        findViewById(R.id.linKeepStudyingGroup).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // As in initData, only source 0 is a recent study record; any other value is
                // treated as external.
                if (myStudyClassBean != null && myStudyClassBean.getVideoSource() != 0) {
                    //  是外部视频
                    if (onStudyItemClickCallBack != null && myStudyClassBean != null && myStudyClassBean.getExternalStudyRecord() != null) {
                        onStudyItemClickCallBack.onClickKeepExternalStudying(myStudyClassBean.getExternalStudyRecord());
                    }
                } else {
                    //  最近学习
                    if (onStudyItemClickCallBack != null && myStudyClassBean != null && myStudyClassBean.getStudyRecord() != null) {
                        onStudyItemClickCallBack.onClickKeepStudying(myStudyClassBean.getStudyRecord());
                    }
                }
            }
        });
        findViewById(R.id.linLearningCourseBar).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onStudyItemClickCallBack.onClickLinLearningCourseBar();
            }
        });
    }

    /**
     * May be set after construction, because the listeners look it up at click time.
     */
    public void setOnStudyItemClickCallBack(OnStudyItemClickCallBack onStudyItemClickCallBack) {
        this.onStudyItemClickCallBack = onStudyItemClickCallBack;
    }

    /**
     * Must be called for the top buttons to respond; it also stores the view that showRequestBtn
     * toggles.
     */
    public void initTopView() {
        mRelTopView = findViewById(R.id.relTopView);
        mRelTopView.findViewById(R.id.linClassTable).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onStudyItemClickCallBack != null) {
                    onStudyItemClickCallBack.onClickClassTable();
                }
            }
        });
        mRelTopView.findViewById(R.id.linMyClass).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onStudyItemClickCallBack != null) {
                    onStudyItemClickCallBack.onClickMyClass();
                }
            }
        });
        mRelTopView.findViewById(R.id.linStudyMaterial).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onStudyItemClickCallBack != null) {
                    onStudyItemClickCallBack.onClickStudyMaterial();
                }
            }
        });

        mRelTopView.findViewById(R.id.linRequest).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onStudyItemClickCallBack != null) {
                    onStudyItemClickCallBack.onClickStudyMaterial();
                }
            }
        });

        mRelTopView.findViewById(R.id.linRequest).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onStudyItemClickCallBack != null) {
                    onStudyItemClickCallBack.onClickStudyRequest();
                }
            }
        });
    }

    /**
     * Receives the taps this layout handles; the two keep-studying callbacks get the matching
     * record from the bean current at click time.
     */
    public interface OnStudyItemClickCallBack {

        void onClickClassTable();

        void onClickMyClass();

        void onClickStudyMaterial();

        void onClickStudyRequest();

        void onClickKeepExternalStudying(StudyPageBean.ExternalStudyRecordBean studyRecordBean);

        void onClickKeepStudying(StudyPageBean.StudyRecordBean studyRecordBean);


        void onClickLinLearningCourseBar();

        void onClickGoToSelectSubject();
    }
}

/*
 * Shows the user's class schedule in two ways: a time grid over a run of days, requested with a
 * day count of 7, and a month calendar where tapping a day lists that day's sections as cards. The
 * presenter answers through getMyCourseSheetSuccess, which numbers each section, links overlapping
 * ones and adds them to the grid. It also answers through getMyCourseSheetByMonthSuccess, which
 * hands the month data to the calendar. Every month change in the calendar requests that month's
 * range again. The grid's day list is kept so the download button can pass it to the weekly table
 * screen once storage permission is granted.
 */
package com.galvarel.online.ui.me.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galvarel.controller.bean.MyCourseSheetBean;
import com.galvarel.library.utils.DateUtil;
import com.galvarel.library.utils.StatusBarUtil;
import com.galvarel.online.R;
import com.galvarel.online.adapter.ClassScheduleCardItem;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.config.Umeng;
import com.galvarel.online.ui.me.contract.MyClassTableContract;
import com.galvarel.online.ui.me.presenter.MyClassTablePresenter;
import com.galvarel.online.ui.myclass.view.PurchasedClassActivity;
import com.galvarel.online.utils.AppUtils;
import com.galvarel.online.utils.DialogUtil;
import com.galvarel.online.utils.RecyclerViewUtil;
import com.galvarel.online.utils.permission.PermissionHandler;
import com.galvarel.online.widget.EmptyLayout;
import com.galvarel.online.widget.VerticalSpaceItemDecoration;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;
import com.galvarel.online.widget.adapter.item.AdapterItem;
import com.galvarel.online.widget.calendar.NewCalendar;
import com.galvarel.online.widget.classtable.ClassTableView;
import com.galvarel.online.widget.classtable.HScrollView;
import com.galvarel.online.widget.classtable.VScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyClassTableActivity extends BaseActivity<MyClassTablePresenter> implements MyClassTableContract.MyClassTableView {

    private static final int PERMISSIONS_REQUEST_CODE = 1002;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MyClassTableActivity.class));
    }

    /**
     * These four views form two linked pairs: the time column scrolls vertically with the table
     * body, and the header scrolls horizontally with the table body.
     */
    private VScrollView scrollTimeClockView;
    private VScrollView scrollClassTableView;
    private HScrollView hScrollClassTableHeadView;
    private HScrollView hScrollClassTableView;
    private TextView textDownloadTable, textNoClassTip;
    private ClassTableView classTableView;
    private NewCalendar calendar;
    private XRecyclerView xRecyclerView;
    /**
     * Created with no data. It is filled only when a calendar day is tapped, so the card list
     * stays empty until then.
     */
    private ClassScheduleCardAdapter adapter;
    private EmptyLayout emptyLayout;
    private TextView textCurMonth1, textCurMonth2;
    /**
     * Holds the day list from the last grid response. It is null until getMyCourseSheetSuccess
     * runs, and it is what the download passes on.
     */
    private List<MyCourseSheetBean.SectionBean> sections;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_my_class_table;
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        int TOP = getResources().getColor(R.color.color_F9DD4A);
        StatusBarUtil.setColor(getActivity(), TOP, 0);
        StatusBarUtil.setLightMode(getActivity());
        MobclickAgent.onEvent(this, Umeng.K_CheckSchedule);

        initView();
        initEvent();
        // Only the grid request is repeated by the retry below. The month request that follows is
        // sent only here and on month changes.
        mPresenter.getMyCourseSheet(7);

        int year = DateUtil.getCurYear();
        // The current month is treated as zero-based, hence the +1. For month 3 with 31 days this
        // sends "Y-3-01 00:00:00" to "Y-3-31 23:59:59", with no zero padding on the month.
        int month = DateUtil.getCurMONTH() + 1;
        int days = DateUtil.getDaysByYearMonth(year, month);
        String start = year + "-" + month + "-" + "01 00:00:00";
        String end = year + "-" + month + "-" + days + " 23:59:59";
        mPresenter.getMyCourseSheetByMonth(start, end);
    }

    /**
     * Reloads the grid data only; the calendar's month data is not requested again.
     */
    @Override
    protected void clickLoadingTipCryAgain() {
        mPresenter.getMyCourseSheet(7);
    }

    private void initEvent() {
        textDownloadTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the right-hand button continues to the permission request; the left one
                // just closes the dialog.
                DialogUtil.showDialog(getActivity(), "确定下载今天到未来7天的课表", new DialogUtil.OnBtnClickListener() {
                    @Override
                    public void rightClick() {
                        downloadTable();
                    }

                    @Override
                    public void leftClick() {

                    }
                });
            }
        });
        findViewById(R.id.linShowCalendar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findViewById(R.id.linCalendar).setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.linHintCalendar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findViewById(R.id.linCalendar).setVisibility(View.GONE);
            }
        });

        calendar.setNewCalendarListener(new NewCalendar.NewCalendarListener() {
            @Override
            public void onItemClick(MyCourseSheetBean.SectionBean sectionBean) {
                // A null or empty day shows the empty layout. The list, even if null, is still
                // handed to the adapter so old cards are replaced.
                if (sectionBean.getSectionList() == null || sectionBean.getSectionList().size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
                adapter.setData(sectionBean.getSectionList());
            }

            @Override
            public void onItemLongPress(Date date) {
            }

            @Override
            public void onMonthChange(Calendar calendar) {
                int year = calendar.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, so +1 gives the same month number and range format
                // built in onSafeCreate.
                int month = calendar.get(Calendar.MONTH) + 1;
                int days = DateUtil.getDaysByYearMonth(year, month);
                String start = year + "-" + month + "-" + "01 00:00:00";
                String end = year + "-" + month + "-" + days + " 23:59:59";
                mPresenter.getMyCourseSheetByMonth(start, end);
            }

        });
    }

    private void initView() {
        scrollTimeClockView = findViewById(R.id.scrollTimeClockView);
        scrollClassTableView = findViewById(R.id.scrollClassTableView);
        hScrollClassTableHeadView = findViewById(R.id.hScrollClassTableHeadView);
        hScrollClassTableView = findViewById(R.id.hScrollClassTableView);

        //双向绑定滚动视图
        scrollTimeClockView.setScrollView(scrollClassTableView);
        // Each view is given the other, so scrolling either one moves its partner.
        scrollClassTableView.setScrollView(scrollTimeClockView);
        hScrollClassTableHeadView.setScrollView(hScrollClassTableView);
        hScrollClassTableView.setScrollView(hScrollClassTableHeadView);

        textCurMonth1 = findViewById(R.id.textCurMonth1);
        textCurMonth2 = findViewById(R.id.textCurMonth2);
        textNoClassTip = findViewById(R.id.textNoClassTip);
        textDownloadTable = findViewById(R.id.textDownloadTable);
        classTableView = findViewById(R.id.classTableView);
        calendar = findViewById(R.id.calendar);
        emptyLayout = findViewById(R.id.emptyLayout);
        xRecyclerView = findViewById(R.id.xRecyclerView);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                //禁止recyclerview 滚动
                return false;
            }
        });
        adapter = new ClassScheduleCardAdapter(null);
        RecyclerViewUtil.initWithoutRefreshLoadMore(getActivity(), xRecyclerView, adapter);
        xRecyclerView.addItemDecoration(new VerticalSpaceItemDecoration(50));
        // Visible from the start because the card adapter has no data until a day is tapped.
        emptyLayout.setVisibility(View.VISIBLE);

        // Any touch on the grid hides the no-class tip. Returning false leaves the event to the
        // scroll view, so scrolling still works.
        hScrollClassTableView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                textNoClassTip.setVisibility(View.GONE);
                return false;
            }
        });
    }

    private void downloadTable() {
        // Asks for write access to external storage. On success it opens the weekly table with the
        // current sections; on refusal nothing happens.
        requestPermission(AppUtils.getAPPName(this) + "想访问你的照片，以便于你将生成的课表保存至手机相册", new PermissionHandler.IPermissionResult() {
            @Override
            public void onSuccess() {
                OneWeekClassTableActivity.launch(getActivity(), sections);
            }

            @Override
            public void onError() {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void getMyCourseSheetSuccess(MyCourseSheetBean beans) {
        // Walks every section of every day in order and adds each to the grid as a cell. The outer
        // index j is the day's position in the response.
        sections = beans.getSection();
        boolean isClassTable = false;
        int index = 0;
        for (int j = 0; j < sections.size(); j++) {
            MyCourseSheetBean.SectionBean sectionBean = beans.getSection().get(j);
            for (MyCourseSheetBean.SectionBean.SectionListBean sectionListBean : sectionBean.getSectionList()) {
                // The no-class tip is hidden only if a section exists in the first three days. For
                // example, sections only on days 3 to 6 leave the tip visible.
                if (j < 3) {
                    isClassTable = true;
                }
                sectionListBean.setIndexDay(j);
                // The index runs across all days, not per day. For example, two sections on day 0
                // and one on day 1 get indices 0, 1 and 2.
                sectionListBean.setIndex(index);
                index++;
                long startTime = DateUtil.string2longTime(sectionListBean.getBeginTime(), "yyyy-MM-dd HH:mm:ss");
                long endTime = DateUtil.string2longTime(sectionListBean.getEndTime(), "yyyy-MM-dd HH:mm:ss");
                for (MyCourseSheetBean.SectionBean.SectionListBean bean : sectionBean.getSectionList()) {
                    // Each section is compared with every other section of the same day, told
                    // apart by sectionId. Periods overlap when the later start is at or before the
                    // earlier end, so 10:00–11:00 and 11:00–12:00 count as overlapping. Each
                    // section of a pair records the other when its own turn comes.
                    if (bean.getSectionId() != sectionListBean.getSectionId()) {
                        long startTime1 = DateUtil.string2longTime(bean.getBeginTime(), "yyyy-MM-dd HH:mm:ss");
                        long endTime1 = DateUtil.string2longTime(bean.getEndTime(), "yyyy-MM-dd HH:mm:ss");

                        // 时间段有重叠
                        if (Math.max(startTime, startTime1) <= Math.min(endTime, endTime1)) {
                            sectionListBean.addOvershootSection(bean);
                        }
                    }
                }
                classTableView.addClassCell(sectionListBean);
            }
        }

        if (isClassTable) {
            textNoClassTip.setVisibility(View.GONE);
        } else {
            textNoClassTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getMyCourseSheetByMonthSuccess(MyCourseSheetBean beans) {
        // The month response goes straight to the calendar, which later passes the tapped day's
        // SectionBean back through onItemClick.
        calendar.setMyCourseSheetBean(beans);
    }


    /**
     * Shows one day's sections as cards. Tapping a card opens the purchased class only when its
     * productId is above zero; other cards ignore taps.
     */
    private class ClassScheduleCardAdapter extends CommonRcvAdapter<MyCourseSheetBean.SectionBean.SectionListBean> {

        private ClassScheduleCardAdapter(List<MyCourseSheetBean.SectionBean.SectionListBean> data) {
            super(data);
        }

        @Override
        public AdapterItem<MyCourseSheetBean.SectionBean.SectionListBean> onCreateItem(int type) {
            return new ClassScheduleCardItem() {
                @Override
                public void onClickItem(MyCourseSheetBean.SectionBean.SectionListBean mBean, int position) {
                    if (mBean.getProductId() > 0) {
                        PurchasedClassActivity.luncer(getActivity(), mBean.getModuleId(), mBean.getProductId(), mBean.getSectionId(), mBean.getCourseId(), mBean.getTeachPlanId(), 0, Umeng.V_ClassSchedule);
                    }
                }
            };
        }
    }
}

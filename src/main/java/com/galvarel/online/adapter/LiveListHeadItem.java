/*
 * Builds the header of the home live list from an IndexBean.HomeBean: an auto-playing banner, a
 * horizontal row of entrance buttons, a list of upcoming or running live sessions, and a
 * live-notice link. onBindViews drives all of it once the header view exists, hiding each part
 * whose source list is null or empty. Button taps are logged and passed to the abstract
 * onBtnClickListener that a subclass supplies. Banner taps open a WebActivity when the
 * advertisement has a URL. Session rows open the purchased class screen, but only from thirty
 * minutes before the start.
 */
package com.galvarel.online.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.IndexBean;
import com.galvarel.controller.bean.MyClassBean;
import com.galvarel.library.utils.ActivityManager;
import com.galvarel.library.utils.DateUtil;
import com.galvarel.library.utils.ScreenUtils;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.R;
import com.galvarel.online.config.Umeng;
import com.galvarel.online.ui.me.view.MyClassTableActivity;
import com.galvarel.online.ui.myclass.view.PurchasedClassActivity;
import com.galvarel.online.ui.web.WebActivity;
import com.galvarel.online.utils.DialogUtil;
import com.galvarel.online.utils.RecyclerViewUtil;
import com.galvarel.online.widget.BannerGlideImageLoader;
import com.galvarel.online.widget.LiveNoticeIndicateView;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;
import com.galvarel.online.widget.adapter.item.AdapterHeadItem;
import com.galvarel.online.widget.adapter.item.AdapterItem;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public abstract class LiveListHeadItem implements AdapterHeadItem {

    /**
     * Only checked for emptiness, to decide whether the hot product bar is hidden.
     */
    private List<MyClassBean> data;
    private LinearLayout mLlNotice, mLlLiveAdvance;
    private IndexBean.HomeBean home;
    /**
     * Reassigned for each session row, so after initLive it points at the animation view of the
     * last row built.
     */
    private ImageView ivLiveAnim;
    private Banner mBanner;
    private RecyclerView recyclerViewBtn;
    private TextView textLiveTeacher;
    private Activity activity;
    /**
     * Pattern used to parse the begin and end time strings of each session.
     */
    private final String dateFormat = "yyyy-MM-dd HH:mm:ss";

    /**
     * The home bean is read inside onBindViews, so it must be non-null by then.
     */
    public LiveListHeadItem(Activity activity, IndexBean.HomeBean home, List<MyClassBean> data) {
        this.activity = activity;
        this.home = home;
        this.data = data;
    }

    @Override
    public void onBindViews(View headView) {
        mBanner = headView.findViewById(R.id.banner);
        mLlNotice = headView.findViewById(R.id.ll_live_notice);
        mLlLiveAdvance = headView.findViewById(R.id.live_advance);
        recyclerViewBtn = headView.findViewById(R.id.recyclerViewBtn);

        List<MyClassBean> data = this.data;
        if (data == null || data.size() == 0) {
            headView.findViewById(R.id.LinHotProductBar).setVisibility(View.GONE);
        }

        // The banner and the buttons each report whether they are shown. The shared indicator view
        // stays visible if either one is, and becomes GONE only when both lists are null or empty.
        boolean isBannerVisibility = initBanner(home.getHeadAdvertisementList());
        boolean isBtnVisibility = initButtons(home.getBizEntranceList());

        headView.findViewById(R.id.view_indicator).setVisibility(isBannerVisibility || isBtnVisibility ? View.VISIBLE : View.GONE);

        // 直播展示
        if (home.getComingSection() != null && home.getComingSection().size() > 0) {
            // The live section is shown when getComingSection has entries. initLive then builds
            // rows from getComingSectionList and hides the block again if that list is empty.
            mLlLiveAdvance.setVisibility(View.VISIBLE);
            initLive(headView);
        } else {
            mLlLiveAdvance.setVisibility(View.GONE);
        }

        mLlNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users go to the class table, and the tap is logged with Umeng.
                // Otherwise a login dialog opens on the activity that ActivityManager reports as
                // last, which is not necessarily the one passed in.
                if (AccountManager.getInstance().isLogin()) {
                    MyClassTableActivity.launch(activity);
                    MobclickAgent.onEvent(activity, Umeng.K_CheckSchedule, "首页直播预告");
                } else {
                    DialogUtil.showLoginDialog(ActivityManager.getInstance().getLastActivity(), null);
                }
            }
        });
    }

    @Override
    public void onSetViews() {

    }

    @Override
    public void onUpdateViews() {

    }

    /**
     * 直播相关
     */
    private void initLive(View headView) {
        LinearLayout linearLayout = headView.findViewById(R.id.ll_live);
        List<IndexBean.HomeBean.ComingSectionBean> comingList = home.getComingSectionList();
        LayoutInflater layoutInflater = LayoutInflater.from(activity);

        // Existing rows are dropped first, so binding again does not stack a second copy of every
        // session.
        if (linearLayout.getChildCount() > 0) {
            linearLayout.removeAllViews();
        }

        // Visibility is set again here from the list this method iterates, so an empty list hides
        // the whole live block.
        if (comingList.size() != 0) {
            mLlLiveAdvance.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.VISIBLE);

            for (int i = 0; i < comingList.size(); i++) {
                final IndexBean.HomeBean.ComingSectionBean bean = comingList.get(i);
                // Time of binding; the click handler reads the time again for the 30-minute check.
                final long nowMillis = System.currentTimeMillis();
                final long beginMillis = DateUtil.string2longTime(bean.getBeginTime(), dateFormat);
                long endMillis = DateUtil.string2longTime(bean.getEndTime(), dateFormat);
                // A session whose end time has been reached gets no row at all. For a session
                // ending at 21:00, binding at 21:00 or later skips it.
                if (nowMillis >= endMillis) {
                    continue;
                }

                // Rows are inflated with no parent and receive their layout params only when added
                // to the container.
                View view = layoutInflater.inflate(R.layout.item_live_notice, null);
                TextView tvTitle = view.findViewById(R.id.tv_title);
                ivLiveAnim = view.findViewById(R.id.iv_live_anim);

                TextView tvLecturerWord = view.findViewById(R.id.tv_live_status);
                TextView tvLiveState = view.findViewById(R.id.tv_time_state);
                LiveNoticeIndicateView indicateView = view.findViewById(R.id.live_indi_view);
                LinearLayout llLiveContent = view.findViewById(R.id.ll_live_content);
                TextView tvDate = view.findViewById(R.id.tv_date);

                // The tag is empty for a session today, and then the date label is hidden but
                // keeps its space.
                String liveTag = getLiveTagFromBeginTime(nowMillis, bean.getBeginTime());
                if (TextUtils.isEmpty(liveTag)) {
                    tvDate.setVisibility(View.INVISIBLE);
                } else {
                    tvDate.setText(liveTag);
                    tvDate.setVisibility(View.VISIBLE);
                }
                // "Last" is judged by index in comingList; the last shown row is marked after the loop.
                indicateView.setLast(i == comingList.size() - 1);

                tvLecturerWord.setText("讲师: " + bean.getLecturerName());
                tvTitle.setText(bean.getMainTitle());

                // A session exactly at its start time still counts as not started. It shows the
                // start as HH:mm, for example 20:00, with the indicator unhighlighted.
                if (nowMillis <= beginMillis) {    // 直播尚未开始
                    ivLiveAnim.setVisibility(View.INVISIBLE);
                    tvLiveState.setText(DateUtil.getTimestampDatetime("HH:mm", beginMillis));

                    indicateView.setHighlight(false);
                } else {

                    ivLiveAnim.setVisibility(View.VISIBLE);
                    tvLiveState.setText("直播中");
                    indicateView.setHighlight(true);

                    // The background of the live image must be an AnimationDrawable or this cast
                    // fails. start is skipped when the animation is already running.
                    AnimationDrawable animationDrawable = (AnimationDrawable) ivLiveAnim.getBackground();
                    if (!animationDrawable.isRunning()) {
                        animationDrawable.start();
                    }
                }

                // Entry is refused up to 30 minutes before the start: 30 * 60 * 1000 = 1,800,000
                // ms. A 20:00 session therefore opens only if the click time is after 19:30.
                llLiveContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 开播前半小时以外不可进入
                        if (System.currentTimeMillis() <= beginMillis - 30 * 60 * 1000) {
                            ToastUtils.showShort(activity, "直播尚未开始");
                            return;
                        }

                        // Passes the session's module, product, own id, course and teach plan ids
                        // to the purchased class screen, with 0 and the home source tag as the
                        // last two arguments.
                        PurchasedClassActivity.luncer(activity, bean.getModuleId(),
                                bean.getProductId(), bean.getId(), bean.getCourseId(), bean.getTeachPlanId(),
                                0, Umeng.V_Home);
                    }
                });

                linearLayout.addView(view);
            }
            // All sessions may have ended and been skipped, leaving the container empty, so the
            // last child is looked up only when one exists.
            if (linearLayout.getChildCount() > 0) {
                LiveNoticeIndicateView lastIndicate = linearLayout.getChildAt(linearLayout.getChildCount() - 1).findViewById(R.id.live_indi_view);
                lastIndicate.setLast(true);
            }
        } else {
            mLlLiveAdvance.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns an empty string when the begin time falls on today's month and day, "明天" when it
     * falls on tomorrow's, and the begin date as MM-dd otherwise. Only the month and the day of
     * month are compared, in the default time zone. Example: binding on 31 January for a 1
     * February session fails the first test, adds one day to reach 1 February, and returns 明天.
     */
    private String getLiveTagFromBeginTime(long currentMillis, String beginMillis) {
        long beginTime = DateUtil.string2longTime(beginMillis, "yyyy-MM-dd HH:mm:ss");
        Date nowDate = new Date(currentMillis);
        Date beginDate = new Date(beginTime);

        if (nowDate.getMonth() == beginDate.getMonth() &&
                nowDate.getDate() == beginDate.getDate()) {
            return "";
        } else {
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(nowDate);
            // Calendar rolls the month and year over, so 31 January plus one day becomes 1
            // February rather than an invalid 32nd.
            calendar.add(Calendar.DATE, 1);//把日期往后增加一天.整数往后推,负数往前移动
            nowDate = calendar.getTime(); //这个时间就是日期往后推一天的结果

            if (nowDate.getMonth() == beginDate.getMonth() &&
                    nowDate.getDate() == beginDate.getDate()) {
                return "明天";
            } else {
                return DateUtil.getTimestampDatetime("MM-dd", beginTime);
            }
        }
    }

    /**
     * Returns whether the button row is shown; a null or empty list hides it. Otherwise a
     * BtnAdapter fills the row horizontally, and its items report taps through onBtnClickListener.
     */
    private boolean initButtons(final List<IndexBean.HomeBean.BizEntranceListBean> bizEntranceList) {
        if (bizEntranceList == null || bizEntranceList.isEmpty()) {
            recyclerViewBtn.setVisibility(View.GONE);
            return false;
        }

        recyclerViewBtn.setVisibility(View.VISIBLE);
        BtnAdapter adapter = new BtnAdapter(bizEntranceList);
        RecyclerViewUtil.initHor(recyclerViewBtn, adapter);
        return true;
    }

    /**
     * Called for each entrance-button tap, after the HPButton event is logged, with the tapped
     * bean and its position in the row.
     */
    public abstract void onBtnClickListener(IndexBean.HomeBean.BizEntranceListBean bean, int position);

    public abstract void onLiveClick(IndexBean.HomeBean.ComingSectionBean bean);

    /**
     * Returns whether the banner is shown. A null or empty list hides the banner and leaves it
     * unstarted.
     */
    private boolean initBanner(final List<IndexBean.HomeBean.HeadAdvertisementListBean> data) {
        if (data == null || data.isEmpty()) {
            mBanner.setVisibility(View.GONE);
            return false;
        }

        // Pages advance every 5000 ms, that is, every five seconds.
        mBanner.setDelayTime(5000);
        mBanner.setVisibility(View.VISIBLE);

        //设置图片集合
        List<String> urls = new ArrayList<>();
        // URLs are collected in list order, so a banner position is also an index into data, which
        // HeadBannerListener relies on when it handles a tap.
        for (IndexBean.HomeBean.HeadAdvertisementListBean bean : data) {
            urls.add(bean.getMobileImgUrl());
        }
        mBanner.setImageLoader(new BannerGlideImageLoader());
        mBanner.setImages(urls);
        //设置banner样式
        mBanner.setBannerStyle(0);
        mBanner.setOnBannerListener(new HeadBannerListener(activity, data));
        mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Called last, after the images, loader and listeners are in place.
        mBanner.start();

        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_head_live_list;
    }

    /**
     * Shows entrance buttons in a horizontal RecyclerView and sizes each item from the screen
     * width, so the row's width depends on how many buttons there are.
     */
    private class BtnAdapter extends CommonRcvAdapter<IndexBean.HomeBean.BizEntranceListBean> {

        private BtnAdapter(List<IndexBean.HomeBean.BizEntranceListBean> data) {
            super(data);
        }

        @Override
        public AdapterItem<IndexBean.HomeBean.BizEntranceListBean> onCreateItem(int type) {
            // Each button item logs an HPButton event with the button name before passing the tap
            // on to onBtnClickListener.
            return new HomeBtnItem() {
                @Override
                public void onClickItem(IndexBean.HomeBean.BizEntranceListBean product, int position) {
                    MobclickAgent.onEvent(activity, "HPButton", product.getName());

                    onBtnClickListener(product, position);
                }
            };
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent, viewType);

            if (viewType==1 && viewType==2 && viewType==0) {
                return holder;
            }

            // Each item's width is the screen width less 32 dp. That width is split into four
            // parts when there are at most four buttons, and into 4.5 parts otherwise. Example: at
            // 1080 px wide and 3 px per dp, 1080 − 96 = 984, giving 246 px per item for four
            // buttons, or 218 px for five or more (984 / 4.5 = 218.67, truncated).
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            int width = display.getWidth();
            int widthFinal = width - ScreenUtils.dp2px(32);
            if (getData().size() <= 4) {
                holder.itemView.getLayoutParams().width = widthFinal / 4;
            } else {
                holder.itemView.getLayoutParams().width = Double.valueOf(widthFinal / 4.5).intValue();
            }
            return holder;
        }
    }

    /**
     * Static, and holds the activity through a WeakReference, so a banner that outlives its screen
     * does not keep the activity reachable. A tap after the activity is gone does nothing.
     */
    private static class HeadBannerListener implements OnBannerListener {

        private WeakReference<Activity> mContextWeakReference;
        private List<IndexBean.HomeBean.HeadAdvertisementListBean> list;

        public HeadBannerListener(Activity activity, List<IndexBean.HomeBean.HeadAdvertisementListBean> data) {
            mContextWeakReference = new WeakReference<>(activity);
            this.list = data;
        }

        @Override
        public void OnBannerClick(int position) {
            Activity activity = mContextWeakReference.get();
            if (activity !=null) {
                IndexBean.HomeBean.HeadAdvertisementListBean product = list.get(position);
                // The HPBanner event is logged with the advertisement id before the URL check, so
                // taps on banners without a link are still counted.
                MobclickAgent.onEvent(activity, "HPBanner", product.getId() + "");
                if (TextUtils.isEmpty(list.get(position).getMobileUrl())) {
                    return;
                }

                // Opens the link with the advertisement's id, template type, share flag and image
                // title; the last two arguments are null and false.
                WebActivity.launchFromAdv(activity, product.getMobileUrl(), product.getId() + "",
                        product.getTemplateType(),
                        product.getIsShare(), product.getImgTitle(), null, false);
            }
        }
    }
}

/*
 * Binds a home-page list whose rows are HomeMultipleEntity objects of five kinds, each tied in the
 * constructor to its own layout. The base adapter calls convert for each row it binds, and convert
 * picks one handler per kind from the view type. Recent-course rows split again on the entity's
 * videoSource into own or external study records. Live, recommended and topic rows pass their
 * views to LiveHandler, RecommendHandler and ActivityTopicHandler, which are created anew on every
 * bind. Taps open course, web or live screens through the held Activity.
 */
package com.galvarel.online.ui.home;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galvarel.controller.bean.EditPersionBean;
import com.galvarel.controller.bean.IndexBean;
import com.galvarel.controller.bean.MyClassBean;
import com.galvarel.controller.bean.StudyPageBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.library.utils.DateUtil;
import com.galvarel.online.R;
import com.galvarel.online.adapter.FreeTrialAdapter;
import com.galvarel.online.ui.myclass.view.PurchasedClassActivity;
import com.galvarel.online.ui.web.ClassH5WebActivity;
import com.galvarel.online.ui.web.ExternalLiveWebActivity;
import com.galvarel.online.utils.CommUtils;
import com.galvarel.online.utils.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeMultipleAdapter extends BaseMultiItemQuickAdapter<HomeMultipleEntity, BaseViewHolder> {

    /**
     * Context for the handlers and for most screen launches; the free-trial link and the
     * external-live callback use the base adapter's getContext instead.
     */
    private Activity activity;

    public HomeMultipleAdapter(Activity activity, List<HomeMultipleEntity> data) {
        super(data);

        this.activity = activity;
        // Every type constant used by HomeMultipleEntity needs a registration here, so the base
        // adapter can inflate a layout for it; convert switches on the same constants.
        addItemType(HomeMultipleEntity.LIVE, R.layout.item_home_live);
        addItemType(HomeMultipleEntity.FREE_TRIAL, R.layout.layout_free_trial);
        addItemType(HomeMultipleEntity.RECENT_COURSE, R.layout.layout_study_continue);
        addItemType(HomeMultipleEntity.RECOMMENDED_COURSE, R.layout.item_home_recommended_course);
        addItemType(HomeMultipleEntity.ACTIVITY_TOPIC, R.layout.item_home_activity_topic);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeMultipleEntity item) {
        // The view type comes from the entity's getItemType, because the multi-item base adapter
        // derives view types from it.
        switch (helper.getItemViewType()) {
            case HomeMultipleEntity.LIVE:
                handleLive(helper, item.getComingSectionList());
                break;
            case HomeMultipleEntity.RECENT_COURSE:
                // Only the own-record constructor sets videoSource to 0, and the external-record
                // constructor sets it to 1, so this test picks the record the entity actually
                // carries.
                if (item.getVideoSource() == 0) {
                    handleRecentCourse(helper, item.getStudyRecordBean());
                } else {
                    handleExternalRecentCourse(helper, item.getExternalStudyRecordBean());
                }
                break;
            case HomeMultipleEntity.RECOMMENDED_COURSE:
                handleRecommendedCourse(helper, item);
                break;
            case HomeMultipleEntity.ACTIVITY_TOPIC:
                handleActivityTopic(helper, item);
                break;
            case HomeMultipleEntity.FREE_TRIAL:
                handleFreeTrial(helper, item);
                break;
            // A registered type with no case here keeps its inflated layout unbound.
            default:
                break;
        }
    }

    /**
     * Every bind sets the link to open FreeTrialActivity and installs a new FreeTrialAdapter over
     * the entity's audition list in the nested RecyclerView.
     */
    private void handleFreeTrial(BaseViewHolder helper, HomeMultipleEntity item) {
        helper.findView(R.id.lineFreeTrialMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FreeTrialActivity.start(getContext());
            }
        });

        RecyclerViewUtil.init((RecyclerView) helper.findView(R.id.recyclerView), new FreeTrialAdapter(item.getAuditionList()));
    }

    /**
     * The block shows only when the list has entries, and LiveHandler then rebuilds the notice
     * rows inside ll_live. A layout missing either view returns early and binds nothing.
     */
    private void handleLive(BaseViewHolder helper, List<IndexBean.HomeBean.ComingSectionBean> items) {

        LinearLayout liveAdvance = helper.findView(R.id.live_advance);
        LinearLayout currentView = helper.findView(R.id.ll_live);
        if (liveAdvance == null || currentView == null) {
            return;
        }
        if (items != null && items.size() > 0) {
            liveAdvance.setVisibility(View.VISIBLE);
            LiveHandler handler = new LiveHandler(activity);
            handler.initLive(liveAdvance, currentView, items);
        } else {
            liveAdvance.setVisibility(View.GONE);
        }


    }

    private void handleRecentCourse(BaseViewHolder helper, StudyPageBean.StudyRecordBean item) {

        // duration is in minutes, study time in seconds
        String finishTime = "已播放" + CommUtils.division(item.getStudyTime(), item.getDuration() * 60);
        String text = finishTime;
        // For example, a duration of 30 minutes gives 1800 seconds. A study time of 600 gives the
        // played ratio of 600 to 1800 from CommUtils.division and a remaining 1200 seconds, which
        // secToTime formats and which is appended after three spaces. At 1800 or more, the
        // remaining part is left out.
        int remainTime = item.getDuration() * 60 - item.getStudyTime();
        if (remainTime > 0) {
            String dateTimeFormat = DateUtil.secToTime(item.getDuration() * 60 - item.getStudyTime());
            text = text + "   " + "剩余" + " " + dateTimeFormat;
        }

        helper.setText(R.id.textStudyRecordTitle, item.getSectionTitle())
                .setText(R.id.textProgress, text);
        ProgressBar progressBar = helper.findView(R.id.progressBar);
        // The bar uses the same seconds scale, so in the example it gets max 1800 and progress
        // 600.
        progressBar.setMax(item.getDuration() * 60);
        progressBar.setProgress(item.getStudyTime());

        // The tap passes the record's module, product, section, course and teach-plan ids, plus a
        // fixed 0 and null.
        helper.findView(R.id.linKeepStudyingGroup).setOnClickListener(v -> {
            PurchasedClassActivity.luncer(activity, item.getModuleId(), item.getProductId(),
                    item.getSectionId(), item.getCourseId(), item.getTeachPlanId(), 0, null);
        });
    }

    private void handleExternalRecentCourse(BaseViewHolder helper, StudyPageBean.ExternalStudyRecordBean item) {

        // Both times are used as seconds here with no unit conversion, because their difference
        // goes straight to secToTime.
        String content = "已播放" + CommUtils.division(item.getStudyTime(), item.getVideoTime());
        String text = content;
        long remainTime = (item.getVideoTime()- item.getStudyTime());
        if (remainTime > 0) {
            String dateTimeFormat = DateUtil.secToTime((int)remainTime);
            text = content + "   " + "剩余" + " " + dateTimeFormat;
        }

        // A non-positive video time blanks the label after it has been built, so no ratio or
        // remaining time shows.
        if (item.getVideoTime()<=0) {
            text = "";
        }

        helper.setText(R.id.textStudyRecordTitle, item.getStudyTitle())
                .setText(R.id.textProgress, text);
        ProgressBar progressBar = helper.findView(R.id.progressBar);
        // The long values are narrowed to int, because ProgressBar takes ints.
        progressBar.setMax((int) item.getVideoTime());
        progressBar.setProgress((int) item.getStudyTime());

        // State 1 sends the tap through playLive. The request map is built once per bind and
        // reused by every tap, and the returned URL gets the header suffix before
        // ExternalLiveWebActivity opens it.
        if (item.getVideoState()==1){
            Map<String, String> map = new HashMap<>();
            map.put("liveId", String.valueOf(item.getStudyId()));
            map.put("client", "2");

            helper.findView(R.id.linKeepStudyingGroup).setOnClickListener(v -> {
                BizController.getInstance().playLive(map, new Listener<EditPersionBean>() {
                    @Override
                    public void onStart(Controller controller) {
                        super.onStart(controller);
                    }

                    @Override
                    public void onError(Controller controller, ClientException e) {
                        super.onError(controller, e);
                    }

                    @Override
                    public void onNext(Controller controller, EditPersionBean result) {
                        super.onNext(controller,result);
                        String url = result.getUrl() + "&header=no";
                        ExternalLiveWebActivity.launch(getContext(),url, item);
                    }
                });
            });
        }else {
            // Any other video state opens ClassH5WebActivity with the record, with no network call
            // first.
            helper.findView(R.id.linKeepStudyingGroup).setOnClickListener(v -> {
                ClassH5WebActivity.launch(activity, item);
            });
        }
    }


    /**
     * Shows at most four recommended products. With four or fewer, all of them show and the change
     * button is hidden.
     */
    private void handleRecommendedCourse(BaseViewHolder helper, HomeMultipleEntity item) {
        RecyclerView recyclerView = helper.findView(R.id.recyclerView);
        LinearLayout changeView = helper.findView(R.id.ll_change);
        if (recyclerView == null || changeView == null) {
            return;
        }

        List<MyClassBean> items = item.getHotProductList();
        RecommendHandler handler = new RecommendHandler(activity);
        if (items.size() <= 4) {
            handler.initRecommendCourse(recyclerView, new ArrayList<>(items));
            changeView.setVisibility(View.GONE);
        } else {
            // With ten products, for example, the first four show. Each tap on the change button
            // shuffles the copied ten in place and passes a view of the first four to updateData.
            // Because of the copy, the entity's own list keeps its order.
            handler.initRecommendCourse(recyclerView, new ArrayList<>(items.subList(0, 4)));
            List<MyClassBean> shuffleData = new ArrayList<>(items);
            changeView.setVisibility(View.VISIBLE);
            changeView.setOnClickListener(v -> {
                Collections.shuffle(shuffleData);
                handler.updateData(shuffleData.subList(0, 4));
            });
        }


    }

    /**
     * Only the RecyclerView is required. The indicator container goes to the handler as found,
     * even when it is null.
     */
    private void handleActivityTopic(BaseViewHolder helper, HomeMultipleEntity item) {
        RecyclerView recyclerView = helper.findView(R.id.recyclerView);
        LinearLayout llIndicator = helper.findView(R.id.ll_indicator);
        if (recyclerView == null) {
            return;
        }

        ActivityTopicHandler handler = new ActivityTopicHandler(activity);
        handler.initRecommendCourse(recyclerView, llIndicator, item.getActivityTopicList());
    }

}

/*
 * Builds a home-page section that shows a horizontal list of activity-topic entries, or hides its
 * whole host container when the list is null or empty. The list and the Activity are kept from
 * construction. onBindViews builds the inner ActivityTopicAdapter over that list. The adapter
 * creates one ActivityTopicRVItem per entry and overrides its click handler. On a tap the handler
 * records an analytics event and then opens the entry's mobile URL in WebActivity.
 */
package com.galvarel.online.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.controller.bean.IndexBean;
import com.galvarel.online.R;
import com.galvarel.online.ui.web.WebActivity;
import com.galvarel.online.utils.RecyclerViewUtil;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;
import com.galvarel.online.widget.adapter.item.AdapterFootItem;
import com.galvarel.online.widget.adapter.item.AdapterItem;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ActivityTopicItem implements AdapterFootItem {

    private RecyclerView mRecyclerView;
    private LinearLayout mLlActivityTopic;
    private Activity mActivity;

    /**
     * Kept by reference: the inner adapter is built directly over this same list object on bind.
     */
    private List<IndexBean.HomeBean.ActivityTopicBean> activityTopicBeanList;

    public ActivityTopicItem(Activity activity, List<IndexBean.HomeBean.ActivityTopicBean> list) {
        this.mActivity = activity;
        this.activityTopicBeanList = list;
    }

    @Override
    public void onBindViews(View convertView) {
        mRecyclerView = convertView.findViewById(R.id.recyclerView);
        mLlActivityTopic = convertView.findViewById(R.id.ll_activity_topic);
        LinearLayout llHost = convertView.findViewById(R.id.ll_host);

        // Null and empty lists take the same branch: the host is hidden, no adapter is created,
        // and the inner RecyclerView is left without one.
        if (activityTopicBeanList == null || activityTopicBeanList.size() == 0) {
            llHost.setVisibility(View.GONE);
        } else {
            ActivityTopicAdapter activityTopicAdapter = new ActivityTopicAdapter(activityTopicBeanList);
            RecyclerViewUtil.initHor(mRecyclerView, activityTopicAdapter);
            mLlActivityTopic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    @Override
    public void onSetViews() {

    }

    @Override
    public void onUpdateViews() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_activity_topic;
    }

    /**
     * Non-static inner class, so every row it creates can reach the enclosing item's mActivity for
     * analytics and navigation.
     */
    public class ActivityTopicAdapter extends CommonRcvAdapter<IndexBean.HomeBean.ActivityTopicBean> {

        protected ActivityTopicAdapter(List<IndexBean.HomeBean.ActivityTopicBean> data) {
            super(data);
        }

        @Override
        public AdapterItem<IndexBean.HomeBean.ActivityTopicBean> onCreateItem(int Type) {
            AdapterItem<IndexBean.HomeBean.ActivityTopicBean> item = new ActivityTopicRVItem(mActivity) {
                @Override
                public void onClickItem(IndexBean.HomeBean.ActivityTopicBean activityTopicBean, int position) {

                    // The event is sent before the URL check, so taps on entries without a URL are
                    // still counted. The numeric id is turned into a String by concatenation.
                    MobclickAgent.onEvent(mActivity, "HPBanner", activityTopicBean.getId() + "");
                    // A null or empty mobile URL ends the click here without opening any page.
                    if (TextUtils.isEmpty(activityTopicBean.getMobileUrl())) {
                        return;
                    }
                    WebActivity.launchFromAdv(mActivity,
                            activityTopicBean.getMobileUrl()
                            , activityTopicBean.getId() + "", activityTopicBean.getTemplateType(), activityTopicBean.getIsShare(), activityTopicBean.getImgTitle(), null, false);
                }
            };
            return item;
        }
    }
}

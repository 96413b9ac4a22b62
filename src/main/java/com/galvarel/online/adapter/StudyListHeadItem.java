/*
 * Header for a study list, holding a class-table link, two study-time counters and an
 * advertisement banner. onBindViews must run first: it finds the views, falls back to the root
 * view's context when none was given, and wires the class-table link. Callers then push data
 * through setTime and setBanner. The interface's onSetViews and onUpdateViews do nothing here. A
 * banner tap reports an analytics event and, when the ad has a mobile URL, opens it in a web
 * screen.
 */
package com.galvarel.online.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galvarel.controller.bean.IndexBean;
import com.galvarel.online.R;
import com.galvarel.online.ui.me.view.MyClassTableActivity;
import com.galvarel.online.ui.web.WebActivity;
import com.galvarel.online.widget.BannerGlideImageLoader;
import com.galvarel.online.widget.adapter.item.AdapterHeadItem;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class StudyListHeadItem implements AdapterHeadItem {

    private Context context;

    public StudyListHeadItem(Context context) {
        this.context = context;
    }

    /**
     * The context is then taken from the root view in onBindViews.
     */
    public StudyListHeadItem() {
    }

    private TextView textMyClassTable;
    private TextView study_time;
    private TextView study_second_time;

    @Override
    public void onBindViews(View root) {
        // A context from the constructor is kept. Only the no-arg constructor leaves it null, and
        // then the root view's context is used.
        if (context == null) {
            context = root.getContext();
        }
        textMyClassTable = root.findViewById(R.id.textMyClassTable);
        study_time = root.findViewById(R.id.study_time);
        study_second_time = root.findViewById(R.id.study_second_time);
        textMyClassTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyClassTableActivity.launch(context);
            }
        });
        mBanner = root.findViewById(R.id.banner);
    }

    /**
     * Needs onBindViews first, or the text views are still null. Prefixing "" makes strings, so 30
     * becomes "30"; setText with a bare int would be looked up as a resource ID.
     */
    public void setTime(int studyTimes, int studySubTime) {
        study_time.setText("" + studyTimes);
        study_second_time.setText("" + studySubTime);



    }

    private Banner mBanner;

    public void setBanner(final List<IndexBean.HomeBean.HeadAdvertisementListBean> headAdvertisementList) {
        List<String> imageUrls = new ArrayList<>();
        // A null or empty list hides the banner. Otherwise the image URLs are collected in list
        // order, so a banner position indexes the same ad in headAdvertisementList.
        if (headAdvertisementList != null && headAdvertisementList.size() > 0) {
            mBanner.setVisibility(View.VISIBLE);
            for (IndexBean.HomeBean.HeadAdvertisementListBean bean : headAdvertisementList) {
                imageUrls.add(bean.getMobileImgUrl());
            }

            mBanner.setImageLoader(new BannerGlideImageLoader());
            mBanner.setImages(imageUrls);
            mBanner.start();
            mBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The position indexes the list captured by this method call. The analytics
                    // event carries the ad id and is sent before the URL check, so an ad without a
                    // mobile URL is counted but opens nothing.
                    IndexBean.HomeBean.HeadAdvertisementListBean head = headAdvertisementList.get(position);
                    MobclickAgent.onEvent(context, "HPBanner", "" + head.getId());
                    if (TextUtils.isEmpty(head.getMobileUrl())) {
                        return;
                    }
                    WebActivity.launchFromAdv(context, head.getMobileUrl(), String.valueOf(head.getId()), head.getTemplateType(),
                            head.getIsShare(), head.getImgTitle(), null);
                }
            });

        } else {
            mBanner.setVisibility(View.GONE);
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
        return R.layout.item_head_study_list;
    }
}

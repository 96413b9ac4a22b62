/*
 * Shows one activity-topic entry as a single rounded image inside the horizontal list. onBindViews
 * looks up the ImageView once per view. onUpdateViews runs for each bound entry and loads the
 * entry's mobile image URL through GlideUtils, with a load-error drawable and a radius argument of
 * 5. The click handlers do nothing here; ActivityTopicItem supplies the click behaviour by
 * overriding onClickItem.
 */
package com.galvarel.online.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.galvarel.controller.bean.IndexBean;
import com.galvarel.library.image.GlideUtils;
import com.galvarel.online.R;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class ActivityTopicRVItem extends AdapterItem<IndexBean.HomeBean.ActivityTopicBean> {

    private ImageView mIvPic;

    /**
     * Context used for image loading; ActivityTopicItem passes its Activity.
     */
    private Context mContext;
    public ActivityTopicRVItem(Context context) {
        this.mContext=context;
    }

    @Override
    public void onBindViews(View convertView) {
        super.onBindViews(convertView);
        mIvPic = convertView.findViewById(R.id.iv_pic);
    }

    @Override
    public void onUpdateViews(IndexBean.HomeBean.ActivityTopicBean activityTopicBean, int position) {
        super.onUpdateViews(activityTopicBean, position);
        GlideUtils.showImageViewWithRadius(mContext,R.mipmap.ic_load_error,activityTopicBean.getMobileImgUrl(),mIvPic,5);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_activity_topic_rv;
    }

    @Override
    public void onClickItem(IndexBean.HomeBean.ActivityTopicBean activityTopicBean, int position) {

    }

    @Override
    public void onLongClickItem(IndexBean.HomeBean.ActivityTopicBean activityTopicBean, int position) {

    }
}

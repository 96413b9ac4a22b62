/*
 * Shows a tree of learning courses with BaseRecyclerViewAdapterHelper's node adapter. SubjectBean
 * nodes are drawn by a SubjectItem provider and ModuleTurnBean nodes by a ModuleTurnItem provider,
 * chosen through getItemType.
 */
package com.galvarel.online.adapter.base.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.galvarel.controller.bean.StudyPageBean;
import com.galvarel.online.adapter.ModuleTurnItem;
import com.galvarel.online.adapter.SubjectItem;

import java.util.List;

/**
 * 学习中的课程
 */

public class LearningCourseAdapter extends BaseNodeAdapter {

    public LearningCourseAdapter(Activity context)
    {
        // Assigned before the providers are built, so the ModuleTurnItem provider is handed this
        // activity.
        mActivity = context;
        addNodeProvider(new SubjectItem(EXPAND_COLLAPSE_PAYLOAD));
        addNodeProvider(new ModuleTurnItem(mActivity));

    }

    public static final int EXPAND_COLLAPSE_PAYLOAD = 110;
    private Activity mActivity;


    @Override
    protected int getItemType(List<? extends BaseNode> data, int position) {
        BaseNode node = data.get(position);
        if (node instanceof StudyPageBean.SubjectBean)
        {
            return 1;
        }
        else if (node instanceof StudyPageBean.ModuleTurnBean) {
            return 2;
        }
        return -1;
    }
}

/*
 * Provides the header of the study progress detail list, which holds a CircleProgressBar filled
 * through setCircleProgressBar. onSetViews and onUpdateViews do nothing.
 */
package com.galvarel.online.adapter;

import android.view.View;

import com.galvarel.online.R;
import com.galvarel.online.widget.CircleProgressBar;
import com.galvarel.online.widget.adapter.item.AdapterHeadItem;

public class StudyProgressDetailHeadItem implements AdapterHeadItem {

    CircleProgressBar circleProgressBar;
    @Override
    public int getLayoutResId() {
        return R.layout.item_head_study_detail_progress;
    }

    @Override
    public void onBindViews(View root) {
        circleProgressBar = root.findViewById(R.id.circleProgressBar);
    }

    @Override
    public void onSetViews() {

    }

    @Override
    public void onUpdateViews() {

    }

    /**
     * This only works after onBindViews has set circleProgressBar. The percentage is passed
     * through with a fixed first argument of 2.
     */
    public void setCircleProgressBar(int studyPercentage, int allLength) {
        circleProgressBar.setProgress(2, studyPercentage);
    }
}

/*
 * Provides the header of the study progress list, which shows overall progress in a
 * CircleProgressBar and a title line. Because onSetViews and onUpdateViews do nothing, callers
 * supply both values through setData.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.widget.TextView;

import com.galvarel.online.R;
import com.galvarel.online.widget.CircleProgressBar;
import com.galvarel.online.widget.adapter.item.AdapterHeadItem;

public class StudyProgressHeadItem implements AdapterHeadItem {

    private TextView textTitle;
    private CircleProgressBar circleProgressBar;
    @Override
    public int getLayoutResId() {
        return R.layout.item_head_study_progress;
    }

    @Override
    public void onBindViews(View root) {
        textTitle = root.findViewById(R.id.textTitle);
        circleProgressBar = root.findViewById(R.id.circleProgressBar);
    }

    @Override
    public void onSetViews() {

    }

    @Override
    public void onUpdateViews() {

    }

    /**
     * This is valid only after onBindViews has found the views. The subject count arrives as a
     * ready string and is shown unchanged.
     */
    public void setData(int studyTotalProgress, String studyTotalSubjectCount) {
        circleProgressBar.setProgress(2, studyTotalProgress);
        textTitle.setText(studyTotalSubjectCount);
    }
}

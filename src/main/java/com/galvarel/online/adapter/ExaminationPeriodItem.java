/*
 * Shows one exam date option and marks the chosen one by text colour. The row whose position
 * equals the selectPosition given at construction is highlighted, and every other row uses the
 * normal colour. The image view is always hidden but kept invisible, so it still takes up its
 * space.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvarel.controller.bean.ExamDateBean;
import com.galvarel.online.R;
import com.galvarel.online.widget.adapter.item.AdapterItem;

/**
 * 考试日期选择
 */
public class ExaminationPeriodItem extends AdapterItem<ExamDateBean> {

    private TextView textName;
    private ImageView imageView;
    /**
     * Fixed when the item is built and never changed afterwards, so a different selection needs a
     * new ExaminationPeriodItem.
     */
    private int selectPosition;

    public ExaminationPeriodItem(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_examination_period_list;
    }

    @Override
    public void onBindViews(View root) {
        super.onBindViews(root);
        textName = root.findViewById(R.id.textName);
        imageView = root.findViewById(R.id.imageView);

    }

    @Override
    public void onUpdateViews(ExamDateBean item, int position) {
        super.onUpdateViews(item, position);
        // Concatenating with an empty string turns a null name into the text null.
        textName.setText("" + item.getName());
        imageView.setVisibility(View.INVISIBLE);
        if (position==selectPosition) {
            textName.setTextColor(textName.getContext().getResources().getColor(R.color.color_E50012));
        }else {
            textName.setTextColor(textName.getContext().getResources().getColor(R.color.color_1B1A1A));
        }
    }

    @Override
    public void onClickItem(ExamDateBean item, int position) {

    }

    @Override
    public void onLongClickItem(ExamDateBean item, int position) {

    }
}

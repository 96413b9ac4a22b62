/*
 * Lists subject names in the examination-period row layout and marks one row as selected by its
 * text color. The selected index is fixed at construction, so highlighting a different row
 * requires creating items with another index.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvarel.controller.bean.QuestionSubjectSelectBean;
import com.galvarel.online.R;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class QuestionSubjectSelectItem extends AdapterItem<QuestionSubjectSelectBean> {
    private TextView textName;
    private ImageView imageView;
    /**
     * Adapter position to highlight; a negative value, or one beyond the last row, highlights
     * nothing.
     */
    private int selectPosition;

    public QuestionSubjectSelectItem(int selectPosition){
        this.selectPosition = selectPosition;
    }

    @Override
    public void onBindViews(View itemView) {
        super.onBindViews(itemView);
        textName = itemView.findViewById(R.id.textName);
        imageView = itemView.findViewById(R.id.imageView);
    }

    @Override
    public void onUpdateViews(final QuestionSubjectSelectBean model, final int position) {
        super.onUpdateViews(model, position);
        // The empty-string concatenation shows a null name as the text null.
        textName.setText(model.getName()+"");
        imageView.setVisibility(View.INVISIBLE);
        // The highlight is matched by position, not by model, so it stays on the same index even
        // if the list order changes.
        if (position == selectPosition){
            textName.setTextColor(textName.getContext().getResources().getColor(R.color.colorStudyTabNormal));
        }else{
            textName.setTextColor(textName.getContext().getResources().getColor(R.color.color_1B1A1A));
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_examination_period_list;
    }

    @Override
    public void onClickItem(QuestionSubjectSelectBean model, int position) {

    }

    @Override
    public void onLongClickItem(QuestionSubjectSelectBean model, int position) {

    }

}

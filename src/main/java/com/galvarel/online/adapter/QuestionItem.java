/*
 * Shows one entry of a common question list as an expandable row: a 1-based number, the question,
 * and an answer that is shown or hidden. The open flag is stored on the model, so the state
 * survives rebinding. onUpdateViews applies the flag, and the title click listener changes both
 * the views and the flag directly, without asking the adapter to rebind.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvarel.controller.bean.CommonQuestionListBean;
import com.galvarel.online.R;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class QuestionItem extends AdapterItem<CommonQuestionListBean.CommonQuestionBean> {
    private TextView textNum;
    private TextView textQuestion;
    private TextView textAnswer;
    private ImageView imageView;
    private View linTitle;

    @Override
    public void onBindViews(View itemView) {
        super.onBindViews(itemView);
        textNum = itemView.findViewById(R.id.textNum);
        textQuestion = itemView.findViewById(R.id.textQuestion);
        textAnswer = itemView.findViewById(R.id.textAnswer);
        imageView = itemView.findViewById(R.id.imageView);
        linTitle = itemView.findViewById(R.id.linTitle);
    }

    @Override
    public void onUpdateViews(final CommonQuestionListBean.CommonQuestionBean model, final int position) {
        super.onUpdateViews(model, position);
        // position + 1 turns the zero-based adapter position into a display number, so the first
        // row reads 1. The empty string forces a String, because setText(int) would treat the
        // number as a resource id.
        textNum.setText("" + (position + 1));
        textQuestion.setText(model.getTitle());
        textAnswer.setText(model.getAnswer());
        // Open rows show the answer with the ic_close icon; closed rows hide it and show ic_open.
        if (model.isOpen()) {
            textAnswer.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.ic_close);
        } else {
            textAnswer.setVisibility(View.GONE);
            imageView.setImageResource(R.mipmap.ic_open);
        }
        // A new listener captures this bind's model and replaces the one from any earlier bind of
        // the view.
        linTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The views are switched according to the current flag before it is flipped, so an
                // open row closes and a closed one opens. The model is updated last, so the next
                // bind shows the same state.
                if (model.isOpen()) {
                    textAnswer.setVisibility(View.GONE);
                    imageView.setImageResource(R.mipmap.ic_open);
                } else {
                    textAnswer.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.mipmap.ic_close);
                }
                model.setOpen(!model.isOpen());
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_common_question;
    }

    @Override
    public void onClickItem(CommonQuestionListBean.CommonQuestionBean model, int position) {

    }

    @Override
    public void onLongClickItem(CommonQuestionListBean.CommonQuestionBean model, int position) {

    }

}

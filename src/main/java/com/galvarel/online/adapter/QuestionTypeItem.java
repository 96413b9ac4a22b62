/*
 * Shows a project name in a question-type row and copies the model's select flag into the
 * TextView's selected state, so any selector drawable or color in the layout can react to it.
 */
package com.galvarel.online.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galvarel.controller.bean.FindTeacherBean;
import com.galvarel.online.R;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class QuestionTypeItem extends AdapterItem<FindTeacherBean.ProjectListBean> {

    private TextView textView;
    public Context mActivity;

    public QuestionTypeItem(Context mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public void onBindViews(View itemView) {
        super.onBindViews(itemView);
        textView = itemView.findViewById(R.id.textView);
    }

    @Override
    public void onUpdateViews(final FindTeacherBean.ProjectListBean model, final int position) {
        super.onUpdateViews(model, position);
        textView.setText(model.getName());
        // Set on every bind so a reused view takes the new model's state rather than the last one.
        textView.setSelected(model.isSelect());

    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_question;
    }

    @Override
    public void onClickItem(FindTeacherBean.ProjectListBean model, int position) {

    }

    @Override
    public void onLongClickItem(FindTeacherBean.ProjectListBean model, int position) {

    }

}

/*
 * Fills a list row for a class's message entry with the class name and head teacher. It also picks
 * a coloured icon from the row's position. onBindViews caches the views once, and onUpdateViews
 * writes each model into them. Clicks and long clicks are ignored.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvarel.controller.bean.FindTeacherBean;
import com.galvarel.online.R;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class TeacherLeaveMessageItem extends AdapterItem<FindTeacherBean.ClassListBean> {
    private TextView textTitle;
    private TextView textTeacherName;
    private ImageView imageView;

    @Override
    public void onBindViews(View root) {
        super.onBindViews(root);

        textTitle = root.findViewById(R.id.textTitle);
        textTeacherName = root.findViewById(R.id.textTeacherName);
        imageView = root.findViewById(R.id.imageView);
    }

    @Override
    public void onUpdateViews(FindTeacherBean.ClassListBean model, int position) {
        super.onUpdateViews(model, position);
        textTitle.setText(model.getClassName());
        textTeacherName.setText("班主任：" + model.getTeacherNickName());
        textTitle.setText(model.getClassName());

        // The icon cycles through three images by position. For example, positions 0, 3 and 6 get
        // ic_purple, position 4 gets ic_bluse (4 % 3 = 1), and position 5 gets ic_yellow. Adapter
        // positions are never negative, so one case always matches.
        switch (position % 3){
            case 0:
                imageView.setImageResource(R.mipmap.ic_purple);
                break;
            case 1:
                imageView.setImageResource(R.mipmap.ic_bluse);
                break;
            case 2:
                imageView.setImageResource(R.mipmap.ic_yellow);
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_teacher_leave_message;
    }

    @Override
    public void onClickItem(FindTeacherBean.ClassListBean model, int position) {

    }

    @Override
    public void onLongClickItem(FindTeacherBean.ClassListBean model, int position) {

    }
}

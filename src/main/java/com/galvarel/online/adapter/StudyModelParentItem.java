/*
 * Binds a collapsible module header row. It shows the module name, a participant line and an
 * open/close icon, and the participant line is visible only while the bean's isOpen flag is set.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvarel.controller.bean.StudySectionBean;
import com.galvarel.online.R;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class StudyModelParentItem extends AdapterItem<StudySectionBean.ModuleOrSectionListBean> {

    private TextView textName;
    private TextView textAttendance;
    private ImageView imageView;


    @Override
    public int getLayoutResId() {
        return R.layout.item_study_mode_parent_list;
    }

    @Override
    public void onBindViews(View root) {
        super.onBindViews(root);
        textName = root.findViewById(R.id.textName);
        textAttendance = root.findViewById(R.id.textAttendance);
        imageView = root.findViewById(R.id.imageView);
    }

    @Override
    public void onUpdateViews(StudySectionBean.ModuleOrSectionListBean moduleOrSectionListBean, final int position) {
        super.onUpdateViews(moduleOrSectionListBean, position);
        textName.setText(moduleOrSectionListBean.getModuleName());
        textAttendance.setText(moduleOrSectionListBean.getParticipants());
        // When isOpen is true, the row shows ic_close and the participant line; when false, it
        // shows ic_open and the line is GONE, so the row shrinks. This item reads the flag but
        // never changes it, so the icon only flips when the row is rebound after the bean changes.
        if (moduleOrSectionListBean.isOpen()) {
            imageView.setImageResource(R.mipmap.ic_close);
            textAttendance.setVisibility(View.VISIBLE);
        } else {
            imageView.setImageResource(R.mipmap.ic_open);
            textAttendance.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClickItem(StudySectionBean.ModuleOrSectionListBean data, int position) {

    }

    @Override
    public void onLongClickItem(StudySectionBean.ModuleOrSectionListBean data, int position) {

    }
}

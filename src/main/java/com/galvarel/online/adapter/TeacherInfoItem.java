/*
 * Fills one row of a list with a class's head teacher, class name, phone and WeChat contact.
 * onBindViews caches the four text views once, and onUpdateViews writes a model's fields into them
 * each time the row shows a new item. Clicks and long clicks do nothing.
 */
package com.galvarel.online.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galvarel.controller.bean.FindTeacherBean;
import com.galvarel.online.R;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class TeacherInfoItem extends AdapterItem<FindTeacherBean.ClassListBean> {
    TextView textTeacherName;
    TextView textClassName;
    TextView textPhone;
    TextView textWX;

    @Override
    public void onBindViews(View root) {
        super.onBindViews(root);

        // Views are found here once and reused by onUpdateViews, so this must run before any
        // update.
        textTeacherName = root.findViewById(R.id.textTeacherName);
        textClassName = root.findViewById(R.id.textClassName);
        textPhone = root.findViewById(R.id.textPhone);
        textWX = root.findViewById(R.id.textWX);
    }

    @Override
    public void onUpdateViews(FindTeacherBean.ClassListBean model, int position) {
        super.onUpdateViews(this.model, position);
        textTeacherName.setText("班主任：" + model.getTeacherNickName());
        textClassName.setText(model.getClassName());

        // TextUtils.isEmpty treats both null and "" as empty, so a missing phone shows the
        // placeholder text instead of a blank.
        if (!TextUtils.isEmpty(model.getTeacherPhone())) {
            textPhone.setText(model.getTeacherPhone());
        } else {
            textPhone.setText("暂无");
        }

        // The WeChat field uses the same rule: null or "" shows the placeholder.
        if (!TextUtils.isEmpty(model.getTeacherWeChat())) {
            textWX.setText(model.getTeacherWeChat());
        } else {
            textWX.setText("暂无");
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_teacher;
    }

    @Override
    public void onClickItem(FindTeacherBean.ClassListBean model, int position) {

    }

    @Override
    public void onLongClickItem(FindTeacherBean.ClassListBean model, int position) {

    }

}

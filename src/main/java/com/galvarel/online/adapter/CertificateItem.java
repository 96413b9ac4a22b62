/*
 * Shows a project type name and colours it to mark the selected tab. The selected index is fixed
 * at construction and compared with each bound position in onUpdateViews. Every bind sets one of
 * the two colours, so a recycled view never keeps an old highlight.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.widget.TextView;

import com.galvarel.controller.bean.ProjectTypeBean;
import com.galvarel.online.R;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class CertificateItem extends AdapterItem<ProjectTypeBean> {


    private TextView textName;
    private int curSelectTabIndex;

    public CertificateItem(int curSelectTabIndex) {
        this.curSelectTabIndex=curSelectTabIndex;
    }

    @Override
    public void onBindViews(View convertView) {
        super.onBindViews(convertView);
        textName = convertView.findViewById(R.id.textName);
    }

    @Override
    public void onUpdateViews(ProjectTypeBean model, int position) {
        super.onUpdateViews(model, position);
        // Concatenation shows a null name as the text null instead of passing null to setText.
        textName.setText(""+model.getName());
        if (curSelectTabIndex==position){
            textName.setTextColor(textName.getContext().getResources().getColor(R.color.color_E50012));

        }else{
            textName.setTextColor(textName.getContext().getResources().getColor(R.color.color_1B1A1A));

        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_certificate_list;
    }

    @Override
    public void onClickItem(ProjectTypeBean model, int position) {

    }

    @Override
    public void onLongClickItem(ProjectTypeBean model, int position) {

    }
}

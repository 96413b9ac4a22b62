/*
 * Renders one material row. onBindViews caches the name label, the type icon and the downloaded
 * marker from the row layout, and onUpdateViews fills them for each MaterialBean it is bound to.
 * The icon is picked by comparing the bean's style string with the two constants. The marker shows
 * whether MaterialDBUtil holds a local record for the bean's module id and material id. Both click
 * callbacks are left empty.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvarel.controller.bean.MaterialBean;
import com.galvarel.online.R;
import com.galvarel.online.db.util.MaterialDBUtil;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class ExerciseItem extends AdapterItem<MaterialBean> {

    private TextView textName;
    private ImageView tvIcon;
    private ImageView imageDownloaded;

    /**
     * onUpdateViews matches this style value to show the practice icon, and PDF below to show the
     * pdf icon.
     */
    public static final String LINK = "链接";
    public static final String PDF = "pdf";

    @Override
    public void onBindViews(View root) {
        super.onBindViews(root);
        textName = root.findViewById(R.id.tv_name);
        tvIcon = root.findViewById(R.id.iv_icon);
        imageDownloaded =  root.findViewById(R.id.imageDownloaded);
    }

    @Override
    public void onUpdateViews(MaterialBean model, int position) {
        super.onUpdateViews(model, position);
        textName.setText(model.getName());
        // The icon is cleared first because rows are recycled. Without it, a style that matches
        // neither constant would keep the icon of the bean bound before.
        tvIcon.setImageDrawable(null);
        if (model.getStyle().equals(PDF)) {
            tvIcon.setImageResource(R.mipmap.pdf);
        }
        if (model.getStyle().equals(LINK)) {
            tvIcon.setImageResource(R.mipmap.practice_icon);
        }
        // A non-null lookup by module id plus material id counts as the material being stored
        // locally.
        if (MaterialDBUtil.getMaterialDBBean(model.getModuleId(), model.getId()) != null) {
            imageDownloaded.setVisibility(View.VISIBLE);
        } else {
            imageDownloaded.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClickItem(MaterialBean model, int pos) {

    }

    @Override
    public void onLongClickItem(MaterialBean model, int pos) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_exercise;
    }
}

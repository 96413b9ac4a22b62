/*
 * Binds a MaterialBean to a material list row, showing its name and a downloaded marker when the
 * local material database holds a matching record.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvarel.controller.bean.MaterialBean;
import com.galvarel.online.R;
import com.galvarel.online.db.util.MaterialDBUtil;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class MaterialItem extends AdapterItem<MaterialBean> {
    private TextView textName;
    private ImageView imageDownloaded;

    @Override
    public int getLayoutResId() {
        return R.layout.item_material_list;
    }

    @Override
    public void onBindViews(View root) {
        super.onBindViews(root);
        textName = root.findViewById(R.id.textName);
        imageDownloaded = root.findViewById(R.id.imageDownloaded);
    }

    @Override
    public void onUpdateViews(MaterialBean model, int position) {
        super.onUpdateViews(model, position);

        textName.setText(model.getName());

        // The lookup uses both the module id and the material id and runs on every bind, and any
        // non-null record counts as downloaded. Both branches set the visibility, so a recycled
        // row drops a marker left from an earlier item.
        if (MaterialDBUtil.getMaterialDBBean(model.getModuleId(), model.getId()) != null) {
            imageDownloaded.setVisibility(View.VISIBLE);
        } else {
            imageDownloaded.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClickItem(MaterialBean model, int position) {
    }

    @Override
    public void onLongClickItem(MaterialBean model, int position) {
    }
}

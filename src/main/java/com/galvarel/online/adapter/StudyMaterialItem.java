/*
 * Provides an abstract swipeable row for a MaterialBean. It shows the material's name and a card
 * icon chosen by the material's type, and sends content taps to onClickContent and delete-area
 * taps to onClickDelete, both of which subclasses implement. The type given to the constructor
 * decides how content taps are wired. With 5, the SwipeLayout stays swipeable and reports the tap
 * itself; with any other value, swiping is turned off and linContent takes the click.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvarel.controller.bean.MaterialBean;
import com.galvarel.online.R;
import com.galvarel.online.widget.SwipeLayout;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public abstract class StudyMaterialItem extends AdapterItem<MaterialBean> {

    private TextView textName;
    private ImageView imageView;
    private SwipeLayout swipeLayout;
    private View relDelete;
    private View linContent;

    /**
     * This value is fixed per item instance and is compared with 5 on every bind.
     */
    private int type;

    public StudyMaterialItem(int type) {
        this.type = type;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_study_material_swipe;
    }

    @Override
    public void onBindViews(View root) {
        super.onBindViews(root);
        textName = root.findViewById(R.id.textName);
        imageView = root.findViewById(R.id.imageView);
        swipeLayout = root.findViewById(R.id.swipeLayout);
        relDelete = root.findViewById(R.id.relDelete);
        linContent = root.findViewById(R.id.linContent);
    }

    @Override
    public void onUpdateViews(final MaterialBean materialBean, final int position) {
        super.onUpdateViews(materialBean, position);
        textName.setText(materialBean.getName());
        // Material types 2 and 3 get the plan card and type 4 gets the courseware card; any other
        // value, unknown ones included, falls back to the material card.
        if (materialBean.getType() == 2 || materialBean.getType() == 3) {
            imageView.setImageResource(R.mipmap.ic_plan_card);
        } else if (materialBean.getType() == 4) {
            imageView.setImageResource(R.mipmap.ic_course_ware_card);
        } else {
            imageView.setImageResource(R.mipmap.ic_material_card);
        }

        // Listeners are created again on each bind so that the captured bean and position match
        // the row's current data. The delete listener is set whatever the type is.
        relDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickDelete(materialBean, position);
            }
        });
        // only type 5 keeps swipe-to-delete enabled
        if (type != 5) {
            swipeLayout.setSwipeable(false);
            linContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickContent(materialBean, position);
                }
            });
        } else {
            // In swipe mode the tap comes through SwipeLayout's own listener, whose onClick takes
            // no view argument.
            swipeLayout.setOnClickListener(new SwipeLayout.OnClickListener() {
                @Override
                public void onClick() {
                    onClickContent(materialBean, position);
                }
            });
        }
    }

    public abstract void onClickContent(MaterialBean materialBean, int position);

    public abstract void onClickDelete(MaterialBean materialBean, int position);

    @Override
    public void onClickItem(MaterialBean data, int position) {

    }

    @Override
    public void onLongClickItem(MaterialBean data, int position) {

    }
}

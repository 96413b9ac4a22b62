/*
 * Renders a profession heading with its classes laid out as tags in a FlowViewGroup. On each bind
 * a new ProfessionTagAdapter is built from the model's class list, attached to the flow group and
 * notified so the tags are drawn. The title text is set afterwards.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.widget.TextView;

import com.galvarel.controller.bean.ClassBean;
import com.galvarel.controller.bean.ProfessionListBean;
import com.galvarel.online.R;
import com.galvarel.online.widget.FlowViewGroup;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;
import com.galvarel.online.widget.adapter.item.AdapterItem;

import java.util.List;

public class ProfessionListItem extends AdapterItem<ProfessionListBean> {

    private TextView mTitleTv;
    private FlowViewGroup mClassFlowViewGroup;
    private ClassAdapter mClassAdapter;

    @Override
    public void onBindViews(View itemView) {
        super.onBindViews(itemView);
        mTitleTv = itemView.findViewById(R.id.profession_name);
        mClassFlowViewGroup = itemView.findViewById(R.id.tag_vg);
    }

    @Override
    public void onUpdateViews(ProfessionListBean model, int position) {
        super.onUpdateViews(model, position);
        mClassAdapter=new ClassAdapter(model.getClasss());
        //adapter顺序不要写错
        ProfessionTagAdapter professionTagAdapter=new ProfessionTagAdapter(root.getContext());
        professionTagAdapter.setData(model.getClasss());
        mClassFlowViewGroup.setAdapter(professionTagAdapter);
        professionTagAdapter.notifyDataSetChanged();

        mTitleTv.setText(model.getName());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_profession_list;
    }

    @Override
    public void onClickItem(ProfessionListBean model, int position) {

    }

    @Override
    public void onLongClickItem(ProfessionListBean model, int position) {

    }

    /**
     * Wraps a class list in ClassItem rows whose click handler does nothing.
     */
    private class ClassAdapter extends CommonRcvAdapter<ClassBean> {

        private ClassAdapter(List<ClassBean> data) {
            super(data);
        }

        @Override
        public AdapterItem<ClassBean> onCreateItem(int type) {
            return new ClassItem(){
                @Override
                public void onClickItem(ClassBean model, int position) {

                }
            };
        }
    }
}

/*
 * Shows a read-only list of class entries handed over through the launching intent. launch
 * serializes the list into the "classList" extra, and onSafeCreate reads it back before building
 * the adapter. The adapter renders each entry with TeacherInfoItem and ends with a load-more-end
 * footer. Row taps have no effect.
 */
package com.galvarel.online.ui.me.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.controller.bean.FindTeacherBean;
import com.galvarel.library.utils.StatusBarUtil;
import com.galvarel.online.R;
import com.galvarel.online.adapter.TeacherInfoItem;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.utils.RecyclerViewUtil;
import com.galvarel.online.widget.EmptyLayout;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;
import com.galvarel.online.widget.adapter.item.AdapterFootItem;
import com.galvarel.online.widget.adapter.item.AdapterItem;
import com.galvarel.online.widget.adapter.item.AdapterLoadMoreEndFootItem;

import java.io.Serializable;
import java.util.List;

public class TeacherInfoListActivity extends BaseActivity {

    /**
     * The cast to Serializable throws ClassCastException unless the passed list's concrete class
     * is serializable, such as ArrayList.
     */
    public static void launch(Context context, List<FindTeacherBean.ClassListBean> classList) {
        Intent intent = new Intent(context, TeacherInfoListActivity.class);
        intent.putExtra("classList", (Serializable) classList);
        context.startActivity(intent);
    }

    private List<FindTeacherBean.ClassListBean> classList;
    private RecyclerView recyclerView;
    private EmptyLayout emptyLayout;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        StatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.transparent), 0);
        StatusBarUtil.setLightMode(getActivity());

        // Read before initView because the adapter is built from it; with no extra present, the
        // adapter receives null.
        classList = (List<FindTeacherBean.ClassListBean>) getIntent().getSerializableExtra("classList");

        initView();
    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        emptyLayout = findViewById(R.id.empty_layout);

        TeacherInfoAdapter teacherInfoAdapter = new TeacherInfoAdapter(classList);
        RecyclerViewUtil.init(TeacherInfoListActivity.this, recyclerView, teacherInfoAdapter);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_teacher_info_list;
    }

    private class TeacherInfoAdapter extends CommonRcvAdapter<FindTeacherBean.ClassListBean> {

        private TeacherInfoAdapter(List<FindTeacherBean.ClassListBean> data) {
            super(data);
        }

        /**
         * A fixed end-of-list footer fits here because the whole list arrives with the intent and
         * nothing more is loaded.
         */
        @Override
        public AdapterFootItem onCreateFootItem() {
            return new AdapterLoadMoreEndFootItem();
        }

        @Override
        public AdapterItem<FindTeacherBean.ClassListBean> onCreateItem(int itemType) {
            return new TeacherInfoItem(){

                // Left empty, so tapping a row does nothing.
                @Override
                public void onClickItem(FindTeacherBean.ClassListBean itemData, int position) {
                }
            };
        }
    }
}

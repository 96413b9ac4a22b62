/*
 * Lists class entries taken from the fragment's arguments as leave-message rows. Tapping a row
 * opens TeacherLeaveMessageDetailActivity for that entry. The list is read under the "classList"
 * key after the base view setup and is then handed to the adapter.
 */
package com.galvarel.online.ui.me.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.controller.bean.FindTeacherBean;
import com.galvarel.online.R;
import com.galvarel.online.adapter.TeacherLeaveMessageItem;
import com.galvarel.online.base.BaseFragment;
import com.galvarel.online.utils.RecyclerViewUtil;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;
import com.galvarel.online.widget.adapter.item.AdapterItem;

import java.util.List;

public class TeacherLeaveMesageFragment extends BaseFragment {

    private List<FindTeacherBean.ClassListBean> classList;
    private RecyclerView recyclerView;



    @Override
    protected View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_teacher_leave_message, container, false);
    }

    @Override
    protected void onSafeViewCreated(View view, Bundle savedInstanceState) {
        super.onSafeViewCreated(view, savedInstanceState);

        // The creator has to set arguments holding a serializable list under "classList"; when no
        // arguments bundle is set, getArguments() returns null and this line throws.
        classList = (List<FindTeacherBean.ClassListBean>) getArguments().getSerializable("classList");

        initViews(view);
    }

    private void initViews(View view){
        recyclerView = view.findViewById(R.id.recyclerView);
        MessageListAdapter mAdapter = new MessageListAdapter(classList);
        RecyclerViewUtil.init(getActivity(), recyclerView, mAdapter);

    }

    /**
     * Declared as an inner class so its items can reach the enclosing fragment and its activity.
     */
    public class MessageListAdapter extends CommonRcvAdapter<FindTeacherBean.ClassListBean> {

        protected MessageListAdapter(List<FindTeacherBean.ClassListBean> data) {
            super(data);
        }

        @Override
        public AdapterItem<FindTeacherBean.ClassListBean> onCreateItem(int itemType) {
            return new TeacherLeaveMessageItem(){
                @Override
                public void onClickItem(FindTeacherBean.ClassListBean itemData, int position) {
                    // Uses the fragment's current activity at tap time, with the tapped entry
                    // passed to the detail screen.
                    TeacherLeaveMessageDetailActivity.launch(TeacherLeaveMesageFragment.this.getActivity(), itemData);
                }
            };
        }
    }
}

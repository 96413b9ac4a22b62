/*
 * Lists teacher entries from a list of strings, or an empty layout when there are none.
 * onSafeViewCreated creates the adapter with no data and starts with the empty layout showing.
 * setImages later puts in the data and switches which of the two views is visible.
 */
package com.galvarel.online.ui.home.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.online.R;
import com.galvarel.online.adapter.TeacherListItem;
import com.galvarel.online.base.BaseFragment;
import com.galvarel.online.utils.RecyclerViewUtil;
import com.galvarel.online.widget.EmptyLayout;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;
import com.galvarel.online.widget.adapter.item.AdapterItem;

import java.util.List;

public class TeacherFragment extends BaseFragment {

    private TeacherListAdapter mAdapter;

    private RecyclerView mRecyclerView;
    private EmptyLayout mEmptyLayout;

    @Override
    protected View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_teacher, container,false);
    }

    @Override
    protected void onSafeViewCreated(View view, Bundle savedInstanceState) {
        super.onSafeViewCreated(view, savedInstanceState);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mEmptyLayout = view.findViewById(R.id.empty_layout);
        // The adapter starts with no data; setImages supplies it.
        mAdapter = new TeacherListAdapter(null);
        RecyclerViewUtil.init(mRecyclerView,mAdapter);
        // Starts in the empty state until setImages gets a non-empty list.
        mEmptyLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Needs the view to exist, since both visibility calls use views found in onSafeViewCreated.
     * With an empty list the adapter's old data is kept, but the list is hidden behind the empty
     * layout.
     */
    public void setImages(List<String> list){
        boolean isOk = mAdapter != null && list.size() > 0;
        if (isOk){
            mAdapter.setData(list);
        }
        mEmptyLayout.setVisibility(isOk?View.GONE:View.VISIBLE);
        mRecyclerView.setVisibility(isOk?View.VISIBLE:View.GONE);
    }

    private class TeacherListAdapter extends CommonRcvAdapter<String> {


        protected TeacherListAdapter(List<String> data) {
            super(data);
        }

        @Override
        public AdapterItem<String> onCreateItem(int position) {
            // Each row is a TeacherListItem built on the fragment's activity.
            return new TeacherListItem(getActivity()) {

            };
        }
    }

}

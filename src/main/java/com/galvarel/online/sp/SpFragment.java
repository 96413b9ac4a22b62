/*
 * Shows every key and value held by SharedPreferencesUtils as a scrollable list that can be
 * reloaded by pulling down. onCreateView only inflates the layout and looks up the list and
 * refresh views. onViewCreated wires those views up, creates the adapter and performs the first
 * load. updateData rebuilds the whole list from a fresh snapshot of the keys each time, so the
 * rows match the store as it was at the last load or pull.
 */
package com.galvarel.online.sp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galvarel.library.utils.SharedPreferencesUtils;
import com.galvarel.online.debug.R;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SpFragment extends Fragment {

    private RecyclerView mRecyclerView;
    private SpAdapter mAdapter;
    private SmartRefreshLayout mRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sp, container, false);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));

        mRefreshLayout.setRefreshHeader(new ClassicsHeader(view.getContext()));

        // The adapter must exist before the first updateData call below, since that method hands
        // its new list to mAdapter.
        mAdapter = new SpAdapter();
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addItemDecoration(new DividerItemDecoration(view.getContext(), DividerItemDecoration.VERTICAL));

        // Each pull rebuilds the list from scratch, and updateData also ends the refresh
        // animation.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            updateData();
        });

        updateData();
    }

    private void updateData() {
        // Each key's value is read back one by one, so a store holding three keys yields three
        // rows in the order of the returned array.
        String[] allKeys = SharedPreferencesUtils.getInstance().allKeys();
        List<SpBean> spBeanList = new ArrayList<>(allKeys.length);
        for (String key : allKeys) {
            spBeanList.add(new SpBean(key, SharedPreferencesUtils.getInstance().getObjectValue(key)));
        }
        // Replaces the adapter's list rather than appending to it, so repeated refreshes never
        // duplicate rows.
        mAdapter.setNewInstance(spBeanList);

        // Also runs on the first load from onViewCreated, when no pull is in progress.
        mRefreshLayout.finishRefresh();
    }

    private static class SpAdapter extends BaseQuickAdapter<SpBean, BaseViewHolder> {
        public SpAdapter() {
            this(R.layout.item_sp);
        }

        public SpAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, SpBean o) {
            // A key such as "token" is shown as "token:"; the value must be non-null, because
            // toString is called on it.
            baseViewHolder.setText(R.id.tv_key, o.key + ":")
                    .setText(R.id.tv_value, o.value.toString());
        }
    }

    private static class SpBean {

        public SpBean(String key, Object value) {
            this.key = key;
            this.value = value;
        }

        public String key;
        public Object value;
    }


}

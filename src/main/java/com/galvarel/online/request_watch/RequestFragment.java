/*
 * Shows the HTTP requests kept in a multi-process MMKV store as a list: the previous launch's
 * requests, then a divider row, then the current launch's. refreshData reads the stored JSON,
 * rebuilds the list, compares it with what the adapter already shows by timestamp, recolours newly
 * appended rows, scrolls to the end and shows the first row's host. The store is opened in
 * onCreateView and the adapter is built in onViewCreated, so refreshData must run only after the
 * view exists. Tapping a row opens its detail screen, and the clear button empties the cache and
 * the list.
 */
package com.galvarel.online.request_watch;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.galvarel.online.debug.R;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class RequestFragment extends Fragment {
    private static final String TAG = RequestFragment.class.getSimpleName() + "_";

    private RvAdapter mAdapter;

    private RecyclerView recyclerView;

    private Button mBtnClear;

    private TextView tvHost;

    private MMKV mMkv;
    private Gson gson;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_request_keeper, container, false);
        // Multi-process mode lets this screen read records written by another process under the
        // same ID.
        mMkv = MMKV.mmkvWithID("requestKeeper", MMKV.MULTI_PROCESS_MODE);
        gson = GsonUtils.getGson();

        recyclerView = view.findViewById(R.id.recyclerView);
        mBtnClear = view.findViewById(R.id.btn_clear);
        tvHost = view.findViewById(R.id.tv_host);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        mAdapter = new RvAdapter();
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(view.getContext(), DividerItemDecoration.VERTICAL);
        Drawable drawable = new ColorDrawable(ContextCompat.getColor(view.getContext(), R.color.gray));
        dividerItemDecoration.setDrawable(drawable);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // Divider rows (view type 2) have no request behind them, and an empty adapter has
            // nothing to open.
            if (adapter.getItemViewType(position) == 2 || mAdapter.getRequests().isEmpty()) return;

            // The position indexes getList, the list last passed to setNewData, which matches the
            // shown rows after each refresh.
            if (getActivity() != null)
                RequestDetailActivity.launch(getActivity(), mAdapter.getList().get(position));
        });

        mBtnClear.setOnClickListener(v -> {
            OkCache.getInstance().clear();
            // Passing null empties the adapter; getList still holds the old list, but the empty
            // check in the click listener blocks clicks until the next refresh.
            mAdapter.setNewInstance(null);
        });
    }

    public void refreshData() {
        String host = "unknown";
        // An empty string, which is also what a missing key returns, leaves the list untouched and
        // shows the host as unknown.
        String json = mMkv.getString("localRequests", "");
        if (!TextUtils.isEmpty(json)) {
            LocalRequest fromJson = gson.fromJson(json, LocalRequest.class);
            List<RequestCacheEntity> list = new ArrayList<>();
            if (fromJson.getLastLaunch().size() > 0) {
                list.addAll(fromJson.getLastLaunch());
                list.add(new RequestCacheEntity(null)); // 插入一个空数据作为分割线
            }
            List<RequestCacheEntity> currentLaunch = fromJson.getCurrentLaunch();
            list.addAll(currentLaunch);

            // 判断新老接口数据是否有一致的
            List<RequestCacheEntity> oldData = mAdapter.getData();
            // Only a non-empty old list that is no longer than the new one can be a prefix of it;
            // otherwise no rows are marked latest.
            if (oldData.size() > 0 && oldData.size() <= list.size()) {
                // temp表示新老数据从头连续一致的最后位置
                int temp = oldData.size();
                // The loop runs while timestamps match, so temp ends at size - 1 only if every old
                // row matches. Example: 5 old rows that all match give temp 4, while a mismatch at
                // index 0 leaves temp at 5.
                for (int i = 0; i < oldData.size() && oldData.get(i).getTimeTs() == list.get(i).getTimeTs(); i++) {
                    temp = i;
                }

                // 老数据与新数据开头完全一致时，把新增数据标记为最新
                if (temp == oldData.size() - 1) {
                    int latestSize;
                    // Equal sizes mean nothing new arrived, so the previous count is reused and
                    // the same tail rows stay highlighted. Example: 5 old rows and 8 new ones give
                    // latestSize 3, marking rows 7, 6 and 5.
                    if (oldData.size() == list.size()) latestSize = mAdapter.getLatestSize();
                    else latestSize = list.size() - oldData.size();

                    for (int i = 0; i < latestSize; i++) {
                        list.get(list.size() - 1 - i).setType(3);
                    }
                    mAdapter.setLatestSize(latestSize);
                }
            }

            host = list.get(0).getHost();
            mAdapter.setNewData(list);
            recyclerView.smoothScrollToPosition(list.size());
        }
        tvHost.setText(String.format("Host:%s", host));
    }

    /**
     * All four item types share one layout; convert tells them apart by text colour, and type 2
     * draws a fixed label instead of a path.
     */
    private static class RvAdapter extends BaseMultiItemQuickAdapter<RequestCacheEntity, BaseViewHolder> {
        /**
         * The list last given to setNewData; only setNewData assigns it, so setNewInstance does
         * not reset it.
         */
        private List<RequestCacheEntity> list;
        /**
         * Number of trailing rows marked type 3 by the last refresh whose old rows all matched the
         * new list's start.
         */
        private int latestSize = 0;

        public RvAdapter() {
            super(null);
            addItemType(0, R.layout.item_request);
            addItemType(1, R.layout.item_request);
            addItemType(2, R.layout.item_request);
            addItemType(3, R.layout.item_request);
        }

        @Override
        public void setNewData(List<RequestCacheEntity> newData) {
            super.setNewData(newData);
            this.list = newData;
        }

        @Override
        protected void convert(BaseViewHolder helper, RequestCacheEntity item) {
            switch (item.getItemType()) {
                case 0:
                    int color_99 = helper.itemView.getContext().getResources().getColor(R.color.gray_text);
                    helper.setText(R.id.text, item.getPath()).setTextColor(R.id.text, color_99);
                    break;
                case 1:
                    helper.setTextColor(R.id.text, Color.WHITE).setText(R.id.text, item.getPath());
                    break;
                case 2:
                    helper.setTextColor(R.id.text, Color.YELLOW)
                            .setText(R.id.text, "以上是上次启动的请求内容 ~~");
                    break;
                case 3:
                    int color_latest = helper.itemView.getContext().getResources().getColor(R.color.latest_text);
                    helper.setText(R.id.text, item.getPath()).setTextColor(R.id.text, color_latest);
                    break;
            }
        }

        public List<RequestCacheEntity> getRequests() {
            return getData();
        }

        public List<RequestCacheEntity> getList() {
            return list;
        }

        public int getLatestSize() {
            return latestSize;
        }

        public void setLatestSize(int latestSize) {
            this.latestSize = latestSize;
        }
    }
}

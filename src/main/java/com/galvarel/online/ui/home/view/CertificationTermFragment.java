/*
 * Shows two lists on one screen: a horizontal strip of terms and a vertical pull-to-refresh list
 * of certification items, both filled with fixed data built in the fragment itself. Once the view
 * exists, initViews binds the widgets, init gives each list a layout manager and an adapter, and
 * test fills both adapters. Refresh and load-more fetch nothing; each only ends its loading
 * indicator after one second.
 */
package com.galvarel.online.ui.home.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galvarel.controller.bean.LiveBean;
import com.galvarel.online.R;
import com.galvarel.online.adapter.CertificationTeamItem;
import com.galvarel.online.adapter.CertificationTeamTypeItem;
import com.galvarel.online.base.BaseFragment;
import com.galvarel.online.widget.DividerLineDecoration;
import com.galvarel.online.widget.EmptyLayout;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;
import com.galvarel.online.widget.adapter.item.AdapterItem;

import java.util.ArrayList;
import java.util.List;

public class CertificationTermFragment extends BaseFragment {

    private Context mContext;
    private TeamListAdapter teamListAdapter;
    private CertificationTeamListAdapter mAdapter;
    private int mPage;
    private EmptyLayout mEmptyLayout;
    private XRecyclerView mRecyclerview;
    private RecyclerView mTermRecyclerView;

    @Nullable
    @Override
    protected View onSafeCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_certification_term, container, false);
    }

    @Override
    protected void onSafeViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onSafeViewCreated(view, savedInstanceState);
        // The order matters: init creates the adapters that test calls setData on, so running test
        // first would throw a NullPointerException.
        initViews(view);
        init();

        test();
    }

    private void initViews(View view) {
        mEmptyLayout = view.findViewById(R.id.empty_layout);
        mRecyclerview = view.findViewById(R.id.recyclerview);
        mTermRecyclerView = view.findViewById(R.id.term_recyclerview);
    }


    private void init() {

        mPage = 1;
        mContext = getActivity();
        // Both adapters start with a null list; rows appear only once setData is called.
        mAdapter = new CertificationTeamListAdapter(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayout.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // A horizontal layout manager turns the second RecyclerView into a sideways-scrolling
        // strip of terms.
        linearLayoutManager.setOrientation(LinearLayout.HORIZONTAL);
        mTermRecyclerView.setLayoutManager(linearLayoutManager);
        teamListAdapter = new TeamListAdapter(null);
        mTermRecyclerView.setAdapter(teamListAdapter);

        mRecyclerview.setAdapter(mAdapter);
        // Load-more is asked for when the last visible row comes within three rows of the end.
        mRecyclerview.setLimitNumberToCallLoadMore(3);
        mRecyclerview.setLoadingMoreProgressStyle(-1);
        mRecyclerview.addItemDecoration(new DividerLineDecoration(getResources().getColor(R.color.color_line)));
        mRecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The Handler binds to the looper of the thread running onRefresh, so the
                // completion runs there 1000 ms later and stops the refresh header.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerview.refreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                // Same one-second delay, then the load-more footer is hidden; no rows are added.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerview.loadMoreComplete();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Feeds the horizontal strip; each row is drawn by a CertificationTeamTypeItem whose click
     * handler does nothing.
     */
    private class TeamListAdapter extends CommonRcvAdapter<LiveBean> {

        private TeamListAdapter(List<LiveBean> data) {
            super(data);
        }

        @Override
        public AdapterItem<LiveBean> onCreateItem(int viewType) {
            return new CertificationTeamTypeItem() {
                @Override
                public void onClickItem(LiveBean item, int position) {

                }
            };
        }
    }

    /**
     * Feeds the vertical list with CertificationTeamItem rows; taps are ignored here as well.
     */
    private class CertificationTeamListAdapter extends CommonRcvAdapter<LiveBean> {

        private CertificationTeamListAdapter(List<LiveBean> data) {
            super(data);
        }

        @Override
        public AdapterItem<LiveBean> onCreateItem(int viewType) {
            return new CertificationTeamItem() {
                @Override
                public void onClickItem(LiveBean item, int position) {

                }
            };
        }
    }


    /**
     * Builds ten identical LiveBean entries for each list, the two lists differing only in title,
     * and hands them to the matching adapters.
     */
    private void test() {
        List<LiveBean> data = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            LiveBean bean = new LiveBean();
            bean.setClassNum(123123);
            bean.setImageUrl("https://d3cbihxaqsuq0s.cloudfront.net/images/41101345_xl.jpg");
            bean.setStudyNum(1232);
            bean.setTitle("计算机二级证书考试攻略");
            data.add(bean);
        }
        mAdapter.setData(data);


        List<LiveBean> data1 = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            LiveBean bean1 = new LiveBean();
            bean1.setClassNum(123123);
            bean1.setImageUrl("https://d3cbihxaqsuq0s.cloudfront.net/images/41101345_xl.jpg");
            bean1.setStudyNum(1232);
            bean1.setTitle("第一学期");

            data1.add(bean1);
        }

        teamListAdapter.setData(data1);
    }

}

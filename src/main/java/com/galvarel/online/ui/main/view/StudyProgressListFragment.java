/*
 * Shows study products fetched through the presenter in a vertical pull-to-refresh list, and opens
 * the progress screen for a tapped product. On view creation it binds the views, builds the
 * adapter and requests page 1. Each pull-to-refresh and each tap on the empty layout asks for page
 * 1 again. The presenter answers through the success or fail callback, which hand the result and
 * the shared pageBean to XRecyclerViewUtil and end the refresh animation. The last successful list
 * is kept so that a tap can pass the whole list along with the chosen item.
 */
package com.galvarel.online.ui.main.view;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galvarel.controller.bean.StudyProductBean;
import com.galvarel.online.R;
import com.galvarel.online.adapter.StudyProgressParentListItem;
import com.galvarel.online.base.BaseFragment;
import com.galvarel.online.ui.main.contract.StudyProgressListContract;
import com.galvarel.online.ui.main.presenter.StudyProgressListPresenter;
import com.galvarel.online.utils.XRecyclerViewUtil;
import com.galvarel.online.widget.DividerLineDecoration;
import com.galvarel.online.widget.EmptyLayout;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;
import com.galvarel.online.widget.adapter.item.AdapterItem;

import java.util.List;

public class StudyProgressListFragment extends BaseFragment<StudyProgressListPresenter> implements StudyProgressListContract.View {


    XRecyclerView xRecyclerView;
    EmptyLayout emptyLayout;
    StudyProgressListAdapter mAdapter;

    /**
     * Last list delivered by the success callback, passed with the clicked bean to
     * StudyProgressActivity; null until the first success.
     */
    private List<StudyProductBean> studyProductBeanList;

    @Nullable
    @Override
    protected View onSafeCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_study_progress_list, container, false);
    }

    @Override
    protected void onSafeViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onSafeViewCreated(view, savedInstanceState);

        // initViews must run first, because init uses xRecyclerView and calls getData, and the
        // answer to that call touches emptyLayout.
        initViews(view);

        init();
    }

    private void initViews(View view) {
        emptyLayout = view.findViewById(R.id.emptyLayout);
        xRecyclerView = view.findViewById(R.id.xRecyclerView);

        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the empty layout, then triggers refresh, which fires onRefresh and so
                // reloads page 1.
                emptyLayout.setVisibility(View.GONE);
                xRecyclerView.refresh();
            }
        });
    }

    private void init() {
        // Starts with null data; rows arrive later through XRecyclerViewUtil.success.
        mAdapter = new StudyProgressListAdapter(null);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        xRecyclerView.setAdapter(mAdapter);
        xRecyclerView.addItemDecoration(new DividerLineDecoration(R.color.color_line));

        xRecyclerView.setPullRefreshEnabled(true);
        //上拉加载更多
        xRecyclerView.setLoadingMoreEnabled(false);
        // Loading more is disabled, so onLoadMore stays empty and only a refresh reloads data.
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getData(1);
            }

            @Override
            public void onLoadMore() {

            }
        });

        getData(1);
    }

    private void getData(int pageIndex) {
        // lastPageIndex is set to 1 whatever pageIndex is; every caller here passes 1.
        pageBean.lastPageIndex = 1;
        mPresenter.getStudyProductList(pageIndex, pageBean.pageSize);
    }


    @Override
    public void getStudyProductListSuccess(List<StudyProductBean> studyProductBeans) {
        // Stored before the util call so a tap on any shown row passes the same list that filled
        // the adapter.
        studyProductBeanList = studyProductBeans;
        XRecyclerViewUtil.success(xRecyclerView, mAdapter, studyProductBeans, pageBean, emptyLayout);
        xRecyclerView.refreshComplete();
        // Switched off again after the util call, so whatever that call set, the list stays
        // refresh-only.
        xRecyclerView.setLoadingMoreEnabled(false);
    }

    @Override
    public void getStudyProductListFail() {
        // Unlike the success path, this leaves studyProductBeanList as it was.
        XRecyclerViewUtil.fail(xRecyclerView, pageBean);
        xRecyclerView.refreshComplete();
        xRecyclerView.setLoadingMoreEnabled(false);
    }


    private class StudyProgressListAdapter extends CommonRcvAdapter<StudyProductBean> {

        private StudyProgressListAdapter(List<StudyProductBean> data) {
            super(data);
        }

        @Override
        public AdapterItem<StudyProductBean> onCreateItem(int type) {
            // Each row takes its layout from StudyProgressParentListItem and only overrides the
            // click; the view type is ignored.
            return new StudyProgressParentListItem() {
                @Override
                public void onClickItem(StudyProductBean bean, int position) {
                    StudyProgressActivity.launch(getActivity(), bean, studyProductBeanList);
                }
            };
        }
    }
}

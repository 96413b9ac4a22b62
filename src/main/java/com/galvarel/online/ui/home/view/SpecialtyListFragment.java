/*
 * Lists the products of one major, chosen elsewhere and passed in the fragment arguments, and
 * pages through them with the presenter. The view reads that MajorSelectBean and builds the list,
 * and every resume calls refresh, which reaches onRefresh and requests page 1; scrolling near the
 * end requests the next page. The presenter answers through getProductPageSuccess or
 * getProductPageFail, and both hand the result to XRecyclerViewUtil together with the shared
 * pageBean that tracks the current page.
 */
package com.galvarel.online.ui.home.view;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galvarel.controller.bean.BusinessSelectBean;
import com.galvarel.controller.bean.LiveBean;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.R;
import com.galvarel.online.adapter.LiveListItem;
import com.galvarel.online.base.BaseFragment;
import com.galvarel.online.ui.home.contract.SpecialyListContract;
import com.galvarel.online.ui.home.presenter.SpecialtyListPresenter;
import com.galvarel.online.utils.XRecyclerViewUtil;
import com.galvarel.online.widget.DividerLineDecoration;
import com.galvarel.online.widget.EmptyLayout;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;
import com.galvarel.online.widget.adapter.item.AdapterItem;

import java.util.List;

public class SpecialtyListFragment extends BaseFragment<SpecialtyListPresenter> implements SpecialyListContract.View {

    private Context mContext;
    private SpecialtyListAdapter mAdapter;
    private int mPage;
    private EmptyLayout mEmptyLayout;
    private XRecyclerView mRecyclerview;
    private BusinessSelectBean.MajorSelectBean majorSelectBean;

    @Nullable
    @Override
    protected View onSafeCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_specialty_list, container, false);
    }

    @Override
    protected void onSafeViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onSafeViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        // Without the "majorSelectBean" argument there is nothing to query, so the fragment shows
        // a data error toast and stops before binding views or setting up the list.
        if (bundle == null || bundle.getSerializable("majorSelectBean") == null) {
            ToastUtils.showShort(getActivity(), getString(R.string.data_error));
            return;
        }
        majorSelectBean = (BusinessSelectBean.MajorSelectBean) bundle.getSerializable("majorSelectBean");
        initViews(view);
        init();
    }

    @Override
    protected void onSafeResume() {
        super.onSafeResume();
        // The null check covers that early return: mRecyclerview is then never assigned, and
        // calling refresh on it would throw.
        if (mRecyclerview != null) {
            mRecyclerview.refresh();
        }
    }

    private void initViews(View view) {
        mEmptyLayout = view.findViewById(R.id.empty_layout);
        mRecyclerview = view.findViewById(R.id.recyclerview);
    }

    private void init() {
        mPage = 1;
        mContext = getActivity();
        mAdapter = new SpecialtyListAdapter(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayout.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
        mRecyclerview.setAdapter(mAdapter);
        mRecyclerview.setLimitNumberToCallLoadMore(3);
        mRecyclerview.setLoadingMoreProgressStyle(-1);
        mRecyclerview.addItemDecoration(new DividerLineDecoration(getResources().getColor(R.color.color_line)));


        mRecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from the first page, resetting the page index before the
                // request.
                pageBean.lastPageIndex = 1;
                getData(pageBean.lastPageIndex);
            }

            @Override
            public void onLoadMore() {
                // Asks for the page after the one last recorded in pageBean, for example page 3
                // when the index is 2.
                getData(pageBean.getPageIndex() + 1);
            }
        });

    }

    public void getData(int page) {
        // Filters by the academy, business level and major of the selected bean, with the
        // requested page number and the page size taken from pageBean.
        mPresenter.getProductPage(-1, majorSelectBean.getAcademyId(), majorSelectBean.getBusinessLevelId(), majorSelectBean.getMajorId(), page, pageBean.getPageSize());
    }


    private class SpecialtyListAdapter extends CommonRcvAdapter<LiveBean> {

        private SpecialtyListAdapter(List<LiveBean> data) {
            super(data);
        }

        @Override
        public AdapterItem<LiveBean> onCreateItem(int viewType) {
            return new LiveListItem() {
                @Override
                public void onClickItem(LiveBean item, int position) {
                    // Tapping a row opens AcademyDetailActivity for that item.
                    AcademyDetailActivity.launch(getActivity(), item);
                }
            };
        }
    }

    @Override
    public void getProductPageSuccess(List<LiveBean> dataList) {
        XRecyclerViewUtil.success(mRecyclerview, mAdapter, dataList, pageBean, mEmptyLayout);
    }

    @Override
    public void getProductPageFail() {
        XRecyclerViewUtil.fail(mRecyclerview, pageBean);
    }
}

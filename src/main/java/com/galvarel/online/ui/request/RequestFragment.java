/*
 * Shows pages of questions for the belongState taken from its arguments, filtered by the column id
 * and keyword the host activity supplies through refresh. Loads go through the presenter's
 * searchQuestionList. Results and failures are handed to RecyclerViewUtil together with pageBean.
 * Pull-to-refresh and load-more stay off until a positive column arrives.
 */
package com.galvarel.online.ui.request;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galvarel.controller.bean.RequestBean;
import com.galvarel.controller.bean.RequestSubjectBean;
import com.galvarel.online.R;
import com.galvarel.online.adapter.RequestAdapter;
import com.galvarel.online.base.BaseFragment;
import com.galvarel.online.ui.request.contract.RequestContract;
import com.galvarel.online.ui.request.presenter.RequestPresenter;
import com.galvarel.online.utils.RecyclerViewUtil;
import com.galvarel.online.widget.EmptyLayout;

import java.util.List;

public class RequestFragment extends BaseFragment<RequestPresenter> implements RequestContract.View {

    private XRecyclerView mRecyclerview;
    private EmptyLayout emptyLayout;
    private RequestAdapter requestAdapter;
    private long curColumnId;
    private int belongState;
    private String keyWord;

    @Override
    protected View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Defaults to 1 when the argument is absent.
        belongState = getArguments().getInt("belongState", 1);
        return inflater.inflate(R.layout.fragment_request, container, false);
    }

    @Override
    protected void onSafeViewCreated(View view, Bundle savedInstanceState) {
        super.onSafeViewCreated(view, savedInstanceState);

        emptyLayout = view.findViewById(R.id.emptyLayout);
        emptyLayout.setEmptyText("暂无数据");
        emptyLayout.setEmptyDrawable(R.mipmap.bg_empty_material);

        mRecyclerview = view.findViewById(R.id.recyclerView);
        // Starts with no data; rows come from searchQuestionListSuccess.
        requestAdapter = new RequestAdapter(null);
        RecyclerViewUtil.init(getActivity(), mRecyclerview, requestAdapter, new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-down resets lastPageIndex to 1 and reloads page 1; load-more asks for the
                // page after pageBean's current index.
                pageBean.lastPageIndex = 1;
                getData(1);
            }

            @Override
            public void onLoadMore() {
                getData(pageBean.getPageIndex() + 1);
            }
        });

        // curColumnId is still 0 here unless refresh already ran, so paging gestures stay off
        // until a valid column is set.
        if (curColumnId <= 0) {
            mRecyclerview.setPullRefreshEnabled(false);
            mRecyclerview.setLoadingMoreEnabled(false);
        }
    }

    /**
     * Needs the view to exist, since it touches mRecyclerview.
     */
    public void refresh(String keyWord, long columnId) {
        if (columnId > 0) {
            // Reloads only on the first call, for a new column or for a different keyword.
            // Example: refresh("", 7) loads, a repeat does nothing, and refresh("a", 7) loads page
            // 1 again.
            if (this.keyWord == null || this.curColumnId != columnId || !this.keyWord.equals(keyWord)) {
                mRecyclerview.setPullRefreshEnabled(true);
                mRecyclerview.setLoadingMoreEnabled(true);

                this.curColumnId = columnId;
                this.keyWord = keyWord;

                pageBean.lastPageIndex = 1;
                getData(1);
            }
        } else {
            // A non-positive column turns paging off but keeps the rows already shown.
            mRecyclerview.setPullRefreshEnabled(false);
            mRecyclerview.setLoadingMoreEnabled(false);
        }
    }

    public void getData(int pageIndex) {
        mPresenter.searchQuestionList(pageIndex, pageBean.pageSize, curColumnId, belongState, keyWord);
    }

    @Override
    public void searchQuestionListSuccess(List<RequestBean> requestBeanList) {
        RecyclerViewUtil.success(mRecyclerview, requestAdapter, requestBeanList, pageBean, emptyLayout);
    }

    @Override
    public void searchQuestionListFail() {
        RecyclerViewUtil.fail(mRecyclerview, pageBean);
    }

    @Override
    public void getRequestSubjectListSuccess(List<RequestSubjectBean> requestSubjectBeans) {

    }

    /**
     * Only makes the empty view visible; the list is not cleared.
     */
    public void showEmptyLayout() {
        emptyLayout.setVisibility(View.VISIBLE);
    }
}

/*
 * Shows a paged, pull-to-refresh list of RequestBean items for one RequestSubjectBean, which is
 * taken from the fragment arguments or passed in later through refresh. Pull-to-refresh and
 * load-more both go through getData, which asks the presenter for one page. The presenter answers
 * through searchQuestionListSuccess or searchQuestionListFail, and these hand the result to
 * RecyclerViewUtil together with the inherited pageBean and the empty layout. The first resume
 * starts one refresh, so initViews must already have set recyclerView by then.
 */
package com.galvarel.online.ui.myclass.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galvarel.controller.bean.MaterialBean;
import com.galvarel.controller.bean.RequestBean;
import com.galvarel.controller.bean.RequestSubjectBean;
import com.galvarel.online.R;
import com.galvarel.online.adapter.RequestAdapter;
import com.galvarel.online.base.BaseFragment;
import com.galvarel.online.ui.request.contract.RequestSearchContract;
import com.galvarel.online.ui.request.presenter.RequestSearchPresenter;
import com.galvarel.online.utils.RecyclerViewUtil;
import com.galvarel.online.widget.EmptyLayout;

import java.util.List;

public class RequestFragment extends BaseFragment<RequestSearchPresenter> implements RequestSearchContract.View {

    private EmptyLayout mEmptyLayout;

    private XRecyclerView recyclerView;

    private RequestAdapter adapter;

    private List<MaterialBean> materialList;

    private RequestSubjectBean questionColumn;

    public RequestFragment() {
    }

    @Override
    protected View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_request, container, false);
    }

    @Override
    protected void onSafeViewCreated(View view, Bundle savedInstanceState) {
        super.onSafeViewCreated(view, savedInstanceState);
        // getData dereferences questionColumn, so the fragment must be created with a
        // "questionColumn" argument before any load runs.
        questionColumn = (RequestSubjectBean) getArguments().getSerializable("questionColumn");
        initViews(view);
    }

    private void initViews(View view) {
        mEmptyLayout = view.findViewById(R.id.emptyLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        // The adapter starts with no data; rows only arrive through searchQuestionListSuccess.
        adapter = new RequestAdapter(null);
        RecyclerViewUtil.init(getActivity(), recyclerView, adapter, new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh resets the page state before asking for page 1, while load-more asks for
                // the page after the current one, for example page 3 when pageBean.getPageIndex()
                // returns 2.
                pageBean.lastPageIndex = 1;
                getData(1);
            }
            @Override
            public void onLoadMore() {
                getData(pageBean.getPageIndex() + 1);
            }
        });
    }

    /**
     * Only the first resume triggers an automatic refresh; later resumes keep the list that is
     * already loaded.
     */
    boolean isFirst = true;

    @Override
    protected void onSafeResume() {
        super.onSafeResume();
        if (isFirst) {
            isFirst = false;
            recyclerView.refresh();
        }
    }

    public void getData(int pageIndex) {
        // The arguments 1 and null are the same for every request; only the page index, page size
        // and subject id vary.
        mPresenter.searchQuestionList(pageIndex, pageBean.pageSize, questionColumn.getId(), 1, null);
    }

    @Override
    public void searchQuestionListSuccess(List<RequestBean> responseList) {
        RecyclerViewUtil.success(recyclerView, adapter, responseList, pageBean, mEmptyLayout);
    }

    @Override
    public void searchQuestionListFail() {
        RecyclerViewUtil.fail(recyclerView, pageBean);
    }

    /**
     * 刷新
     */
    public void refresh(RequestSubjectBean questionColumn) {
        // The subject is swapped before the refresh, so the reload that follows through onRefresh
        // and getData uses the new id.
        this.questionColumn = questionColumn;
        recyclerView.refresh();
    }

}

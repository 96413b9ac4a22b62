/*
 * Shows the course subjects of one term in a pull-to-refresh list, as one page of the class detail
 * screen. The host builds each page through create, which stores the term, the page index and the
 * sorting mode in the arguments. onSafeViewCreated reads them back, binds the views and starts an
 * automatic refresh, which asks the presenter for the term's modules. The presenter answers
 * through getListSubjectsByTermSuccess or getListModuleTurnByTermFail. Both report a per-page
 * status into the activity-scoped ClassDetailViewModel when the page is a progress page, so the
 * activity can tell when every progress page has finished loading.
 */
package com.galvarel.online.ui.home.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galvarel.controller.bean.StudyPageBean;
import com.galvarel.controller.bean.TermBean;
import com.galvarel.controller.bean.TermListBean;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.library.utils.AndroidUtils;
import com.galvarel.library.utils.ScreenUtils;
import com.galvarel.online.R;
import com.galvarel.online.adapter.base.adapter.LearningCourseAdapter;
import com.galvarel.online.base.BaseFragment;
import com.galvarel.online.ui.home.viewmodel.ClassDetailViewModel;
import com.galvarel.online.ui.main.contract.MyClassDetailContract;
import com.galvarel.online.ui.main.presenter.MyClassDetailPresenter;
import com.galvarel.online.utils.RecyclerViewUtil;
import com.galvarel.online.widget.EmptyLayout;
import com.galvarel.online.widget.VerticalSpaceItemDecoration;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

public class ClassCategoryFragment extends BaseFragment<MyClassDetailPresenter> implements MyClassDetailContract.View {

    /**
     * Argument keys written by create and read back in onSafeViewCreated, so both sides must use
     * these same constants.
     */
    public static final String PARAM_BEAN = "param_bean";
    public static final String PARAM_INDEX = "param_index";
    public static final String PARAM_TYPE = "param_type";
    /**
     * Sorting modes passed as PARAM_TYPE; in setStatus only TYPE_PROGRESS pages write to the
     * shared progress status list.
     */
    public static final int TYPE_PROGRESS = 0;
    public static final int TYPE_TERM = 1;
    private TermBean mTermBean;
    /**
     * Position of this page among the host's pages of the same type, used as the slot in the
     * shared progress status list.
     */
    private int mIndex;
    private int mType;
    @BindView(R.id.editSearch)
    EditText mEdtSearch;
    @BindView(R.id.ll_search)
    LinearLayout mLlSearch;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_layout)
    EmptyLayout mEmptyLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private Unbinder mBind;
    private LearningCourseAdapter mAdapter;
    private ClassDetailViewModel mClassDetailViewModel;

    /**
     * Everything goes into the arguments Bundle, which the system keeps when it re-creates the
     * fragment, rather than into fields that would be lost.
     */
    public static ClassCategoryFragment create(TermBean termBean, int index, int type) {
        ClassCategoryFragment fragment = new ClassCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PARAM_BEAN, termBean);
        bundle.putInt(PARAM_INDEX, index);
        bundle.putInt(PARAM_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_class_category, container, false);
    }

    @Override
    protected void onSafeViewCreated(View view, Bundle savedInstanceState) {
        super.onSafeViewCreated(view, savedInstanceState);
        mBind = ButterKnife.bind(this, view);
        // Activity-scoped, so every page and ClassDetailActivity share one ClassDetailViewModel
        // instance.
        mClassDetailViewModel = getActivityViewModel(ClassDetailViewModel.class);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTermBean = (TermBean) bundle.getSerializable(PARAM_BEAN);
            mIndex = bundle.getInt(PARAM_INDEX);
            mType = bundle.getInt(PARAM_TYPE);
        } else {
            // Without arguments an empty TermBean avoids null on later getTeachPlanId and getTerm
            // calls; mIndex and mType stay 0, so the page then acts as progress page 0.
            mTermBean = new TermBean();
        }
        initRefreshAndRV();
        // Not focusable, so the box never takes text here and a tap only runs search, which opens
        // ClassSearchActivity.
        mEdtSearch.setFocusable(false);
    }

    private void initRefreshAndRV() {
        mAdapter = new LearningCourseAdapter(getActivity());
        VerticalSpaceItemDecoration decoration =
                new VerticalSpaceItemDecoration(
                        ScreenUtils.dp2px(getContext(), 10),
                        false,
                        true
                );
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        mRefreshLayout.setOnRefreshListener(refreshLayout -> refresh());
        RecyclerViewUtil.init(mRecyclerView, mAdapter, decoration);
        // autoRefresh fires the listener set above, so the first load goes through refresh exactly
        // like a manual pull.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void getTermListsSuccess(TermListBean bean) {
    }

    @Override
    public void getTermListsFail(ClientException e) {
    }

    @Override
    public void getListModuleTurnByTermFail(ClientException e) {
        // Stops the spinner and records status 1 (no data) so the activity's wait for all progress
        // pages can still end after a failure.
        mRefreshLayout.finishRefresh();
        setStatus(1);
    }

    @OnClick(R.id.editSearch)
    public void search() {
        ClassSearchActivity.launch(getActivity(), mTermBean.getTeachPlanId());
    }

    /**
     * The reply arrives asynchronously through getListSubjectsByTermSuccess or
     * getListModuleTurnByTermFail.
     */
    public void refresh() {
        mPresenter.getListModuleTurnByTerm(mTermBean.getTeachPlanId(), mTermBean.getTerm());
    }

    @Override
    public void getListSubjectsByTermSuccess(List<StudyPageBean.SubjectBean> list) {
        // getContext is null once the fragment is detached, so the keyboard is hidden only while
        // attached.
        if (getContext() != null) {
            AndroidUtils.hideSoftInputFromWindow(getContext(), mLlSearch);
        }
        mLlSearch.clearFocus();
        mRefreshLayout.finishRefresh();
        // Null and empty are treated alike; for example an empty list hides the RecyclerView,
        // shows the empty layout, passes null to the adapter and records status 1.
        boolean isEmpty = list == null || list.isEmpty();
        mRecyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        mEmptyLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        mAdapter.setList(isEmpty ? null : list);
        // 1: 无数据, 2: 有数据
        setStatus(isEmpty ? 1 : 2);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onSafeDestroyView() {
        // mBind is null if the view was never bound; unbinding clears the view fields so they no
        // longer point at the destroyed view.
        if (mBind != null) {
            mBind.unbind();
        }
        super.onSafeDestroyView();
    }

    /**
     * 按进度分类时, 记录当前页的加载状态
     *
     * @param status status
     */
    private void setStatus(int status) {
        if (mType == TYPE_PROGRESS) {
            List<Integer> progressData =
                    mClassDetailViewModel.getProgressData().getValue();
            // The list must already hold an entry at mIndex; ClassDetailActivity calls
            // initLiveData with the number of progress pages before it creates them.
            progressData.set(mIndex, status);
            // The list is changed in place, so updateCount is what signals the counter that
            // ClassDetailActivity observes to re-check all statuses.
            mClassDetailViewModel.updateCount();
        }
    }

}

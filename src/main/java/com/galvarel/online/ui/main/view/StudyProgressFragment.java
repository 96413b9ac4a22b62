/*
 * Shows progress per subject for one study product. The product arrives as the serializable
 * argument "studyProductBean". After the views are set up, the subject list for that product's
 * teach plan is requested once. The success callback fills the rows with subjects and the header
 * with the total percentage and product name. Pull-to-refresh and load-more are both off, so the
 * data reloads only when the view is created again. Tapping a subject opens its detail screen.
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
import com.galvarel.controller.bean.StudySubjectBean;
import com.galvarel.controller.utils.GsonUtils;
import com.galvarel.library.utils.LogUtils;
import com.galvarel.online.R;
import com.galvarel.online.adapter.StudyProgressHeadItem;
import com.galvarel.online.adapter.StudyProgressListItem;
import com.galvarel.online.base.BaseFragment;
import com.galvarel.online.ui.main.contract.StudyProgressContract;
import com.galvarel.online.ui.main.presenter.StudyProgressPresenter;
import com.galvarel.online.widget.DividerLineDecoration;
import com.galvarel.online.widget.EmptyLayout;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;
import com.galvarel.online.widget.adapter.item.AdapterHeadItem;
import com.galvarel.online.widget.adapter.item.AdapterItem;

import java.util.List;

/**
 * 学习进度
 */

public class StudyProgressFragment extends BaseFragment<StudyProgressPresenter> implements StudyProgressContract.View {


    XRecyclerView xRecyclerView;
    EmptyLayout emptyLayout;
    StudyProgressListAdapter mAdapter;
    /**
     * One header instance that the adapter returns as its head item and the success callback fills
     * with data.
     */
    StudyProgressHeadItem studyProgressHeadItem = new StudyProgressHeadItem();
    /**
     * Read from the arguments in `onSafeViewCreated`; both the request and the click handler
     * depend on it.
     */
    private StudyProductBean studyProductBean;

    @Nullable
    @Override
    protected View onSafeCreateView(LayoutInflater inflater,
                                    @Nullable ViewGroup container,
                                    @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_study_progress, container, false);
        return view;
    }

    @Override
    protected void onSafeViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onSafeViewCreated(view, savedInstanceState);
        // The fragment requires arguments holding a StudyProductBean under "studyProductBean".
        // Without them, the `getTeachPlanId` call below throws.
        studyProductBean = (StudyProductBean) getArguments().getSerializable("studyProductBean");
        initViews(view);
        init();
        // The request is sent only after `init` has created the adapter, so the success callback
        // always has one to fill.
        mPresenter.getStudySubjectList(studyProductBean.getTeachPlanId());
    }


    private void initViews(View view) {
        emptyLayout = (EmptyLayout) view.findViewById(R.id.emptyLayout);
        xRecyclerView = (XRecyclerView) view.findViewById(R.id.xRecyclerView);
    }

    private void init() {
        mAdapter = new StudyProgressListAdapter(null);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(manager);
        xRecyclerView.setAdapter(mAdapter);
        xRecyclerView.addItemDecoration(new DividerLineDecoration(R.color.color_line));
        // With both gestures disabled, the only request is the one sent in `onSafeViewCreated`.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(false);
    }

    @Override
    public void getStudySubjectListSuccess(StudySubjectBean studySubjectBean) {
        // The whole response is logged as JSON at warning level under the tag "DDD".
        LogUtils.w("DDD","StudySubjectBean:"+ GsonUtils.getInstance().getGson().toJson(studySubjectBean));
        // The subject list replaces the adapter data, and the header then gets the overall
        // percentage together with the product name from the arguments.
        mAdapter.setData(studySubjectBean.getSubjectList());
        studyProgressHeadItem.setData(studySubjectBean.getTotalPercentage(),studyProductBean.getProductName());
    }

    /**
     * A failed load changes nothing on screen; the list stays empty and no message is shown.
     */
    @Override
    public void getStudySubjectListFail() {

    }

    private class StudyProgressListAdapter extends CommonRcvAdapter<StudySubjectBean.SubjectListBean> {

        private StudyProgressListAdapter(List<StudySubjectBean.SubjectListBean> data) {
            super(data);
        }

        @Override
        public AdapterItem<StudySubjectBean.SubjectListBean> onCreateItem(int viewType) {
            return new StudyProgressListItem() {
                @Override
                public void onClickItem(StudySubjectBean.SubjectListBean itemBean, int position) {
                    // The detail screen receives the tapped subject plus the product id from this
                    // fragment's argument bean.
                    StudyProgressDetailActivity.start(getActivity(),itemBean,studyProductBean.getProductId());
                }
            };
        }

        @Override
        public AdapterHeadItem onCreateHeadItem() {
            return studyProgressHeadItem;
        }

        @Override
        public boolean hasHeadView() {
            return true;
        }
    }
}

/*
 * Shows common questions grouped by project tabs. The project list comes from the "projectList"
 * argument; the first project is selected and its id drives the first presenter request for page
 * 1. A horizontal adapter shows the tabs and a vertical one shows the questions. Tapping a
 * different tab moves the selection flags, stores curTypeId and requests again. Each success
 * builds a fresh question adapter with the first question expanded.
 */
package com.galvarel.online.ui.me.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.controller.bean.CommonQuestionListBean;
import com.galvarel.controller.bean.FindTeacherBean;
import com.galvarel.online.R;
import com.galvarel.online.adapter.QuestionItem;
import com.galvarel.online.adapter.QuestionTypeItem;
import com.galvarel.online.base.BaseFragment;
import com.galvarel.online.ui.me.contract.CommonQuestionFragmentContract;
import com.galvarel.online.ui.me.presenter.CommonQuestionFragmentPresenter;
import com.galvarel.online.utils.RecyclerViewUtil;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;
import com.galvarel.online.widget.adapter.item.AdapterItem;

import java.util.List;

public class CommonQuestionFragment extends BaseFragment<CommonQuestionFragmentPresenter> implements CommonQuestionFragmentContract.View {

    private RecyclerView recyclerViewType;
    private RecyclerView recyclerViewList;
    List<FindTeacherBean.ProjectListBean> projectList;
    private String curTypeId;

    @Override
    protected View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_common_question, container, false);

    }

    @Override
    protected void onSafeViewCreated(View view, Bundle savedInstanceState) {
        super.onSafeViewCreated(view, savedInstanceState);
        // The argument is an unchecked cast of a Serializable, and getArguments() must be
        // non-null. If the list is null or empty, curTypeId stays null and the first request is
        // sent with a null type.
        projectList = (List<FindTeacherBean.ProjectListBean>) getArguments().getSerializable("projectList");
        if(projectList!= null && projectList.size()>0){
            projectList.get(0).setSelect(true);
            curTypeId = projectList.get(0).getId();
        }
        initViews(view);
        // Always asks for page 1, using the page size from pageBean.
        mPresenter.getCommonQuestion(curTypeId, 1, pageBean.pageSize);
    }

    private void initViews(View view) {
        recyclerViewType = view.findViewById(R.id.recyclerViewType);
        recyclerViewList = view.findViewById(R.id.recyclerViewList);

        QuestionTypeAdapter adapter = new QuestionTypeAdapter(projectList);
        RecyclerViewUtil.initHor(recyclerViewType, adapter);

    }

    @Override
    public void getCommonQuestionSuccess(CommonQuestionListBean commonQuestionListBean) {
        List<CommonQuestionListBean.CommonQuestionBean> recordList = commonQuestionListBean.getRecordList();
        if(recordList != null && recordList.size()>0){
            // Only the first question starts open.
            recordList.get(0).setOpen(true);
        }

        // Each response replaces the whole list with a new adapter instead of updating the old
        // one.
        QuestionListAdapter adapter = new QuestionListAdapter(recordList);
        RecyclerViewUtil.init(getActivity(),recyclerViewList, adapter);
    }

    public class QuestionListAdapter extends CommonRcvAdapter<CommonQuestionListBean.CommonQuestionBean> {

        protected QuestionListAdapter(List<CommonQuestionListBean.CommonQuestionBean> data) {
            super(data);
        }

        @Override
        public AdapterItem<CommonQuestionListBean.CommonQuestionBean> onCreateItem(int viewType) {
            return new QuestionItem(){
                @Override
                public void onClickItem(CommonQuestionListBean.CommonQuestionBean bean, int position) {
                }
            };
        }
    }

    public class QuestionTypeAdapter extends CommonRcvAdapter<FindTeacherBean.ProjectListBean> {

        protected QuestionTypeAdapter(List<FindTeacherBean.ProjectListBean> data) {
            super(data);
        }

        @Override
        public AdapterItem<FindTeacherBean.ProjectListBean> onCreateItem(int viewType) {
            return new QuestionTypeItem(CommonQuestionFragment.this.getActivity()) {
                @Override
                public void onClickItem(FindTeacherBean.ProjectListBean bean, int position) {
                    // Matches tabs by id: the tapped one becomes selected and all others are
                    // cleared. If the tapped tab is already selected, the method returns before
                    // any request or redraw.
                    for (FindTeacherBean.ProjectListBean tabBean : QuestionTypeAdapter.this.getData()) {
                        if (tabBean.getId() == bean.getId()) {
                            if (bean.isSelect()) {
                                return;
                            }
                            tabBean.setSelect(true);
                        } else {
                            tabBean.setSelect(false);
                        }
                    }
                    curTypeId = bean.getId();

                    mPresenter.getCommonQuestion(curTypeId, 1, pageBean.pageSize);

                    // Redraws every tab so the old selection's highlight is removed.
                    QuestionTypeAdapter.this.notifyDataSetChanged();

                }
            };
        }


    }

}

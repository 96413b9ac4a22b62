/*
 * Lets the user filter a teach plan's courses by name. launch passes the plan id; onSafeCreate
 * binds the views, installs a text watcher and asks the presenter for the modules with a fixed
 * term value. getListSubjectsByTermSuccess stores the reply in mData and makes the search box
 * focusable only when something came back. Each text change rebuilds mNewData from mData, keeping
 * a subject only when at least one of its course names contains the typed text, and hands the
 * result to the adapter.
 */
package com.galvarel.online.ui.home.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galvarel.controller.bean.StudyPageBean;
import com.galvarel.controller.bean.TermListBean;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.library.utils.AndroidUtils;
import com.galvarel.library.utils.ScreenUtils;
import com.galvarel.online.R;
import com.galvarel.online.adapter.base.adapter.LearningCourseAdapter;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.ui.main.contract.MyClassDetailContract;
import com.galvarel.online.ui.main.presenter.MyClassDetailPresenter;
import com.galvarel.online.widget.EmptyLayout;
import com.galvarel.online.widget.VerticalSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ClassSearchActivity extends BaseActivity<MyClassDetailPresenter> implements MyClassDetailContract.View {

    public static final String PARAM_TEACH_PLAN_ID = "param_teach_plan_id";

    @BindView(R.id.editSearch)
    EditText mEdtSearch;

    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.empty_layout)
    EmptyLayout mEmptyLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private LearningCourseAdapter mAdapter;
    private Unbinder mBind;
    private long mTeachPlanId;
    /**
     * The full unfiltered reply; null until the presenter answers, and typing before then yields
     * an empty result.
     */
    private List<StudyPageBean.SubjectBean> mData;
    /**
     * Reused on every keystroke: cleared, refilled and then passed to setList.
     */
    private List<StudyPageBean.SubjectBean> mNewData = new ArrayList<>();
    /**
     * Fixed term value sent with the only request this screen makes.
     */
    private final int mTerm = 10006;

    public static void launch(Activity activity, long teachPlanId) {
        Intent intent = new Intent(activity, ClassSearchActivity.class);
        intent.putExtra(PARAM_TEACH_PLAN_ID, teachPlanId);
        activity.startActivity(intent);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_search_class;
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setStatusBar(getResources().getColor(R.color.transparent));
        // A missing extra yields plan id 0.
        mTeachPlanId = getIntent().getLongExtra(PARAM_TEACH_PLAN_ID, 0);
        // initView binds the views first, because the presenter reply handled in
        // getListSubjectsByTermSuccess writes to them.
        initView();
        init();
    }

    private void initView() {
        mBind = ButterKnife.bind(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mAdapter = new LearningCourseAdapter(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(
                new VerticalSpaceItemDecoration(
                        ScreenUtils.dp2px(getContext(), 10),
                        false,
                        true
                )
        );
        mRecyclerView.setAdapter(mAdapter);
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cleared first so that an empty query or missing data leaves the adapter with an
                // empty list instead of the previous matches.
                mNewData.clear();
                if (!TextUtils.isEmpty(s) && mData != null && !mData.isEmpty()) {
                    for (StudyPageBean.SubjectBean datum : mData) {
                        List<StudyPageBean.ModuleTurnBean> result = new ArrayList<>();
                        for (StudyPageBean.ModuleTurnBean moduleTurnBean : datum.getList()) {
                            // A case-sensitive substring test on the course name; for example
                            // typing "Ma" keeps "Math I" but not "math".
                            if (moduleTurnBean.getCourseName().contains(s)) {
                                result.add(moduleTurnBean);
                            }
                        }
                        if (!result.isEmpty()) {
                            // Subjects with no match were skipped above; a match becomes a new
                            // SubjectBean with the same child node, name and id but only the
                            // matching courses, so mData is never altered.
                            StudyPageBean.SubjectBean subjectBean =
                                    new StudyPageBean.SubjectBean(
                                            datum.getChildNode(),
                                            result,
                                            datum.getSubjectName(),
                                            datum.getSubjectId()
                                    );
                            mNewData.add(subjectBean);
                        }
                    }
                }
                mAdapter.setList(mNewData);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick(R.id.tv_cancel)
    public void cancel() {
        finish();
    }

    private void init() {
        mPresenter.getListModuleTurnByTerm(mTeachPlanId, mTerm);
    }

    @Override
    public void getTermListsSuccess(TermListBean bean) {
    }

    @Override
    public void getTermListsFail(ClientException e) {
    }

    @Override
    public void getListSubjectsByTermSuccess(List<StudyPageBean.SubjectBean> list) {
        AndroidUtils.showSoftInputFromWindow(getContext(), mEdtSearch);
        if (list == null || list.isEmpty()) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            // With nothing to search the box cannot take focus; the reply is not given to the
            // adapter here, so results appear only after typing.
            mEdtSearch.setFocusable(false);
        } else {
            mEmptyLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mEdtSearch.setFocusable(true);
        }
        // Stored even when null or empty; the watcher's null and empty check covers both cases.
        mData = list;
    }

    @Override
    protected void onSafeDestroy() {
        if (mBind != null) {
            mBind.unbind();
        }
        super.onSafeDestroy();
    }

    @Override
    public void getListModuleTurnByTermFail(ClientException e) {
    }
}

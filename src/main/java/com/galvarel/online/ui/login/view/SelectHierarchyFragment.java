/*
 * Shows one page of the two-step selection, either the project type page or the biz level page
 * depending on mSelectType. It lists ProjectTypeAndBizLevelBean rows and records the tapped row's
 * id as the current type or level. Its buttons report those ids to the OnSelectClickListener that
 * the activity passes in. The activity supplies lists through the two success methods, each of
 * which acts only when the page type matches, and preset ids through the setters.
 */
package com.galvarel.online.ui.login.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galvarel.controller.bean.ProjectTypeAndBizLevelBean;
import com.galvarel.library.utils.ScreenUtils;
import com.galvarel.online.R;
import com.galvarel.online.adapter.SelectHierarchyItem;
import com.galvarel.online.base.AppCommonRes;
import com.galvarel.online.base.BaseFragment;
import com.galvarel.online.widget.VerticalSpaceItemDecoration;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;
import com.galvarel.online.widget.adapter.item.AdapterItem;

import java.util.List;

public class SelectHierarchyFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_second_title)
    TextView mTvSecondTitle;
    @BindView(R.id.tv_skip)
    TextView mTvSkip;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.btn_back)
    Button mBtnBack;

    private Unbinder mBind;
    /**
     * 选择类型标记
     */
    public static final String SELECT_TYPE_PROJECT_TYPE = "select_type_project_type";
    public static final String SELECT_TYPE_BIZLEVEL = "select_type_bizlevel";
    /**
     * Must equal one of the two constants; any other value leaves the titles unset and makes the
     * next button do nothing.
     */
    private String mSelectType;
    /**
     * 选中项data
     */
    private List<ProjectTypeAndBizLevelBean> mData;

    /**
     * Created in onSafeViewCreated, so the success methods depend on the view having been created.
     */
    private SelectAdapter mAdapter;

    /**
     * Null for an instance made by the no-argument constructor, in which case onClick ignores
     * every click.
     */
    private OnSelectClickListener mListener;

    /**
     * 下一步传回上一级约定id
     */
    private long mProjectTypeId;
    /**
     * Zero means no level chosen; commit then gets 0 and the activity prompts for a level.
     */
    private long mBizLevelId;

    public SelectHierarchyFragment(OnSelectClickListener listener, String typeName) {
        mListener = listener;
        mSelectType = typeName;
    }

    /**
     * The system restores the pages through this one; BaseActivity then removes them, and the
     * activity adds new ones.
     */
    public SelectHierarchyFragment() {
    }

    public void setProjectTypeId(long projectTypeId) {
        this.mProjectTypeId = projectTypeId;
    }

    public void setBizLevelId(long bizLevelId) {
        this.mBizLevelId = bizLevelId;
    }

    @Override
    protected View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_hierarchy, container, false);
        mBind = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onSafeViewCreated(View view, Bundle savedInstanceState) {
        super.onSafeViewCreated(view, savedInstanceState);
        // The adapter starts with null data; rows appear once a success method supplies a list.
        mAdapter = new SelectAdapter(null);

        mTvTitle.setText("欢迎来到" + AppCommonRes.getInstance().getRentName());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(
                new VerticalSpaceItemDecoration(ScreenUtils.dp2px(getContext(), 10.0F))
        );
        if (SELECT_TYPE_PROJECT_TYPE.equals(mSelectType)) {
            mTvSecondTitle.setText("先选择一下报考方向吧");
            // The project type page hides back because it is the first step.
            mBtnBack.setVisibility(View.GONE);
            mBtnNext.setText("下一步");
        }
        if (SELECT_TYPE_BIZLEVEL.equals(mSelectType)) {
            mTvSecondTitle.setText("想报考哪个层次呢？");
            mBtnNext.setText("开始学习");
        }
    }

    public void getExamProjectTypeListSuccess(List<ProjectTypeAndBizLevelBean> projectTypes) {
        if (SELECT_TYPE_PROJECT_TYPE.equals(mSelectType)) {
            this.mData = projectTypes;
            mAdapter.setData(mData);
        }
    }

    /**
     * Keeps a preset biz level only if it is in the new list. A preset of 5 with levels 4 and 5
     * stays 5. A preset of 5 with levels 4 and 6, or with a null list, becomes 0.
     */
    public void getBizLevelListSuccess(long projectTypeId, List<ProjectTypeAndBizLevelBean> days) {
        if (SELECT_TYPE_BIZLEVEL.equals(mSelectType)) {
            // The type comes from the activity, since no type row is tapped on this page.
            this.mProjectTypeId = projectTypeId;
            boolean levelInList = false;
            if (days != null) {
                for (ProjectTypeAndBizLevelBean bean : days) {
                    if (bean.getId() == mBizLevelId) {
                        levelInList = true;
                    }
                }
            }
            if (!levelInList) {
                this.mBizLevelId = 0;
            }
            this.mData = days;
            mAdapter.setData(mData);
        }
    }



    @Override
    protected void onSafeDestroyView() {
        super.onSafeDestroyView();
        if (mBind != null)
            mBind.unbind();
    }

    public interface OnSelectClickListener {

        void next(long projectTypeId);

        void commit(long projectTypeId, long bizLevelId);

        void skip();

        void back();
    }

    /**
     * The next button's meaning depends on the page: next on the first page, commit on the second.
     */
    @OnClick({R.id.tv_skip, R.id.btn_next, R.id.btn_back})
    public void onClick(View view) {
        if (mListener == null)
            return;

        switch (view.getId()) {
            case R.id.tv_skip:
                mListener.skip();
                break;
            case R.id.btn_next:
                if (SELECT_TYPE_PROJECT_TYPE.equals(mSelectType)) {
                    mListener.next(mProjectTypeId);
                }
                if (SELECT_TYPE_BIZLEVEL.equals(mSelectType)) {
                    mListener.commit(mProjectTypeId, mBizLevelId);
                }
                break;
            case R.id.btn_back:
                mListener.back();
                break;
        }
    }

    public class SelectAdapter extends CommonRcvAdapter<ProjectTypeAndBizLevelBean> {

        protected SelectAdapter(List<ProjectTypeAndBizLevelBean> data) {
            super(data);
        }

        @Override
        public AdapterItem<ProjectTypeAndBizLevelBean> onCreateItem(int viewType) {
            return new SelectHierarchyItem(getContext()) {
                // Stores the tapped id for this page, then marks only the tapped position as
                // selected and resets the data so the rows redraw. With rows 0 to 2 and a tap on
                // row 1, only row 1 ends up selected.
                @Override
                public void onClickItem(ProjectTypeAndBizLevelBean item, int position) {
                    if (SELECT_TYPE_PROJECT_TYPE.equals(mSelectType)) {
                        mProjectTypeId = item.getId();
                    }
                    if (SELECT_TYPE_BIZLEVEL.equals(mSelectType)) {
                        mBizLevelId = item.getId();
                    }
                    List<ProjectTypeAndBizLevelBean> data = mAdapter.getData();
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setSelect(position == i);
                    }
                    mData = data;
                    mAdapter.setData(mData);
                }
            };
        }
    }
}

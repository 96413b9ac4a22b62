/*
 * Shows one class's content as two interchangeable tab sets, one grouping terms by learning
 * progress and one by term type, and lets the user toggle between them. launch carries the teach
 * plan id and product name in the intent; init shows the title and asks the presenter for the term
 * lists. getTermListsSuccess then builds one ClassCategoryFragment per term for each set inside
 * two TypeHolders. The progress pages write their load status into the shared
 * ClassDetailViewModel, and a counter observer waits until no page is still loading, then moves
 * the progress tabs to the first page that has data. Only the holder in mCurrentTypeHolder is
 * shown.
 */
package com.galvarel.online.ui.home.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galvarel.controller.bean.MyClassBean;
import com.galvarel.controller.bean.StudyPageBean;
import com.galvarel.controller.bean.TermBean;
import com.galvarel.controller.bean.TermListBean;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.library.utils.OnClickListener;
import com.galvarel.online.R;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.ui.home.viewmodel.ClassDetailViewModel;
import com.galvarel.online.ui.main.contract.MyClassDetailContract;
import com.galvarel.online.ui.main.presenter.MyClassDetailPresenter;
import com.galvarel.online.ui.me.view.FindTeacherActivity;
import com.galvarel.online.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class ClassDetailActivity extends BaseActivity<MyClassDetailPresenter>
        implements MyClassDetailContract.View, TypeHolder.OnSwitchListener {

    private static final String PARAM_TEACH_PLAN_ID = "param_teach_plan_id";
    private static final String PARAM_PRODUCT_NAME = "param_product_name";
    /**
     * Labels given to the two TypeHolders, meaning "by progress" and "by type".
     */
    private static final String SORT_BY_PROGRESS = "按进度";
    private static final String SORT_BY_TYPE = "按类型";

    private Unbinder mBind;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.layout_progress)
    ViewGroup mProgressRoot;
    @BindView(R.id.layout_term)
    ViewGroup mTermRoot;
    private String mProductName;
    private long mTeachPlanId;
    private TypeHolder mTermTypeHolder;
    // 按进度
    private TypeHolder mProgressTypeHolder;
    /**
     * Null until the term lists arrive; switchSortType and switchClick dereference it, so they
     * rely on initView having run.
     */
    private TypeHolder mCurrentTypeHolder;
    private ClassDetailViewModel mClassDetailViewModel;

    public static void launch(Activity activity, MyClassBean myClassBean) {
        // Forwards the plan id and product name of the MyClassBean to the two-argument launch.
        launch(activity, myClassBean.getTeachPlanId(), myClassBean.getProductName());
    }

    public static void launch(Activity activity, long teachPlanId, String productName) {
        Intent intent = new Intent(activity, ClassDetailActivity.class);
        intent.putExtra(PARAM_TEACH_PLAN_ID, teachPlanId);
        intent.putExtra(PARAM_PRODUCT_NAME, productName);
        activity.startActivity(intent);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_class_detail;
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        mBind = ButterKnife.bind(this);
        setStatusBar(getResources().getColor(R.color.transparent));
        init();
    }

    private void init() {
        // A missing extra yields plan id 0, which is still sent to the presenter.
        mTeachPlanId = getIntent().getLongExtra(PARAM_TEACH_PLAN_ID, 0);
        mProductName = getIntent().getStringExtra(PARAM_PRODUCT_NAME);
        mTitleBar.setTitleView(mProductName);
        // The reply comes back through getTermListsSuccess, which builds the pages; until then no
        // TypeHolder exists.
        mPresenter.getTermLists(mTeachPlanId);
        mClassDetailViewModel = getActivityViewModel(ClassDetailViewModel.class);
        mTitleBar.setRightImageViewOnClickListener(new OnClickListener() {
            @Override
            public void onSafeClick(View v) {
                FindTeacherActivity.launch(getActivity());
            }
        });
    }

    @Override
    public void getListModuleTurnByTermFail(ClientException e) {
    }

    private void initView(TermListBean termListBean) {
        // Sizes the shared progress status list by the number of progress pages before any page
        // exists, since each page writes at its own index.
        mClassDetailViewModel.initLiveData(termListBean.getProgressList().size());
        // Runs after every updateCount from a page; for example statuses [2, 0, 1] return early,
        // while [1, 2, 1] has no 0, so the observer is removed and page 1 is selected.
        mClassDetailViewModel.getCounter().observe(this, integer -> {
            List<Integer> progressData =
                    mClassDetailViewModel.getProgressData().getValue();
            // 0: 仍在加载, 等待所有页加载完成
            for (Integer progressDatum : progressData) {
                if (progressDatum == 0) {
                    return;
                }
            }
            // Removing the observer makes the jump happen once, so later page refreshes do not
            // move the user away from the page they chose.
            mClassDetailViewModel.getCounter().removeObservers(this);
            // 2: 有数据, 定位到第一个有数据的页
            for (int i = 0; i < progressData.size(); i++) {
                int status = progressData.get(i);
                // If no page has status 2, no position is set and the progress tabs stay on their
                // first page.
                if (status == 2 && mProgressTypeHolder != null) {
                    mProgressTypeHolder.setPosition(i);
                    break;
                }
            }
        });
        List<String> titlesProgress = new ArrayList<>();
        List<String> titlesTerm = new ArrayList<>();
        List<Fragment> fragmentsTerm = new ArrayList<>();
        List<Fragment> fragmentsProgress = new ArrayList<>();
        if (!termListBean.getProgressList().isEmpty()) {
            for (TermBean teachPlan : termListBean.getProgressList()) {
                // Copies the plan id into every term so each page can request its modules and open
                // search with it.
                teachPlan.setTeachPlanId(mTeachPlanId);
                titlesProgress.add(teachPlan.getTermName());
            }
        }
        if (!termListBean.getTermList().isEmpty()) {
            for (TermBean teachPlan : termListBean.getTermList()) {
                teachPlan.setTeachPlanId(mTeachPlanId);
                titlesTerm.add(teachPlan.getTermName());
            }
        }
        for (int i = 0; i < termListBean.getProgressList().size(); i++) {
            // Index i becomes the page's PARAM_INDEX, tying progress page i to slot i of the
            // status list; term pages also get indices, but TYPE_TERM makes setStatus ignore them.
            fragmentsProgress.add(ClassCategoryFragment.create(termListBean.getProgressList().get(i), i, ClassCategoryFragment.TYPE_PROGRESS));
        }
        for (int i = 0; i < termListBean.getTermList().size(); i++) {
            fragmentsTerm.add(ClassCategoryFragment.create(termListBean.getTermList().get(i), i, ClassCategoryFragment.TYPE_TERM));
        }
        // Each holder gets its own root view and pager id so the two fragment sets live in
        // separate containers; the activity is passed as the switch listener.
        mProgressTypeHolder = new TypeHolder(
                this,
                mProgressRoot,
                SORT_BY_PROGRESS,
                titlesProgress,
                fragmentsProgress,
                this,
                R.id.view_pager2
        );
        mTermTypeHolder = new TypeHolder(
                this,
                mTermRoot,
                SORT_BY_TYPE,
                titlesTerm,
                fragmentsTerm,
                this,
                R.id.view_pager
        );
        // The progress set is shown first.
        mCurrentTypeHolder = mProgressTypeHolder;
        mCurrentTypeHolder.show();
    }

    @OnClick(R.id.tv_sort_type)
    public void switchSortType() {
        // Toggles the sets: the current holder is hidden, the other is shown and becomes current.
        if (mCurrentTypeHolder.equals(mProgressTypeHolder)) {
            mCurrentTypeHolder = mTermTypeHolder;
            mProgressTypeHolder.hide();
            mTermTypeHolder.show();
        } else {
            mCurrentTypeHolder = mProgressTypeHolder;
            mTermTypeHolder.hide();
            mProgressTypeHolder.show();
        }
    }

    @Override
    public void switchClick() {
        // Same toggle as switchSortType, reached from a TypeHolder through OnSwitchListener.
        if (mCurrentTypeHolder.equals(mProgressTypeHolder)) {
            mCurrentTypeHolder = mTermTypeHolder;
            mProgressTypeHolder.hide();
            mTermTypeHolder.show();
        } else {
            mCurrentTypeHolder = mProgressTypeHolder;
            mCurrentTypeHolder.show();
            mTermTypeHolder.hide();
        }
    }

    @Override
    public void getTermListsSuccess(TermListBean bean) {
        initView(bean);
    }

    @Override
    public void getTermListsFail(ClientException e) {
    }

    @Override
    public void getListSubjectsByTermSuccess(List<StudyPageBean.SubjectBean> list) {
    }

    @Override
    protected void onSafeDestroy() {
        super.onSafeDestroy();
        mBind.unbind();
    }
}

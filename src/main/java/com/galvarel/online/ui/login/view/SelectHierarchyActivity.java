/*
 * Runs a two-step screen where the logged-in account picks a project type and then a biz level,
 * each on its own ViewPager page holding a SelectHierarchyFragment. The presenter first loads
 * project types. The first page's next button calls next, which requests the biz levels for that
 * type, and their arrival moves the pager to page two. commit sends both ids to the presenter, and
 * setProjectSuccess writes the matching names and ids into the login account, sets RESULT_CODE and
 * closes. The chosen ids and both lists are kept here between these calls.
 */
package com.galvarel.online.ui.login.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galvarel.controller.account.Account;
import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.ProjectTypeAndBizLevelBean;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.R;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.ui.login.contract.SelectHierarchyContract;
import com.galvarel.online.ui.login.presenter.SelectHierarchyPresenter;
import com.galvarel.online.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class SelectHierarchyActivity extends BaseActivity<SelectHierarchyPresenter> implements
        SelectHierarchyContract.View, SelectHierarchyFragment.OnSelectClickListener {

    @BindView(R.id.viewPager)
    MyViewPager mViewPager;

    /**
     * One title per fragment; getPageTitle indexes this array, so it needs at least as many
     * entries as mFragments.
     */
    private String[] mTabTitles = {"1", "2"};
    private List<Fragment> mFragments;
    private SelectHierarchyFragment mSelectProjectTypeFragment;
    private SelectHierarchyFragment mSelectBizLevelFragment;

    /**
     * REQUEST_CODE is used by launch; RESULT_CODE is set only after a successful save, while skip
     * and load failures finish without setting a result.
     */
    public static final int REQUEST_CODE = 10020;
    public static final int RESULT_CODE = 10021;
    private Unbinder mBind;
    /**
     * 方向id
     */
    private long mProjectTypeId;
    /**
     * 层次id
     */
    private long mBizLevelId;

    /**
     * 方向
     */
    private List<ProjectTypeAndBizLevelBean> mProjectTypes;
    /**
     * 层次
     */
    private List<ProjectTypeAndBizLevelBean> mBizLevels;

    /**
     * Starts the screen for a result with REQUEST_CODE, so the caller's onActivityResult can check
     * for RESULT_CODE.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, SelectHierarchyActivity.class);

        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_select_project;
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        // Binding must come before initView, which uses mViewPager.
        mBind = ButterKnife.bind(this);
        setStatusBar(getResources().getColor(R.color.transparent));
        initView();
    }

    /**
     * Both pages are built before any data is requested, so the presenter's callbacks find the
     * fragments in place.
     */
    protected void initView() {
        mFragments = new ArrayList<>();
        // A limit of 2 keeps both pages alive, so the biz level fragment exists while page one is
        // showing.
        mViewPager.setOffscreenPageLimit(2);

        // When getActivity() returns null no fragments are made; the success callbacks then skip
        // their work because the fragment fields stay null.
        if (getActivity() != null) {
            mSelectProjectTypeFragment = new SelectHierarchyFragment(this,
                    SelectHierarchyFragment.SELECT_TYPE_PROJECT_TYPE);
            mFragments.add(mSelectProjectTypeFragment);

            mSelectBizLevelFragment = new SelectHierarchyFragment(this,
                    SelectHierarchyFragment.SELECT_TYPE_BIZLEVEL);
            mFragments.add(mSelectBizLevelFragment);

            mViewPager.setAdapter(new SelectProhectFragmentPagerAdapter(getSupportFragmentManager(), mFragments, mTabTitles));
        }
        // Only project types are requested here; biz levels wait for next.
        mPresenter.getExamProjectTypeList();
    }

    /**
     * Preselects the account's saved project type if its name is non-empty, its id is positive and
     * the id appears in the list. With saved id 7 and entries 3, 7, 9, the entry with id 7 is
     * marked selected and 7 goes into mProjectTypeId and the fragment. With no match nothing is
     * marked and the ids stay as they were.
     */
    @Override
    public void getExamProjectTypeListSuccess(List<ProjectTypeAndBizLevelBean> days) {
        if (mSelectProjectTypeFragment != null) {
            Account loginAccount = AccountManager.getInstance().getLoginAccount();
            if (!TextUtils.isEmpty(loginAccount.getProjectTypeName())
                    && loginAccount.getProjectTypeId() > 0) {
                if (days.size() > 0) {
                    for (ProjectTypeAndBizLevelBean entity : days) {
                        if (entity.getId() == loginAccount.getProjectTypeId()) {
                            mProjectTypeId = entity.getId();
                            entity.setSelect(true);
                            /**
                             * 设置默认的方向id
                             */
                            mSelectProjectTypeFragment.setProjectTypeId(mProjectTypeId);
                            break;
                        }
                    }
                }
            }
            // Kept for setProjectSuccess, which looks up the chosen id's name in this list.
            this.mProjectTypes = days;
            mSelectProjectTypeFragment.getExamProjectTypeListSuccess(days);
        }
    }

    /**
     * Any load failure closes the screen without a result.
     */
    @Override
    public void getExamProjectTypeListFail() {
        finish();
    }

    /**
     * Same preselection as for project types, but matched against the account's saved biz level.
     */
    @Override
    public void getBizLevelListSuccess(List<ProjectTypeAndBizLevelBean> days) {
        if (mSelectBizLevelFragment != null) {
            Account loginAccount = AccountManager.getInstance().getLoginAccount();
            if (!TextUtils.isEmpty(loginAccount.getBizLevelName())
                    && loginAccount.getBizLevelId() > 0) {
                if (days.size() > 0) {
                    for (ProjectTypeAndBizLevelBean entity : days) {
                        if (entity.getId() == loginAccount.getBizLevelId()) {
                            mBizLevelId = entity.getId();
                            mSelectBizLevelFragment.setBizLevelId(mBizLevelId);
                            entity.setSelect(true);
                            break;
                        }
                    }
                }
            }
            this.mBizLevels = days;

            // The fragment receives the mProjectTypeId that next has just set, so a commit from
            // page two carries the type chosen on page one.
            mSelectBizLevelFragment.getBizLevelListSuccess(mProjectTypeId, days);
            /**
             * 刷新完数据之后, 跳转第二页显示.
             */
            mViewPager.setCurrentItem(1, false);
        }
    }

    @Override
    public void getBizLevelListFail() {
        finish();
    }

    /**
     * Saves the name and id of the entries whose ids equal the stored ids. If an id matches
     * nothing in its list, the account keeps its old value for that part. Both lists must already
     * have been loaded.
     */
    @Override
    public void setProjectSuccess() {
        ToastUtils.showShort(this, "设置成功");

        Account loginAccount = AccountManager.getInstance().getLoginAccount();
        for (ProjectTypeAndBizLevelBean entity : mProjectTypes) {
            if (mProjectTypeId == entity.getId()) {
                loginAccount.setProjectTypeName(entity.getName())
                        .setProjectTypeId(entity.getId())
                        .save();
                break;
            }
        }
        for (ProjectTypeAndBizLevelBean entity : mBizLevels) {
            if (mBizLevelId == entity.getId()) {
                loginAccount.setBizLevelName(entity.getName())
                        .setBizLevelId(entity.getId())
                        .save();
                break;
            }
        }
        loginAccount.updateToLoginAccount();

        // RESULT_CODE goes back to the caller that used launch.
        setResult(RESULT_CODE);
        finish();
    }



    /**
     * A non-positive id means nothing was chosen, so the user is prompted instead of levels being
     * loaded.
     */
    @Override
    public void next(long projectTypeId) {
        if (projectTypeId > 0) {
            mProjectTypeId = projectTypeId;
            mPresenter.getBizLevelList(projectTypeId);
        } else {
            ToastUtils.showShort(this, "请选择方向");
        }
    }

    /**
     * Both ids must be positive. The type is checked first, so with both missing only the
     * direction prompt shows. The ids are stored before the request so that setProjectSuccess can
     * match them.
     */
    @Override
    public void commit(long projectTypeId, long bizLevelId) {
        if (projectTypeId <= 0) {
            ToastUtils.showShort(this, "请选择报考方向");
            return;
        }
        if (bizLevelId <= 0) {
            ToastUtils.showShort(this, "请选择报考层次");
            return;
        }
        mProjectTypeId = projectTypeId;
        mBizLevelId = bizLevelId;

        mPresenter.setProjectLevel(projectTypeId, bizLevelId);
    }

    @Override
    public void setProjectLevelFail() {

    }

    /**
     * Closes without setting a result.
     */
    @Override
    public void skip() {
        finish();
    }

    /**
     * Returns to page one without animation; the ids chosen so far stay set.
     */
    @Override
    public void back() {
        mViewPager.setCurrentItem(0, false);
    }

    /**
     * Releases the ButterKnife bindings after the base class's own teardown.
     */
    @Override
    protected void onSafeDestroy() {
        super.onSafeDestroy();
        mBind.unbind();
    }

    /**
     * Serves the fixed fragment list; fragments and titles share positions.
     */
    private class SelectProhectFragmentPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragmentList;
        private String[] titles;

        private SelectProhectFragmentPagerAdapter(FragmentManager fm,
                                                  List<Fragment> list,
                                                  String[] titles) {
            super(fm);
            this.fragmentList = list;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int i) {
            return fragmentList.get(i);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}

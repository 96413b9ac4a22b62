/*
 * Asks the presenter for find-teacher data on create, and again when the loading tip's retry is
 * clicked. Each answer builds a two-tab ViewPager: a TeacherLeaveMesageFragment that gets the
 * class list and a CommonQuestionFragment that gets the project list, both passed as Serializable
 * arguments.
 */
package com.galvarel.online.ui.me.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.galvarel.controller.bean.FindTeacherBean;
import com.galvarel.online.R;
import com.galvarel.online.adapter.FragmentAdapter;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.ui.me.contract.FindTeacherContract;
import com.galvarel.online.ui.me.presenter.FindTeacherPresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Find a teacher: the account's classes to leave a teacher a message, and the common questions of
 * its project types. Both tabs are built from one findTeacher answer.
 */
public class FindTeacherActivity extends BaseActivity<FindTeacherPresenter> implements FindTeacherContract.View {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, FindTeacherActivity.class));
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_find_teacher;
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        mPresenter.findTeacher();
    }

    @Override
    protected void clickLoadingTipCryAgain() {
        mPresenter.findTeacher();
    }

    @Override
    public void findTeacherSuccess(FindTeacherBean findTeacherBean) {
        // titles and fragments are matched by index, so the first title belongs to the
        // leave-message fragment and the second to common questions; add to both lists in the same
        // order.
        List<String> titles = new ArrayList<>();
        titles.add("给老师留言");
        titles.add("常见问题");
        List<Fragment> fragments = new ArrayList<>();

        TeacherLeaveMesageFragment leaveMesageFragment = new TeacherLeaveMesageFragment();
        Bundle bundle = new Bundle();
        // The list from getClassList must be Serializable at runtime or this cast throws
        // ClassCastException; a null list passes the cast and is stored as null.
        bundle.putSerializable("classList", (Serializable) findTeacherBean.getClassList());
        leaveMesageFragment.setArguments(bundle);
        fragments.add(leaveMesageFragment);

        CommonQuestionFragment commonQuestionFragment = new CommonQuestionFragment();
        Bundle bundle1 = new Bundle();
        // The same cast applies to getProjectList, under the key projectList.
        bundle1.putSerializable("projectList", (Serializable) findTeacherBean.getProjectList());
        commonQuestionFragment.setArguments(bundle1);
        fragments.add(commonQuestionFragment);

        ViewPager viewPager = findViewById(R.id.viewPager);
        // Each successful answer sets a new adapter, so a second answer, for example after a
        // retry, replaces both tabs.
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments, titles));
        XTabLayout xTabLayout = findViewById(R.id.xTabLayout);
        // The tabs are built from the pager's adapter, which was given titles in the same order as
        // fragments.
        xTabLayout.setupWithViewPager(viewPager);
    }
}

/*
 * Hosts two password-reset tabs in a ViewPager, both ResetPasswordFragment instances, where only
 * the second receives VALID_CODE set to true in its arguments. onSafeCreate looks up the views,
 * builds the pager and tab strip, then subscribes to the logout event, on which the screen opens
 * login and closes itself.
 */
package com.galvarel.online.ui.me.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.galvarel.controller.event.Events;
import com.galvarel.controller.event.RxBus;
import com.galvarel.online.R;
import com.galvarel.online.adapter.FragmentAdapter;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.ui.login.view.LoginActivity;
import com.galvarel.online.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ResetPasswordActivity";

    private TitleBar titlebar;
    private XTabLayout xTabLayout;
    private ViewPager viewPager;

    private Context mContext;

    public static void launch(Activity from) {
        if (null != from) {
            Intent intent = new Intent(from, ResetPasswordActivity.class);
            from.startActivity(intent);
        }
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        // initView must run before init, because init uses viewPager and xTabLayout, which are
        // null until looked up.
        initView();
        init();
        initEvent();
    }

    /**
     * On a LOGINOUT event, delivered on the main thread, this screen opens login and finishes.
     */
    private void initEvent() {
        RxBus.with(this)
                .setEvent(Events.LOGINOUT).onNext(new Action1<Events<?>>() {
            @Override
            public void call(Events<?> events) {
                LoginActivity.launch(ResetPasswordActivity.this);
                finish();
            }
        }).onObserve(AndroidSchedulers.mainThread()).create();
    }

    private void init() {
        mContext = this;

        // Titles pair with fragments by position: the first tab is the original-password form, the
        // second the verification-code form.
        List<String> mTitles = new ArrayList<>();
        mTitles.add("原密码");
        mTitles.add("验证码");

        List<Fragment> fragments = new ArrayList<>();

        ResetPasswordFragment fragment = new ResetPasswordFragment();
        ResetPasswordFragment fragment1 = new ResetPasswordFragment();

        fragments.add(fragment);

        // Only the second fragment gets arguments; the first has none, so VALID_CODE is absent for
        // it.
        Bundle bundle = new Bundle();
        bundle.putBoolean("VALID_CODE", true);
        fragment1.setArguments(bundle);
        fragments.add(fragment1);

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, mTitles);
        viewPager.setAdapter(adapter);
        // With two pages, a limit of one keeps both fragments alive while switching tabs.
        viewPager.setOffscreenPageLimit(1);

        xTabLayout.setupWithViewPager(viewPager);
    }

    private void initView() {
        titlebar = findViewById(R.id.titlebar);
        xTabLayout = findViewById(R.id.xTabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    /**
     * Finishes only when the clicked view's id equals the title bar's id; any other view is
     * ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == titlebar.getId()) {
            finish();
        }
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_reset_password;
    }
}

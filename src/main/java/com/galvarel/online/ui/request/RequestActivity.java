/*
 * Shows the question list screen as three tabbed RequestFragment pages, each fixed to one
 * belongState, which share a subject (column) chosen here and a keyword typed in the search box.
 * The column comes from the launch extra or the last saved choice. It is checked against the
 * subject list the presenter returns, then saved and pushed to the visible page through
 * RequestFragment.refresh. Tab switches, search edits and a subject picked in
 * RequestSelectSubjectActivity all call refresh again, and refresh reloads only when the column or
 * keyword changed. On first run an overlay steps through three guide images.
 */
package com.galvarel.online.ui.request;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.galvarel.controller.bean.RequestBean;
import com.galvarel.controller.bean.RequestSubjectBean;
import com.galvarel.library.utils.SharedPreferencesUtils;
import com.galvarel.library.utils.StatusBarUtil;
import com.galvarel.online.R;
import com.galvarel.online.adapter.FragmentAdapter;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.ui.request.contract.RequestContract;
import com.galvarel.online.ui.request.presenter.RequestPresenter;
import com.galvarel.online.utils.PopWindowUtils;

import java.util.ArrayList;
import java.util.List;

public class RequestActivity extends BaseActivity<RequestPresenter> implements RequestContract.View {

    /**
     * Passing 0 as columnId makes onSafeCreate fall back to the last column saved under
     * REQUEST_LIST_SELECTED_COLUMN.
     */
    public static void launch(Context context, long columnId) {
        Intent starter = new Intent(context, RequestActivity.class);
        starter.putExtra("columnId", columnId);
        context.startActivity(starter);
    }

    @BindView(R.id.textSubjectName)
    TextView textSubjectName;
    @BindView(R.id.imageArrow)
    ImageView imageArrow;
    @BindView(R.id.ivSelectType)
    ImageView ivSelectType;
    @BindView(R.id.editSearch)
    EditText editSearch;

    @BindView(R.id.xTabLayout)
    XTabLayout xTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Selected subject id, where 0 means none yet; it is replaced by the first subject when the
     * loaded list does not contain it.
     */
    private long curColumnId = 0;
    /**
     * Set from the type popup and passed to getData and the search screen; the tab pages each use
     * the belongState from their own arguments instead.
     */
    private int belongState = 1;

    private List<Fragment> fragments;
    /**
     * Null until getRequestSubjectListSuccess runs; the subject picker opens only once this holds
     * at least one subject.
     */
    private List<RequestSubjectBean> subjectList;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        int color = getResources().getColor(R.color.transparent);
        StatusBarUtil.setColor(getActivity(), color, 0);
        StatusBarUtil.setLightMode(getActivity());

        ButterKnife.bind(this);
        // A missing or zero extra falls back to the stored column, which is also 0 when nothing
        // was saved.
        curColumnId = getIntent().getLongExtra("columnId", 0);
        if (curColumnId == 0) {
            curColumnId = SharedPreferencesUtils.getInstance().getLong("REQUEST_LIST_SELECTED_COLUMN", 0);
        }

        // initView builds fragments before initData asks for subjects, because the subject
        // callback indexes into fragments.
        initView();
        initData();

        // The flag is cleared as soon as the overlay is added, so the guide appears only once even
        // if the user leaves before tapping through it.
        if (SharedPreferencesUtils.getInstance().getBoolean("SHOW_REQUEST_GUIDE", true)) {
            addGuideBg(getRootView(getActivity()), R.mipmap.bg_request_select_subject_guide);
            SharedPreferencesUtils.getInstance().put("SHOW_REQUEST_GUIDE", false);
        }
    }

    private void initView() {
        List<String> titles = new ArrayList<>();
        titles.add("全部提问");
        titles.add("我的提问");
        titles.add("我关注的");
        fragments = new ArrayList<>();

        // Tab order does not follow the belongState values: tab 0 passes 1, tab 1 passes 3 and tab
        // 2 passes 2.
        RequestFragment requestFragment1 = new RequestFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("belongState", 1);
        requestFragment1.setArguments(bundle);
        fragments.add(requestFragment1);

        RequestFragment requestFragment2 = new RequestFragment();
        bundle = new Bundle();
        bundle.putInt("belongState", 3);
        requestFragment2.setArguments(bundle);
        fragments.add(requestFragment2);

        RequestFragment requestFragment3 = new RequestFragment();
        bundle = new Bundle();
        bundle.putInt("belongState", 2);
        requestFragment3.setArguments(bundle);
        fragments.add(requestFragment3);

        FragmentAdapter mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
        final ViewPager mViewPager = findViewById(R.id.viewPager);
        mViewPager.setAdapter(mFragmentAdapter);
        // With three pages, a limit of 3 keeps every fragment alive, so refresh can be called on
        // any of them by index.
        mViewPager.setOffscreenPageLimit(3);
        xTabLayout.setupWithViewPager(mViewPager);

        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Selecting a tab hands that page the current search text and column;
            // RequestFragment.refresh reloads only if either differs from what that page last
            // loaded.
            @Override
            public void onPageSelected(int position) {
                ((RequestFragment) fragments.get(position)).refresh(editSearch.getText().toString(), curColumnId);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit and refreshes only the visible page; the other pages catch up
                // when selected through onPageSelected. An empty box passes "", the same text read
                // elsewhere.
                if (TextUtils.isEmpty(editable)) {
                    ((RequestFragment) fragments.get(mViewPager.getCurrentItem())).refresh("", curColumnId);
                } else {
                    ((RequestFragment) fragments.get(mViewPager.getCurrentItem())).refresh(editable.toString(), curColumnId);
                }
            }
        });
    }

    private void initData() {
        // The answer arrives in getRequestSubjectListSuccess, which settles the column and
        // triggers the first load.
        mPresenter.getRequestSubjectList(null);
    }

    public void getData(int pageIndex) {
        // Uses this activity's belongState and no keyword; the tab pages load through their own
        // getData.
        mPresenter.searchQuestionList(pageIndex, pageBean.pageSize, curColumnId, belongState, null);
    }

    @OnClick({R.id.back_btn, R.id.linSubject, R.id.ivSelectType, R.id.ivSearch, R.id.imageRequest})
    public void initEvent(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;

            case R.id.linSubject:
                // Before a non-empty subject list has loaded, this tap does nothing.
                if (subjectList != null && subjectList.size() > 0) {
                    RequestSelectSubjectActivity.launchForResult(this, curColumnId, subjectList, SELECT_SUBJECT_REQUEST_CODE);
                }
                break;

            case R.id.ivSearch:
                RequestSearchActivity.launch(this, curColumnId, belongState);
                break;

            case R.id.imageRequest:
                // Opens the publish screen with the subject whose id equals curColumnId; if no
                // loaded subject matches, nothing opens.
                if (subjectList != null) {
                    for (RequestSubjectBean requestSubjectBean : subjectList) {
                        if (requestSubjectBean.getId() == curColumnId) {
                            RequestPublishActivity.launch(this, requestSubjectBean, null, 0, 0, 0, 0, 0, 0, null);
                            break;
                        }
                    }
                }
                break;

            case R.id.ivSelectType:
                // The chosen type is only stored in belongState; no page is reloaded here.
                PopWindowUtils.showSelectType(this, ivSelectType, new PopWindowUtils.OnSelectRequestTypeCallback() {
                    @Override
                    public void selectCallback(int state) {
                        belongState = state;
                    }
                });
                break;
        }
    }

    /**
     * The request code sent to the subject picker, and the result code the picker must return for
     * its choice to be applied.
     */
    public static final int SELECT_SUBJECT_REQUEST_CODE = 10001;
    public static final int SELECT_SUBJECT_RESULT_CODE = 10002;

    @Override
    protected void onSafeActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Intent returns before super is called, so the base class never sees results
        // without data.
        if (data == null) {
            return;
        }

        // The returned subject is matched by id against subjectList, and the list entry's name is
        // shown. A match is saved and the visible page reloaded; an id not in the list leaves the
        // column unchanged.
        if (requestCode == SELECT_SUBJECT_REQUEST_CODE && resultCode == SELECT_SUBJECT_RESULT_CODE) {
            RequestSubjectBean requestSubjectBean = (RequestSubjectBean) data.getSerializableExtra("selectedRequestSubject");
            for (RequestSubjectBean requestSubjectBean1 : subjectList) {
                if (requestSubjectBean1.getId() == requestSubjectBean.getId()) {
                    curColumnId = requestSubjectBean1.getId();
                    SharedPreferencesUtils.getInstance().put("REQUEST_LIST_SELECTED_COLUMN", curColumnId);
                    textSubjectName.setText(requestSubjectBean1.getName());
                    ((RequestFragment) fragments.get(viewPager.getCurrentItem())).refresh(editSearch.getText().toString(), curColumnId);
                    break;
                }
            }
            // Picker results handled here stop and do not reach super.
            return;
        }

        super.onSafeActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void getRequestSubjectListSuccess(List<RequestSubjectBean> requestSubjectBeans) {
        // Stored even when null or empty, so later clicks can check it.
        this.subjectList = requestSubjectBeans;
        if (requestSubjectBeans != null && requestSubjectBeans.size() > 0) {
            boolean isExist = false;

            // The saved or launched column is kept only if it still appears in the list. Example:
            // column 42 with subjects [7, 9] finds no match, so the first subject, 7, is chosen.
            if (curColumnId > 0) {
                for (RequestSubjectBean requestSubjectBean : requestSubjectBeans) {
                    if (requestSubjectBean.getId() == curColumnId) {
                        curColumnId = requestSubjectBean.getId();
                        textSubjectName.setText(requestSubjectBean.getName());
                        isExist = true;
                        break;
                    }
                }
            }

            if (!isExist || curColumnId == 0) {
                RequestSubjectBean requestSubjectBean = requestSubjectBeans.get(0);
                curColumnId = requestSubjectBean.getId();
                textSubjectName.setText(requestSubjectBean.getName());
            }
            // The final choice is saved so the next launch without an extra starts from it.
            SharedPreferencesUtils.getInstance().put("REQUEST_LIST_SELECTED_COLUMN", curColumnId);
            ((RequestFragment) fragments.get(viewPager.getCurrentItem())).refresh(editSearch.getText().toString(), curColumnId);
        } else {
            // With no subjects, every page shows its empty view and the arrow next to the subject
            // name is hidden.
            for (Fragment fragment : fragments) {
                ((RequestFragment) fragment).showEmptyLayout();
            }
            imageArrow.setVisibility(View.GONE);
        }
    }

    @Override
    public void searchQuestionListSuccess(List<RequestBean> requestBeanList) {
    }

    @Override
    public void searchQuestionListFail() {
    }

    /**
     * 添加覆盖层，进行遮挡
     */
    public void addGuideBg(ViewGroup mRootView, int imageResId) {
        // The tag records which image is currently shown; the click handler reads it to choose the
        // next step.
        final ImageView imageView = new ImageView(mRootView.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setImageResource(imageResId);
        imageView.setTag(imageResId);
        imageView.setFitsSystemWindows(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Inserted as the root view's first child at full size.
        mRootView.addView(imageView, 0);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap advances from select-subject to click-item to the publish guide. A tap
                // on the last image, or on an image outside this sequence, removes the overlay.
                if ((int) imageView.getTag() == R.mipmap.bg_request_select_subject_guide) {
                    imageView.setImageResource(R.mipmap.bg_request_click_item_guide);
                    imageView.setTag(R.mipmap.bg_request_click_item_guide);
                } else if ((int) imageView.getTag() == R.mipmap.bg_request_click_item_guide) {
                    imageView.setImageResource(R.mipmap.ic_reqeust_publish_guide);
                    imageView.setTag(R.mipmap.ic_reqeust_publish_guide);
                } else {
                    mRootView.removeView(view);
                }

            }
        });
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_request;
    }
}

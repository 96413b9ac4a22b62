/*
 * Shows a filterable, paged list of items with three filters (academy, level and major). Each
 * filter list comes from the bean passed to launch, and an "全部" entry is added at the front of
 * each. Tapping a filter header fills one shared popup with that filter's list. Picking an entry
 * runs the matching callback, which stores the id and reloads from page 1. The presenter answers
 * through getProductPageSuccess or getProductPageFail, and XRecyclerViewUtil merges the result
 * into the adapter.
 */
package com.galvarel.online.ui.home.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galvarel.controller.bean.BusinessSelectBean;
import com.galvarel.controller.bean.LiveBean;
import com.galvarel.library.utils.LogUtils;
import com.galvarel.online.R;
import com.galvarel.online.adapter.SpecialtyChooseItem;
import com.galvarel.online.adapter.SpecialtyListItem;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.ui.home.contract.SpecialyListContract;
import com.galvarel.online.ui.home.presenter.SpecialtyListPresenter;
import com.galvarel.library.utils.StatusBarUtil;
import com.galvarel.online.utils.XRecyclerViewUtil;
import com.galvarel.online.widget.DividerLineDecoration;
import com.galvarel.online.widget.EmptyLayout;
import com.galvarel.online.widget.TitleBar;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;
import com.galvarel.online.widget.adapter.item.AdapterItem;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.SimpleAnimationUtils;

/**
 * 项目选择
 */
public class AcademyChooseActivity extends BaseActivity<SpecialtyListPresenter> implements View.OnClickListener, SpecialyListContract.View {

    private EmptyLayout mEmptyLayout;
    private XRecyclerView mRecyclerview;
    private SpecialtyPopup mSpecialtyPopup;

    private SpecialtyListAdapter mAdapter;

    private Context mContext;

    private int mPage;

    private TextView textAcademy;
    private TextView textBusiness;
    private TextView textMajor;

    /**
     * These are the three filter headers; onClick matches a tapped view against their ids to pick
     * which list goes into the popup.
     */
    private LinearLayout mAcademyLayout;
    private LinearLayout mEducationLayout;
    private LinearLayout mProfessionLayout;

    /**
     * These lists are handed to the popup adapter itself, so the select flags set while choosing
     * stay on these beans and show again the next time the popup opens.
     */
    private List<BusinessSelectBean.AcademySelectBean> academySelect;
    private List<BusinessSelectBean.BusinessLevelSelectBean> businessLevelSelect;
    private List<BusinessSelectBean.MajorSelectBean> majorSelectList;

    private BusinessSelectBean businessSelectBean;

    /**
     * The current filter ids are sent with every page request. They start at 0, which is also the
     * id of each "全部" entry, so 0 means no filter on that field.
     */
    private int academyId;
    private int businessLevelId;
    private int majorlId;

    private TitleBar mTitleBar;

    /**
     * Passes the title and filter bean as extras, under the keys that onSafeCreate and init read
     * back. A null activity is ignored.
     */
    public static void launch(Activity activity, String title, BusinessSelectBean businessSelectBean) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, AcademyChooseActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("businessSelectBean", businessSelectBean);
        activity.startActivity(intent);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);

        // The filter bean must be present: its three lists are used right away with no null check.
        businessSelectBean = (BusinessSelectBean) getIntent().getSerializableExtra("businessSelectBean");

        // Each list gets an id-0 "全部" entry at index 0, marked selected, so the popup opens with
        // "all" shown as the current choice.
        academySelect = businessSelectBean.getAcademySelect();
        BusinessSelectBean.AcademySelectBean test1 = new BusinessSelectBean.AcademySelectBean();
        test1.setId(0);
        test1.setName("全部");
        test1.setSelect(true);
        academySelect.add(0, test1);

        businessLevelSelect = businessSelectBean.getBusinessLevelSelect();
        BusinessSelectBean.BusinessLevelSelectBean test2 = new BusinessSelectBean.BusinessLevelSelectBean();
        test2.setId(0);
        test2.setName("全部");
        test2.setSelect(true);
        businessLevelSelect.add(0, test2);

        majorSelectList = businessSelectBean.getMajorSelect();
        BusinessSelectBean.MajorSelectBean test3 = new BusinessSelectBean.MajorSelectBean();
        test3.setMajorId(0);
        test3.setMajorName("全部");
        test3.setSelect(true);
        majorSelectList.add(0, test3);

        // The views must be found before init, because init configures mTitleBar and
        // mRecyclerview.
        initViews();
        init();

        // Runs after init so the loading listener is already set; the refresh fires onRefresh,
        // which loads page 1 with all filters at 0.
        mRecyclerview.refresh();
    }

    private void initViews() {
        mTitleBar = findViewById(R.id.titlebar);
        textAcademy = findViewById(R.id.textAcademy);
        textBusiness = findViewById(R.id.textBusiness);
        textMajor = findViewById(R.id.textMajor);
        mEmptyLayout = findViewById(R.id.empty_layout);
        mRecyclerview = findViewById(R.id.recyclerview);

        mAcademyLayout = findViewById(R.id.academy_layout);
        mEducationLayout = findViewById(R.id.education_layout);
        mProfessionLayout = findViewById(R.id.profession_layout);

        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mAcademyLayout.setOnClickListener(this);
        mEducationLayout.setOnClickListener(this);
        mProfessionLayout.setOnClickListener(this);
    }

    private void init() {
        String title = getIntent().getStringExtra("title");
        mTitleBar.setTitleView(title);

        mPage = 1;

        mContext = getActivity();

        // The adapter starts with no data; rows come only from getProductPageSuccess.
        mAdapter = new SpecialtyListAdapter(null);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(manager);
        mRecyclerview.setAdapter(mAdapter);
        // Asks the list to call onLoadMore when few enough rows are left, here 3, so the next page
        // loads before the user reaches the end.
        mRecyclerview.setLimitNumberToCallLoadMore(3);
        mRecyclerview.setLoadingMoreProgressStyle(-1);
        mRecyclerview.addItemDecoration(new DividerLineDecoration(getResources().getColor(R.color.color_line)));
        mRecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh, or a refresh caused by a filter change, resets the page state
                // and reloads from page 1.
                pageBean.lastPageIndex = 1;

                getData(1);
            }

            @Override
            public void onLoadMore() {
                // Asks for the page after the one currently held in pageBean.
                getData(pageBean.getPageIndex() + 1);
            }
        });

        // One popup instance serves all three filters. setData swaps its list before each showing.
        mSpecialtyPopup = new SpecialtyPopup(mContext);
        mSpecialtyPopup.setPopupWindowFullScreen(false);
        mSpecialtyPopup.setBackgroundColor(Color.TRANSPARENT);
        mSpecialtyPopup.setAllowInterceptTouchEvent(true);
    }

    @Override
    public void onClick(View v) {
        // Each header loads its own list into the shared popup. Every branch shows the popup
        // anchored below mAcademyLayout.
        if (v.getId() == mAcademyLayout.getId()) {
            mSpecialtyPopup.setData(academySelect);
            mSpecialtyPopup.showPopupWindow(mAcademyLayout);
        } else if (v.getId() == mEducationLayout.getId()) {
            mSpecialtyPopup.setData(businessLevelSelect);
            mSpecialtyPopup.showPopupWindow(mAcademyLayout);
        } else if (v.getId() == mProfessionLayout.getId()) {
            mSpecialtyPopup.setData(majorSelectList);
            mSpecialtyPopup.showPopupWindow(mAcademyLayout);
        }
    }


    /**
     * 点击学院
     *
     * @param academySelectBean
     */
    public void onPopupWindowAcademyCallBack(BusinessSelectBean.AcademySelectBean academySelectBean) {
        // Choosing the entry that is already active does nothing, so no request is made. For
        // example, picking "全部" (id 0) before any other choice returns here, because academyId is
        // still 0.
        if (academyId == academySelectBean.getId()) {
            return;
        }

        String academyName = academySelectBean.getName();
        academyId = academySelectBean.getId();
        String name = null;
        // Names longer than 6 characters are cut to their first 5 plus "...". A 7-character name
        // becomes 5 characters and "...", while a 6-character name is shown whole.
        if (academyName.length() > 6) {
            name = academyName.substring(0, 5) + "...";
        } else {
            name = academyName;
        }
        textAcademy.setText(name);

        // The refresh goes through onRefresh, so the list restarts at page 1 with the new academy
        // id.
        mRecyclerview.refresh();
    }

    /**
     * 点击层次
     *
     * @param businessLevelSelectBean
     */
    public void onPopupWindoBusinessLevelCallBack(BusinessSelectBean.BusinessLevelSelectBean businessLevelSelectBean) {
        // Works the same way as the academy callback, but for the level filter: same-id check,
        // 6-character truncation, then reload.
        if (businessLevelId == businessLevelSelectBean.getId()) {
            return;
        }

        String businessLevel = businessLevelSelectBean.getName();
        businessLevelId = businessLevelSelectBean.getId();
        String name = null;
        if (businessLevel.length() > 6) {
            name = businessLevel.substring(0, 5) + "...";
        } else {
            name = businessLevel;
        }
        textBusiness.setText(name);

        mRecyclerview.refresh();
    }

    /**
     * 点击专业
     *
     * @param majorSelectBean
     */
    public void onPopupWindowMajorCallBack(BusinessSelectBean.MajorSelectBean majorSelectBean) {
        // Works the same way for the major filter, which uses getMajorId and getMajorName instead
        // of getId and getName.
        if (majorlId == majorSelectBean.getMajorId()) {
            return;
        }

        String majorName = majorSelectBean.getMajorName();
        majorlId = majorSelectBean.getMajorId();
        String name = null;
        if (majorName.length() > 6) {
            name = majorName.substring(0, 5) + "...";
        } else {
            name = majorName;
        }
        textMajor.setText(name);

        mRecyclerview.refresh();
    }

    /**
     * The first argument is always 0. The three filter ids, the page and the page size from
     * pageBean complete the request.
     */
    private void getData(int pageIndex) {
        mPresenter.getProductPage(0, academyId, businessLevelId, majorlId, pageIndex, pageBean.getPageSize());
    }

    @Override
    public void getProductPageSuccess(List<LiveBean> result) {
        LogUtils.w("AAA", "result:" + result.size());

        // XRecyclerViewUtil is given the list, adapter, page state and empty layout, so it can
        // finish the refresh or load-more and show the empty view when needed.
        XRecyclerViewUtil.success(mRecyclerview, mAdapter, result, pageBean, mEmptyLayout);
    }

    @Override
    public void getProductPageFail() {
        // On failure only the list and the page state are passed, so the loading indicator can be
        // stopped.
        XRecyclerViewUtil.fail(mRecyclerview, pageBean);
    }

    private class SpecialtyListAdapter extends CommonRcvAdapter<LiveBean> {

        private SpecialtyListAdapter(List<LiveBean> list) {
            super(list);
        }

        @Override
        public AdapterItem<LiveBean> onCreateItem(int type) {
            return new SpecialtyListItem() {
                @Override
                public void onClickItem(LiveBean model, int pos) {
                    // Tapping a row opens the detail screen for that LiveBean.
                    AcademyDetailActivity.launch(AcademyChooseActivity.this.getActivity(), model);
                }
            };
        }
    }


    /**
     * The popup drops down from its anchor and holds the choice list. Its RecyclerView and adapter
     * are created in onCreateContentView, and setData relies on them.
     */
    private class SpecialtyPopup<T> extends BasePopupWindow {

        private RecyclerView mRecyclerView;

        private SpecialtyChooseAdapter mAdapter;

        /**
         * Replaces the adapter's list with the given filter list and redraws it. The same popup is
         * reused for all three bean types.
         */
        public void setData(List<T> result) {
            mAdapter.setData(result);
            mAdapter.notifyDataSetChanged();
        }

        private SpecialtyPopup(Context context) {
            super(context);
        }

        @Override
        public View onCreateContentView() {
            View view = createPopupById(R.layout.item_list);

            initViews(view);

            return view;
        }

        private void initViews(View view) {
            mRecyclerView = view.findViewById(R.id.recyclerview);
            LinearLayoutManager manager = new LinearLayoutManager(AcademyChooseActivity.this.getActivity());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(manager);
            mAdapter = new SpecialtyChooseAdapter(null);
            mRecyclerView.setAdapter(mAdapter);
        }

        @Override
        protected Animation onCreateShowAnimation() {
            // Slides the content down from one full height above into place over 200 ms.
            // Dismissing runs the reverse.
            return SimpleAnimationUtils.getTranslateVerticalAnimation(-1f, 0f, 200);
        }

        @Override
        protected Animation onCreateDismissAnimation() {
            return SimpleAnimationUtils.getTranslateVerticalAnimation(0f, -1f, 200);
        }
    }

    /**
     * This adapter is generic because the three filter beans share no type. onClickItem tells them
     * apart with instanceof checks.
     */
    private class SpecialtyChooseAdapter<T> extends CommonRcvAdapter<T> {

        private SpecialtyChooseAdapter(List<T> list) {
            super(list);
        }

        @Override
        public AdapterItem<T> onCreateItem(int type) {
            return new SpecialtyChooseItem<T>() {
                @Override
                public void onClickItem(T model, int pos) {
                    // The select flag on every entry in the current list is cleared first, so
                    // exactly one entry, the one tapped, ends up selected.
                    cleanSelectState();
                    if (model instanceof BusinessSelectBean.AcademySelectBean) {
                        BusinessSelectBean.AcademySelectBean t = (BusinessSelectBean.AcademySelectBean) model;
                        String name = t.getName();
                        t.setSelect(true);

                        onPopupWindowAcademyCallBack(t);
                    } else if (model instanceof BusinessSelectBean.BusinessLevelSelectBean) {
                        BusinessSelectBean.BusinessLevelSelectBean t = (BusinessSelectBean.BusinessLevelSelectBean) model;
                        String name = t.getName();
                        t.setSelect(true);

                        onPopupWindoBusinessLevelCallBack(t);
                    } else if (model instanceof BusinessSelectBean.MajorSelectBean) {
                        BusinessSelectBean.MajorSelectBean t = (BusinessSelectBean.MajorSelectBean) model;
                        String name = t.getMajorName();
                        t.setSelect(true);

                        onPopupWindowMajorCallBack(t);
                    }

                    // The list is redrawn so the new selection shows the next time the popup
                    // opens, and then the popup closes.
                    notifyDataSetChanged();

                    if (mSpecialtyPopup != null) {
                        mSpecialtyPopup.dismiss();
                    }
                }
            };
        }

        /**
         * The flags are cleared on whichever bean type the current list holds. Any entry of
         * another type is skipped.
         */
        private void cleanSelectState() {
            List<T> list = getData();
            for (T t : list) {
                if (t instanceof BusinessSelectBean.AcademySelectBean) {
                    ((BusinessSelectBean.AcademySelectBean) t).setSelect(false);
                } else if (t instanceof BusinessSelectBean.BusinessLevelSelectBean) {
                    ((BusinessSelectBean.BusinessLevelSelectBean) t).setSelect(false);
                } else if (t instanceof BusinessSelectBean.MajorSelectBean) {
                    ((BusinessSelectBean.MajorSelectBean) t).setSelect(false);
                }
            }
        }
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_academy_choose;
    }

}

/*
 * Shows a two-level parameter picker for one home-page entrance and opens a filtered product list
 * once both levels are chosen. launch puts the title, home data, entrance index and city into the
 * intent. onSafeCreate reads them back, picks the entrance from the home data by that index and
 * asks the presenter for first-level parameters. From there the presenter's callbacks drive the
 * screen: a non-empty first level selects its first entry and refreshes the list, and that refresh
 * requests the second level, while an empty first level shows the empty view and recommended
 * courses instead. mLevelOneId and mLevelTwoId hold the current choice, which the adapters' click
 * handlers and the requests share.
 */
package com.galvarel.online.ui.home.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.HomeProductBean;
import com.galvarel.controller.bean.IndexBean;
import com.galvarel.controller.bean.LiveBean;
import com.galvarel.controller.bean.MyClassBean;
import com.galvarel.controller.bean.ProductParamBean;
import com.galvarel.library.utils.SharedPreferencesUtils;
import com.galvarel.library.utils.StatusBarUtil;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.R;
import com.galvarel.online.adapter.ActivityTopicItem;
import com.galvarel.online.adapter.HomeEdu2SecParamItem;
import com.galvarel.online.adapter.HomeEduFirstParamItem;
import com.galvarel.online.adapter.HomeEduSecParamItem;
import com.galvarel.online.adapter.HomeProCertificateParamItem;
import com.galvarel.online.adapter.HotRecommendItem;
import com.galvarel.online.adapter.LiveListHeadItem;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.base.BaseView;
import com.galvarel.online.config.Umeng;
import com.galvarel.online.ui.home.contract.ProductContract;
import com.galvarel.online.ui.home.presenter.HomeProductPresenter;
import com.galvarel.online.ui.me.view.MyClassTableActivity;
import com.galvarel.online.ui.myclass.view.PurchasedClassActivity;
import com.galvarel.online.ui.web.WebActivity;
import com.galvarel.online.utils.DialogUtil;
import com.galvarel.online.utils.RecyclerViewUtil;
import com.galvarel.online.widget.HorizontalSpaceItemDecoration;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;
import com.galvarel.online.widget.adapter.item.AdapterFootItem;
import com.galvarel.online.widget.adapter.item.AdapterHeadItem;
import com.galvarel.online.widget.adapter.item.AdapterItem;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Implements the contract view so the presenter can push results back through the success
 * callbacks, and handles the back button itself.
 */
public class HomeProductActivity extends BaseActivity<HomeProductPresenter> implements ProductContract.View, View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.rv_second_param)
    XRecyclerView mRecyclerView;
    @BindView(R.id.rv_first)
    RecyclerView mRecyclerViewFirstParam;
    private Context mContext;
    /**
     * Index into the home data's entrance list, taken from the intent, or -1 if the extra is
     * absent.
     */
    private int position;
    private String mCityName;
    /**
     * Entrance picked by position. Its id is sent with every request, and its cssType chooses the
     * second-level item layout.
     */
    private IndexBean.HomeBean.BizEntranceListBean bizEntranceListBean;
    /**
     * Kept from the latest callbacks so that getProductListSuccess can pass both lists on.
     */
    List<ProductParamBean> mFirstParams;
    List<ProductParamBean> mSecondParams;
    private SecondParamAdapter mAdapter;
    private String title;
    private FirstParamAdapter mFirstParamAdapter;
    /**
     * Id of the selected first-level parameter. It must be set before the list is refreshed,
     * because the refresh issues the second-level request with it.
     */
    private long mLevelOneId;
    /**
     * Id of the last tapped second-level parameter, sent with the product list request and passed
     * on to the filter screen.
     */
    private long mLevelTwoId;
    private IndexBean.HomeBean mHomeBean;
    private final String TAG = HomeProductActivity.class.getSimpleName();

    /**
     * Starts this screen. position must index homeBean's entrance list, since onSafeCreate looks
     * the entrance up there, and homeBean travels as a Serializable extra.
     */
    public static void launch(Context c, String title, IndexBean.HomeBean homeBean, int position, String cityName) {
        Intent intent = new Intent(c, HomeProductActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("homeBean", homeBean);
        intent.putExtra("cityName", cityName);
        intent.putExtra("position", position);
        c.startActivity(intent);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_home_education;
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        // Views are bound first, because initView and the callbacks use these fields.
        ButterKnife.bind(this);
        mContext = this;
        int color = getResources().getColor(R.color.transparent);
        StatusBarUtil.setColor(getActivity(), color, 0);
        StatusBarUtil.setLightMode(getActivity());
        position = getIntent().getIntExtra("position", -1);
        mHomeBean = (IndexBean.HomeBean) getIntent().getSerializableExtra("homeBean");
        // The entrance is read straight from the list by position, and a null entry at that index
        // is handled below.
        bizEntranceListBean = mHomeBean.getBizEntranceList().get(position);
        mCityName = getIntent().getStringExtra("cityName");
        title = getIntent().getStringExtra("title");
        // Without an entrance there is no id for any request, so the screen shows a data error and
        // closes.
        if (bizEntranceListBean == null) {
            ToastUtils.showShort(getActivity(), R.string.data_error);
            finish();
        } else {
            initView();
        }
    }

    /**
     * Sets the header text, starts the first-level request and installs both adapters with no
     * data; the lists fill when the presenter's callbacks arrive.
     */
    private void initView() {
        mTvTitle.setText(title);
        mTvLocation.setText("报考地区:" + mCityName);
        mIvBack.setOnClickListener(this);
        mPresenter.getFirstParam(bizEntranceListBean.getId(), mCityName);
        mAdapter = new SecondParamAdapter(null);
        // Pull-to-refresh on this list requests the second level again for the current
        // mLevelOneId. Loading more does nothing and is switched off below.
        RecyclerViewUtil.init(mRecyclerView, mAdapter, new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getSecondParam();
            }

            @Override
            public void onLoadMore() {
            }
        });
        mRecyclerView.setLoadingMoreEnabled(false);
        mFirstParamAdapter = new FirstParamAdapter(null);
        HorizontalSpaceItemDecoration divider = new HorizontalSpaceItemDecoration(30);
        RecyclerViewUtil.initHor(mRecyclerViewFirstParam, mFirstParamAdapter, divider);
    }

    /**
     * Uses mLevelOneId as it stands at call time, so callers must set it first.
     */
    private void getSecondParam() {
        mPresenter.getSecondParam(bizEntranceListBean.getId(), mCityName, mLevelOneId);
    }

    /**
     * Example: for [A, B], A is marked selected, its id becomes mLevelOneId, and refresh triggers
     * the second-level request for A. For an empty list there is no level to pick, so the row is
     * hidden, the empty view is shown and recommended products are requested.
     */
    @Override
    public void getFirstParamSuccess(List<ProductParamBean> productParamBeans) {
        mFirstParams = productParamBeans;
        if (productParamBeans.isEmpty()) {
            mRecyclerViewFirstParam.setVisibility(View.GONE);
            mLlEmpty.setVisibility(View.VISIBLE);
            mPresenter.getRecommendProductList(mCityName);
        } else {
            ProductParamBean bean = productParamBeans.get(0);
            bean.setSelected(true);
            mLevelOneId = bean.getId();
            mFirstParamAdapter.setData(productParamBeans);
            mRecyclerView.refresh();
        }
    }

    @Override
    public void getSecondParamSuccess(List<ProductParamBean> beans) {
        mRecyclerView.refreshComplete();
        mSecondParams = beans;
        mAdapter.setData(beans);
    }


    @Override
    public void getProductListSuccess(List<HomeProductBean> bean) {
        HomeProductFilterActivity.launch(getActivity(), bizEntranceListBean.getCssType(), title, bean, mFirstParams, mSecondParams, bizEntranceListBean.getId(), mCityName, mLevelOneId, mLevelTwoId);
    }

    @Override
    public void getRecommendProductListSuccess(List<MyClassBean> lists) {
        LiveListAdapter adapter = new LiveListAdapter(this, lists, mHomeBean, mCityName, this) {
            @Override
            public boolean hasHeadView() {
                return false;
            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // The back icon is the only view registered with this listener.
        if (v.getId() == mIvBack.getId()) {
            finish();
        }
    }

    /**
     * 更新第一层参数
     */
    public void reFreshFirstParamRv(List<ProductParamBean> mList) {
        // Resetting the data redraws every item with its current selected flag.
        mFirstParamAdapter.setData(mList);
    }

    /**
     * Course list adapter with a LiveListHeadItem header, HotRecommendItem rows and an
     * ActivityTopicItem footer. It keeps the activity, city and home data that its click handlers
     * need for navigation.
     */
    public static class LiveListAdapter extends CommonRcvAdapter<MyClassBean> {
        private Activity activity;
        private String cityName;
        private final IndexBean.HomeBean home;
        private BaseView baseView;
        private List<IndexBean.HomeBean.ActivityTopicBean> activityTopicBeanList;

        public LiveListAdapter(Activity activity, List<MyClassBean> list, IndexBean.HomeBean home, String cityName, BaseView baseView, List<IndexBean.HomeBean.ActivityTopicBean> activityTopicBeanList) {
            // The second argument tells the base adapter whether any topics exist.
            super(list, activityTopicBeanList != null && activityTopicBeanList.size() > 0);
            this.activity = activity;
            this.home = home;
            this.cityName = cityName;
            this.baseView = baseView;
            this.activityTopicBeanList = activityTopicBeanList;
        }

        /**
         * This form leaves activityTopicBeanList unset.
         */
        public LiveListAdapter(Activity activity, List<MyClassBean> list, IndexBean.HomeBean home, String cityName, BaseView baseView) {
            super(list);
            this.activity = activity;
            this.home = home;
            this.cityName = cityName;
            this.baseView = baseView;
        }

        @Override
        public AdapterHeadItem onCreateHeadItem() {
            return new LiveListHeadItem(activity, home, getData()) {
                @Override
                public void onBtnClickListener(IndexBean.HomeBean.BizEntranceListBean bizEntranceListBean, int position) {
                    // redirectType picks the action. 1 opens the class schedule for a logged-in
                    // user or else prompts login, 2 opens the entrance's URL in a web page, 3
                    // reopens this screen for that entrance, and any other value shows an
                    // unknown-type toast.
                    int type = bizEntranceListBean.getRedirectType();
                    switch (type) {
                        case 1:
                            // 系统功能
                            bizEntranceListBean.getFunctionId();
                            if (AccountManager.getInstance().isLogin()) {
                                MyClassTableActivity.launch(LiveListAdapter.this.activity);
                                MobclickAgent.onEvent(LiveListAdapter.this.activity, Umeng.K_CheckSchedule, "首页按钮");
                            } else {
                                DialogUtil.showLoginDialog(LiveListAdapter.this.activity, null);
                            }
                            break;
                        case 2:
                            // An empty URL does nothing.
                            if (TextUtils.isEmpty(bizEntranceListBean.getRedirectUrl()))
                                return;
                            WebActivity.launch(LiveListAdapter.this.activity, bizEntranceListBean.getRedirectUrl());
                            break;
                        case 3:
                            if (null == LiveListAdapter.this.activity)
                                return;
                            // 当前首页的位置
                            String city = SharedPreferencesUtils.getInstance().getString("LOCATION_CITY", "广州市");
                            if (city.isEmpty()) {
                                ToastUtils.showShort(LiveListAdapter.this.activity, R.string.data_error);
                                return;
                            }
                            // Only cssType 1, 2 and 3 go on, matching the three item layouts that
                            // SecondParamAdapter can build.
                            if (bizEntranceListBean.getCssType() != 2 && bizEntranceListBean.getCssType() != 1 && bizEntranceListBean.getCssType() != 3)
                                return;
                            // Passes the same home data and the clicked position, so the new
                            // screen resolves the same entrance by index.
                            HomeProductActivity.launch(LiveListAdapter.this.activity, bizEntranceListBean.getName(), LiveListAdapter.this.home, position, city);
                            break;
                        default:
                            ToastUtils.showShort(LiveListAdapter.this.activity, "未知类型");
                            break;
                    }
                }

                @Override
                public void onLiveClick(IndexBean.HomeBean.ComingSectionBean bean) {
                    // A live section must have a channel id before the purchased-class screen
                    // opens, and 0 and the home source tag are passed along with its ids.
                    if (!TextUtils.isEmpty(bean.getChannelId())) {
                        PurchasedClassActivity.luncer(LiveListAdapter.this.activity, bean.getModuleId(), bean.getProductId(), bean.getId(), bean.getCourseId(), bean.getTeachPlanId(), 0, Umeng.V_Home);
                    } else {
                        ToastUtils.showShort(LiveListAdapter.this.activity, "此直播课程暂无直播频道号");
                    }
                }
            };
        }

        @Override
        public AdapterItem<MyClassBean> onCreateItem(int viewType) {
            return new HotRecommendItem(activity) {
                @Override
                public void onClickItem(MyClassBean bean, int position) {
                    // Logs the product id as the event value before navigating.
                    MobclickAgent.onEvent(LiveListAdapter.this.activity, "HPRecommend", "" + bean.getProductId());
                    // Builds a minimal LiveBean, marked as not yet bought, for the detail screen.
                    LiveBean liveBean = new LiveBean();
                    liveBean.setId(bean.getProductId());
                    liveBean.setStandardPrice(bean.getStandardPrice());
                    liveBean.setHasBuy(false);
                    liveBean.setName(bean.getProductName());
                    // Only cssType 0 to 2 open the detail screen; any other type shows a data
                    // error.
                    if (bean.getCssType() == 0 || bean.getCssType() == 1 || bean.getCssType() == 2) {
                        AcademyDetailActivity.launch(LiveListAdapter.this.activity, liveBean);
                    } else {
                        ToastUtils.showShort(LiveListAdapter.this.activity, R.string.data_error);
                    }
                }
            };
        }

        @Override
        public boolean hasFootView() {
            return true;
        }

        @Override
        public boolean hasHeadView() {
            return true;
        }

        @Override
        public AdapterFootItem onCreateFootItem() {
            return new ActivityTopicItem(activity, activityTopicBeanList);
        }
    }

    /**
     * Second-level adapter. Being an inner class lets its click handlers write mLevelTwoId and
     * call the presenter directly.
     */
    private class SecondParamAdapter extends CommonRcvAdapter<ProductParamBean> {
        protected SecondParamAdapter(List<ProductParamBean> list) {
            super(list);
        }

        @Override
        public AdapterItem<ProductParamBean> onCreateItem(int viewType) {
            AdapterItem<ProductParamBean> adapter = null;
            // 根据返回的类型,选择是那个
            switch (bizEntranceListBean.getCssType()) {
                case 1:
                    adapter = new HomeEduSecParamItem() {
                        @Override
                        public void onClickItem(ProductParamBean data, int position) {
                            // Reads the id from the adapter's data by position, then requests
                            // products with both levels; the result arrives in
                            // getProductListSuccess.
                            mLevelTwoId = SecondParamAdapter.this.getData().get(position).getId();
                            mPresenter.getProductList(bizEntranceListBean.getId(), mCityName, mLevelOneId, mLevelTwoId);
                        }
                    };
                    break;
                case 2:
                    adapter = new HomeProCertificateParamItem() {

                        @Override
                        public void onClickItem(ProductParamBean data, int position) {
                            mLevelTwoId = SecondParamAdapter.this.getData().get(position).getId();
                            mPresenter.getProductList(bizEntranceListBean.getId(), mCityName, mLevelOneId, mLevelTwoId);
                        }
                    };
                    break;
                case 3:
                    adapter = new HomeEdu2SecParamItem() {
                        @Override
                        public void onClickItem(ProductParamBean data, int position) {
                            mLevelTwoId = SecondParamAdapter.this.getData().get(position).getId();
                            mPresenter.getProductList(bizEntranceListBean.getId(), mCityName, mLevelOneId, mLevelTwoId);
                        }
                    };
                    break;
            }
            return adapter;
        }
    }

    /**
     * First-level adapter. A click moves the selected flag and reloads the second level.
     */
    public class FirstParamAdapter extends CommonRcvAdapter<ProductParamBean> {
        protected FirstParamAdapter(List<ProductParamBean> list) {
            super(list);
        }

        @Override
        public AdapterItem<ProductParamBean> onCreateItem(int viewType) {
            // mContext is this activity, set in onSafeCreate, so the cast holds.
            return new HomeEduFirstParamItem((HomeProductActivity) mContext) {
                @Override
                public void onClickItem(ProductParamBean data, int position) {
                    // 根据位置,更新其他模块item
                    List<ProductParamBean> mList = FirstParamAdapter.this.getData();
                    // Exactly one item ends up selected: for position 1 in [A, B, C], B becomes
                    // true while A and C become false.
                    for (int j = 0; j < mList.size(); j++) {
                        if (j == position) {
                            mList.get(j).setSelected(true);
                        } else {
                            mList.get(j).setSelected(false);
                        }
                    }
                    // Set before refresh so that the second-level request triggered by refresh
                    // uses the new id.
                    HomeProductActivity.this.mLevelOneId = data.getId();
                    HomeProductActivity.this.mRecyclerView.refresh();
                    // The same list goes back through reFreshFirstParamRv, which resets the
                    // adapter so the new selection is redrawn.
                    mActivity.reFreshFirstParamRv(mList);
                }
            };
        }
    }

}

/*
 * Shows a product list for one entrance and city, narrowed by two linked filter levels that the
 * user picks from bottom sheets. The static launch method turns the products and both option lists
 * into JSON extras, and onSafeCreate parses them back before initView fills the list and the two
 * filter labels. Choosing a new level-one option asks the presenter for fresh level-two options.
 * getSecondParamSuccess then picks the first of those and requests products, and
 * getProductListSuccess swaps the adapter data. Choosing a new level-two option requests products
 * directly, so mLevelOneId and mLevelTwoId always hold the pair used by the latest request.
 */
package com.galvarel.online.ui.home.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.galvarel.controller.bean.HomeProductBean;
import com.galvarel.controller.bean.LiveBean;
import com.galvarel.controller.bean.MyClassBean;
import com.galvarel.controller.bean.ProductParamBean;
import com.galvarel.controller.utils.GsonUtils;
import com.galvarel.library.utils.StatusBarUtil;
import com.galvarel.online.R;
import com.galvarel.online.adapter.HomeProductItem;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.ui.home.contract.ProductContract;
import com.galvarel.online.ui.home.presenter.HomeProductPresenter;
import com.galvarel.online.utils.BottomSheetDialogUtil;
import com.galvarel.online.utils.RecyclerViewUtil;
import com.galvarel.online.widget.DividerDecoration;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;
import com.galvarel.online.widget.adapter.item.AdapterItem;

import java.util.ArrayList;
import java.util.List;

public class HomeProductFilterActivity extends BaseActivity<HomeProductPresenter> implements ProductContract.View, View.OnClickListener {

    /**
     * These views are filled by ButterKnife.bind in onSafeCreate and stay null until then.
     */
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.tv_first_param)
    TextView mTvFirstParam;
    @BindView(R.id.tv_second_param)
    TextView mTvSecondParam;
    @BindView(R.id.ll_first_param)
    LinearLayout mLlFirstParam;
    @BindView(R.id.ll_second_param)
    LinearLayout mLlSecondParam;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private Context mContext;

    private String title;
    /**
     * The ids default to -1 when the launching intent carries no value for them.
     */
    private long mEntranceId;
    private String mCityName;
    private long mLevelOneId;
    private long mLevelTwoId;
    private int mCssType;

    private HomeProductAdapter mAdapter;

    /**
     * Holds the list most recently shown, replaced whenever a product request succeeds.
     */
    private List<HomeProductBean> mProducts;
    /**
     * Option lists for the two bottom sheets; mSecondParams is replaced each time a new level-one
     * choice returns its level-two options.
     */
    private List<ProductParamBean> mFirstParams;
    private List<ProductParamBean> mSecondParams;

    @Override
    public void onClick(View v) {
        // The three checks are separate ifs, but each view has its own id, so one click runs at
        // most one branch.
        if (v.getId() == mIvBack.getId()) {
            finish();
        }
        if (v.getId() == mLlFirstParam.getId()) {
            // The sheet gets a copy of the options, so it cannot change mFirstParams.
            BottomSheetDialogUtil.showProductParam(getActivity(), new ArrayList<>(mFirstParams), new BottomSheetDialogUtil.OnGetProductParamListener() {
                @Override
                public void onGetProductParam(ProductParamBean bean) {
                    // Picking the option already in use does nothing. A new level-one choice does
                    // not load products here; getSecondParamSuccess does that once the level-two
                    // options arrive.
                    if (mLevelOneId != bean.getId()) {
                        mLevelOneId = bean.getId();
                        mTvFirstParam.setText(bean.getName());
                        mPresenter.getSecondParam(mEntranceId,mCityName,mLevelOneId);
                    }
                }
            });
        }
        if (v.getId() == mLlSecondParam.getId()) {
            BottomSheetDialogUtil.showProductParam(getActivity(), new ArrayList<>(mSecondParams), new BottomSheetDialogUtil.OnGetProductParamListener() {
                @Override
                public void onGetProductParam(ProductParamBean bean) {
                    // A new level-two choice keeps the current level-one id and reloads products
                    // straight away.
                    if (mLevelTwoId != bean.getId()) {
                        mLevelTwoId = bean.getId();
                        mPresenter.getProductList(mEntranceId, mCityName, mLevelOneId, mLevelTwoId);
                        mTvSecondParam.setText(bean.getName());
                    }
                }
            });
        }
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_home_product_filter;
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        mContext = this;
        // Makes the status bar transparent, and light mode keeps its icons readable on a light
        // background.
        int color = getResources().getColor(R.color.transparent);
        StatusBarUtil.setColor(getActivity(), color, 0);
        //设置状态栏亮色模式
        StatusBarUtil.setLightMode(getActivity());
        // These extra keys must match the ones written in launch.
        mCityName = getIntent().getStringExtra("cityName");
        title = getIntent().getStringExtra("title");
        mEntranceId = getIntent().getLongExtra("entranceId", -1);
        mCssType = getIntent().getIntExtra("cssType",-1);
        mLevelOneId = getIntent().getLongExtra("levelOneId", -1);
        mLevelTwoId = getIntent().getLongExtra("levelTwoId", -1);
        String productJson = getIntent().getStringExtra("productJson");
        String firstParamsJson = getIntent().getStringExtra("firstParamsJson");
        String secondParamsJson = getIntent().getStringExtra("secondParamsJson");
        // The TypeToken keeps the generic element type, so Gson builds typed beans and not maps.
        mProducts = GsonUtils.getInstance().getGson().fromJson(productJson, new TypeToken<List<HomeProductBean>>() {
        }.getType());
        mFirstParams = GsonUtils.getInstance().getGson().fromJson(firstParamsJson, new TypeToken<List<ProductParamBean>>() {
        }.getType());
        mSecondParams = GsonUtils.getInstance().getGson().fromJson(secondParamsJson, new TypeToken<List<ProductParamBean>>() {
        }.getType());
        // Runs last because it reads the lists and ids parsed above.
        initView();
    }

    private void initView() {
        mTvTitle.setText(title);
        mTvLocation.setText("报考地区:" + mCityName);
        mIvBack.setOnClickListener(this);
        mLlFirstParam.setOnClickListener(this);
        mLlSecondParam.setOnClickListener(this);
        mAdapter = new HomeProductAdapter(this, mProducts);
        DividerDecoration decoration = new DividerDecoration(this, R.drawable.line_divider);
        RecyclerViewUtil.init(mRecyclerView, mAdapter, decoration);

        // Every entry is checked and the last match sets the label. If nothing matches, for
        // example when the id is the -1 default, the label keeps its layout text.
        for(ProductParamBean bean : mFirstParams) {
            if (bean.getId() == mLevelOneId) {
                mTvFirstParam.setText(bean.getName());
            }
        }
        for(ProductParamBean bean : mSecondParams) {
            if (bean.getId() == mLevelTwoId) {
                mTvSecondParam.setText(bean.getName());
            }
        }
    }

    @Override
    public void getRecommendProductListSuccess(List<MyClassBean> beans) {

    }

    @Override
    public void getFirstParamSuccess(List<ProductParamBean> mFirstParamList) {

    }

    @Override
    public void getSecondParamSuccess(List<ProductParamBean> mSecondParamList) {
        // Expects a non-empty list, since get(0) throws IndexOutOfBoundsException on an empty one.
        // The first option becomes the level-two choice.
        mSecondParams = mSecondParamList;
        ProductParamBean bean = mSecondParamList.get(0);
        mLevelTwoId = bean.getId();
        // The result arrives in getProductListSuccess, which refreshes the list.
        mPresenter.getProductList(mEntranceId,mCityName,mLevelOneId,mLevelTwoId);
        mTvSecondParam.setText(bean.getName());
    }

    @Override
    public void getProductListSuccess(List<HomeProductBean> productBeanList) {
        mProducts = productBeanList;
        // The adapter gets the new list itself, so rows always show the latest results.
        mAdapter.setData(productBeanList);
    }

    /**
     * Static so it holds no hidden reference to the activity. It keeps the activity it is given to
     * build rows and to start the detail screen.
     */
    public static class HomeProductAdapter extends CommonRcvAdapter<HomeProductBean> {

        private Activity mActivity;

        public HomeProductAdapter(Activity activity, List<HomeProductBean> data) {
            super(data);
            this.mActivity = activity;
        }

        @Override
        public AdapterItem<HomeProductBean> onCreateItem(int position) {
            // A row click opens AcademyDetailActivity with a LiveBean that carries the product's
            // id and name and a teach plan id of 0.
            return new HomeProductItem(mActivity) {
                @Override
                public void onClickItem(HomeProductBean bean, int position) {
                    LiveBean liveBean = new LiveBean();
                    liveBean.setId(bean.getId());
                    liveBean.setName(bean.getName());
                    liveBean.setTeachPlanId(0L);
                    AcademyDetailActivity.launch(mActivity, liveBean);
                }
            };
        }
    }

    /**
     * Intent extras cannot carry these bean lists directly, so each list is sent as a JSON string
     * and parsed back in onSafeCreate.
     */
    public static void launch(Context context, int cssType, String title, List<HomeProductBean> productBeans, List<ProductParamBean> firstParamBeans, List<ProductParamBean> secondParamBeans, long entranceId, String cityName, long levelOneId, long levelTwoId) {
        Intent intent = new Intent(context, HomeProductFilterActivity.class);
        intent.putExtra("productJson", GsonUtils.getInstance().getGson().toJson(productBeans));
        intent.putExtra("firstParamsJson", GsonUtils.getInstance().getGson().toJson(firstParamBeans));
        intent.putExtra("secondParamsJson", GsonUtils.getInstance().getGson().toJson(secondParamBeans));
        intent.putExtra("entranceId", entranceId);
        intent.putExtra("cssType", cssType);
        intent.putExtra("title", title);
        intent.putExtra("cityName", cityName);
        intent.putExtra("levelOneId", levelOneId);
        intent.putExtra("levelTwoId", levelTwoId);
        context.startActivity(intent);
    }
}

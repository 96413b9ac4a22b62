/*
 * Shows the signed-in user's classes in a pull-to-refresh list and opens a tapped class either in
 * a web page or in a native detail screen. A pull to refresh asks the presenter for the list. The
 * presenter answers through getMyClassListSuccess or getMyClassListFail, and both end the refresh
 * animation. Login state from the account manager decides whether the not-logged-in layout covers
 * the list. The isLoadedData flag pairs loadData with clearData, so the list is fetched once per
 * load and emptied once per clear.
 */
package com.galvarel.online.ui.main.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.LiveBean;
import com.galvarel.controller.bean.MyClassBean;
import com.galvarel.controller.store.remote.HttpStoreManager;
import com.galvarel.controller.utils.GsonUtils;
import com.galvarel.library.utils.StatusBarUtil;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.R;
import com.galvarel.online.adapter.ClassListItem;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.config.Umeng;
import com.galvarel.online.ui.home.view.ClassDetailActivity;
import com.galvarel.online.ui.main.contract.MyClassContract;
import com.galvarel.online.ui.main.presenter.MyClassPresenter;
import com.galvarel.online.ui.me.view.FindTeacherActivity;
import com.galvarel.online.ui.web.ClassH5WebActivity;
import com.galvarel.online.utils.RecyclerViewUtil;
import com.galvarel.online.widget.EmptyLayout;
import com.galvarel.online.widget.NoLoginLayout;
import com.galvarel.online.widget.VerticalSpaceItemDecoration;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;
import com.galvarel.online.widget.adapter.item.AdapterItem;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyClassActivity extends BaseActivity<MyClassPresenter> implements MyClassContract.MyClassView {


    private NoLoginLayout noLoginLayout;
    private EmptyLayout mEmptyLayout;
    private XRecyclerView mRecyclerview;
    private ImageView imageFindTeacher;
    private ClassListAdapter mAdapter;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MyClassActivity.class));
    }

    /**
     * Set by loadData and reset by clearData. It stops repeated loadData calls from refreshing
     * again, and it makes clearData do nothing until something has been loaded.
     */
    boolean isLoadedData = false;


    /**
     * Binding and initViews must run before init, because init attaches listeners to the views
     * that initViews looks up.
     */
    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        final int statusBarColor = getResources().getColor(R.color.transparent);
        StatusBarUtil.setColor(getActivity(), statusBarColor, 0);
        StatusBarUtil.setLightMode(getActivity());
        ButterKnife.bind(this);
        initViews();
        init();

    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_my_class;
    }

    private void initViews() {
        noLoginLayout = findViewById(R.id.noLoginLayout);
        mEmptyLayout = findViewById(R.id.empty_layout);
        mRecyclerview = findViewById(R.id.recyclerview);
        imageFindTeacher = findViewById(R.id.imageFindTeacher);
        mEmptyLayout.setEmptyDrawable(R.mipmap.bg_empty_class);
        mEmptyLayout.setEmptyText("快去报名学习吧!");
    }

    private void init() {
        // Starts with no data; rows arrive through setData once the presenter answers.
        mAdapter = new ClassListAdapter(null);
        VerticalSpaceItemDecoration mLineItem = new VerticalSpaceItemDecoration(30);
        // Pull-to-refresh is the only path that fetches the list. Every later refresh() call on
        // the recycler view ends up in onRefresh and then in the presenter.
        RecyclerViewUtil.init(mRecyclerview, mAdapter, mLineItem, new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mPresenter.getMyClassList();
            }

            @Override
            public void onLoadMore() {
            }
        });
        // Paging is off, so onLoadMore stays empty and the whole list comes from one request.
        mRecyclerview.setLoadingMoreEnabled(false);
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the empty placeholder retries the fetch by starting a refresh.
                mRecyclerview.refresh();
            }
        });
        imageFindTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FindTeacherActivity.launch(getActivity());
                MobclickAgent.onEvent(getActivity(), Umeng.K_ClickFindTeacher, "班级页面");
            }
        });
        // Only a logged-in user triggers the first fetch. Otherwise the login prompt is shown and
        // no request is made.
        if (AccountManager.getInstance().isLogin()) {
            mRecyclerview.refresh();
            noLoginLayout.setVisibility(View.GONE);
        } else {
            noLoginLayout.setVisibility(View.VISIBLE);
        }
    }

    protected void loadData() {
        // When the presenter is not attached yet, the flag is still set. A later loadData call
        // then does not fetch, so the first fetch depends on init.
        if (mPresenter == null) {
            isLoadedData = true;
            return;
        }
        if (!isLoadedData) {
            isLoadedData = true;
            if (AccountManager.getInstance().isLogin()) {
                mRecyclerview.refresh();
                noLoginLayout.setVisibility(View.GONE);
            } else {
                noLoginLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public void clearData() {
        if (!isLoadedData) {
            return;
        }
        isLoadedData = false;
        if (AccountManager.getInstance().isLogin()) {
            // For a logged-in user the adapter gets an empty list, so stale classes disappear. The
            // placeholder's visibility is left as it was.
            mAdapter.setData(new ArrayList<MyClassBean>());
            noLoginLayout.setVisibility(View.GONE);
        } else {
            noLoginLayout.setVisibility(View.VISIBLE);
        }
    }

    private class ClassListAdapter extends CommonRcvAdapter<MyClassBean> {

        private ClassListAdapter(List<MyClassBean> models) {
            super(models);
        }

        @Override
        public AdapterItem<MyClassBean> onCreateItem(int viewType) {
            return new ClassListItem() {
                @Override
                public void onClickItem(MyClassBean model, int position) {

                    // Classes with origin type 1 open in a web view. The URL carries the product
                    // id and name, the external product type and name, and the account token. Text
                    // values pass through Uri.encode so that spaces or ampersands do not break the
                    // query. This branch reads the login account directly, so it expects a
                    // logged-in user.
                    if (model.getProductOriginType() == 1) {
                        String url = HttpStoreManager.getInstance().getBASE_URL() + "/studymobile/" + "#/newCourse/list?" + "productId=" + model.getProductId() + "&productName=" + Uri.encode(model.getProductName()) +
                                "&externalProductType=" + model.getExternalProductType() + "&externalProductName=" + Uri.encode(model.getExternalProductName())
                                + "&token=" + Uri.encode(AccountManager.getInstance().getLoginAccount().getToken()) + "&originNested=" + 1;
                        ClassH5WebActivity.launch(getActivity(), url);
                    }else {
                        // Type 2 classes have no plan yet. The server's message is shown, or a
                        // default text when that message is empty, and nothing opens.
                        if (model.getType() == 2) {
                            ToastUtils.showShort(getActivity(), TextUtils.isEmpty(model.getPointMsg()) ? "老师正在设置课程计划。有疑问可咨询班主任  (･ω･)ﾉ" : model.getPointMsg());
                            return;
                        }
                        LiveBean bean = new LiveBean();
                        bean.setId(model.getProductId());
                        bean.setTeachPlanId(model.getTeachPlanId());
                        bean.setHasBuy(true);
                        bean.setName(model.getTeachPlanName());
                        // Css types 0, 1 and 2 all open the same detail screen; any other value
                        // shows a data error toast.
                        if (model.getCssType() == 0 || model.getCssType() == 1) {
                            ClassDetailActivity.launch(getActivity(), model);
                        }else if (model.getCssType() == 2) {
                            ClassDetailActivity.launch(getActivity(), model);
                        }else{
                            ToastUtils.showShort(getActivity(), R.string.data_error);
                        }
                    }
                }
            };
        }
    }

    @Override
    public void getMyClassListSuccess(List<MyClassBean> myClassList) {
        // Only the first element's runtime type is checked. If it is not a MyClassBean, the whole
        // list is written to JSON and parsed back as List<MyClassBean>, so elements of another
        // runtime type become real beans.
        List<MyClassBean> newList = null;
        if (myClassList != null && myClassList.size() > 0) {
            if (!(myClassList.get(0) instanceof MyClassBean)) {
                newList = new Gson().fromJson(GsonUtils.getInstance().getGson().toJson(myClassList), new TypeToken<List<MyClassBean>>() {
                }.getType());
            } else {
                newList = myClassList;
            }
            mEmptyLayout.setVisibility(View.GONE);
            mAdapter.setData(newList);
            imageFindTeacher.setVisibility(View.VISIBLE);
        } else {
            // A null or empty result shows the placeholder and hides the find-teacher button, but
            // it leaves the adapter's previous rows in place.
            mEmptyLayout.setVisibility(View.VISIBLE);
            imageFindTeacher.setVisibility(View.GONE);
        }
        // Called on both outcomes so the pull-to-refresh header always stops.
        mRecyclerview.refreshComplete();
    }


    @Override
    public void getMyClassListFail() {
        mRecyclerview.refreshComplete();

    }

    /**
     * Re-fetches when the user is logged in. When logged out it shows the login prompt and also
     * hides the find-teacher button, which init does not do.
     */
    public void refresh() {
        if (AccountManager.getInstance().isLogin()) {
            if (mRecyclerview != null)
                mRecyclerview.refresh();
            noLoginLayout.setVisibility(View.GONE);
        } else {
            noLoginLayout.setVisibility(View.VISIBLE);
            imageFindTeacher.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.backLayout)
    public void initEvent(View view) {
        // Only a click whose view id is the back layout closes the screen.
        if (view.getId() == R.id.backLayout) {
            finish();
        }
    }
}

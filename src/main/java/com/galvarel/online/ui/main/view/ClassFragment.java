/*
 * Shows the signed-in user's classes in a pull-to-refresh list. A refresh on the list calls the
 * presenter's `getMyClassList`, and the presenter answers through `getMyClassListSuccess` or
 * `getMyClassListFail`. Both of those end the refresh animation. When no one is signed in, a
 * no-login layout is shown and no request is made. The public `refresh` re-checks login state for
 * outside callers. Tapping a class opens AcademyDetailActivity.
 */
package com.galvarel.online.ui.main.view;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.LiveBean;
import com.galvarel.controller.bean.MyClassBean;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.R;
import com.galvarel.online.adapter.ClassListItem;
import com.galvarel.online.base.BaseFragment;
import com.galvarel.online.ui.home.view.AcademyDetailActivity;
import com.galvarel.online.ui.main.contract.MyClassContract;
import com.galvarel.online.ui.main.presenter.MyClassPresenter;
import com.galvarel.online.widget.EmptyLayout;
import com.galvarel.online.widget.NoLoginLayout;
import com.galvarel.online.widget.VerticalSpaceItemDecoration;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;
import com.galvarel.online.widget.adapter.item.AdapterItem;

import java.util.List;

public class ClassFragment extends BaseFragment<MyClassPresenter> implements MyClassContract.MyClassView {
    private XRecyclerView mRecyclerview;
    private ClassListAdapter mAdapter;
    private EmptyLayout mEmptyLayout;
    private int mPage;
    private NoLoginLayout noLoginLayout;
    private Context mContext;

    @Nullable
    @Override
    protected View onSafeCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_class, container, false);
    }

    @Override
    protected void onSafeViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onSafeViewCreated(view, savedInstanceState);
        initViews(view);
        init();
    }

    private void initViews(View view) {
        noLoginLayout = view.findViewById(R.id.noLoginLayout);
        mEmptyLayout = view.findViewById(R.id.empty_layout);
        mRecyclerview = view.findViewById(R.id.recyclerview);
    }

    /**
     * Runs once per view creation, after `initViews`, so every view field used here is already
     * bound. The adapter starts with null data and is filled only by `setData` in the success
     * callback.
     */
    private void init() {
        mPage = 1;
        mContext = getActivity();
        mAdapter = new ClassListAdapter(null);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(manager);
        mRecyclerview.setAdapter(mAdapter);
        mRecyclerview.setLimitNumberToCallLoadMore(3);
        mRecyclerview.setLoadingMoreProgressStyle(-1);
        // Paging is switched off, so only a pull or a programmatic refresh sends a request, and
        // each request fetches the whole class list with no page argument.
        mRecyclerview.setLoadingMoreEnabled(false);
        mRecyclerview.addItemDecoration(new VerticalSpaceItemDecoration(30));
        mRecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mPresenter.getMyClassList();
            }

            @Override
            public void onLoadMore() {

            }
        });

        // Tapping the empty placeholder starts the same refresh that a pull does, which calls
        // `onRefresh` again and so the presenter.
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerview.refresh();
            }
        });
        // The first load happens only for a signed-in user; otherwise the no-login layout is shown
        // and the list stays empty.
        if (AccountManager.getInstance().isLogin()) {
            mRecyclerview.refresh();
            noLoginLayout.setVisibility(View.GONE);
        } else {
            noLoginLayout.setVisibility(View.VISIBLE);
        }
    }

    private class ClassListAdapter extends CommonRcvAdapter<MyClassBean> {

        private ClassListAdapter(List<MyClassBean> data) {
            super(data);
        }

        @Override
        public AdapterItem<MyClassBean> onCreateItem(int viewType) {
            return new ClassListItem() {
                @Override
                public void onClickItem(MyClassBean itemBean, int position) {
                    // The detail screen receives a LiveBean built from the class row: its product
                    // id, its name, and hasBuy set to true.
                    LiveBean liveBean = new LiveBean();
                    liveBean.setId(itemBean.getProductId());
                    liveBean.setHasBuy(true);
                    liveBean.setName(itemBean.getProductName());
                    // cssType values 0, 1 and 2 all open the same detail screen. Any other value,
                    // such as 5, only shows the toast "数据类型异常" (data type error).
                    if (itemBean.getCssType() == 0 || itemBean.getCssType() == 1) {
                        AcademyDetailActivity.launch(getActivity(), liveBean);
                    } else if (itemBean.getCssType() == 2) {
                        AcademyDetailActivity.launch(getActivity(), liveBean);
                    }else {
                        ToastUtils.showShort(getActivity(),"数据类型异常");
                    }
                }
            };
        }
    }


    @Override
    public void getMyClassListSuccess(List<MyClassBean> classBeanList) {
        // A null or empty result shows the empty layout but does not call `setData`, so the
        // adapter keeps its earlier rows. For example, 4 classes loaded before an empty response
        // stay in the adapter behind the placeholder.
        if (classBeanList != null && classBeanList.size()>0) {
            mEmptyLayout.setVisibility(View.GONE);
            mAdapter.setData(classBeanList);
        } else {
            mEmptyLayout.setVisibility(View.VISIBLE);
        }
        // Called in both branches so the refresh header always stops after a response.
        mRecyclerview.refreshComplete();
    }

    @Override
    public void getMyClassListFail() {
        // On failure the list and placeholder stay as they were; only the refresh animation stops.
        mRecyclerview.refreshComplete();
    }

    /**
     * Safe to call before the view exists: `noLoginLayout` is null until `initViews` runs, and
     * then this returns without doing anything.
     */
    public void refresh() {
        if (noLoginLayout == null) return;
        if (AccountManager.getInstance().isLogin()) {
            if (mRecyclerview != null) {
                mRecyclerview.refresh();
            }
            noLoginLayout.setVisibility(View.GONE);
        } else {
            noLoginLayout.setVisibility(View.VISIBLE);
        }
    }
}

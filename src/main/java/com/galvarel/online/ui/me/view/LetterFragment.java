/*
 * Lists messages in an XRecyclerView with pull-to-refresh and load-more. Pages are fetched through
 * MessagePresenter, and results go to RecyclerViewUtil together with pageBean. initView creates an
 * empty adapter, makes this fragment the loading listener and starts a refresh. A refresh resets
 * the page index to 1 and requests that page, while load-more requests pageBean.getPageIndex().
 * The presenter's list success and failure callbacks update the list, the page state and the empty
 * layout, and tapping a row opens LetterDetailActivity.
 */
package com.galvarel.online.ui.me.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galvarel.controller.bean.MessageBean;
import com.galvarel.controller.bean.MessagePageBean;
import com.galvarel.controller.bean.UnReadCountBean;
import com.galvarel.library.utils.LogUtils;
import com.galvarel.online.R;
import com.galvarel.online.adapter.LetterItem;
import com.galvarel.online.base.BaseFragment;
import com.galvarel.online.ui.me.contract.MessageContract;
import com.galvarel.online.ui.me.presenter.MessagePresenter;
import com.galvarel.online.utils.RecyclerViewUtil;
import com.galvarel.online.widget.EmptyLayout;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;
import com.galvarel.online.widget.adapter.item.AdapterFootItem;
import com.galvarel.online.widget.adapter.item.AdapterItem;
import com.galvarel.online.widget.adapter.item.AdapterLoadMoreEndFootItem;

import java.util.List;

public class LetterFragment extends BaseFragment<MessagePresenter> implements XRecyclerView.LoadingListener, MessageContract.MessageView {

    Unbinder unbinder;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;

    @Override
    protected View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_letter, container, false);
        // Binding comes before initView because initView uses xRecyclerView; the Unbinder is
        // released in onSafeDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    LetterAdapter adapter;

    private void initView(View view) {
        // Starts with null data; rows arrive through getMessageListSuccess.
        adapter = new LetterAdapter(null);
        RecyclerViewUtil.init(getActivity(), xRecyclerView, adapter, this);
        // Calling refresh here starts the first load through onRefresh as soon as the view is
        // created.
        xRecyclerView.refresh();
    }

    @Override
    protected void onSafeDestroyView() {
        super.onSafeDestroyView();
        // Unbinding sets emptyLayout and xRecyclerView back to null.
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // Resetting lastPageIndex to 1 makes a refresh fetch the first page again; for example,
        // after three pages were loaded it requests page 1.
        pageBean.lastPageIndex = 1;
        getData(pageBean.lastPageIndex);
    }

    @Override
    public void onLoadMore() {
        // Requests pageBean.getPageIndex(), so the page that follows depends on how that bean
        // advances between responses.
        getData(pageBean.getPageIndex());
    }


    private void getData(int pageIndex) {
        // The first argument is always the string "2", and the page size comes from pageBean.
        mPresenter.getMessageList("2", pageIndex, pageBean.pageSize);
    }

    @Override
    public void getMessageListSuccess(MessagePageBean data) {
        // The record list, adapter, pageBean and emptyLayout are handed over together, so list
        // contents, paging and the empty state are updated in one call.
        RecyclerViewUtil.success(xRecyclerView, adapter, data.getRecordList(), pageBean, emptyLayout);

        LogUtils.w("AAA", "getMessageListSuccess:" + data.getRecordList().size());
    }

    @Override
    public void getMessageListFail() {
        // On failure only the list and pageBean are handed over; emptyLayout is not passed.
        RecyclerViewUtil.fail(xRecyclerView, pageBean);
        LogUtils.w("AAA", "getMessageListFail:");
    }

    @Override
    public void getMessageListV2Fail() {

    }

    @Override
    public void getMessageListV2Success(MessagePageBean messagePageBean) {

    }

    @Override
    public void getMessageListV3Fail() {

    }

    @Override
    public void getMessageListV3Success(MessagePageBean messagePageBean) {

    }

    @Override
    public void getUnReadInfoSuccess(UnReadCountBean data) {

    }

    @Override
    public void setMessageIsReadSuccess() {

    }


    //===========================================  adapter  =======================================================
    private class LetterAdapter extends CommonRcvAdapter<MessageBean> {

        private LetterAdapter(List<MessageBean> data) {
            super(data);
        }

        @Override
        public AdapterFootItem onCreateFootItem() {
            return new AdapterLoadMoreEndFootItem();
        }

        @Override
        public AdapterItem<MessageBean> onCreateItem(int viewType) {
            return new LetterItem() {
                @Override
                public void onClickItem(MessageBean item, int position) {
                    // Every row opens the same detail screen; the tapped item and its position are
                    // not passed on.
                    LetterDetailActivity.launch(LetterFragment.this.getActivity());
                }
            };
        }
    }
}

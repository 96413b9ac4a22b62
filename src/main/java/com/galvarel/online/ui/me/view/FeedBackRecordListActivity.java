/*
 * Shows the account's feedback records in an XRecyclerView. onSafeCreate wires the adapter and
 * starts a refresh, which resets the inherited pageBean to page 1 and asks the presenter for a
 * page. Load-more asks for the page pageBean reports. The presenter answers through the two
 * contract callbacks, and they hand the list, the paging state and the empty view to
 * RecyclerViewUtil. Tapping a row opens FeedBackRecordDetailActivity with that record's id.
 */
package com.galvarel.online.ui.me.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galvarel.controller.bean.FeedBackRecordBean;
import com.galvarel.controller.bean.FeedBackRecordListBean;
import com.galvarel.online.R;
import com.galvarel.online.adapter.FeedBackRecordItem;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.ui.me.contract.FeedBackRecordListContract;
import com.galvarel.online.ui.me.presenter.FeedBackRecordListPresenter;
import com.galvarel.online.utils.RecyclerViewUtil;
import com.galvarel.online.widget.EmptyLayout;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;
import com.galvarel.online.widget.adapter.item.AdapterItem;

import java.util.List;

/**
 * The account's feedback records, paged; a row opens its detail.
 */
public class FeedBackRecordListActivity extends BaseActivity<FeedBackRecordListPresenter> implements FeedBackRecordListContract.View, XRecyclerView.LoadingListener {

    private XRecyclerView xRecyclerView;
    private EmptyLayout emptyLayout;
    private RecordAdapter adapter;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, FeedBackRecordListActivity.class));
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_feed_back_record_list;
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        emptyLayout = findViewById(R.id.empty_layout);
        xRecyclerView = findViewById(R.id.xRecyclerView);
        // The adapter starts with no data; rows arrive only through RecyclerViewUtil.success.
        adapter = new RecordAdapter(null);
        // This activity is passed as the loading listener, so pull-to-refresh and load-more call
        // onRefresh and onLoadMore.
        RecyclerViewUtil.init(getActivity(), xRecyclerView, adapter, this);
        // Starts the first load, so it needs the listener set by the init call above.
        xRecyclerView.refresh();
    }

    @Override
    public void onRefresh() {
        // The page index is reset to 1, so every refresh fetches the first page again whatever had
        // loaded before; the page size stays pageBean.pageSize.
        pageBean.lastPageIndex = 1;
        mPresenter.getFeedBackRecordList(pageBean.lastPageIndex, pageBean.pageSize);
    }

    @Override
    public void onLoadMore() {
        // Asks for whatever page pageBean.getPageIndex() reports, with the same page size refresh
        // uses.
        mPresenter.getFeedBackRecordList(pageBean.getPageIndex(), pageBean.pageSize);
    }

    @Override
    public void getFeedBackRecordListSuccess(FeedBackRecordListBean feedBackRecordListBean) {
        // The answer is dereferenced directly, so it must not be null; its record list, with
        // pageBean and the empty layout, goes to RecyclerViewUtil.success.
        RecyclerViewUtil.success(xRecyclerView, adapter, feedBackRecordListBean.getRecordList(), pageBean, emptyLayout);
    }

    @Override
    public void getFeedBackRecordListFail() {
        // Only the list view and the paging state are passed, not the empty layout.
        RecyclerViewUtil.fail(xRecyclerView, pageBean);
    }

    private class RecordAdapter extends CommonRcvAdapter<FeedBackRecordBean> {

        private RecordAdapter(List<FeedBackRecordBean> data) {
            super(data);
        }

        @Override
        public AdapterItem<FeedBackRecordBean> onCreateItem(int viewType) {
            // Each row's item is an anonymous FeedBackRecordItem whose only added behavior is the
            // click below.
            return new FeedBackRecordItem() {
                @Override
                public void onClickItem(FeedBackRecordBean model, int pos) {
                    // The row's model id is all the detail screen receives.
                    FeedBackRecordDetailActivity.launch(getActivity(), model.getId());
                }
            };
        }
    }
}

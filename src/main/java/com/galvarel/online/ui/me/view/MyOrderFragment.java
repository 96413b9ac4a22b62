/*
 * Shows a paged list of the user's orders for one order type, which is read from the fragment
 * arguments. Pull-to-refresh calls getData, which asks MyOrderPresenter for a page; the presenter
 * answers through the MyOrderView callbacks, and those hand the results to RecyclerViewUtil. Item
 * taps and row buttons go to detail screens or to dealWidthOrder, which confirms a cancel or
 * delete, sends it to the presenter and refreshes the list on success. For type 1, a Handler ticks
 * once a second to rewrite the close countdown on visible rows. refresh() may be called before the
 * view exists; it then sets a flag that onSafeViewCreated consumes.
 */
package com.galvarel.online.ui.me.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galvarel.controller.bean.OrderBean;
import com.galvarel.controller.bean.OrderDetailBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.library.utils.DateUtil;
import com.galvarel.library.utils.SharedPreferencesUtils;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.R;
import com.galvarel.online.adapter.MyOrderItem;
import com.galvarel.online.base.BaseFragment;
import com.galvarel.online.ui.me.contract.MyOrderContract;
import com.galvarel.online.ui.me.presenter.MyOrderPresenter;
import com.galvarel.online.ui.order.view.ConfirmOrderActivity;
import com.galvarel.online.ui.web.WebActivity;
import com.galvarel.online.utils.BottomSheetDialogUtil;
import com.galvarel.online.utils.CommUtils;
import com.galvarel.online.utils.RecyclerViewUtil;
import com.galvarel.online.widget.EmptyLayout;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;
import com.galvarel.online.widget.adapter.item.AdapterFootItem;
import com.galvarel.online.widget.adapter.item.AdapterItem;
import com.galvarel.online.widget.adapter.item.AdapterLoadMoreEndFootItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyOrderFragment extends BaseFragment<MyOrderPresenter> implements MyOrderContract.MyOrderView {

    private XRecyclerView mRecyclerview;
    private EmptyLayout mEmptyLayout;

    private MyOrderAdapter mAdapter;

    private int mPage;
    private Context mContext;

    private int type; // 订单类型

    private LinearLayoutManager linearLayoutManager;
    /**
     * Set by refresh() when the view is not built yet, then read and cleared once in
     * onSafeViewCreated.
     */
    private boolean refresh; // 是否刷新数据

    /**
     * Created by the first non-empty type 1 page. Message 1 drives the one-second countdown, and
     * onSafeDestroy clears it again.
     */
    private Handler handler = null;

    @Override
    protected View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_order, container, false);
    }

    @Override
    protected void onSafeViewCreated(View view, Bundle savedInstanceState) {
        super.onSafeViewCreated(view, savedInstanceState);

        // The arguments Bundle must be present; if the "type" key is missing, getInt yields 0.
        type = getArguments().getInt("type");

        initViews(view);
        // initViews must run first, because init wires the adapter and listeners onto
        // mRecyclerview.
        init();

        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty state reloads the list and hides the empty view until the next
                // result decides its visibility.
                mRecyclerview.refresh();
                mEmptyLayout.setVisibility(View.GONE);
            }
        });

        // Carries out a refresh that refresh() requested before the view was created.
        if (refresh) {
            mRecyclerview.refresh();
            if(handler!=null){
                // Removing any pending tick before posting a new one keeps a single countdown
                // chain, so repeated refreshes don't stack parallel one-second loops.
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1,1000);
            }
            refresh = false;
        }
    }

    private void initViews(View view) {
        mEmptyLayout = view.findViewById(R.id.empty_layout);
        mRecyclerview = view.findViewById(R.id.recyclerview);
    }

    public void refresh() {
        if (mRecyclerview != null) {
            mRecyclerview.refresh();
            if(handler!=null){
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1,1000);
            }
        } else {
            // No view yet, so the request is deferred to onSafeViewCreated.
            refresh = true;
        }
    }

    /**
     * Removes only the pending countdown tick, and the list is not affected; since each tick
     * reposts itself, this stops the countdown until refresh() posts again.
     */
    public void stopRefresh() {
        if(handler!=null){
            handler.removeMessages(1);
        }
    }

    private void init() {
        mPage = 1;

        mContext = getActivity();

        mAdapter = new MyOrderAdapter(null,type);
        RecyclerViewUtil.init(getActivity(), mRecyclerview, mAdapter, new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh resets the paging index to 1 before it requests the first page.
                pageBean.lastPageIndex = 1;
                getData(1);
            }

            @Override
            public void onLoadMore() {
                // Requests the page after pageBean's current index.
                getData(pageBean.getPageIndex() + 1);
            }
        });
        // Load-more is switched off here and again after every success or failure, so scrolling to
        // the end does not ask for more pages.
        mRecyclerview.setLoadingMoreEnabled(false);
        // Only type 5 loads at once; the other types wait for refresh() or a tap on the empty
        // layout.
        if(type==5){
           mRecyclerview.refresh();
        }

        // Kept so the countdown tick can find which rows are visible.
        linearLayoutManager = (LinearLayoutManager) mRecyclerview.getLayoutManager();

    }

    public void getData(int requestPage) {
        // Page size comes from pageBean, and type picks which orders the presenter asks for.
        mPresenter.getOrderPageList(requestPage, pageBean.pageSize,type);
    }

    OrderBean model;

    /**
     * buttonType codes are 1 open detail, 2 cancel after confirmation, 3 delete after
     * confirmation, and 5 open the receipt web page; any other value does nothing. Cancel sends
     * the order id as a string, while delete sends the order code.
     */
    public void dealWidthOrder(final OrderBean model,int buttonType) {
        switch (buttonType){
            case 1:
                /**
                 * 订单详情
                 */
                OrderDetailActivity.launch(getActivity(), model.getId(),type);
                break;
            case 2:
                BottomSheetDialogUtil.showCancelDialog(getActivity(), "您确定要取消该订单吗?", "确定", new BottomSheetDialogUtil.OnSubmitClickListener() {
                    @Override
                    public void submit() {
                        mPresenter.cancelOrder(model.getId()+"");
                    }
                });
                break;
            case 3:
                BottomSheetDialogUtil.showCancelDialog(getActivity(), "您确定要删除该订单吗?", "删除", new BottomSheetDialogUtil.OnSubmitClickListener() {
                    @Override
                    public void submit() {
                        mPresenter.deleteOrder(model.getOrdCode());
                    }
                });
                break;
            case 5:
                // A missing or empty receipt URL stops here with a data-error toast.
                String receiptUrl = SharedPreferencesUtils.getInstance().getString("APP_ORDER_RECEIPT_URL");
                if (TextUtils.isEmpty(receiptUrl)) {
                    ToastUtils.showShort(getActivity(), getString(R.string.data_error));
                    return;
                }

                // Adds a channel=android parameter to the stored receipt URL.
                receiptUrl = CommUtils.addUrlPart(receiptUrl, "channel", "android");


                WebActivity.launch(getActivity(), receiptUrl);

                break;
        }

    }
    @Override
    public void getOrderPageListSuccess(List<OrderBean> mDatas) {
        RecyclerViewUtil.success(mRecyclerview, mAdapter, mDatas, pageBean,mEmptyLayout);
        // Load-more is switched off again after RecyclerViewUtil has handled the page.
        mRecyclerview.setLoadingMoreEnabled(false);

        // The countdown starts only for type 1, only once, because handler must still be null, and
        // only when the returned page holds orders.
        if(type==1 && handler==null && mDatas!=null && mDatas.size()>0){
            handler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if(mAdapter.getData().size()==0){
                        return;
                    }
                    // These are layout positions, which are offset by one from the adapter data.
                    int start = linearLayoutManager.findFirstVisibleItemPosition();
                    int end = linearLayoutManager.findLastVisibleItemPosition();

                    // Position 0 is skipped, and each visible position i reads data index i-1.
                    if(start==0){
                        start=1;
                    }
                    // 订单自动关闭时长
                    long time2 = 35*60*1000;

                    for (int i =start; i <=end ; i++) {
                        int position = i-1;
                        long time1  = DateUtil.string2Date(mAdapter.getData().get(position).getCreateTime(),"yyyy-MM-dd HH:mm:ss").getTime();


                        // Example: an order created 10 minutes ago gives rest = 2,100,000 −
                        // 600,000 = 1,500,000 ms, shown as 剩25分00秒自动关闭.
                        long rest = time2 - (System.currentTimeMillis() -time1);
                        // The first expired order reloads the whole list and ends this tick's
                        // loop.
                        if(rest<0){
                            mRecyclerview.refresh();
                            break;
                        }
                        RecyclerView.ViewHolder holder = mRecyclerview.findViewHolderForLayoutPosition(i);
                        // Rows without a bound holder get no text update this tick.
                        if(holder==null){
                            continue;
                        }
                        View itemView = holder.itemView;
                        TextView textValidTime = itemView.findViewById(R.id.textValidTime);
                        textValidTime.setText(DateUtil.formatTime(rest,"剩mm分ss秒自动关闭"));
                    }
                    // Reposts itself, so the countdown keeps running until stopRefresh or
                    // onSafeDestroy removes message 1.
                    handler.sendEmptyMessageDelayed(1,1000);
                }
            };
            handler.sendEmptyMessageDelayed(1,1000);

        }


    }

    @Override
    public void getOrderPageListFail() {
        RecyclerViewUtil.fail(mRecyclerview, pageBean);
        mRecyclerview.setLoadingMoreEnabled(false);
    }

    @Override
    public void cancelOrderSuccess() {
        ToastUtils.showShort(getActivity(), "取消订单成功");
        // Reloads so that the cancelled order's new state is shown.
        mRecyclerview.refresh();
    }

    @Override
    public void deleteOrderSuccess() {
        ToastUtils.showShort(getActivity(), "删除订单成功");
        // Reloads so that the deleted order leaves the list.
        mRecyclerview.refresh();
    }

    @Override
    public void deleteOrderFail() {
        ToastUtils.showShort(getActivity(), "删除订单失败");
    }

    @Override
    public void cancelOrderFail() {
        ToastUtils.showShort(getActivity(), "取消订单失败");
    }

    @Override
    protected void onSafeDestroy() {
        super.onSafeDestroy();
        if(handler!=null){
            // Stops the tick and drops the Handler, so a later non-empty type 1 page can create a
            // new one.
            handler.removeMessages(1);
            handler = null;
        }
    }


    /**
     * Used by type 5 item taps. It fetches the full order by id, shows loading from start to
     * result, opens ConfirmOrderActivity on success, and shows the error detail on failure.
     */
    public void getOrderDetail(long orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", orderId);
        BizController.getInstance().getOrderDetail(map, new Listener<OrderDetailBean>() {
            @Override
            public void onStart(Controller controller) {
                showLoading();
            }

            @Override
            public void onNext(Controller controller, OrderDetailBean orderDetailBean) {
                stopLoading();
                ConfirmOrderActivity.launch(getActivity(), orderDetailBean);
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                stopLoading();
                showTip(e.getDetail());
            }
        });

    }

    @Override
    public void payBeforeSuccess(Object o) {

    }

    /**
     * Holds its own copy of the fragment's type and passes it to each MyOrderItem, which uses it
     * to build its rows.
     */
    private class MyOrderAdapter extends CommonRcvAdapter<OrderBean> {

        private final int type;

        private MyOrderAdapter(List<OrderBean> data,int type) {
            super(data);
            this.type = type;
        }

        @Override
        public AdapterFootItem onCreateFootItem() {
            return new AdapterLoadMoreEndFootItem();
        }

        @Override
        public AdapterItem<OrderBean> onCreateItem(int itemViewType) {
            return new MyOrderItem(type) {
                @Override
                public void onClickItem(OrderBean model, int position) {
                    // Type 5 rows fetch the detail and go to order confirmation; all other types
                    // open OrderDetailActivity.
                    if(MyOrderAdapter.this.type==5){
                        getOrderDetail(model.getId());
                    }else {
                        OrderDetailActivity.launch(getActivity(), model.getId(),MyOrderAdapter.this.type);
                    }
                }

                @Override
                protected void onButtonClick(OrderBean model, int buttonType) {
                    dealWidthOrder(model,buttonType);
                }
            };
        }
    }
}

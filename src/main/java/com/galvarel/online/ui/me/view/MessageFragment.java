/*
 * Shows one message type's list in a pull-to-refresh, load-more list and opens a screen that
 * depends on the message's platform when a row is tapped. init reads the type from the fragment
 * arguments and attaches a MessageV2Adapter to the list. Refresh and load-more both go through
 * getData, which needs the unread info that getUnReadInfoSuccess stores before it can ask the
 * presenter for a page. The presenter's success and fail callbacks pass the result, or the
 * failure, to RecyclerViewUtil along with pageBean. A tap reports an unread message as read to the
 * presenter and then marks it read in the list.
 */
package com.galvarel.online.ui.me.view;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.galvarel.controller.store.remote.HttpStoreManager;
import com.galvarel.library.utils.LogUtils;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.R;
import com.galvarel.online.adapter.MessageItem;
import com.galvarel.online.adapter.MessageV2Item;
import com.galvarel.online.base.BaseFragment;
import com.galvarel.online.ui.me.contract.MessageContract;
import com.galvarel.online.ui.me.presenter.MessagePresenter;
import com.galvarel.online.ui.request.RequestH5Activity;
import com.galvarel.online.ui.web.WebActivity;
import com.galvarel.online.utils.RecyclerViewUtil;
import com.galvarel.online.widget.EmptyLayout;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;
import com.galvarel.online.widget.adapter.item.AdapterFootItem;
import com.galvarel.online.widget.adapter.item.AdapterItem;
import com.galvarel.online.widget.adapter.item.AdapterLoadMoreEndFootItem;

import java.util.List;

public class MessageFragment extends BaseFragment<MessagePresenter> implements XRecyclerView.LoadingListener, MessageContract.MessageView{

    /**
     * Platform codes are matched against MessageBean.getPlatform() in MessageV2Adapter's click
     * switch, and any other value falls to default, which opens nothing.
     */
    public static final int PLATFORM_JIAOWU = 1;// 教务
    public static final int PLATFORM_STUDY = 2; // 对应学习管理模块
    public static final int PLATFORM_COMMENT = 3;// 对应教师评论模块
    public static final int PLATFORM_POKO = 4; // 对应波克小助手模块
    public static final int PLATFORM_REQUEST = 5;//  对应波克日程模块

    /**
     * This is the argument key for the list's message type. init reads it with a default of -1,
     * and the value is sent with every list request.
     */
    public static final String MESSAGE_TYPE = "message_type";
    private int mMessageType;
    /**
     * PLATFORM_POKO uses these values: 1 opens the redirect URL in WebActivity and 2 opens
     * MessageDetailActivity. Any other contentType opens nothing for that platform.
     */
    private static final int CONTENTTYPE_REDIRECT_H5 = 1;// 跳转H5
    private static final int CONTENTTYPE_INTERNAL = 2;// 内部消息详情页；教务消息为2时跳转H5

    /**
     * Page size passed to getMessageListV3.
     */
    private static final int SEARCH_COUNT = 10;
    /**
     * In this class only onFragmentViewCreated is invoked, from onSafeViewCreated.
     */
    public interface iMessageFragmentListener {
        void getUnreadMessage();
        void onFragmentViewCreated();
    }

    /**
     * onRefresh sets this, and getData resets it when the unread info is missing. loadData
     * refreshes only while it is false, so repeated loadData calls do not refetch a list that has
     * already loaded.
     */
    boolean isLoad = false;

    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    Unbinder unbinder;


    private iMessageFragmentListener mIMessageFragmentListener;

    boolean needRefresh;

    /**
     * With this constructor the listener stays null, so onSafeViewCreated skips the callback.
     */
    public MessageFragment() {

    }

    public MessageFragment(iMessageFragmentListener iMessageFragmentListener) {
        mIMessageFragmentListener = iMessageFragmentListener;
    }

    @Override
    protected View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        // Binding has to come before init, which uses xRecyclerView. The returned unbinder is
        // released in onSafeDestroyView.
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    protected void onSafeViewCreated(View view, Bundle savedInstanceState) {
        super.onSafeViewCreated(view, savedInstanceState);
        if (mIMessageFragmentListener != null) {
            mIMessageFragmentListener.onFragmentViewCreated();
        }
        emptyLayout.setEmptyDrawable(R.mipmap.bg_empty_message);
        emptyLayout.setEmptyText("暂无相关信息哦~");
    }

    /**
     * Without arguments nothing is set up: mMessageType stays 0, adapter stays null and the list
     * gets no adapter.
     */
    private void init() {
        Bundle bundle = getArguments();
        if (null == bundle) {
            return;
        }
        mMessageType = bundle.getInt(MESSAGE_TYPE, -1);
        // The adapter starts with no data and is filled by RecyclerViewUtil.success when a page
        // arrives.
        adapter = new MessageV2Adapter(null);
        RecyclerViewUtil.init(getActivity(), xRecyclerView, adapter, this);
    }

    private MessageV2Adapter adapter;
    private UnReadCountBean unReadCountBean;
    @Override
    protected void onSafeDestroyView() {
        super.onSafeDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        isLoad = true;
        pageBean.lastPageIndex = 1;
        getData(0);
    }

    @Override
    public void onLoadMore() {
        pageBean.lastPageIndex = 0;
        getData(1);
    }

    private void getData(int type) {
        // Until getUnReadInfoSuccess has stored the unread info, every load shows an error
        // toast, ends the loading state and sends no request, so a later loadData can retry.
        if (null == unReadCountBean) {
            isLoad = false;
            RecyclerViewUtil.fail(xRecyclerView, pageBean);
            if (null != getActivity()) {
                ToastUtils.showShort(getActivity(), getString(R.string.data_error));
            }
            return;
        }
        // For load-more (type 1), the createTime of the last loaded message is the cursor. For
        // example, with 10 rows loaded, the cursor is row 9's createTime. If the list is empty the
        // cursor stays null, the same as a refresh.
        String createTime = null;
        if (type ==1) {
            if (null != adapter && adapter.getData().size() > 0) {
                createTime = adapter.getData().get(adapter.getData().size() -1).getCreateTime();
            }
        }
        // The latest date from the unread info is sent with every request, together with the fixed
        // arguments "1" and 0.
        String getMessageDateTime = unReadCountBean.getLatestDate();
        mPresenter.getMessageListV3(getMessageDateTime, createTime, "1", 0, mMessageType, SEARCH_COUNT);
    }

    @Override
    public void getMessageListV2Success(MessagePageBean data) {
        LogUtils.w("AAA", "getMessageListSuccess:" + data.getMessageList().size());
        RecyclerViewUtil.success(xRecyclerView, adapter, data.getMessageList(), pageBean, emptyLayout);
    }

    @Override
    public void getMessageListV2Fail() {
        RecyclerViewUtil.fail(xRecyclerView, pageBean);
    }

    @Override
    public void getMessageListV3Success(MessagePageBean data) {
        LogUtils.w("AAA", "getMessageListSuccess:" + data.getMessageList().size());
        RecyclerViewUtil.success(xRecyclerView, adapter, data.getMessageList(), pageBean, emptyLayout);
    }

    @Override
    public void getMessageListV3Fail() {
        RecyclerViewUtil.fail(xRecyclerView, pageBean);
    }

    @Override
    public void getUnReadInfoSuccess(UnReadCountBean bean) {
        unReadCountBean = bean;
    }

    public void loadData() {
        if (!isLoad) {
            onRefresh();
        }
    }

    @Override
    public void getMessageListSuccess(MessagePageBean data) {
        RecyclerViewUtil.success(xRecyclerView, adapter, data.getMessageList(), pageBean, emptyLayout);
    }

    @Override
    public void getMessageListFail() {
        RecyclerViewUtil.fail(xRecyclerView, pageBean);
    }

    @Override
    public void setMessageIsReadSuccess() {

    }

    private class MessageAdapter extends CommonRcvAdapter<MessageBean>{

        private MessageAdapter(List<MessageBean> data) {
            super(data);
        }

        @Override
        public AdapterFootItem onCreateFootItem() {
            return new AdapterLoadMoreEndFootItem();
        }

        @Override
        public AdapterItem<MessageBean> onCreateItem(int viewType) {
            return new MessageItem() {
                @Override
                public void onClickItem(MessageBean bean, int position) {
                    if (bean.getNotify_module() != 10) {
                        MessageDetailActivity.launch(getActivity(), bean);
                    } else {
                        FeedBackRecordDetailActivity.launch(getActivity(), bean.getBizId(), bean.getMessageId(), bean.getReadState());
                    }
                    if (bean.getReadState() == 0) {
                        // 全部已读接口，判断要不要刷新页面
                        needRefresh = true;
                    }
                }
            };
        }
    }

    /**
     * init creates this adapter and attaches it to the list.
     */
    private class MessageV2Adapter extends CommonRcvAdapter<MessageBean>{

        private MessageV2Adapter(List<MessageBean> data) {
            super(data);
        }

        @Override
        public AdapterFootItem onCreateFootItem() {
            return new AdapterLoadMoreEndFootItem();
        }

        @Override
        public AdapterItem<MessageBean> onCreateItem(int viewType) {
            return new MessageV2Item() {
                @Override
                public void onClickItem(MessageBean bean, int position) {
                    switch (bean.getPlatform()) {
                        case PLATFORM_JIAOWU:
                            if (bean.getReadState() == 0) {
                                // 上传已读状态的接口
                                mPresenter.updateMessage(bean.getId(), bean.getPlatform(), 1, 0, 0);
                            }
                            // A feedback record (notify_module 10) is checked first. It gets the
                            // original readState, because the local update to read happens only
                            // after the switch.
                            if (bean.getNotify_module() == 10) {
                                // 此为反馈记录消息
                                FeedBackRecordDetailActivity.launch(getActivity(), bean.getBizId(), bean.getId(), bean.getReadState());
                            } else if ((bean.getBussinessType() != 2 && bean.getContentType() == CONTENTTYPE_INTERNAL)
                                    || bean.getNotify_module() == 13) {
                                // 非bussinessType 2且contentType为2，或notify_module为13时跳转H5
                                String url = bean.getRedirectUrl();
                                if (!TextUtils.isEmpty(url)) {
                                    WebActivity.launch(getActivity(), url);
                                }
                            } else {
                                // 跳自己内部写的消息详情页
                                if (bean.getMessageId() == 0) {
                                    bean.setMessageId(bean.getId());
                                }
                                MessageDetailActivity.launch(getActivity(), bean);
                            }
                            break;
                        case PLATFORM_STUDY:

                            // The query adds id, platform and teachPlanId. For example, id 42,
                            // platform 2 and teachPlanId 7 give base +
                            // "/studypage/courseNotice?isAPP=true&id=42&platform=2&teachPlanId=7".
                            String baseUrl = HttpStoreManager.getInstance().getBASE_URL() + "/studypage/courseNotice";
                            if (TextUtils.isEmpty(baseUrl)) {
                                ToastUtils.showShort(getActivity(), "数据异常，请稍候再试");
                            }
                            baseUrl = baseUrl + "?isAPP=true&id="+bean.getId()+"&platform="+bean.getPlatform()+"&teachPlanId="+bean.getTeachPlanId();
                            WebActivity.launch(getActivity(), baseUrl);

                            if (bean.getReadState() == 0) {
                                // 上传已读状态的接口
                                mPresenter.updateMessage(bean.getId(), bean.getPlatform(), 1, 0, 0);
                            }
                            break;
                        case PLATFORM_COMMENT:
                            // bizName is used directly as the page URL.
                            if (TextUtils.isEmpty(bean.getBizName())) {
                                ToastUtils.showShort(getActivity(), "数据异常，请稍候再试");
                            } else {
                                WebActivity.launch(getActivity(), bean.getBizName());
                            }
                            if (bean.getReadState() == 0) {
                                // 上传已读状态的接口
                                mPresenter.updateMessage(bean.getId(), bean.getPlatform(), 1, 0, 0);
                            }
                            break;
                        case PLATFORM_POKO:
                            // The two contentType checks are independent. A type 1 message with an
                            // empty redirect URL opens nothing but is still marked read.
                            int type = bean.getContentType();
                            if (CONTENTTYPE_REDIRECT_H5 == type && !TextUtils.isEmpty(bean.getRedirectUrl())) {
                                WebActivity.launch(getActivity(), bean.getRedirectUrl());
                            }
                            if (CONTENTTYPE_INTERNAL == type) {
                                // 跳自己内部写的消息详情页
                                if (bean.getMessageId() == 0) {
                                    bean.setMessageId(bean.getId());
                                }
                                MessageDetailActivity.launch(getActivity(), bean);
                            }
                            if (bean.getReadState() == 0) {
                                // 上传已读状态的接口
                                mPresenter.updateMessage(bean.getId(), bean.getPlatform(), 1, 0, 0);
                            }
                            break;
                        case PLATFORM_REQUEST:

                            if (bean.getReadState() == 0) {
                                // 上传已读状态的接口
                                mPresenter.updateMessage(bean.getId(), bean.getPlatform(), 1, 0, 0);
                            }
                            if (!TextUtils.isEmpty(bean.getRedirectUrl())) {
                                RequestH5Activity.launch(getActivity(), bean.getRedirectUrl());
                            }
                            break;
                        default:
                            break;
                    }
                    // This runs after the switch for every platform, including default, so each
                    // branch above sees the original readState. notifyDataSetChanged redraws the
                    // whole list so the row shows as read.
                    if (bean.getReadState() == 0) {
                        // 本地标记为已读并刷新列表
                        bean.setReadState(1);
                        MessageV2Adapter.this.notifyDataSetChanged();
                    }
                }
            };
        }
    }

}

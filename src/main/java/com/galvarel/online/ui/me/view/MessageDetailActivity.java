/*
 * Shows a notice passed in the Intent under "messageBean": the text is filled in onSafeCreate, and
 * a handled-state button or tip is shown for business type 2. Tapping btn asks the presenter to
 * update the notice on the server. The presenter's success callback, setMessageIsReadSuccess,
 * swaps btn for textTip. The other list and unread callbacks of the shared view contract do
 * nothing here.
 */
package com.galvarel.online.ui.me.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvarel.controller.bean.MessageBean;
import com.galvarel.controller.bean.MessagePageBean;
import com.galvarel.controller.bean.UnReadCountBean;
import com.galvarel.online.R;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.ui.me.contract.MessageContract;
import com.galvarel.online.ui.me.presenter.MessagePresenter;
import com.galvarel.online.widget.TitleBar;

/**
 * One notice: title, time and content. A notice of business type 2 that is not yet handled shows
 * btn, which marks it handled (transferState 1); textTip then shows it is done.
 */
public class MessageDetailActivity extends BaseActivity<MessagePresenter> implements MessageContract.MessageView {

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.textTitle)
    TextView textTitle;
    @BindView(R.id.textLiveTeacher)
    TextView textLiveTeacher;
    @BindView(R.id.textTime)
    TextView textTime;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.textContent)
    TextView textContent;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.textTip)
    TextView textTip;

    /**
     * This is set once in onSafeCreate and read again by the click handler. Its fields are read
     * without a null check, so the screen expects to be opened through launch.
     */
    private MessageBean bean;

    public static void launch(Context context, MessageBean bean) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra("messageBean", bean);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        // Views must be bound before the lines below touch them.
        ButterKnife.bind(this);
        bean = (MessageBean) getIntent().getSerializableExtra("messageBean");
        textTitle.setText(bean.getTitle());
        textTime.setText(bean.getCreateTime());
        // When the content is empty, textContent keeps whatever the layout gave it.
        if (!TextUtils.isEmpty(bean.getContent())) {
            textContent.setText(Html.fromHtml(bean.getContent()));
        }
        // Other business types show neither btn nor textTip.
        if (bean.getBussinessType() == 2) {
            if (bean.getTransferState() == 1) {
                textTip.setVisibility(View.VISIBLE);
            } else {
                btn.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.btn)
    void event(View view) {
        // Sends this notice's id and platform so the server can find it. The result comes back
        // through setMessageIsReadSuccess.
        mPresenter.updateMessage(bean.getMessageId(), bean.getPlatform(), 0, 1, 0);
    }

    /**
     * updateMessage reports success here.
     */
    @Override
    public void setMessageIsReadSuccess() {
        // Matches the transferState 1 branch of onSafeCreate, so the screen looks the same as it
        // will when reopened.
        btn.setVisibility(View.GONE);
        textTip.setVisibility(View.VISIBLE);
    }

    /**
     * List and unread callbacks belong to the shared contract and are not used by this screen.
     */
    @Override
    public void getMessageListSuccess(MessagePageBean data) {

    }

    @Override
    public void getMessageListFail() {

    }

    @Override
    public void getMessageListV2Success(MessagePageBean messagePageBean) {

    }

    @Override
    public void getMessageListV2Fail() {

    }

    @Override
    public void getMessageListV3Success(MessagePageBean messagePageBean) {

    }

    @Override
    public void getMessageListV3Fail() {

    }

    @Override
    public void getUnReadInfoSuccess(UnReadCountBean data) {

    }
}

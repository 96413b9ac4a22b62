/*
 * Shows the detail screen for one feedback record. launch puts the record id, a message id and a
 * message status into an Intent. onSafeCreate reads those extras, works out the picture tile size
 * and asks the presenter for both the record detail and its follow-up entries. The presenter
 * answers through the contract callbacks: getFeedBackRecordDetailSuccess fills the header, status,
 * pictures, rating and the single text action, and getFeedbackRecordSuccess rebuilds the follow-up
 * list. Taps in clickView go back to the presenter as score posts or reprocess requests, or to a
 * confirm dialog and a CALL_PHONE request before dialing. photoList and resultPhotoList mirror the
 * shown thumbnails so a tap opens the photo viewer at the matching index.
 */
package com.galvarel.online.ui.me.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.FeedBackRecordDetailBean;
import com.galvarel.controller.bean.FeedbackBean;
import com.galvarel.library.image.GlideUtils;
import com.galvarel.library.utils.ActivityManager;
import com.galvarel.library.utils.ScreenUtils;
import com.galvarel.library.utils.StatusBarUtil;
import com.galvarel.online.R;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.ui.ShowBigPhotoActivity;
import com.galvarel.online.ui.me.contract.FeedBackDetailContract;
import com.galvarel.online.ui.me.presenter.FeedBackDetailPresenter;
import com.galvarel.online.utils.DialogUtil;
import com.galvarel.online.utils.permission.PermissionHandler;
import com.galvarel.online.widget.FlowViewGroup;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 反馈 详情
 */
public class FeedBackRecordDetailActivity extends BaseActivity<FeedBackDetailPresenter> implements FeedBackDetailContract.View {

    @BindView(R.id.textTitle)
    TextView textTitle;
    @BindView(R.id.textTime)
    TextView textTime;
    @BindView(R.id.textStatus)
    TextView textStatus;
    @BindView(R.id.textType)
    TextView textType;
    @BindView(R.id.textContent)
    TextView textContent;
    @BindView(R.id.flowViewGroup)
    FlowViewGroup flowViewGroup;
    @BindView(R.id.textResultContent)
    TextView textResultContent;
    @BindView(R.id.flowViewGroupResult)
    FlowViewGroup flowViewGroupResult;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.textScore)
    TextView textScore;
    @BindView(R.id.textReHanding)
    TextView textReHanding;
    @BindView(R.id.textServicePhone1)
    TextView textServicePhone1;
    @BindView(R.id.textServicePhone)
    TextView textServicePhone;
    @BindView(R.id.linDealResult)
    View linDealResult;
    @BindView(R.id.btnPostScore)
    Button btnPostScore;
    @BindView(R.id.ll_feedback_record)
    LinearLayout llFeedBackRecord;
    @BindView(R.id.ll_service_number)
    LinearLayout llServiceNumber;
    @BindView(R.id.ll_service_phone)
    LinearLayout llServicePhone;

    /**
     * Paths of the submitted pictures, in the same order as the tiles in flowViewGroup. It is
     * cleared and refilled on each detail load, so indexOf in addRecordPicItem stays aligned with
     * what is on screen.
     */
    private List<String> photoList = new ArrayList<>();
    /**
     * Same role as photoList, but for the result pictures shown in flowViewGroupResult under the S
     * and F statuses.
     */
    private List<String> resultPhotoList = new ArrayList<>();
    private String id;
    /**
     * Last dialog opened from textReHanding. The success callbacks use its isShowing state to tell
     * whether a dialog-driven request produced the result.
     */
    private Dialog dialog;
    /**
     * Score picked in the modify-score dialog. It is reset to 0 on every detail load, and
     * postFeedBackScoreSuccess copies it into the rating bar only when it is above 0. A first
     * score sent from btnPostScore therefore leaves the bar as the user set it.
     */
    private int secondSocre = 0;

    /**
     * Opens the detail with messageId 0 and msgStatus 0, the same defaults onSafeCreate falls back
     * to when the extras are absent.
     */
    public static void launch(Context mContext, String id) {
        launch(mContext, id, 0, 0);
    }

    /**
     * Push entry point: it carries the message id, and msgStatus stays 0.
     */
    public static void launchByPush(Context mContext, String id, long messageId) {
        launch(mContext, id, messageId, 0);
    }

    /**
     * When the context is a BaseActivity it starts the screen itself. Any other context hands the
     * intent to the last tracked activity, so the start always comes from an activity context.
     */
    public static void launch(Context mContext, String id, long messageId, int msgStatus) {
        Intent intent = new Intent(mContext, FeedBackRecordDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("messageId", messageId);
        intent.putExtra("msgStatus", msgStatus);
        if (mContext instanceof BaseActivity) {
            mContext.startActivity(intent);
        } else {
            ActivityManager.getInstance().getLastActivity().startActivity(intent);
        }

    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_feed_back_record_detail;
    }

    private long messageId;
    /**
     * Extras kept from the launching intent; messageId is also appended to ids.
     */
    private int msgStatus;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        // Binding must come first, because initView and every presenter callback read the bound
        // fields.
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        messageId = getIntent().getLongExtra("messageId", 0);
        msgStatus = getIntent().getIntExtra("msgStatus", 0);
        ids.add(messageId);
        int colorId = getResources().getColor(R.color.transparent);
        StatusBarUtil.setColor(getActivity(), colorId, 0);
        StatusBarUtil.setLightMode(getActivity());
        // Side of each detail and result picture tile: screen width minus 50dp, split three ways.
        // For example, a 1080px screen at density 3 gives (1080 - 150) / 3 = 310px, so three tiles
        // fit per row.
        size = (ScreenUtils.getScreenWidth(getActivity()) - ScreenUtils.dp2px(getActivity(), 50)) / 3;
        initView();
        // Requests go out last, after views are bound and size is set, because both callbacks
        // depend on them.
        getData();
    }

    @Override
    public void setMessageIsReadSuccess() {

    }

    @Override
    protected void clickLoadingTipCryAgain() {
        // The retry on the loading tip re-runs both requests.
        getData();
    }

    /**
     * Sends two independent requests, each answered by its own callback. It is also called after a
     * successful reprocess request to refresh the whole screen.
     */
    public void getData() {
        mPresenter.getFeedBackRecordDetail(id);
        mPresenter.getFeedbackRecord(id);
    }

    private int size;

    /**
     * For a third-party tenant the service number row is hidden before any data arrives.
     */
    private void initView() {
        if (AccountManager.getInstance().getLoginAccount().isThirdPartyTenant()){
            llServiceNumber.setVisibility(View.GONE);
        }
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                textScore.setVisibility(View.VISIBLE);
                // The float rating is cast to int, which truncates, so 2.5 falls into case 2. A
                // rating of 0 hides the label and disables posting. Each value from 1 to 5 enables
                // btnPostScore and shows its own label.
                switch ((int) v) {
                    case 0:
                        textScore.setVisibility(View.GONE);
                        btnPostScore.setEnabled(false);
                        break;
                    case 1:
                        btnPostScore.setEnabled(true);
                        textScore.setText("很不满意");
                        break;
                    case 2:
                        btnPostScore.setEnabled(true);
                        textScore.setText("不太满意");
                        break;
                    case 3:
                        btnPostScore.setEnabled(true);
                        textScore.setText("差强人意");
                        break;
                    case 4:
                        btnPostScore.setEnabled(true);
                        textScore.setText("满意");
                        break;
                    case 5:
                        btnPostScore.setEnabled(true);
                        textScore.setText("十分满意");
                        break;
                }
            }
        });
    }

    @OnClick({R.id.textReHanding, R.id.textServicePhone1, R.id.textServicePhone, R.id.btnPostScore})
    public void clickView(View v) {
        switch (v.getId()) {
            case R.id.btnPostScore:
                // Posts the whole-star value from the bar with a null third argument; the reply
                // lands in postFeedBackScoreSuccess.
                mPresenter.postFeedBackScore(id, (int) ratingBar.getRating(), null);
                break;
            case R.id.textReHanding: {
                // The current label picks the dialog. Once a score exists,
                // getFeedBackRecordDetailSuccess and postFeedBackScoreSuccess set the modify-score
                // text; otherwise the label is the reprocess request.
                if (textReHanding.getText().toString().contains("修改评分")) {
                    dialog = DialogUtil.showModifyFeedBackScoreDialog(this, new DialogUtil.OnPostBtnClickListener() {
                        @Override
                        public void btnClick(String... params) {
                            // params[0] arrives as a float string and is truncated, so "4.0"
                            // becomes 4. It is stored so postFeedBackScoreSuccess can move the
                            // rating bar to it.
                            secondSocre = (int) Float.parseFloat(params[0]);
                            mPresenter.postFeedBackScore(id, secondSocre, params[1]);
                        }
                    });
                } else {
                    dialog = DialogUtil.showReHandingFeedBackDialog(this, new DialogUtil.OnPostBtnClickListener() {
                        @Override
                        public void btnClick(String... params) {
                            // The dialog's first value is forwarded unchanged;
                            // feedBackReprocessingSuccess handles the reply.
                            mPresenter.feedBackReprocessing(id, params[0]);
                        }
                    });
                }
                break;
            }
            case R.id.textServicePhone1:
            case R.id.textServicePhone:
                // Both phone views confirm the number currently shown in textServicePhone. Only
                // the right button continues, through the permission request; the left one just
                // closes.
                DialogUtil.showDialog(this, "是否拨打客服电话:" + textServicePhone.getText().toString(), new DialogUtil.OnBtnClickListener() {
                    @Override
                    public void rightClick() {
                        requestPermission();
                    }

                    @Override
                    public void leftClick() {

                    }
                });
                break;
        }
    }

    /**
     * ACTION_CALL dials straight away without the dialer's confirmation, which is why
     * requestPermission must grant CALL_PHONE first. The number is read from textServicePhone when
     * the call is made.
     */
    private void callPhone() {
        Intent phoneIntent = new Intent(
                "android.intent.action.CALL");
        phoneIntent.setData(Uri.parse("tel:"
                + textServicePhone.getText()));
        startActivity(phoneIntent);
    }

    @Override
    public void getFeedBackRecordDetailSuccess(FeedBackRecordDetailBean bean) {
        // Cleared so a modify score from an earlier dialog is not applied again after a reload.
        secondSocre = 0;
        textTitle.setText(bean.getCatelogName());
        textTime.setText(bean.getCreateTime());
        // An empty child category hides the type label instead of showing blank text.
        if (TextUtils.isEmpty(bean.getChildCatelogName())){
            textType.setVisibility(View.GONE);
        }else {
            textType.setText(bean.getChildCatelogName());
        }

        textContent.setText(bean.getContent());
        // The view and the path list are cleared together before refilling. Otherwise a retry or
        // post-reprocess reload would duplicate tiles and shift indexOf results.
        flowViewGroup.removeAllViews();
        photoList.clear();
        if (bean.getPhotoList() != null && bean.getPhotoList().size() > 0) {
            for (FeedBackRecordDetailBean.PhotoListBean item : bean.getPhotoList()) {
                photoList.add(item.getFilePath());
                addPictureItem(flowViewGroup, item.getFilePath());
            }
        }
        // The result panel is hidden by default. Only the S and F codes show it, filled from the
        // first flow entry; H, R, C and unknown codes set just the badge text and background.
        linDealResult.setVisibility(View.GONE);
        switch (bean.getStatus()) {
            case "H":
                textStatus.setText("处理中");
                textStatus.setBackgroundResource(R.drawable.bg_feedback_blue_state);
                break;
            case "R":
                textStatus.setText("已受理");
                textStatus.setBackgroundResource(R.drawable.bg_feedback_orange_state);
                break;
            case "S":
                linDealResult.setVisibility(View.VISIBLE);
                textStatus.setText("已解决");
                textStatus.setBackgroundResource(R.drawable.bg_feedback_green_state);
                FeedBackRecordDetailBean.ResultBean resultBean = bean.getFlowList().get(0);
                textResultContent.setText(resultBean.getSolveContent());
                flowViewGroupResult.removeAllViews();
                resultPhotoList.clear();
                if (resultBean.getPhotoList() != null && resultBean.getPhotoList().size() > 0) {
                    for (FeedBackRecordDetailBean.ResultBean.PhotoListBean item : resultBean.getPhotoList()) {
                        resultPhotoList.add(item.getFilePath());
                        addPictureItem(flowViewGroupResult, item.getFilePath());
                    }
                }
                break;
            case "F":
                linDealResult.setVisibility(View.VISIBLE);
                textStatus.setText("已关闭");
                textStatus.setBackgroundResource(R.drawable.bg_feedback_green_state);
                // Same steps as the S case with a different label, again reading flow entry 0 for
                // the solution text and pictures.
                FeedBackRecordDetailBean.ResultBean resultBean1 = bean.getFlowList().get(0);
                textResultContent.setText(resultBean1.getSolveContent());
                flowViewGroupResult.removeAllViews();
                resultPhotoList.clear();
                if (resultBean1.getPhotoList() != null && resultBean1.getPhotoList().size() > 0) {
                    for (FeedBackRecordDetailBean.ResultBean.PhotoListBean item : resultBean1.getPhotoList()) {
                        resultPhotoList.add(item.getFilePath());
                        addPictureItem(flowViewGroupResult, item.getFilePath());
                    }
                }
                break;
            case "C":
                textStatus.setText("已撤销");
                textStatus.setBackgroundResource(R.drawable.bg_feedback_blue_state);
                break;
            default:
                textStatus.setText("未知状态");
                textStatus.setBackgroundResource(R.drawable.bg_feedback_blue_state);
        }

        // setRating triggers the listener from initView whenever the value changes, so the score
        // label and post button follow the loaded score.
        ratingBar.setRating(bean.getSatisfy());

        // The action is made visible first and then narrowed. A nonzero satisfyTimes means a score
        // exists: the action becomes modify-score, the rating view becomes clickable and the post
        // button is hidden. When satisfyTimes is exactly 3, the action is hidden altogether.
        textReHanding.setVisibility(View.VISIBLE);
        //重复提交次数
        if (bean.getSatisfyTimes() != 0) {
            textReHanding.setText("修改评分");
            findViewById(R.id.ratingBarView).setClickable(true);
            btnPostScore.setVisibility(View.GONE);
            if (bean.getSatisfyTimes() == 3) {
                textReHanding.setVisibility(View.GONE);
            }
        } else {
            //重复提交次数
            if (bean.getRepeatTimes() == 0) {
                // With no score yet, a reprocess request is offered only while repeatTimes is 0.
                // After one request the action is hidden.
                textReHanding.setText("要求重新处理");
            } else {
                textReHanding.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void postFeedBackScoreSuccess() {
        textReHanding.setText("修改评分");
        // A showing dialog means the score came from the modify-score dialog, so the action is
        // hidden after that change. A first score posted through btnPostScore leaves the
        // modify-score action available.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            textReHanding.setVisibility(View.GONE);
        }
        findViewById(R.id.ratingBarView).setClickable(true);
        btnPostScore.setVisibility(View.GONE);
        if (secondSocre > 0) {
            ratingBar.setRating(secondSocre);
        }
        DialogUtil.showFeedBackPostSuccessDialog(this);
    }

    @Override
    public void feedBackReprocessingSuccess() {
        // The screen reloads only when the reprocess dialog was still showing; otherwise nothing
        // changes.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            getData();
        }
    }

    /**
     * Entry views added by the last getFeedbackRecordSuccess call. Removing exactly these keeps
     * any other children declared in the llFeedBackRecord layout.
     */
    private List<View> recordViews = new ArrayList<>();

    @Override
    public void getFeedbackRecordSuccess(List<FeedbackBean> rows) {
        llFeedBackRecord.setVisibility(View.VISIBLE);
        for (View old : recordViews) {
            llFeedBackRecord.removeView(old);
        }
        recordViews.clear();
        // Each update time is parsed at seconds precision and shown to the minute, so the seconds
        // part is dropped.
        SimpleDateFormat oldFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat newFeedbackRecordFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (int i = 0; i < rows.size(); i++) {
            FeedbackBean item = rows.get(i);
            View inflate = View.inflate(this, R.layout.item_feedback_record, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every entry except the last gets a 26dp bottom gap, so the list has no trailing
            // space.
            if (i != rows.size() - 1) {
                layoutParams.bottomMargin += (ScreenUtils.dp2px(this,26));
            }
            inflate.setLayoutParams(layoutParams);
            TextView tvFeedbackRecord = inflate.findViewById(R.id.tv_feedback_record);
            LinearLayout llContainer = inflate.findViewById(R.id.ll_container);
            TextView tvDate = inflate.findViewById(R.id.tv_date);
            String format = newFeedbackRecordFormat.format(oldFormat.parse(item.getUpdateTime(), new ParsePosition(0)));
            tvDate.setText(format);
            tvFeedbackRecord.setText(item.getContent());
            FlowViewGroup fvFeedbackRecord = inflate.findViewById(R.id.fv_feedback_record);
            // Tile width is the screen width minus the horizontal padding of the outer list and
            // the entry container, split three ways. For example, 1080px minus four 45px paddings
            // gives 900 / 3 = 300px.
            int padding = llFeedBackRecord.getPaddingLeft() + llFeedBackRecord.getPaddingRight() + llContainer.getPaddingLeft() + llContainer.getPaddingRight();
            int width = (ScreenUtils.getScreenWidth(getActivity()) - padding) / 3;
            // The picture group is made visible only for entries that have photos.
            if (item.getPhotoList() != null && item.getPhotoList().size() > 0) {
                fvFeedbackRecord.setVisibility(View.VISIBLE);
                for (int j = 0; j < item.getPhotoList().size(); j++) {
                    addPicItem(fvFeedbackRecord, item.getPhotoList(), j, width);
                }
            }
            llFeedBackRecord.addView(inflate);
            recordViews.add(inflate);
        }
    }


    /**
     * Each call rebuilds the entry's full path list, so a tap opens the viewer over all of that
     * entry's photos at this tile's position. Observable.from with map and subscribe runs
     * synchronously here, so list is filled before list.get(position) reads it.
     */
    private void addPicItem(FlowViewGroup flowViewGroup, List<FeedbackBean.PhotoListDTO> photoList, int position, int size) {
        View inflate = View.inflate(getActivity(), R.layout.item_image_upload, null);
        List<String> list = new ArrayList<>(photoList.size());

        Observable.from(photoList)
                .map(FeedbackBean.PhotoListDTO::getFilePath)
                .subscribe(list::add);

        ImageView imageView = inflate.findViewById(R.id.imageView);
        TextView textProgress = inflate.findViewById(R.id.textProgress);
        textProgress.setVisibility(View.GONE);
        GlideUtils.showImageView(getActivity(), R.mipmap.ic_default_product, list.get(position), imageView);
        inflate.findViewById(R.id.imageClose).setVisibility(View.GONE);
        inflate.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        inflate.setOnClickListener(v -> ShowBigPhotoActivity.launch(getActivity(), list, position));
        flowViewGroup.addView(inflate);
    }

    /**
     * 添加相册项
     */
    private void addPictureItem(FlowViewGroup flowViewGroup, String path) {
        // Detail and result tiles share the size computed in onSafeCreate.
        addRecordPicItem(flowViewGroup, path, size);
    }

    /**
     * Message ids gathered for this screen; onSafeCreate adds the launch messageId, which is 0
     * when none was passed.
     */
    private List<Long> ids = new ArrayList<>();

    /**
     * On tap, the group's id selects the matching path list and indexOf finds the start position.
     * With duplicate paths, indexOf returns the first match, so a later duplicate opens at the
     * earlier index.
     */
    private void addRecordPicItem(FlowViewGroup flowViewGroup, String path, int size) {
        View inflate = View.inflate(getActivity(), R.layout.item_image_upload, null);
        ImageView imageView = inflate.findViewById(R.id.imageView);
        TextView textProgress = inflate.findViewById(R.id.textProgress);
        textProgress.setVisibility(View.GONE);
        GlideUtils.showImageView(getActivity(), R.mipmap.ic_default_product, path, imageView);
        inflate.findViewById(R.id.imageClose).setVisibility(View.GONE);
        inflate.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        inflate.setOnClickListener(v -> {
            if (flowViewGroup.getId() == R.id.flowViewGroup) {
                int currPosition = photoList.indexOf(path);
                ShowBigPhotoActivity.launch(getActivity(), photoList, currPosition);
            } else if (flowViewGroup.getId() == R.id.flowViewGroupResult) {
                int currPosition = resultPhotoList.indexOf(path);
                ShowBigPhotoActivity.launch(getActivity(), resultPhotoList, currPosition);
            }
        });
        flowViewGroup.addView(inflate);
    }

    /**
     * Dialing happens only in onSuccess; a denied permission ends the flow without a message.
     */
    private void requestPermission() {
        PermissionHandler.with(this).requestPermission(new PermissionHandler.IPermissionResult() {
            @Override
            public void onSuccess() {
                callPhone();
            }

            @Override
            public void onError() {
            }
        }, new String[]{"android.permission.CALL_PHONE"});
    }
}

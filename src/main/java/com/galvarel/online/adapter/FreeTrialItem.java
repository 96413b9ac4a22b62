/*
 * Renders a free trial live course card and acts on it. onUpdateViews fills the text fields, loads
 * the cover with rounded corners, chooses the live or upcoming display from courseStatus and
 * isToday, and installs two click listeners on each bind. The button either enters the live room
 * or reserves the course. Entering first asks BizController for a sign and then passes a user
 * model to the live SDK. Reserving calls reserveLive when logged in and shows a subscribe bottom
 * sheet otherwise. Tapping the card opens the product detail page in WebActivity. Each launch uses
 * the last activity tracked by ActivityManager.
 */
package com.galvarel.online.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiayun.live.ui.LiveSDKWithUI;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPSignEnterRoomModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.BJYLiveCodeBean;
import com.galvarel.controller.bean.FreeTrialBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.controller.store.remote.HttpStoreManager;
import com.galvarel.library.utils.ActivityManager;
import com.galvarel.library.utils.DateUtil;
import com.galvarel.library.utils.ScreenUtils;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.R;
import com.galvarel.online.base.ExopyApplication;
import com.galvarel.online.config.Umeng;
import com.galvarel.online.debug.EnvHandler;
import com.galvarel.online.ui.web.WebActivity;
import com.galvarel.online.utils.BottomSheetDialogUtil;
import com.galvarel.online.widget.adapter.item.AdapterItem;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class FreeTrialItem extends AdapterItem<FreeTrialBean> {
    private TextView tvProductName;
    private TextView tvCourseName;
    private TextView tvLecturerName;
    private ImageView imageCover;
    private ImageView imageLiveIcon;
    private TextView textLiveStatus;
    private Button btn;

    @Override
    public void onBindViews(View root) {
        super.onBindViews(root);
        tvProductName = root.findViewById(R.id.tvProductName);
        tvCourseName = root.findViewById(R.id.tvCourseName);
        tvLecturerName = root.findViewById(R.id.tvLecturerName);
        imageCover = root.findViewById(R.id.imageCover);
        imageLiveIcon = root.findViewById(R.id.imageLiveIcon);
        textLiveStatus = root.findViewById(R.id.textLiveStatus);
        btn = root.findViewById(R.id.btn);
    }

    @Override
    public void onUpdateViews(FreeTrialBean model, int position) {
        super.onUpdateViews(model, position);
        tvProductName.setText(model.getProductName());
        tvCourseName.setText(model.getCourseName());
        tvLecturerName.setText(model.getLecturerName());

        // The corner radius is 4 dp converted to pixels for the screen density. ic_default_product
        // is shown if the cover URL fails to load.
        RequestOptions options = RequestOptions.bitmapTransform
                (new RoundedCorners(ScreenUtils.dp2px(root.getContext(),4)));
        ((RequestBuilder) Glide.with(root.getContext())
                .load(model.getProductUrl())
                .apply(options)
                .error(R.mipmap.ic_default_product))
                .into(imageCover);

        // Only a course status equal to the boxed value 1 counts as live. Any other value takes
        // the upcoming branch.
        if (model.getCourseStatus().equals(1)) { //直播中
            imageLiveIcon.setVisibility(View.VISIBLE);
            textLiveStatus.setText("直播中");
            textLiveStatus.setTextColor(textLiveStatus.getResources().getColor(R.color.color_FC5E42));
            btn.setText("免费试看");
        } else {
            imageLiveIcon.setVisibility(View.GONE);
            btn.setText("免费预约");

            // The start time string is parsed with the pattern yyyy-MM-dd HH:mm:ss into
            // milliseconds and then reformatted for display.
            long startTimeMillis = DateUtil.date2TimeStamp(model.getStartTime(), "yyyy-MM-dd HH:mm:ss");
            // When isToday equals 1, only hour and minute are shown in the highlight colour; a
            // start time ending in 19:30:00 shows 19:30. Otherwise month and day come before the
            // time, in grey.
            if (model.getIsToday().equals(1)) { //今日直播，只显示时间
                textLiveStatus.setText("今日直播：" + DateUtil.getDateToString("HH:mm", startTimeMillis));
                textLiveStatus.setTextColor(textLiveStatus.getResources().getColor(R.color.color_FC5E42));
            } else { //非今日直播，显示日期和时间
                textLiveStatus.setText("直播时间：" + DateUtil.getDateToString("MM月dd日 HH:mm", startTimeMillis));
                textLiveStatus.setTextColor(textLiveStatus.getResources().getColor(R.color.color_999));
            }
        }
        // The listener is replaced on every bind and reads the bean captured for this bind, so a
        // recycled row acts on the course it currently shows. The live status is checked again at
        // click time from that bean.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model.getCourseStatus().equals(1)) { //直播中
                    enterLiveRoom(model);
                } else {
                    reserve(model);
                }
            }
        });

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  //启动商品详情
                // The detail URL is built from the configured base URL, the product id and the
                // current tenant id. One particular environment name swaps in a fixed host. A
                // login token is appended only when the user is signed in.
                String url = HttpStoreManager.getInstance().getBASE_URL() + "/studymobile/#/courseDetail?id=" + model.getProductId() + "&rentId=" + AccountManager.getInstance().getCurrentTenantId();
                if (EnvHandler.getEnvName().equals("灰度环境")) {
                    url = "https://grey.example/studymobile/#/courseDetail?id=" + model.getProductId() + "&rentId=" + AccountManager.getInstance().getCurrentTenantId();
                }
                if (AccountManager.getInstance().isLogin()) {
                    url += "&token=" + AccountManager.getInstance().getLoginAccount().getToken();
                }

                WebActivity.launch(ActivityManager.getInstance().getLastActivity(), url, model.getProductName(), true, null, true);
            }
        });
    }

    /**
     * Builds the viewer identity and requests a sign before entering the room. A guest gets a name
     * with a random suffix from 0 to 9998 and an empty avatar. A logged-in user gets their account
     * name, with a fixed fallback when it is empty, and their photo. The person id is the current
     * time in milliseconds, so each call sends a new id, even for the same account.
     */
    private void enterLiveRoom(FreeTrialBean model) {
        String userName = "游客" + new Random().nextInt(9999);
        String uid = System.currentTimeMillis()+"";
        String avatarUrl = "";
        if (AccountManager.getInstance().isLogin()) {
            userName = AccountManager.getInstance().getLoginAccount().getUserName();
            if (TextUtils.isEmpty(userName)) {
                userName = "POKO学员";
            }
            avatarUrl = AccountManager.getInstance().getLoginAccount().getPhoto();
        }

        // These final copies are needed because the anonymous listener below reads them after the
        // request returns.
        final String finalUserName = userName;
        final String finalAvatarUrl = avatarUrl;
        Map<String, Object> value = new HashMap<>();
        // The channel id is sent as a string here. The room model below receives the same channel
        // id as a long, together with the sign the server returned.
        value.put("channelId", String.valueOf(model.getChannelId()));
        value.put("personId", uid);
        value.put("name", finalUserName);
        value.put("avatarUrl", finalAvatarUrl);
        BizController.getInstance().getBaijiayunLiveSign(value, new Listener<BJYLiveCodeBean>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            @Override
            public void onError(Controller controller, ClientException ex) {
                super.onError(controller, ex);
                // A failure only shows a toast with the exception detail, and no room is entered.
                ToastUtils.showShort(root.getContext(), "进入直播间异常：" + ex.getDetail());
            }

            @Override
            public void onNext(Controller controller, BJYLiveCodeBean value) {
                super.onNext(controller, value);

                // The user model repeats the name, id and avatar sent in the sign request, so the
                // room identity matches the values the sign was requested for.
                LPUserModel lpUserModel = new LPUserModel();
                lpUserModel.name = finalUserName;
                lpUserModel.number = uid;
                lpUserModel.type = LPConstants.LPUserType.Student;
                lpUserModel.avatar = finalAvatarUrl;

                LPSignEnterRoomModel lpSignEnterRoomModel = new LPSignEnterRoomModel(model.getChannelId().longValue(), lpUserModel, value.getSign());

                // Entry uses the last tracked activity rather than the row's context. An analytics
                // event is then recorded through MobclickAgent.
                LiveSDKWithUI.enterRoom(ActivityManager.getInstance().getLastActivity(), lpSignEnterRoomModel, null);

                MobclickAgent.onEvent(ActivityManager.getInstance().getLastActivity(), Umeng.K_WatchLive);
            }
        });
    }

    /**
     * A logged-in user reserves through reserveLive with the course details, a type of 0 and a
     * tenant id read from a string resource. A guest gets the subscribe dialog instead.
     */
    private void reserve(FreeTrialBean model) {
        if (AccountManager.getInstance().isLogin()) {
            Map<String, Object> value = new HashMap<>();
            value.put("productId", model.getProductId());
            value.put("productName", model.getProductName());
            value.put("courseName", model.getCourseName());
            value.put("sectionId", model.getSectionId());
            value.put("startTime", model.getStartTime());
            value.put("type", 0);
            // Integer.parseInt throws NumberFormatException if app_rentId is not a plain integer
            // string.
            value.put("rentId", Integer.parseInt(ExopyApplication.getExopyApplicationInstance().getResources().getString(R.string.app_rentId)));

            BizController.getInstance().reserveLive(
                    value,
                    new Listener<Object>() {
                        @Override
                        public void onStart(Controller controller) {
                            super.onStart(controller);
                        }

                        @Override
                        public void onError(Controller controller, ClientException ex) {
                            super.onError(controller, ex);
                            // Both outcomes only show a toast. The card is not rebound, so its
                            // button and status text stay as they were.
                            ToastUtils.showShort(root.getContext(), "预约失败：" + ex.getDetail());
                        }

                        @Override
                        public void onNext(Controller controller, Object value) {
                            super.onNext(controller, value);
                            ToastUtils.showShort(root.getContext(), "预约成功");
                        }
                    });
        } else {
            BottomSheetDialogUtil.showSubscribeLiveDialog(ActivityManager.getInstance().getLastActivity(), model);
        }
    }

    @Override
    public void onClickItem(FreeTrialBean model, int pos) {

    }

    @Override
    public void onLongClickItem(FreeTrialBean model, int pos) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_free_trial;
    }
}

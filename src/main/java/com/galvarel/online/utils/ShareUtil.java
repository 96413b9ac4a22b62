/*
 * Shares images, web links and course pages to WeChat chat and Moments through the Umeng share
 * SDK, and launches WeChat mini programs through the WeChat open SDK. Image shares either post
 * directly to one platform with share() or open a panel limited to the two WeChat targets with
 * open(). The link share strips several query parameters from the URL and may add a rentId. It
 * then asks the backend, through BizController, for a QR-code bean and builds the actual share
 * only in that callback. Which share UI appears depends on AppCommonRes.isCustomApp(). All methods
 * are static, and the class keeps no fields.
 */
package com.galvarel.online.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.android.tu.loadingdialog.LoadingDailog;
import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.GenerateQrCodeBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.library.utils.LogUtils;
import com.galvarel.library.utils.SharedPreferencesUtils;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.base.AppCommonRes;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.Map;

public class ShareUtil {

    /**
     * 分享bitmap到微信好友
     *
     * @param activity
     * @param bitmap
     * @param umShareListener
     */
    public static void shareBitmapToWx(Activity activity, Bitmap bitmap, UMShareListener umShareListener) {
        UMImage umImage = new UMImage(activity, bitmap);
        umImage.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩，适合普通很大的图
        //设置缩略图
        UMImage umImage2 = new UMImage(activity, bitmap);
        // The same bitmap is wrapped a second time as the thumbnail. The Moments variant below
        // sets no thumbnail.
        umImage.setThumb(umImage2);
        // share() posts straight to the named platform without showing a panel. Success,
        // cancellation and error are reported to umShareListener.
        new ShareAction(activity)
                .withMedia(umImage)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * 分享bitmap到微信朋友圈
     *
     * @param activity
     * @param umShareListener
     */
    public static void shareBitmapToWxFriend(Activity activity, Bitmap bitmap, UMShareListener umShareListener) {
        // Same as shareBitmapToWx, except that it targets WEIXIN_CIRCLE.
        UMImage umImage = new UMImage(activity, bitmap);
        umImage.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩，适合普通很大的图
        new ShareAction(activity)
                .withMedia(umImage)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener)
                .share();
    }


    /**
     * 分享bitmap
     *
     * @param activity
     * @param bitmap
     * @param umShareListener
     */
    public static void shareBitmap(Activity activity, Bitmap bitmap, UMShareListener umShareListener) {
        UMImage umImage = new UMImage(activity, bitmap);
        umImage.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩，适合普通很大的图
        // open() shows the share panel restricted by setDisplayList to WeChat chat and Moments,
        // and the user picks the target.
        new ShareAction(activity)
                .withMedia(umImage)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener)
                .open();
    }

    /**
     * 分享图片
     *
     * @param activity
     * @param bytes
     * @param umShareListener
     */
    public static ShareAction shareBitmap(Activity activity, byte[] bytes, UMShareListener umShareListener) {
        // Returns the same bare ShareAction as getEmptyAction. The caller must set media, platform
        // and callback on it before calling share() or open().
        return getEmptyAction(activity);
    }

    /**
     * 空分享
     *
     * @param activity
     * @return
     */
    public static ShareAction getEmptyAction(Activity activity) {
        // A ShareAction bound to the activity with no media, platform or callback set.
        return new ShareAction(activity);
    }

    /**
     * url must not be null, since contains() is called on it first. isAddDomain is sent to the
     * backend as replaceDomain.
     */
    public static void share(Activity activity, String title, String description, String url,
                             UMShareListener umShareListener, boolean isAddDomain) {
        Log.w("ShareUtil", "send1");
        // contains() is a plain substring test. For example, a key named telephone also triggers
        // the phone removal call below.
        if (url.contains("token")) {
            url = CommUtils.removeUrlPart(url, "token");
        }
        if (url.contains("personId")) {
            url = CommUtils.removeUrlPart(url, "personId");
        }
        if (url.contains("isApp")) {
            url = CommUtils.removeUrlPart(url, "isApp");
        }
        if (url.contains("phone")) {
            url = CommUtils.removeUrlPart(url, "phone");
        }
        if (url.contains("appType")) {
            url = CommUtils.removeUrlPart(url, "appType");
        }

        if (url.contains("userType")) {
            url = CommUtils.removeUrlPart(url, "userType");
        }
        Log.w("ShareUtil", "send2:" + url);
        // The custom app appends a rentId from AppCommonRes only when the URL has none, so an
        // existing rentId value is kept.
        if (AppCommonRes.getInstance().isCustomApp()) {
            if (!url.contains("rentId")) {
                url = CommUtils.addUrlPart(url, "rentId", Integer.valueOf(AppCommonRes.getInstance().getRentId()));
            }
        }

        // Request body for generateQrCode: the cleaned url, the rentId (sent in both app types)
        // and replaceDomain.
        Map<String, Object> map = new HashMap<>();
        map.put("url", url);
        map.put("rentId", AppCommonRes.getInstance().getRentId());
        map.put("replaceDomain", isAddDomain);

        // The dialog can be cancelled with the back key but not by touching outside it. It is
        // shown in onStart and dismissed in both onNext and onError.
        LoadingDailog loadingDailog = new LoadingDailog.Builder(activity)
                .setShowMessage(false)
                .setCancelable(true)
                .setCancelOutside(false).create();

        // Sharing continues only in onNext, with the server's GenerateQrCodeBean. On error the
        // user sees a toast and no share UI opens.
        BizController.getInstance().generateQrCode(map, new Listener<GenerateQrCodeBean>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
                loadingDailog.show();

            }

            @Override
            public void onNext(Controller controller, GenerateQrCodeBean generateQrCodeBean) {
                loadingDailog.dismiss();
                // Hands the QR bean on, so the link actually shared comes from the server
                // response.
                startShare(activity, title, description, generateQrCodeBean, umShareListener);
            }

            @Override
            public void onError(Controller controller, ClientException clientException) {
                loadingDailog.dismiss();
                ToastUtils.showShort(activity, "生成二维码失败");
            }
        });
        Log.w("ShareUtil", "ShareUtil");
    }

    /**
     * The non-custom app shares the bean's URL as a web card with title and description through
     * the WeChat panel. The custom app shows its own bottom sheet with copy-link and poster
     * actions, and title and description are not passed to it.
     */
    private static void startShare(Activity activity, String title, String description,
                                   GenerateQrCodeBean generateQrCodeBean, UMShareListener umShareListener) {
        if (!AppCommonRes.getInstance().isCustomApp()) {
            // Shares generateQrCodeBean.getUrl(), not the url that was given to share().
            UMWeb web = new UMWeb(generateQrCodeBean.getUrl());
            web.setTitle(title);//标题
            web.setDescription(description);//描述
            new ShareAction(activity)
                    .withMedia(web)
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(umShareListener)
                    .open();
        } else {
            BottomSheetDialogUtil.showCustomShareDialog(activity, new BottomSheetDialogUtil.OnCustomShareCallBack() {
                @Override
                public void onLinkClick() {
                    // If the clipboard service is null, nothing is copied and no toast appears.
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    //创建一个新的文本clip对象
                    ClipData clip = ClipData.newPlainText("text", generateQrCodeBean.getUrl());
                    //把clip对象放在剪贴板中
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(clip);
                        ToastUtils.showShort(activity, "复制成功");
                    }
                }

                @Override
                public void onPosterClick() {
                    // The poster dialog is built from the bean's picture URL.
                    DialogUtil.showCustomSharePosterDialog(generateQrCodeBean.getPictureUrl(), activity);
                }
            });
        }
    }

    /**
     * 分享课程
     */
    public static void shareProduct(Activity activity, String title, SHARE_MEDIA shareMedia, long productId, UMShareListener umShareListener) {
        // APP_SHARE_H5_URL must already be stored in preferences. If it is missing or empty, the
        // user sees a toast and nothing is shared.
        String address = SharedPreferencesUtils.getInstance().getString("APP_SHARE_H5_URL");
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showShort(activity, "分享地址异常");
            return;
        }
        // The query starts with "?" right after the stored address. For example, productId 42
        // yields address?productId=42&cityName=<city>, and the city falls back to the literal
        // default when LOCATION_CITY is unset.
        String url = address + "?productId=" + productId +
                "&cityName=" + SharedPreferencesUtils.getInstance().getString("LOCATION_CITY", "广州市");
        String shareTitle = "【示例课堂】" + title;
        // When logged in, the tenant's display name replaces the default bracketed prefix and
        // tenantId is added to the URL.
        if (AccountManager.getInstance().isLogin()) {
            shareTitle = "【" + AccountManager.getInstance().getLoginAccount().getAccountShowTenantName() + "】" + title;
            url += "&tenantId=" + AccountManager.getInstance().getLoginAccount().getAccountShowTenantId();
        }

        UMWeb web = new UMWeb(url);
        web.setTitle(shareTitle);//标题
        web.setDescription("这个课程实惠又有效，推荐你看看！");//描述
        Log.w("TTT", "host:" + url);
        // Posts directly to the platform chosen by the caller, without showing a panel.
        new ShareAction(activity)
                .withMedia(web)
                .setPlatform(shareMedia)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * 打开小程序
     *
     * @param context
     * @param userName
     * @param path
     */
    public static void openWechatMiniProgram(Context context, String userName, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();

        req.userName = userName; //填小程序原始id
        if (!TextUtils.isEmpty(path)) {
            req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        }
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        // sendReq only reports whether the request was handed to WeChat. The result is logged and
        // not returned, so callers cannot act on it.
        boolean result = api.sendReq(req);
        LogUtils.d("openWechatMiniProgram_", "启动小程序id:" + userName);
        LogUtils.d("openWechatMiniProgram_", "启动小程序:" + path);
        LogUtils.d("openWechatMiniProgram_", "启动小程序结果:" + result);
    }

    public static void shareBitmap(Activity activity, String path, UMShareListener umShareListener) {
    }

}

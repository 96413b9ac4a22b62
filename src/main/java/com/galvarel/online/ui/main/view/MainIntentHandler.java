/*
 * Turns an incoming link Intent into navigation. It reads the link's "type" query parameter and
 * parses optional numeric ids, which default to 0. It then picks a screen by type: purchased class
 * or schedule, academy detail, or web pages built from link parameters. A malformed id stops all
 * handling, an unknown type does nothing, and web-page types that fail while reading parameters
 * only print the error.
 */
package com.galvarel.online.ui.main.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.galvarel.controller.bean.LiveBean;
import com.galvarel.library.utils.LogUtils;
import com.galvarel.online.config.Umeng;
import com.galvarel.online.ui.home.view.AcademyDetailActivity;
import com.galvarel.online.ui.me.view.MyClassTableActivity;
import com.galvarel.online.ui.myclass.view.PurchasedClassActivity;
import com.galvarel.online.ui.request.RequestH5Activity;
import com.galvarel.online.ui.web.WebActivity;
import com.umeng.analytics.MobclickAgent;

public class MainIntentHandler {
    public static void handleIntent(Activity activity, Intent intent) {
        // A null activity or a null intent means nothing happens; an intent without data is also
        // ignored below.
        if (intent != null && activity != null) {
            Uri uri = intent.getData();
            String strUri = intent.getDataString();
            if (uri != null) {
                LogUtils.w("TTT", "ShareUtil:" + strUri);
                String moduleNum = uri.getQueryParameter("type");
                // Without a non-empty "type", no screen is opened even if other parameters are
                // present.
                if (moduleNum != null && !TextUtils.isEmpty(moduleNum)) {
                    // Ids stay 0 when their parameter is absent, and the type branches treat a
                    // value of 0 or less as "no id".
                    long productId = 0L;
                    long moduleId = 0L;
                    long sectionId = 0L;
                    long accountId = 0L;
                    // Any id that is present but not a valid long, for example productId=abc,
                    // aborts the whole handling through the return below, so no screen opens.
                    try {
                    if (uri.getQueryParameter("productId") != null) {
                        productId = Long.parseLong(uri.getQueryParameter("productId"));
                    }

                    if (uri.getQueryParameter("moduleId") != null) {
                        moduleId = Long.parseLong(uri.getQueryParameter("moduleId"));
                    }

                    if (uri.getQueryParameter("sectionId") != null) {
                        sectionId = Long.parseLong(uri.getQueryParameter("sectionId"));
                    }

                    if (uri.getQueryParameter("accountId") != null) {
                        accountId = Long.parseLong(uri.getQueryParameter("accountId"));
                    }

                    // courseId and teachPlanId write into accountId as well, in this order, so the
                    // last one present wins: accountId=5&teachPlanId=9 leaves accountId at 9.
                    if (uri.getQueryParameter("courseId") != null) {
                        accountId = Long.parseLong(uri.getQueryParameter("courseId"));
                    }

                    if (uri.getQueryParameter("teachPlanId") != null) {
                        accountId = Long.parseLong(uri.getQueryParameter("teachPlanId"));
                    }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        return;
                    }

                    // Types are matched as exact strings, so "01" or " 1" fall through to default
                    // and open nothing.
                    switch(moduleNum) {
                        case "1":
                            // A positive accountId selects the purchased-class screen. Otherwise
                            // the schedule opens and an analytics event is logged with a fixed
                            // label.
                            if (accountId > 0L) {
                                PurchasedClassActivity.luncer(activity, moduleId, productId, sectionId, 0L, 0L, 0, Umeng.V_Home);
                            } else {
                                MyClassTableActivity.launch(activity);
                                MobclickAgent.onEvent(activity, Umeng.K_CheckSchedule, "外部直播预告链接跳转");
                            }
                            break;
                        // Types 2 to 6 share one branch; with accountId of 0 or less they open
                        // nothing.
                        case "2":
                        case "3":
                        case "4":
                        case "5":
                        case "6":
                            if (accountId > 0L) {
                                PurchasedClassActivity.luncer(activity, moduleId, productId, sectionId, 0L, 0L, 0, Umeng.V_Home);
                            }
                            break;
                        case "7": {
                            // Only the id is set on the LiveBean, taken from productId, so a link
                            // without productId passes id 0.
                            LiveBean liveBean = new LiveBean();
                            liveBean.setId(productId);
                            AcademyDetailActivity.launch(activity, liveBean, Umeng.V_Home);
                            break;
                        }
                        case "8":
                            try {
                                LogUtils.d("getIntentData", "origin uri: " + uri.toString());
                                String shareUrl = uri.getQueryParameter("shareUrl");
                                LogUtils.d("getIntentData", "open url : " + shareUrl);
                                String title = uri.getQueryParameter("title");
                                String description = uri.getQueryParameter("description");
                                // Integer.parseInt throws on a missing or non-numeric value. The
                                // catch below then swallows it, so no page opens for this type.
                                int templateType = Integer.parseInt(uri.getQueryParameter("templateType"));
                                int isShare = Integer.parseInt(uri.getQueryParameter("isShare"));
                                String advId = uri.getQueryParameter("advId");
                                WebActivity.launchFromAdv(activity, shareUrl, advId, templateType, 1, title, description);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case "9":
                            try {
                                LogUtils.d("getIntentData", "origin uri: " + uri.toString());
                                String shareUrl = uri.getQueryParameter("shareUrl");
                                String articleCode = uri.getQueryParameter("articleCode");
                                LogUtils.d("getIntentData", "articleCode: " + articleCode);
                                // articleCode is appended with '&', so shareUrl is expected to
                                // carry a query already: "p?x=1" with code "A7" becomes
                                // "p?x=1&articleCode=A7".
                                String requestUrl = shareUrl + "&articleCode=" + articleCode;
                                LogUtils.d("getIntentData", "open url : " + requestUrl);
                                String acticleTitle = uri.getQueryParameter("title");
                                String acticleDes = uri.getQueryParameter("description");
                                String acticleId = uri.getQueryParameter("advId");
                                // Unlike type 8, this passes no advId and template type 0.
                                WebActivity.launchFromAdv(activity, requestUrl, null, 0, 1, acticleTitle, acticleDes);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        // Type 10 has no try block, so an exception thrown here is not caught in
                        // this method.
                        case "10": {
                            String shareUrl = uri.getQueryParameter("shareUrl");
                            String questionCode = uri.getQueryParameter("questionCode");
                            String title = uri.getQueryParameter("title");
                            // Only the title is URL-encoded, for example "a b" becomes "a%20b";
                            // shareUrl and questionCode are joined as they are.
                            String requestUrl = shareUrl + "&questionCode=" + questionCode;
                            RequestH5Activity.launch(activity, requestUrl + "&title=" + Uri.encode(title));
                            break;
                        }
                        default:
                            break;
                    }
                }
            }

        }
    }
}

package com.galvarel.online.utils;

import android.content.Context;

import com.galvarel.controller.bean.LiveBean;
import com.galvarel.library.utils.ActivityManager;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.config.Umeng;
import com.galvarel.online.ui.home.view.AcademyDetailActivity;
import com.galvarel.online.ui.me.view.MyClassTableActivity;
import com.galvarel.online.ui.myclass.view.PurchasedClassActivity;

/**
 * Opens the page a notice points at (a push notice, or an H5 page's ms_userInteractionClass),
 * by its type as MainIntentHandler does for links: 1 a live notice (the course when the notice
 * carries an account, otherwise the class table), 2 to 6 the course when it carries an account,
 * 7 the product. Other types open nothing.
 */
public class NoticUtils {

    public static void checkEvent(Context context, long messageId, int platform, int type, long productId, long moduleId,
                                  long sectionId, long accountId, long courseId, long teachPlanId) {
        // A receiver context starts the page from the last tracked activity, as the launchByPush methods do.
        if (!(context instanceof BaseActivity)) {
            context = ActivityManager.getInstance().getLastActivity();
        }
        switch (type) {
            case 1:
                if (accountId > 0) {
                    PurchasedClassActivity.luncer(context, moduleId, productId, sectionId, courseId, teachPlanId, 0, Umeng.V_Home);
                } else {
                    MyClassTableActivity.launch(context);
                }
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                if (accountId > 0) {
                    PurchasedClassActivity.luncer(context, moduleId, productId, sectionId, courseId, teachPlanId, 0, Umeng.V_Home);
                }
                break;
            case 7:
                LiveBean liveBean = new LiveBean();
                liveBean.setId(productId);
                AcademyDetailActivity.launch(context, liveBean, Umeng.V_Home);
                break;
            default:
                break;
        }
    }
}

/*
 * Loads the user's course timetable. getMyCourseSheet asks for a span of days, and
 * getMyCourseSheetByMonth asks for a begin and end time. Both go through the same
 * BizController.getMyCourseSheet call, differing only in their parameters. Each logs its request
 * and response as Gson JSON and passes the result to its own view callback. Neither shows a
 * loading indicator, and errors only produce a tip.
 */
package com.galvarel.online.ui.me.presenter;

import android.util.Log;

import com.galvarel.controller.bean.MyCourseSheetBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.controller.utils.GsonUtils;
import com.galvarel.library.utils.LogUtils;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.ui.me.contract.MyClassTableContract;

import java.util.HashMap;
import java.util.Map;

public class MyClassTablePresenter extends BasePresenter<MyClassTableContract.MyClassTableView> implements MyClassTableContract.ViewActions {

    @Override
    public void getMyCourseSheet(int courseSheetDays) {
        Map map = new HashMap();
        map.put("courseSheetDays", courseSheetDays);
        // The request is logged through android.util.Log, while the response and the month variant
        // use LogUtils; all of these log at warning level.
        Log.w("TTT", "getMyCourseSheet req:" + GsonUtils.getInstance().getGson().toJson(map));

        BizController.getInstance().getMyCourseSheet(map, new Listener<MyCourseSheetBean>() {
            @Override
            public void onError(Controller controller, ClientException ex) {
                super.onError(controller, ex);
                mView.showTip(ex.getDetail());
            }

            @Override
            public void onNext(Controller controller, MyCourseSheetBean myCourseSheetBean) {
                super.onNext(controller, myCourseSheetBean);
                LogUtils.w("TTT", "MyCourseSheetBean:" + GsonUtils.getInstance().getGson().toJson(myCourseSheetBean));
                mView.getMyCourseSheetSuccess(myCourseSheetBean);
            }
        });
    }

    @Override
    public void getMyCourseSheetByMonth(String beginTime, String endTime) {
        // The month variant sends beginTime and endTime in place of courseSheetDays under a
        // different log tag.
        Map map = new HashMap();
        map.put("beginTime", beginTime);
        map.put("endTime", endTime);

        LogUtils.w("MMM", "getMyCourseSheetByMonth:" + GsonUtils.getInstance().getGson().toJson(map));

        BizController.getInstance().getMyCourseSheet(map, new Listener<MyCourseSheetBean>() {
            @Override
            public void onError(Controller controller, ClientException ex) {
                super.onError(controller, ex);
                mView.showTip(ex.getDetail());
            }

            @Override
            public void onNext(Controller controller, MyCourseSheetBean myCourseSheetBean) {
                super.onNext(controller, myCourseSheetBean);
                LogUtils.w("MMM", "MyCourseSheetBean:" + GsonUtils.getInstance().getGson().toJson(myCourseSheetBean));
                // The result goes to its own callback, so the view can tell a month result from a
                // day-span result even though the bean type is the same.
                mView.getMyCourseSheetByMonthSuccess(myCourseSheetBean);
            }
        });
    }
}

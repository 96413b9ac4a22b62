/*
 * Declares two course-sheet requests, one by a count of days and one by begin and end time
 * Strings. Each is answered through its own success callback with a MyCourseSheetBean.
 */
package com.galvarel.online.ui.me.contract;

import com.galvarel.controller.bean.MyCourseSheetBean;
import com.galvarel.online.base.BaseView;

public class MyClassTableContract {

    public interface MyClassTableView extends BaseView {

        void getMyCourseSheetSuccess(MyCourseSheetBean beans);

        void getMyCourseSheetByMonthSuccess(MyCourseSheetBean beans);
    }

    public interface ViewActions {

        void getMyCourseSheet(int courseSheetDays);

        void getMyCourseSheetByMonth(String beginTime, String endTime);
    }
}

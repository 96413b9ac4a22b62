/*
 * Declares the paged feedback-record request, which takes a page number and rows per page. It has
 * one callback for success and one without arguments for failure.
 */
package com.galvarel.online.ui.me.contract;

import com.galvarel.controller.bean.FeedBackRecordListBean;
import com.galvarel.online.base.BaseView;

public class FeedBackRecordListContract {

    public interface View extends BaseView {

        void getFeedBackRecordListSuccess(FeedBackRecordListBean feedBackRecordListBean);

        void getFeedBackRecordListFail();
    }

    public interface ViewActions {

        void getFeedBackRecordList(int page, int rows);
    }
}

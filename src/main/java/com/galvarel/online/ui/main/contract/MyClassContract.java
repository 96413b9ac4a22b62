/*
 * One request for the user's class list, answered by a success callback with the list or by a
 * failure callback.
 */
package com.galvarel.online.ui.main.contract;

import com.galvarel.controller.bean.MyClassBean;
import com.galvarel.online.base.BaseView;

import java.util.List;

public class MyClassContract {

    public interface MyClassView extends BaseView {

        void getMyClassListSuccess(List<MyClassBean> data);
        void getMyClassListFail();
    }

    public interface ViewActions {

        void getMyClassList();
    }
}

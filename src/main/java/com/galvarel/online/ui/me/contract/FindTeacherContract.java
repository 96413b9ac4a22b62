/*
 * Declares the find-teacher request, which takes no arguments, and the callback that receives its
 * FindTeacherBean answer.
 */
package com.galvarel.online.ui.me.contract;

import com.galvarel.controller.bean.FindTeacherBean;
import com.galvarel.online.base.BaseView;

public class FindTeacherContract {

    public interface View extends BaseView {

        void findTeacherSuccess(FindTeacherBean findTeacherBean);
    }

    public interface ViewActions {

        void findTeacher();
    }
}

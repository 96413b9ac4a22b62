/*
 * One paged, filtered request for study materials, answered by a success callback with a
 * MaterialListBean or by a failure callback.
 */
package com.galvarel.online.ui.main.contract;

import com.galvarel.controller.bean.MaterialListBean;
import com.galvarel.online.base.BaseView;

public class StudyMaterialContract {

    public interface View extends BaseView {

        void getMyStudyMaterialListSuccess(MaterialListBean materialListBean);
        void getMyStudyMaterialListFail();
    }

    public interface ViewActions {

        /**
         * classId and display are boxed types, so callers can pass null for them.
         */
        void getMyStudyMaterialList(int page, int size, int type, String typeName, String rType, Long classId, Integer display);
    }
}

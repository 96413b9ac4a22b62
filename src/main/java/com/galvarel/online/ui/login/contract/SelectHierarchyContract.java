/*
 * Contract for choosing an exam project type and then a business level: the presenter loads the
 * types, loads the levels for one type id and saves the chosen pair, and the view gets one success
 * and one fail callback for each step.
 */
package com.galvarel.online.ui.login.contract;

import com.galvarel.controller.bean.ProjectTypeAndBizLevelBean;
import com.galvarel.online.base.BaseView;

import java.util.List;

public class SelectHierarchyContract {

    public interface Presenter {
        void getExamProjectTypeList();

        void getBizLevelList(long projectTypeId);

        void setProjectLevel(long projectTypeId, long bizLevelId);
    }

    public interface View extends BaseView {
        void getExamProjectTypeListSuccess(List<ProjectTypeAndBizLevelBean> list);

        void getBizLevelListSuccess(List<ProjectTypeAndBizLevelBean> list);

        void setProjectSuccess();

        void getExamProjectTypeListFail();

        void getBizLevelListFail();

        void setProjectLevelFail();
    }
}

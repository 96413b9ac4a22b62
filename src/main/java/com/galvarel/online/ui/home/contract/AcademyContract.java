/*
 * Declares the contract between the academy screen and its presenter: the presenter requests
 * project-type categories, then business selections for one chosen type, and reports each result
 * through the matching View callback.
 */
package com.galvarel.online.ui.home.contract;

import com.galvarel.controller.bean.BusinessSelectBean;
import com.galvarel.controller.bean.ProjectTypeBean;
import com.galvarel.online.base.BaseView;

import java.util.List;

public class AcademyContract {

    public interface View extends BaseView {

        void getBusinessSelectSuccess(BusinessSelectBean businessSelectBean);

        void getProjectTypeSelectSuccess(List<ProjectTypeBean> projectTypeBeans);
    }

    public interface ViewActions {
        void getBusinessSelect(int ProjectTypeId);

        /**
         * 获取学院的分类
         * @param configKey  分类配置键
         */
        void getProjectTypeSelect(int configKey);
    }
}

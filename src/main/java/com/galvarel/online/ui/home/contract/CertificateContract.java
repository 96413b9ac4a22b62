/*
 * Declares the certificate screen contract, where the presenter fetches project-type categories by
 * a config key and hands the list back through the View's single success callback.
 */
package com.galvarel.online.ui.home.contract;

import com.galvarel.controller.bean.ProjectTypeBean;
import com.galvarel.online.base.BaseView;

import java.util.List;

public class CertificateContract {

    public interface View extends BaseView {

        void getProjectTypeSelectSuccess(List<ProjectTypeBean> projectTypeBeans);
    }

    public interface ViewActions {

        /**
         * 获取学院的分类
         * @param configKey  分类配置键
         */
        void getProjectTypeSelect(int configKey);
    }
}

/*
 * Sends academy requests through the shared BizController singleton and routes each callback to
 * the attached view. Loading is shown when the project-type request starts, and that request does
 * not stop it on success. The business-select request never shows loading itself but stops it on
 * error or after delivering its result. Together the two calls are meant to run in sequence, which
 * is how the activity uses them.
 */
package com.galvarel.online.ui.home.presenter;

import com.galvarel.controller.bean.BusinessSelectBean;
import com.galvarel.controller.bean.ProjectTypeBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.ui.home.contract.AcademyContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AcademyPresenter extends BasePresenter<AcademyContract.View> implements AcademyContract.ViewActions {

    /**
     * 获取学院的分类
     */
    @Override
    public void getProjectTypeSelect(final int configKey) {
        Map<String, Object> params = new HashMap<>();
        params.put("configKey", configKey);

        BizController.getInstance().getProjectTypeSelect(params, new Listener<List<ProjectTypeBean>>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
                // On success this indicator stays up; it is stopped later by the business-select
                // callbacks or by the view itself.
                mView.showLoading();

            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                 mView.stopLoading();
            }

            @Override
            public void onNext(Controller controller, List<ProjectTypeBean> projectTypeBeans) {
                super.onNext(controller, projectTypeBeans);
                mView.getProjectTypeSelectSuccess(projectTypeBeans);
            }
        });
    }

    @Override
    public void getBusinessSelect(int projectTypeId) {
        Map<String, Object> params = new HashMap<>();
        params.put("projectTypeId", projectTypeId);

        BizController.getInstance().getBusinessSelect(params, new Listener<BusinessSelectBean>() {
            @Override
            public void onStart(Controller controller) {
                // There is no showLoading here, because the indicator from the preceding
                // project-type request is still visible.
                super.onStart(controller);
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                mView.stopLoading();
            }

            @Override
            public void onNext(Controller controller, BusinessSelectBean businessSelectBean) {
                super.onNext(controller, businessSelectBean);
                mView.getBusinessSelectSuccess(businessSelectBean);
                // Stopping after delivery ends the loading that getProjectTypeSelect started.
                mView.stopLoading();

            }
        });
    }


}

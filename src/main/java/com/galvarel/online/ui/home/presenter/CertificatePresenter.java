/*
 * Fetches project-type categories for the certificate screen through the BizController singleton.
 * It shows the loading indicator when the request starts and stops it on error or on success.
 * Unlike the academy version of this request, loading is stopped before the list reaches the view,
 * since this contract has no follow-up request.
 */
package com.galvarel.online.ui.home.presenter;

import com.galvarel.controller.bean.ProjectTypeBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.ui.home.contract.CertificateContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CertificatePresenter extends BasePresenter<CertificateContract.View>
        implements CertificateContract.ViewActions{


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
                // The indicator is cleared before delivery, so the view receives the list with
                // loading already ended, even when the list is empty.
                mView.stopLoading();
                mView.getProjectTypeSelectSuccess(projectTypeBeans);
            }
        });
    }
}

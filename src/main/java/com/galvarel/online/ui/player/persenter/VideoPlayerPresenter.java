/*
 * Sends a study record for a course section to the shared business controller and shows the view's
 * loading indicator while the request runs. The seven arguments are packed into one map, and the
 * listener shows loading when the request starts and stops it when the request ends.
 */
package com.galvarel.online.ui.player.persenter;

import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.ui.player.contract.VideoPlayerContract;

import java.util.HashMap;
import java.util.Map;

public class VideoPlayerPresenter extends BasePresenter<VideoPlayerContract.View> implements VideoPlayerContract.ViewActions {
    @Override
    public void addStudyRecord(int sectionType, int sectionId, String channelId, String sectionTitle, int studyTime, String courseUrl, int lastStudyTime) {

        // Keys match the parameter names; channelId, sectionTitle and courseUrl may be put in as
        // null, since HashMap accepts null values.
        Map<String, Object> params = new HashMap<>();
        params.put("sectionType", sectionType);
        params.put("sectionId", sectionId);
        params.put("channelId", channelId);
        params.put("sectionTitle", sectionTitle);
        params.put("studyTime", studyTime);
        params.put("courseUrl", courseUrl);
        params.put("lastStudyTime", lastStudyTime);

        BizController.getInstance().addStudyRecord(params, new Listener<Object>() {

            @Override
            public void onStart(Controller controller) {
                // Loading is shown before the base listener's start handling. On both error and
                // success it is stopped after the base handling, and the returned object is not
                // used.
                mView.showLoading();
                super.onStart(controller);
            }

            @Override
            public void onError(Controller controller, ClientException responeThrowable) {
                super.onError(controller, responeThrowable);
                mView.stopLoading();
            }

            @Override
            public void onNext(Controller controller, Object o) {
                super.onNext(controller, o);
                mView.stopLoading();
            }
        });
    }
}

/*
 * Requests the exercise list for one module by sending a moduleId parameter to the BizController
 * singleton. The Listener's outcome is forwarded to the view held in mView by BasePresenter. No
 * loading indicator is shown for this request.
 */
package com.galvarel.online.ui.myclass.presenter;

import com.galvarel.controller.bean.ExerciseBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.ui.myclass.contract.ExerciseContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExercisePresenter extends BasePresenter<ExerciseContract.View>
        implements ExerciseContract.ViewActions {

    /**
     * 获取习题列表
     */
    @Override
    public void getExerciseList(long moduleId) {
        Map<String, Object> data = new HashMap<>();
        // The moduleId is sent as given, including zero or negative values, since nothing checks
        // it before the request.
        data.put("moduleId", moduleId);
        BizController.getInstance().getExerciseList(data,
                new Listener<List<ExerciseBean>>() {
                    @Override
                    public void onStart(Controller controller) {
                        super.onStart(controller);
                    }

                    @Override
                    public void onError(Controller controller, ClientException clientException) {
                        super.onError(controller, clientException);
                        // The error detail is shown as a tip first, then the same exception is
                        // passed to getExerciseListFail.
                        mView.showTip(clientException.getDetail());
                        mView.getExerciseListFail(clientException);
                    }

                    @Override
                    public void onNext(Controller controller, List<ExerciseBean> data) {
                        super.onNext(controller, data);
                        mView.getExerciseListSuccess(data);
                    }
                });

    }
}

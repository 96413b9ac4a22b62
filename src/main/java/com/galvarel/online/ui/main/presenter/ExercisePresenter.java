/*
 * Presenter for the exercise tab: each method builds a parameter map, hands it to the shared
 * BizController singleton, and routes the outcome back to the fragment held in mView.
 * Callback-style methods pass a Listener whose onNext forwards the result to a matching view
 * success method, and whose onError forwards the failure and usually shows e.getDetail() as a tip.
 * The three Rx methods instead return a Single for the caller to subscribe to, and turn any
 * failure into a placeholder bean with empty lists. Nothing is stored between calls, so methods
 * may be called in any order.
 */
package com.galvarel.online.ui.main.presenter;

import com.galvarel.controller.bean.BaseBean;
import com.galvarel.controller.bean.ExamHomeBean;
import com.galvarel.controller.bean.ExerciseModeBean;
import com.galvarel.controller.bean.ExercisesHomeBean;
import com.galvarel.controller.bean.MyClassBean;
import com.galvarel.controller.bean.SubjectsBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.controller.store.remote.store.HttpBizStore;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.debug.EnvHandler;
import com.galvarel.online.ui.main.contract.ExerciseContract;
import com.galvarel.online.ui.main.view.ExerciseTabFragment;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExercisePresenter extends BasePresenter<ExerciseTabFragment> implements ExerciseContract.Presenter {


    @Override
    public void getClassSubjectsList() {
        // Takes no parameters; on failure the view gets both the fail callback with the exception
        // and a tip carrying its detail.
        BizController.getInstance().getClassSubjects(new Listener<List<SubjectsBean>>() {

            @Override
            public void onNext(Controller controller, List<SubjectsBean> result) {
                super.onNext(controller, result);

                mView.getClassSubjectsListSuccess(result);

            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);

                mView.getClassSubjectsListFail(e);

                mView.showTip(e.getDetail());
            }
        });
    }

    @Override
    public void getMyClassList() {
        BizController.getInstance().getMyClassListWithMsg(new Listener<List<MyClassBean>>() {

            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            // The cached list and the network list (onNext) both go to getMyClassListSuccess, so
            // the view must cope with being refreshed a second time with fresher data.
            @Override
            public void onCacheComplete(Controller controller, List<MyClassBean> cachedResult) {
                super.onCacheComplete(controller, cachedResult);

                mView.getMyClassListSuccess(cachedResult);
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                mView.showTip(e.getDetail());
                // Unlike onNext, this path does not call stopLoading.
                mView.getMyClassListFail(e);
            }

            @Override
            public void onNext(Controller controller, List<MyClassBean> result) {
                super.onNext(controller, result);

                mView.getMyClassListSuccess(result);

                // Only the network result ends the loading indicator, not the cached delivery.
                mView.stopLoading();
            }
        });
    }

    @Override
    public void getExamHome(long subjectId, long classTypeId, long teachPlanId) {

        // subjectId and teachPlanId are always sent, while classTypeId is sent only when positive.
        Map<String, Object> json = new HashMap<>();
        json.put("subjectId", subjectId);
        // A value of 0 or below leaves the key out of the request entirely. For example,
        // (subjectId 5, classTypeId 0, teachPlanId 9) sends only subjectId and teachPlanId.
        if (classTypeId > 0) {
            json.put("classTypeId", classTypeId);
        }
        json.put("teachPlanId", teachPlanId);

        BizController.getInstance().getExamHome(json, new Listener<ExamHomeBean>() {

            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);

                mView.showTip(e.getDetail());

                mView.getExamHomeFail(e);
            }

            @Override
            public void onNext(Controller controller, ExamHomeBean result) {
                super.onNext(controller, result);

                mView.getExamHomeSuccess(result);

            }
        });
    }

    /**
     * On failure, emits an exam home with empty head and content lists instead of an error.
     */
    public Single<BaseBean<ExamHomeBean>> getExternalExamHomeRx(int selectMode, long subjectId, long classTypeId, long teachPlanId) {
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("subjectId", subjectId);
        if (classTypeId > 0) {
            map.put("classTypeId", classTypeId);
        }
        map.put("teachPlanId", teachPlanId);
        // selectMode is sent only by the Rx variants; the callback-based getExamHome never sends
        // it.
        map.put("selectMode", selectMode);

        // Differs from getExamHomeRx only in the protocol used: the exam protocol is looked up
        // with the current environment name from EnvHandler.
        return BizController.getInstance().getProtocolExamRx(HttpBizStore.class, EnvHandler.getEnvName())
                .getExternalExamHomeRx(BizController.setRequestParam(map))
                .onErrorResumeNext(throwable -> {
                    // The lambda is the SingleSource to resume with. The throwable is dropped, so
                    // subscribers can tell a failure apart only by the empty head and content
                    // lists.
                    return observer -> {
                        BaseBean<ExamHomeBean> result = new BaseBean<>();
                        ExamHomeBean examHomeBean = new ExamHomeBean();
                        // Empty lists rather than null, so callers can iterate the fallback
                        // without null checks.
                        examHomeBean.setHeadList(new ArrayList<>());
                        examHomeBean.setContentList(new ArrayList<>());
                        result.setData(examHomeBean);
                        observer.onSuccess(result);
                    };
                });

    }

    /**
     * On failure, emits an exam home with empty head and content lists instead of an error.
     */
    public Single<BaseBean<ExamHomeBean>> getExamHomeRx(int selectMode, long subjectId, long classTypeId, long teachPlanId) {
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("subjectId", subjectId);
        if (classTypeId > 0) {
            map.put("classTypeId", classTypeId);
        }
        map.put("teachPlanId", teachPlanId);
        map.put("selectMode", selectMode);

        // Uses the general protocol with no environment name, unlike getExternalExamHomeRx.
        return BizController.getInstance().getProtocolRx(HttpBizStore.class)
                .getExamHomeRx(BizController.setRequestParam(map))
                .onErrorResumeNext(throwable -> {
                    return observer -> {
                        BaseBean<ExamHomeBean> result = new BaseBean<>();
                        ExamHomeBean examHomeBean = new ExamHomeBean();
                        examHomeBean.setHeadList(new ArrayList<>());
                        examHomeBean.setContentList(new ArrayList<>());
                        result.setData(examHomeBean);
                        observer.onSuccess(result);
                    };
                });

    }

    /**
     * On failure, emits an exercises home with an empty exercise list instead of an error.
     */
    public Single<BaseBean<ExercisesHomeBean>> getExerciseRx(int selectMode, long subjectId) {
        // Sends only subjectId and selectMode; this endpoint takes no class type or teach plan.
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("subjectId", subjectId);
        map.put("selectMode", selectMode);

        return BizController.getInstance().getProtocolRx(HttpBizStore.class)
                .getExerciseRx(BizController.setRequestParam(map))
                .onErrorResumeNext(throwable -> {
                    // The error is swallowed here, and the Single completes successfully with an
                    // empty exercise list.
                    return observer -> {
                        BaseBean<ExercisesHomeBean> result = new BaseBean<>();
                        ExercisesHomeBean exercisesHomeBean = new ExercisesHomeBean();
                        exercisesHomeBean.setExercises(new ArrayList<>());
                        result.setData(exercisesHomeBean);
                        observer.onSuccess(result);
                    };
                });
    }

    @Override
    public void getExercise(long subjectId) {

        // Only subjectId is sent, with no selectMode, unlike getExerciseRx.
        Map<String, Object> json = new HashMap<>();
        json.put("subjectId", subjectId);

        BizController.getInstance().getExercise(json, new Listener<ExercisesHomeBean>() {

            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                mView.showTip(e.getDetail());

                mView.getExerciseFail(e);
            }

            @Override
            public void onNext(Controller controller, ExercisesHomeBean result) {
                super.onNext(controller, result);

                mView.getExerciseSuccess(result);

            }
        });
    }

    @Override
    public void getExerciseMode(long subjectId) {
        Map<String, Object> json = new HashMap<>();
        json.put("subjectId", subjectId);

        BizController.getInstance().getExerciseMode(json, new Listener<ExerciseModeBean>() {

            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                mView.showTip(e.getDetail());
                // The view's fail callback receives no exception; the error detail reaches the
                // user only through the tip.
                mView.getExerciseModeFail();
            }

            @Override
            public void onNext(Controller controller, ExerciseModeBean result) {
                super.onNext(controller, result);
                mView.getExerciseModeSuccess(result);
            }
        });
    }

    @Override
    public void changeExerciseMode(long subjectId) {
        Map<String, Object> params = new HashMap<>();
        params.put("subjectId", subjectId);

        // This is the only method in the class that shows a loading indicator itself. Both
        // outcomes stop it, so the indicator cannot be left running by this request.
        BizController.getInstance().changeExerciseMode(params, new Listener<ExerciseModeBean>() {

            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);

                mView.showLoading();
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);

                mView.stopLoading();
                mView.showTip(e.getDetail());
            }

            @Override
            public void onNext(Controller controller, ExerciseModeBean result) {
                super.onNext(controller, result);

                mView.stopLoading();
                // Loading is stopped before the view applies the returned mode.
                mView.changeExerciseModeSuccess(result);
            }
        });
    }
}

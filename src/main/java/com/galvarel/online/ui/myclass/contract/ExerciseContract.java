/*
 * Declares the exercise list contract: the screen calls getExerciseList with a module id and
 * receives either the list or the failing ClientException through View.
 */
package com.galvarel.online.ui.myclass.contract;

import com.galvarel.controller.bean.ExerciseBean;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.online.base.BaseView;

import java.util.List;

public class ExerciseContract {

    public interface View extends BaseView {

        void getExerciseListSuccess(List<ExerciseBean> relatedList);

        void getExerciseListFail(ClientException clientException);

    }

    public interface ViewActions {
        void getExerciseList(long moduleId);
    }
}

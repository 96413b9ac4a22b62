/*
 * Matches the calls an exercise screen's presenter makes with the view callbacks that deliver
 * their results. Most requests have both a success and a failure callback. Failures carry a
 * ClientException except getExerciseModeFail, which takes none, and changeExerciseMode reports
 * success only.
 */
package com.galvarel.online.ui.main.contract;

import com.galvarel.controller.bean.ExamHomeBean;
import com.galvarel.controller.bean.ExerciseModeBean;
import com.galvarel.controller.bean.ExercisesHomeBean;
import com.galvarel.controller.bean.MyClassBean;
import com.galvarel.controller.bean.SubjectsBean;
import com.galvarel.controller.exception.ClientException;

import java.util.List;

public class ExerciseContract {

    public interface View {

        void getExamHomeSuccess(ExamHomeBean result);

        void getExamHomeFail(ClientException e);

        /**
         * 获取练习模式成功
         *
         * @param result
         */
        void getExerciseModeSuccess(ExerciseModeBean result);
        /**
         * 获取练习模式失败
         *
         */
        void getExerciseModeFail();
        /**
         * 更改练习模式成功
         *
         */
        void changeExerciseModeSuccess(ExerciseModeBean exerciseExamBean);
        void getMyClassListSuccess(List<MyClassBean> resultList);
        void getMyClassListFail(ClientException e);
        void getClassSubjectsListSuccess(List<SubjectsBean> resultList);
        void getClassSubjectsListFail(ClientException e);
        /**
         * Answers getExercise. Despite its parameter name, resultList is a single
         * ExercisesHomeBean and not a list.
         */
        void getExerciseSuccess(ExercisesHomeBean resultList);
        void getExerciseFail(ClientException e);

    }

    public interface Presenter {

        /**
         * 练习首页
         *
         * @param classId
         * @param subjectId
         * @param moduleId
         */
        void getExamHome(long classId, long subjectId, long moduleId);

        /**
         * 获取练习模式
         *
         * @param classId
         */
        void getExerciseMode(long classId);
        /**
         * 更改练习模式
         *
         * @param mode
         */
        void changeExerciseMode(long mode);
        /**
         * getMyClassList and getClassSubjectsList take no ids, while getExercise takes only the
         * class id.
         */
        void getMyClassList();
        void getClassSubjectsList();
        void getExercise(long classId);

    }


}

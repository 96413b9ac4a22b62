/*
 * Drives the teacher message board: paging through messages for a class and student, posting a new
 * message with its class, teacher and student details, and uploading a file. Each method sends its
 * request through the BizController singleton and turns the Listener callbacks into mView calls,
 * showing loading on start. uploadFile and addLeavingMsg are independent here, since the presenter
 * does not feed the upload result into a message.
 */
package com.galvarel.online.ui.me.presenter;

import com.galvarel.controller.bean.LeaveMessageListBean;
import com.galvarel.controller.bean.UploadResultBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.ui.me.contract.TeacherLeaveMsgContract;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class TeacherLeaveMsgPresenter extends BasePresenter<TeacherLeaveMsgContract.View> implements TeacherLeaveMsgContract.ViewActions {

    @Override
    public void getLeavingMsg(String classId, String studentId, int pageNum, int pageSize) {
        // Keys mix snake_case (class_id, student_id) with camelCase (pageNum, pageSize) and are
        // sent as written; for example page 1 of size 20 for class "c1" sends class_id=c1,
        // pageNum=1, pageSize=20.
        Map<String, Object> map = new HashMap<>();
        map.put("class_id", classId);
        map.put("student_id", studentId);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        BizController.getInstance().getLeavingMsg(map, new Listener<LeaveMessageListBean>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
                mView.showLoading();
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                // A failed page load only clears the loading state, with no tip or failure
                // callback to the view.
                mView.stopLoading();
            }

            @Override
            public void onNext(Controller controller, LeaveMessageListBean leaveMessageListBean) {
                super.onNext(controller, leaveMessageListBean);
                mView.stopLoading();
                mView.getLeavingMsgSuccess(leaveMessageListBean);
            }
        });
    }

    @Override
    public void addLeavingMsg(String content, Long fileTypeId, String classId, String className, String teacherId, String teacherName, String studentId, String studentName, int media, int sender) {
        Map<String, Object> map = new HashMap<>();
        map.put("content", content);
        // fileTypeId is a boxed Long, so a null value is stored as is, because HashMap permits
        // null values.
        map.put("fileTypeId", fileTypeId);
        map.put("class_id", classId);
        map.put("class_name", className);
        map.put("teacher_id", teacherId);
        map.put("teacher_name", teacherName);
        map.put("student_id", studentId);
        map.put("student_name", studentName);
        // media and sender are ints passed straight through; their values are set by the caller.
        map.put("media", media);
        map.put("sender", sender);
        BizController.getInstance().addLeavingMsg(map, new Listener<LeaveMessageListBean.RecordListBean>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
                mView.showLoading();
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                mView.stopLoading();
                mView.addLeavingMsgFail();
            }

            @Override
            public void onNext(Controller controller, LeaveMessageListBean.RecordListBean  recordListBean) {
                super.onNext(controller, recordListBean);
                mView.stopLoading();
                // The reply is a single RecordListBean, the same type as one entry of the list
                // that getLeavingMsg loads.
                mView.addLeavingMsgSuccess(recordListBean);
            }
        });
    }

    @Override
    public void uploadFile(String filePath) {
        // The path is wrapped in a File without checking that it exists; a null path makes the
        // File constructor throw NullPointerException before any request starts.
        File file = new File(filePath);
        BizController.getInstance().upload(file, new Listener<UploadResultBean>() {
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
            public void onNext(Controller controller, UploadResultBean uploadResultBean) {
                super.onNext(controller, uploadResultBean);
                // On success the UploadResultBean goes straight to the view.
                mView.uploadFileSuccess(uploadResultBean);
            }
        });
    }

}

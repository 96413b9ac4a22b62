/*
 * Declares the teacher-message requests: a paged list for one class and student, adding a message,
 * and uploading a file by its path. Listing and adding each report success or failure, while the
 * upload reports only success, with an UploadResultBean.
 */
package com.galvarel.online.ui.me.contract;

import com.galvarel.controller.bean.LeaveMessageListBean;
import com.galvarel.controller.bean.UploadResultBean;
import com.galvarel.online.base.BaseView;

public class TeacherLeaveMsgContract {

    public interface View extends BaseView {

        void getLeavingMsgSuccess(LeaveMessageListBean model);

        void getLeavingMsgFail();

        void addLeavingMsgSuccess(LeaveMessageListBean.RecordListBean model);

        void addLeavingMsgFail();

        void uploadFileSuccess(UploadResultBean bean);
    }

    public interface ViewActions {

        void getLeavingMsg(String classId, String studentId, int pageNum, int pageSize);

        /**
         * media and sender are plain ints, while fileTypeId is a boxed Long and so may be null.
         */
        void addLeavingMsg(String content, Long fileTypeId, String classId, String className, String teacherId, String teacherName, String studentId, String studentName, int media, int sender);

        void uploadFile(String filePath);
    }
}

/*
 * Declares three account requests, each with its own success callback: listing linked accounts,
 * switching to one by student account and group id, and unbinding one by id. The switch hands back
 * a UserInfoBean.
 */
package com.galvarel.online.ui.me.contract;

import com.galvarel.controller.bean.ChangeAccountBean;
import com.galvarel.controller.bean.UserInfoBean;
import com.galvarel.online.base.BaseView;

import java.util.List;

public class ChangeAccountContract {

    public interface View extends BaseView {

        void getAccountListSuccess(List<ChangeAccountBean> beans);

        void changeAccountSuccess(UserInfoBean myBean);

        void unbindAccountSuccess();
    }

    public interface ViewActions {

        void getAccountList();

        void changeAccount(String studentAccount, String groupId);

        void unbindAccount(Long id);
    }
}

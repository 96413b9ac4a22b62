/*
 * Contract for saving a user's name and ID card number; the view only hears about success, and it
 * receives the server's EditPersionBean.
 */
package com.galvarel.online.ui.login.contract;

import com.galvarel.controller.bean.EditPersionBean;
import com.galvarel.online.base.BaseView;

public class SettingCardInfoContract {
    public interface ViewActions {
        void editPerson(String userName, String cardNo);
    }

    public interface View extends BaseView {
        void editPersonSuccess(EditPersionBean bean);
    }
}

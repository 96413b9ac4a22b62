/*
 * Declares the request that renames the user, and the callback for its success.
 */
package com.galvarel.online.ui.me.contract;

import com.galvarel.online.base.BaseView;

public class EditInfoContract {

    public interface View extends BaseView {

        void editUserNameSuccess();
    }

    public interface ViewActions {

        void editUserName(String userName);
    }
}

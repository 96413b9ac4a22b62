/*
 * Declares the request that adds a student account with its password, and the callback for its
 * success.
 */
package com.galvarel.online.ui.me.contract;

import com.galvarel.online.base.BaseView;

public class AddAccountContract {

    public interface View extends BaseView {

        void addAccountSuccess();
    }

    public interface ViewActions {

        void addAccount(String studentAccount, String passWord);
    }
}

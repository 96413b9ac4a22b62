/*
 * Declares the account-cancellation request, which takes no arguments, and the callback for its
 * success.
 */
package com.galvarel.online.ui.me.contract;

import com.galvarel.online.base.BaseView;

public class CancellationAccountContract {

    public interface View extends BaseView {

        void cancellationAccountSuccess();
    }

    public interface ViewActions {

        void cancellationAccount();
    }
}

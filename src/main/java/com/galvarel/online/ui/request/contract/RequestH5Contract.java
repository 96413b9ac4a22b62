/*
 * Pairs a single action that reports a shared URL with its type and the view callback that
 * confirms it.
 */
package com.galvarel.online.ui.request.contract;

import com.galvarel.online.base.BaseView;

public class RequestH5Contract {
    public interface View extends BaseView {
        void addQuestionShareCountSuccess();
    }

    public interface ViewActions {
        void addQuestionShareCount(String type, String url);
    }
}

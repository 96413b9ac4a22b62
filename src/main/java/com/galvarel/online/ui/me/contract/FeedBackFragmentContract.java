/*
 * Declares the request that posts one feedback entry, and its success callback. The entry carries
 * catalog ids, a phone number, a product code, the creator type, its text and a list of attached
 * file ids.
 */
package com.galvarel.online.ui.me.contract;

import com.galvarel.online.base.BaseView;

import java.util.List;

public class FeedBackFragmentContract {

    public interface View extends BaseView {

        void postFeedBackSuccess();
    }

    public interface ViewActions {

        void postFeedBack(String catalogId, String childCatalogId, String studentPhone, String productCode, String createUserType, String content, List<String> fileIds);
    }
}

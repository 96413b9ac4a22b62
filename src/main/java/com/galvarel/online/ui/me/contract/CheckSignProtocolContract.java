/*
 * Pairs a request for sign-protocol records by long id with the callback that receives them as a
 * list.
 */
package com.galvarel.online.ui.me.contract;

import com.galvarel.controller.bean.SignProtocolBean;
import com.galvarel.online.base.BaseView;

import java.util.List;

public class CheckSignProtocolContract {

    public interface View extends BaseView {

        void getSignProtocolListSuccess(List<SignProtocolBean> signProtocolBeans);
    }

    public interface Presenter {

        void getSignProtocolList(long id);
    }
}

/*
 * Matches the profile screen's requests for the current person and tenant info, and for changing
 * the tenant's show state, with their callbacks.
 */
package com.galvarel.online.ui.main.contract;

import com.galvarel.controller.bean.PersonInfoBean;
import com.galvarel.controller.bean.TenantInfoBean;
import com.galvarel.online.base.BaseView;

public class MeContract {

    public interface MeView extends BaseView {

        void getCurrentPersonInfoSuccess(PersonInfoBean result);
        void getTenantInfoSuccess(TenantInfoBean result);
        void getTenantInfoFail();
        /**
         * Receives the untyped result of setTenantShowState.
         */
        void setTenantShowStateSuccess(Object o);
    }

    public interface ViewActions {

        void getCurrentPersonInfo();

        void getTenantInfo(long id);

        void setTenantShowState(long id);
    }
}

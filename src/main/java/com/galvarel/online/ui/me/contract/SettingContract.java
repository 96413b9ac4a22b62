/*
 * Declares the settings requests for version info, official filing info and logout. None takes
 * arguments, and each is answered through its own success callback.
 */
package com.galvarel.online.ui.me.contract;

import com.galvarel.controller.bean.OfficialFilingsInfoBean;
import com.galvarel.controller.bean.VersionInfoBean;
import com.galvarel.online.base.BaseView;

public class SettingContract {

    public interface SettingView extends BaseView {

        void getVersionInfoSuccess(VersionInfoBean result);

        void getOfficialFilingsInfoSuccess(OfficialFilingsInfoBean result);

        void logoutSuccess();
    }

    public interface ViewActions {

        void getVersionInfo();

        void getOfficialFilingsInfo();

        void logout();
    }
}

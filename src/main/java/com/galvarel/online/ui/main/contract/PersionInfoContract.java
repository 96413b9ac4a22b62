/*
 * Matches personal-info requests with their callbacks: province and city lists, the current
 * person, an edit and an avatar upload. There are no failure callbacks.
 */
package com.galvarel.online.ui.main.contract;

import com.galvarel.controller.bean.CityBean;
import com.galvarel.controller.bean.EditPersionBean;
import com.galvarel.controller.bean.PersonInfoBean;
import com.galvarel.controller.bean.ProvinceBean;
import com.galvarel.controller.bean.UploadResultBean;
import com.galvarel.online.base.BaseView;

import java.util.List;

public class PersionInfoContract {

    public interface UserInfoView extends BaseView {

        void getCityListSuccess(List<CityBean> data);

        void getProvinceListSuccess(List<ProvinceBean> data);

        void getCurrentPersonInfoSuccess(PersonInfoBean data);

        void editPersonSuccess(EditPersionBean data);

        void uploadAvatarSuccess(UploadResultBean uploadResultBean);
    }

    public interface ViewActions {

        /**
         * Cities are looked up by a String province id.
         */
        void getCityList(String id);

        void getProvinceList();

        void getCurrentPersonInfo();

        /**
         * Every edited field, including the id, is passed as a String.
         */
        void editPerson(String id, String nickName, String userName, String phoneNumber, String IDCard);

        void uploadAvatar(String filePath);
    }
}

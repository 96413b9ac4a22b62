/*
 * Matches user-info requests with their callbacks: province and city lists, the current person, an
 * edit, a name and identity binding, and an avatar upload. Only the current-person request has a
 * failure callback.
 */
package com.galvarel.online.ui.main.contract;

import com.galvarel.controller.bean.CityBean;
import com.galvarel.controller.bean.EditPersionBean;
import com.galvarel.controller.bean.PersonInfoBean;
import com.galvarel.controller.bean.ProvinceBean;
import com.galvarel.controller.bean.UploadResultBean;
import com.galvarel.online.base.BaseView;

import java.util.List;

public class UserInfoContract {

    public interface UserInfoView extends BaseView {

        void getProvinceListSuccess(List<ProvinceBean> data);

        void getCityListSuccess(List<CityBean> resultList);

        void getCurrentPersonInfoFail();

        void getCurrentPersonInfoSuccess(PersonInfoBean data);

        void editPersonSuccess(EditPersionBean data);

        void uploadAvatarSuccess(UploadResultBean uploadResultBean);
    }

    public interface ViewActions {

        void getProvinceList();

        /**
         * Cities are looked up by a String province id.
         */
        void getCityList(String id);

        void getCurrentPersonInfo();

        /**
         * Unlike PersionInfoContract.editPerson, the id, profession, major, province and city are
         * passed as longs, and age and sex as ints.
         */
        void editPerson(long id, String nickName, String head, String userName, String IDCard, int age, int sex, long professionId, long majorId, String weixin, long provincesId, long cityId);

        /**
         * Has no matching callback in UserInfoView.
         */
        void bindNameAndIdentity(String name, String identity);

        void uploadAvatar(String filePath);
    }
}

/*
 * Pairs a view that receives province and city lists with the two requests that fetch them; a city
 * request takes the chosen province's id.
 */
package com.galvarel.online.ui.order.contract;

import com.galvarel.controller.bean.CityBean;
import com.galvarel.controller.bean.ProvinceBean;
import com.galvarel.online.base.BaseView;

import java.util.List;

public class ReceivingAddressContract {
    public interface View extends BaseView{
        void getProvinceListSuccess(List<ProvinceBean> list);
        void getCityListSuccess(List<CityBean> list);
    }

    public interface ViewActions{
        void getProvinceList();
        void getCityList(String provinceId);
    }
}

/*
 * Matches home-screen requests with their view callbacks: the product check for a city, index
 * data, and the province and city lists used to pick an area.
 */
package com.galvarel.online.ui.main.contract;

import com.galvarel.controller.bean.CityBean;
import com.galvarel.controller.bean.IndexBean;
import com.galvarel.controller.bean.ProvinceBean;
import com.galvarel.online.base.BaseView;

import java.util.List;

public class HomeContract {

    public interface HomeView extends BaseView {
        /*
         判断该地区是否开设该产品；
         success.data = true 视为 true 其他情况均认为 false 并记录
         */
        void checkCityHasProductSuccess(String data);
        void checkCityHasProductFail();

        void getIndexDataSuccess(IndexBean data);
        void getIndexDataFail();

        /**
         * The province and city list requests have success callbacks only.
         */
        void getAreaCityListSuccess(List<CityBean> data);


        void getAreaProvinceListSuccess(List<ProvinceBean> data);
    }

    public interface ViewActions {

        /*
         判断该地区是否开设该产品；
         success.data = true 视为 true 其他情况均认为 false 并记录
        */
        void checkCityHasProduct(String id);
        void getAreaProvinceList();
        /**
         * Cities are looked up by an int province id, while checkCityHasProduct and getIndexData
         * take String ids.
         */
        void getAreaCityList(int id);
        void getIndexData(String cityId);
    }
}

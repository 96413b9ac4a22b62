/*
 * Matches the splash screen's requests for configuration values, an advertisement list and an
 * advertisement download with their success and failure callbacks.
 */
package com.galvarel.online.ui.main.contract;

import com.galvarel.controller.bean.IndexBean;
import com.galvarel.controller.bean.ValueBean;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.online.base.BaseView;
import com.galvarel.online.ui.main.view.SplashActivity;

import java.util.List;

public class SplashContract {

    public interface View extends BaseView {

        void getConfigValueSuccess(ValueBean result);

        void getConfigValueFail();

        void getAdvertisementSuccess(List<IndexBean.HomeBean.HeadAdvertisementListBean> resultList);
        /**
         * Failure to fetch ads carries a ClientException, while the other failures take no
         * argument.
         */
        void getAdvertisementFail(ClientException e);

        /**
         * The download callbacks carry no data, so the view must keep the ad it asked to download.
         */
        void downloadAdvertisementSuccess();
        void downloadAdvertisementFail();

    }

    public interface Presenter {
        /**
         * 获取广告
         *
         * @param page
         */
        void getAdvertisement(int page);
        /**
         * 广告下载
         *
         * @param ad  广告信息
         */
        void downloadAdvertisement(SplashActivity.AdvertisementBean ad);

        /**
         * 获取配置项
         */
        void getConfigValue();
    }
}

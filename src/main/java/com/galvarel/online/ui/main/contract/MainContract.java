/*
 * Matches the main screen's requests with their view callbacks: unread counts, orders to confirm,
 * version info, token refresh, agreement titles, advertisements, tenant info and configuration
 * values.
 */
package com.galvarel.online.ui.main.contract;

import com.galvarel.controller.bean.IndexBean;
import com.galvarel.controller.bean.OrderAgreementTitleBean;
import com.galvarel.controller.bean.OrderBean;
import com.galvarel.controller.bean.TenantInfoBean;
import com.galvarel.controller.bean.UnReadCountBean;
import com.galvarel.controller.bean.ValueBean;
import com.galvarel.controller.bean.VersionInfoBean;
import com.galvarel.online.base.BaseView;

import java.util.List;

public class MainContract {

    public interface View extends BaseView {


        void getUnReadMsgCountSuccess(UnReadCountBean result);

        void getConfirmOrderListFail();

        /**
         * Delivers the result of getConfrimOrderList; getConfirmOrderListFail is its failure path.
         */
        void getConfrimOrderListSuccess(List<OrderBean> resultList);

        /**
         * Delivers the record that a caller can pass to UpdateController.handle.
         */
        void getVersionInfoSuccess(VersionInfoBean result);
        void getVersionInfoFail();

        /**
         * 更新token成功
         */
        void updateTokenInfoSuccess();

        /**
         * 获取招生协议标题成功
         */
        void getOrderAgreementTitleSuccess(OrderAgreementTitleBean result);

        /**
         * 拿招生协议标题失败
         */
        void getOrderAgreementTitleFail();


        /**
         * 获取协商成功的信息
         *
         * @param result
         */
        void getUnReadInfoSuccess(UnReadCountBean result);


        /**
         * Returns ads of the same bean type that OptPriorityController.addAdvertisement accepts.
         */
        void getAdvertisementSuccess(List<IndexBean.HomeBean.HeadAdvertisementListBean> resultList);
        void getAdvertisementFail();

        void getTenantInfoSuccess(final TenantInfoBean result);
        void getTenantInfoFail();

        /**
         * Personal-info refresh, token update and unread info have success callbacks only.
         */
        void refeshCurrentPersonInfoSuccess();

        void getConfigValueSuccess(ValueBean result);
        void getConfigValueFail();
    }

    public interface ViewActions {

        void getUnReadMsgCount();
        void getConfrimOrderList();
        void getVersionInfo();
        /**
         * 更新tokenInfo
         */
        void updateTokenInfo();

        /**
         * 获取招生协议标题
         */
        void getOrderAgreementTitle();

        /**
         * 保存App数据统计
         */
        void saveAppDataStatistics(final int type, final String msg, final String result, final int period);

        /**
         * 获取协商列表中的tab总数
         */
        void getUnReadInfo();

        void refeshCurrentPersonInfo();

        void getTenantInfo(long id);

        /**
         * setTenantShowState, saveAppDataStatistics and putUseTime have no callback in View.
         */
        void setTenantShowState(long id);

        void getAdvertisement(int page);

        /**
         * 获取配置项
         */
        void getConfigValue();

        void putUseTime();
    }
}

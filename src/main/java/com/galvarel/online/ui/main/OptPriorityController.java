/*
 * Decides which one of three home-screen dialogs to show: an advertisement, the prompt to choose
 * an exam type, or the unpaid-order reminder. Each add method stores its flag in a map keyed by
 * priority and reruns check, so results can arrive in any order. check walks the map from the
 * lowest key and hands the first dialog that can be shown to the CallBack. It then latches
 * isEmmit, so no later call shows anything until reset clears both the map and the latch.
 */
package com.galvarel.online.ui.main;

import com.galvarel.controller.bean.IndexBean;
import com.galvarel.library.utils.LogUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * @description:控制弹窗优先级
 **/
public class OptPriorityController {
    /**
     * Receiver of the chosen dialog. check does nothing while this is null, and setting it does
     * not rerun check, so flags recorded earlier wait for the next add call.
     */
    private CallBack mCallBack;
    /**
     * Ad passed to advertise. An AD entry marked true is skipped while this is null.
     */
    private IndexBean.HomeBean.HeadAdvertisementListBean bean;
    private int trigger = Priority.UNPAY_ORDER;
    /**
     * Latch that check sets as soon as it reaches any true entry, even one it skips. After that,
     * every check returns at once until reset.
     */
    private boolean isEmmit = false;
    //键为优先级，值为是否需要弹出
    private TreeMap<Integer, Boolean> map = new TreeMap<>();


    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    /**
     * Replaces the stored ad even when isShow is false.
     */
    public void addAdvertisement(boolean isShow, IndexBean.HomeBean.HeadAdvertisementListBean advertisementListBean) {

        LogUtils.d("OptPriorityController","首页广告" + isShow);
        bean = advertisementListBean;
        map.put(Priority.AD, isShow);
        check();
    }

    public void addUnpayOrderList(boolean isUnpay) {
        LogUtils.d("OptPriorityController","待支付订单" + isUnpay);
        map.put(Priority.UNPAY_ORDER, isUnpay);
        check();
    }

    public void addSelectProjectType(boolean isSelected) {
        LogUtils.d("OptPriorityController","选择报考类型" + isSelected);
        map.put(Priority.SELECT_PROJECT_TYPE, isSelected);

        check();
    }

    public void check() {
        if (mCallBack == null || isEmmit) {
            return;
        }
        // TreeMap iterates keys in ascending order, so AD (1) comes before SELECT_PROJECT_TYPE (2)
        // and UNPAY_ORDER (3). The loop stops at the first entry that shows a dialog; a held-back or
        // bean-less entry lets the next true entry show its own.
        for (Map.Entry<Integer,Boolean> entry:map.entrySet()) {
            if (entry.getValue()){
                boolean shown = true;
                switch (entry.getKey()){
                    case Priority.AD:
                        if(bean != null) {
                            mCallBack.advertise(bean);
                        } else {
                            shown = false;
                        }
                        break;
                    case Priority.SELECT_PROJECT_TYPE:
                        // A null value means the unpaid-order result has not been reported yet,
                        // and it counts as no order, so the exam-type prompt can show before that
                        // check answers. When the value is true, the prompt is skipped and the
                        // loop goes on to UNPAY_ORDER.
                        Boolean orderBoolean = map.get(Priority.UNPAY_ORDER);
                        if(orderBoolean == null || !orderBoolean) {
                            mCallBack.selectProjectType();
                        } else {
                            shown = false;
                        }
                        break;
                    case Priority.UNPAY_ORDER:
                        mCallBack.unPayOrder();
                        break;
                }
                isEmmit = true;
                if (shown) {
                    break;
                }
            }
        }
    }

    /**
     * Clears all flags and the latch so the next round of add calls can show a dialog again.
     */
    public void reset() {
        map.clear();
        isEmmit = false;
        trigger = Priority.UNPAY_ORDER;
    }

    public void setTrigger(boolean isTrigger) {
        trigger = isTrigger ? Priority.UNPAY_ORDER : Priority.AD;
    }

    public interface CallBack {
        /**
         * 广告
         */
        void advertise(IndexBean.HomeBean.HeadAdvertisementListBean bean);

        /**
         * 去选择报考类型
         */
        void selectProjectType();

        /**
         * 待支付订单
         */
        void unPayOrder();
    }

    public interface Priority {
        int AD = 1;
        int SELECT_PROJECT_TYPE = 2;
        int UNPAY_ORDER = 3;
    }
}

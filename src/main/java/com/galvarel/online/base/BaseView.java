/*
 * Callbacks a presenter uses to drive a screen's loading indicator, loading-tip states and short
 * tip messages.
 */
package com.galvarel.online.base;

public interface BaseView {

    void showLoadingTipView();


    void showLoadingTipViewSuccess();

    void showLoadingTipViewFail();

    void showLoading();

    void stopLoading();

    /**
     * 吐司
     * @param message 提示内容
     */
    void showTip(String message);


}

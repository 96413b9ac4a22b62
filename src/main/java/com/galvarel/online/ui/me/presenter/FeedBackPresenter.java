/*
 * Loads the data a feedback screen needs: getCatalog fetches the feedback categories and
 * getProductInfo fetches the user's product list, each through BizController. The two calls share
 * the view's loading indicator. getCatalog turns it on, but its success path leaves it on.
 * getProductInfo never turns it on, yet stops it on both outcomes, so a screen that calls both
 * sees the indicator cleared when the product request finishes.
 */
package com.galvarel.online.ui.me.presenter;

import com.galvarel.controller.bean.BoughtProductListBean;
import com.galvarel.controller.bean.FeedBackTypeBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.ui.me.contract.FeedBackContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedBackPresenter extends BasePresenter<FeedBackContract.View> implements FeedBackContract.ViewActions {

    @Override
    public void getCatalog() {
        Map<String, Object> map = new HashMap<>();
        // The catalog request always carries channel 1; no other channel value is sent from here.
        map.put("channel", 1);

        BizController.getInstance().getCatalog(map, new Listener<List<FeedBackTypeBean>>() {

            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
                mView.showLoading();
            }

            @Override
            public void onError(Controller controller, ClientException ex) {
                super.onError(controller, ex);
                mView.stopLoading();
                mView.showTip(ex.getDetail());
            }

            @Override
            public void onNext(Controller controller, List<FeedBackTypeBean> feedBackTypeBeans) {
                super.onNext(controller, feedBackTypeBeans);
                // The list goes to the view as received, with no null check, unlike the message
                // list callbacks.
                mView.getCatalogSuccess(feedBackTypeBeans);
            }
        });
    }

    @Override
    public void getProductInfo() {
        // Sent with no parameters.
        HashMap<String, Object> map = new HashMap<>();

        BizController.getInstance().getProductInfo(map, new Listener<BoughtProductListBean>() {

            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            @Override
            public void onError(Controller controller, ClientException ex) {
                super.onError(controller, ex);
                mView.stopLoading();
                mView.showTip(ex.getDetail());
            }

            @Override
            public void onNext(Controller controller, BoughtProductListBean boughtProductListBean) {
                super.onNext(controller, boughtProductListBean);
                mView.stopLoading();
                mView.getProductInfoSuccess(boughtProductListBean);
            }
        });
    }
}

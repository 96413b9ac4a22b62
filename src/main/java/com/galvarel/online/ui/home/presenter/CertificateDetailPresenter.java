/*
 * Loads certificate detail data. Each method builds a parameter map and passes it, with a
 * Listener, to the BizController singleton. The paged term lookup stops the view's loading
 * indicator on success and on error. The other two lookups report failures through dedicated view
 * callbacks and never touch loading. None of these methods calls showLoading, so the view is
 * responsible for starting any indicator.
 */
package com.galvarel.online.ui.home.presenter;

import com.galvarel.controller.bean.ModelBean;
import com.galvarel.controller.bean.ProductPageBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.online.base.BasePresenter;
import com.galvarel.online.ui.home.contract.CertificateDetailContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CertificateDetailPresenter extends BasePresenter<CertificateDetailContract.View>
        implements CertificateDetailContract.ViewActions {

    @Override
    public void getByProductIdAndTerm(long productId, int term, int page, int rows) {
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        // A term of zero or below leaves the key out, so the query is by product alone; for
        // example, term 0 sends only productId, page and rows, while term 2 also adds term=2.
        if (term > 0){
            params.put("term", term);
        }
        params.put("page", page);
        params.put("rows", rows);

        BizController.getInstance().getByProductIdAndTerm(params, new Listener<ProductPageBean>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                mView.stopLoading();
            }

            @Override
            public void onNext(Controller controller, ProductPageBean productPageBean) {
                super.onNext(controller, productPageBean);
                mView.getByProductIdAndTermSuccess(productPageBean);
                // Loading stops on both the success and the error path, so a view that shows it
                // before calling sees it cleared once either callback fires.
                mView.stopLoading();
            }
        });

    }

    @Override
    public void getByProductId(long productId, int page, int rows) {
        Map<String, Object> params = new HashMap<>();
        // These are the same paging keys as the term lookup, but without any term filter.
        params.put("productId", productId);
        params.put("page", page);
        params.put("rows", rows);

        BizController.getInstance().getByProductId(params, new Listener<ProductPageBean>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                // Unlike the term lookup, failure is signalled with a dedicated callback instead
                // of stopLoading, so the view handles its own state.
                mView.getByProductIdFail();
            }

            @Override
            public void onNext(Controller controller, ProductPageBean productPageBean) {
                super.onNext(controller, productPageBean);
                mView.getByProductIdSuccess(productPageBean);
            }
        });

    }

    @Override
    public void getListByProductId(long productId, int term, long categoryId, long tenantId) {
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        // Here term is sent even when it is zero, unlike getByProductIdAndTerm, which drops
        // non-positive terms.
        params.put("term", term);

        BizController.getInstance().getListByProductId(params, new Listener<List<ModelBean>>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            @Override
            public void onError(Controller controller, ClientException e) {
                super.onError(controller, e);
                mView.getListByProductIdFail();
            }

            @Override
            public void onNext(Controller controller, List<ModelBean> productPageBean) {
                super.onNext(controller, productPageBean);
                mView.getListByProductIdSuccess(productPageBean);
            }
        });
    }
}

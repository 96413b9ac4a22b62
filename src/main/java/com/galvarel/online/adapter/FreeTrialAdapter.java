/*
 * Backs a RecyclerView of free trial courses with a new anonymous FreeTrialItem for every view
 * type. The overrides only call the parent binding and leave item clicks empty, so button and card
 * taps are handled by the listeners FreeTrialItem installs itself.
 */
package com.galvarel.online.adapter;

import android.view.View;

import com.galvarel.controller.bean.FreeTrialBean;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;
import com.galvarel.online.widget.adapter.item.AdapterItem;

import java.util.List;

public class FreeTrialAdapter  extends CommonRcvAdapter<FreeTrialBean> {
    public FreeTrialAdapter(List<FreeTrialBean> data) {
        super(data);
    }

    @Override
    public AdapterItem<FreeTrialBean> onCreateItem(int viewType) {
        return new FreeTrialItem() {
            @Override
            public void onBindViews(View root) {
                super.onBindViews(root);
            }

            @Override
            public void onClickItem(FreeTrialBean model, int pos) {

            }
        };
    }
}

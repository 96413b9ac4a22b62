/*
 * Feeds a list of RequestBean into RequestItem rows and opens the bean's share URL in
 * RequestH5Activity when a row is tapped.
 */
package com.galvarel.online.adapter;

import android.view.View;

import com.galvarel.controller.bean.RequestBean;
import com.galvarel.library.utils.ActivityManager;
import com.galvarel.online.ui.request.RequestH5Activity;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;
import com.galvarel.online.widget.adapter.item.AdapterItem;

import java.util.List;

public class RequestAdapter extends CommonRcvAdapter<RequestBean> {
    public RequestAdapter(List<RequestBean> list) {
        super(list);
    }

    @Override
    public AdapterItem<RequestBean> onCreateItem(int type) {
        // Each call creates a new anonymous item; the type argument is ignored, so every row is
        // built the same way.
        return new RequestItem(){

            @Override
            public void onClickItem(RequestBean model, int position) {
                // The launching context is the last activity tracked by ActivityManager, not a
                // context held by the adapter.
                RequestH5Activity.launch(ActivityManager.getInstance().getLastActivity(), model.getShareUrl());
            }

            @Override
            public void onBindViews(View itemView) {
                super.onBindViews(itemView);
            }
        };
    }
}

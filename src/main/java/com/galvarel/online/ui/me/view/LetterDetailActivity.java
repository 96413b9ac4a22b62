/*
 * Shows a notice detail list in an XRecyclerView. initView fills the adapter with four empty
 * strings, and each is rendered through LetterDetailItem, with an AdapterLoadMoreEndFootItem as
 * the footer. RecyclerViewUtil.init joins the list, the adapter and this activity as the refresh
 * and load-more listener. LetterFragment opens it from a row tap.
 */
package com.galvarel.online.ui.me.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galvarel.library.utils.StatusBarUtil;
import com.galvarel.online.R;
import com.galvarel.online.adapter.LetterDetailItem;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.utils.RecyclerViewUtil;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;
import com.galvarel.online.widget.adapter.item.AdapterFootItem;
import com.galvarel.online.widget.adapter.item.AdapterItem;
import com.galvarel.online.widget.adapter.item.AdapterLoadMoreEndFootItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知信详情
 */
public class LetterDetailActivity extends BaseActivity implements XRecyclerView.LoadingListener {

    /**
     * Passes no extras, so the screen shows the same rows whichever letter was tapped.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, LetterDetailActivity.class);
        context.startActivity(intent);
    }

    private XRecyclerView xRecyclerView;
    LetterDetailAdapter adapter;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        // A transparent status-bar color with light mode, set the same way as in ImH5Activity.
        int color = getResources().getColor(R.color.transparent);
        StatusBarUtil.setColor(getActivity(), color, 0);
        StatusBarUtil.setLightMode(getActivity());

        initView();
        initEvent();
    }

    private void initView() {
        xRecyclerView = findViewById(R.id.xRecyclerView);

        List<String> data = new ArrayList<>();
        data.add("");
        data.add("");
        data.add("");
        data.add("");

        // The four empty-string entries give the adapter four rows, each drawn by
        // LetterDetailItem.
        adapter = new LetterDetailAdapter(data);
        RecyclerViewUtil.init(getActivity(), xRecyclerView, adapter, this);

    }

    private void initEvent() {
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_letter_detail;
    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }


    private class LetterDetailAdapter extends CommonRcvAdapter<String> {

        private LetterDetailAdapter(List<String> data) {
            super(data);
        }

        @Override
        public AdapterFootItem onCreateFootItem() {
            return new AdapterLoadMoreEndFootItem();
        }

        @Override
        public AdapterItem<String> onCreateItem(int viewType) {
            // Every view type gets the same item type, and its click handler does nothing.
            return new LetterDetailItem() {
                @Override
                public void onClickItem(String item, int position) {

                }
            };
        }
    }

}

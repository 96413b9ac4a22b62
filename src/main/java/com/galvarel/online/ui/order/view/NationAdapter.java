/*
 * Shows String items in a recycler adapter whose rows are NationItem instances, and turns a row
 * click into callbacks. When a row is clicked, the item made for it first reports the position to
 * the ItemClickCallback set here. It then reports the value and position to onItemClickCallback,
 * skipping whichever callback is unset.
 */
package com.galvarel.online.ui.order.view;

import android.view.View;

import com.galvarel.online.adapter.NationItem;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;
import com.galvarel.online.widget.adapter.item.AdapterItem;

import java.util.List;

public class NationAdapter extends CommonRcvAdapter<String> {

    protected NationAdapter(List<String> dataSource) {
        super(dataSource);
    }

    @Override
    public AdapterItem<String> onCreateItem(int viewType) {

        // Each call creates a new item object, and it reads both callback fields at click time, so
        // setting a callback later still takes effect.
        return new NationItem(){
            @Override
            public void onClickItem(String sex, int position) {
                if (itemClickCallback != null)
                    itemClickCallback.onItemClickCallback(position);
                if (onItemClickCallback != null) onItemClickCallback.itemClickCallback(sex, position);
            }

            @Override
            public void onBindViews(View view) {
                super.onBindViews(view);
            }
        };
    }

    /**
     * Optional; while null, clicks are reported only through onItemClickCallback.
     */
    NationAdapter.ItemClickCallback itemClickCallback;
    public void setItemClickCallback(ItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }


    public interface ItemClickCallback{
        void onItemClickCallback(int position);
    }
}

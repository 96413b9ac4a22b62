/*
 * Screen with a province list on the left and a profession list on the right, inflated from
 * activity_city_choose and opened through `launch`. Each list has its own adapter class. The
 * province adapter allows one selected row at a time. Profession rows ignore clicks.
 */
package com.galvarel.online.ui.main.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.controller.bean.ProfessionListBean;
import com.galvarel.controller.bean.ProvinceBean;
import com.galvarel.online.R;
import com.galvarel.online.adapter.ProfessionListItem;
import com.galvarel.online.adapter.ProvinceItem;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;
import com.galvarel.online.widget.adapter.item.AdapterItem;

import java.util.List;

public class CityChooseActivity extends BaseActivity {

    private RecyclerView mLeftRecyclerView;
    private RecyclerView mRightRecyclerView;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_city_choose;
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {

    }

    /**
     * A null activity makes this return quietly without starting the screen.
     */
    public static void launch(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, CityChooseActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Province adapter that keeps a single selection: a click clears every row first and then
     * flips the clicked row.
     */
    private class LeftAdapter extends CommonRcvAdapter<ProvinceBean> {

        private LeftAdapter(List<ProvinceBean> data) {
            super(data);
        }

        @Override
        public AdapterItem<ProvinceBean> onCreateItem(int viewType) {
            return new ProvinceItem() {
                @Override
                public void onClickItem(ProvinceBean data, int position) {
                    // Because all rows are cleared first, the clicked row is always false before
                    // the toggle and always ends up selected. For example, clicking row 2 while it
                    // is already selected clears it and then sets it back to true, so nothing can
                    // be deselected this way.
                    cleanSelectState();
                    data.setSelect(!data.isSelect());
                    // A full refresh is used because the clear step may have changed any row, not
                    // just the clicked one.
                    notifyDataSetChanged();
                }
            };
        }

        /**
         * Walks the adapter's current data and resets only the rows that are selected.
         */
        private void cleanSelectState(){
            List<ProvinceBean> data = getData();
            for (ProvinceBean itemBean : data) {
                if (itemBean.isSelect())  itemBean.setSelect(false);
            }
        }
    }

    private class RightAdapter extends CommonRcvAdapter<ProfessionListBean>{

        private RightAdapter(List<ProfessionListBean> data) {
            super(data);
        }

        @Override
        public AdapterItem<ProfessionListBean> onCreateItem(int viewType) {
            return new ProfessionListItem() {
                @Override
                public void onClickItem(ProfessionListBean data, int position) {

                }
            };
        }
    }
}

/*
 * Builds the list from every saved material: each one is matched to its module by model id, and
 * materials are gathered under one module bean per module id. If no group results, the empty
 * layout is shown. The groups then feed a fixed outer list whose rows each hold a nested list of
 * that module's materials. Nothing is reloaded after onSafeCreate, so the screen reflects the
 * database as it was when opened.
 */
package com.galvarel.online.ui.me.view;

import android.os.Bundle;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galvarel.online.R;
import com.galvarel.online.adapter.MaterialCachedChildItem;
import com.galvarel.online.adapter.MaterialsCachedItem;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.db.model.NewMaterialDBBean;
import com.galvarel.online.db.model.NewModulDBBean;
import com.galvarel.online.db.util.MaterialDBUtil;
import com.galvarel.online.db.util.PurchasedClassInfoDBUtils;
import com.galvarel.online.utils.RecyclerViewUtil;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;
import com.galvarel.online.widget.adapter.item.AdapterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in account's downloaded materials, grouped by module in first-seen order.
 */
public class MaterialsManagerActivity extends BaseActivity {

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_materials_manager;
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        List<NewModulDBBean> modulDBBeanList = new ArrayList<>();
        for (NewMaterialDBBean materialDBBean : MaterialDBUtil.getMaterialDBBeanList()) {
            // One database lookup per material, keyed by the material's model id.
            NewModulDBBean modulDBBean = PurchasedClassInfoDBUtils.getModulDBBean(materialDBBean.getModelId());
            // Materials whose module cannot be found are left out.
            if (modulDBBean == null) {
                continue;
            }
            NewModulDBBean group = null;
            // This is a linear scan over the groups built so far, with no early break. With
            // distinct module ids, at most one group matches.
            for (NewModulDBBean exitModulDBBean : modulDBBeanList) {
                if (exitModulDBBean.getModulId() == modulDBBean.getModulId()) {
                    group = exitModulDBBean;
                }
            }
            // The first material of a module makes its looked-up bean the group. Later materials
            // of that module attach to that first bean, not to their own lookup. Example:
            // materials A (module 5), B (module 7), C (module 5) give groups [5: A, C] and [7: B].
            if (group == null) {
                group = modulDBBean;
                modulDBBeanList.add(group);
            }
            group.setAddMaterialDBBean(materialDBBean);
        }

        // The empty layout is shown both when there are no materials and when none of them had a
        // module found.
        findViewById(R.id.empty_layout).setVisibility(modulDBBeanList.isEmpty() ? View.VISIBLE : View.GONE);
        XRecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Refresh and load-more are left off because the data is built once above and never
        // fetched in pages.
        RecyclerViewUtil.initWithoutRefreshLoadMore(getActivity(), recyclerView, new CachedListAdapter(modulDBBeanList));
    }

    private class CachedListAdapter extends CommonRcvAdapter<NewModulDBBean> {

        private CachedListAdapter(List<NewModulDBBean> data) {
            super(data);
        }

        @Override
        public AdapterItem<NewModulDBBean> onCreateItem(int viewType) {
            return new MaterialsCachedItem() {
                @Override
                public void onUpdateViews(NewModulDBBean model, int position) {
                    super.onUpdateViews(model, position);
                    textName.setText(model.getMainTitle());
                    // The child adapter is made once per row holder and refilled on rebind.
                    if (adapter == null) {
                        adapter = new CachedChildListAdapter(model.getMaterialDBBeanList());
                        RecyclerViewUtil.init(recyclerView.getContext(), recyclerView, adapter);
                    } else {
                        // A recycled row holder may now show another module, so its existing child
                        // adapter gets that module's materials.
                        adapter.setData(model.getMaterialDBBeanList());
                    }
                }
            };
        }
    }

    /**
     * One module's downloaded materials.
     */
    public static class CachedChildListAdapter extends CommonRcvAdapter<NewMaterialDBBean> {

        public CachedChildListAdapter(List<NewMaterialDBBean> data) {
            super(data);
        }

        @Override
        public AdapterItem<NewMaterialDBBean> onCreateItem(int viewType) {
            return new MaterialCachedChildItem() {
                @Override
                public void onUpdateViews(NewMaterialDBBean model, int position) {
                    super.onUpdateViews(model, position);
                    // The selection box is hidden because this list is only for viewing.
                    linCheckBox.setVisibility(View.GONE);
                }
            };
        }
    }
}

/*
 * Holds the views of a parent row for downloaded modules: a name TextView and a nested
 * RecyclerView for child sections. The views and the adapter field are public, so a
 * CachedFragment.CachedChildListAdapter can be attached from outside. onUpdateViews here only
 * forwards to the base class. The parent layout is shared with CachingItem.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.online.R;
import com.galvarel.online.db.model.NewModulDBBean;
import com.galvarel.online.ui.download.CachedFragment;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class CachedItem extends AdapterItem<NewModulDBBean> {

    public TextView textName;
    public RecyclerView recyclerView;

    /**
     * Never assigned in this class, so it stays null until outside code sets it.
     */
    public CachedFragment.CachedChildListAdapter adapter;

    @Override
    public void onBindViews(View convertView) {
        super.onBindViews(convertView);
        textName = convertView.findViewById(R.id.textName);
        recyclerView = convertView.findViewById(R.id.recyclerView);
    }

    @Override
    public void onUpdateViews(NewModulDBBean model, int position) {
        super.onUpdateViews(model, position);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_select_cache_parent_list;
    }

    @Override
    public void onClickItem(NewModulDBBean model, int position) {

    }

    @Override
    public void onLongClickItem(NewModulDBBean model, int position) {

    }
}

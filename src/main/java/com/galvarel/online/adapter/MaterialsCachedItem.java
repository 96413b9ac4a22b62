/*
 * Holds the views of a top-level row in the cached-materials manager: a name label and a nested
 * RecyclerView for the row's children. Binding only looks the views up, and onUpdateViews adds
 * nothing past the base class, so the owning code fills in the name, the list and its adapter.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.online.R;
import com.galvarel.online.db.model.NewModulDBBean;
import com.galvarel.online.ui.me.view.MaterialsManagerActivity;
import com.galvarel.online.widget.adapter.item.AdapterItem;

/**
 * 一级分类（专用于MaterialsManagerActivity）
 */
public class MaterialsCachedItem extends AdapterItem<NewModulDBBean> {
    public TextView textName;
    public RecyclerView recyclerView;
    /**
     * This is never assigned here and stays null until outside code sets it.
     */
    public MaterialsManagerActivity.CachedChildListAdapter adapter;

    public MaterialsCachedItem() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_select_cache_parent_list;
    }

    @Override
    public void onBindViews(View root) {
        super.onBindViews(root);
        textName = root.findViewById(R.id.textName);
        recyclerView = root.findViewById(R.id.recyclerView);
    }

    @Override
    public void onUpdateViews(NewModulDBBean model, int position) {
        super.onUpdateViews(model, position);
    }

    @Override
    public void onClickItem(NewModulDBBean model, int position) {
    }

    @Override
    public void onLongClickItem(NewModulDBBean model, int position) {

    }

}

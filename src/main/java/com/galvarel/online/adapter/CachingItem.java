/*
 * Parent row for a downloading module. onUpdateViews shows the module's main title. The row also
 * exposes a nested RecyclerView and an adapter field of type
 * CachingFragment.CachingChildListAdapter for the module's child sections. Both are public and
 * never set here, so outside code attaches the child list.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.online.R;
import com.galvarel.online.db.model.NewModulDBBean;
import com.galvarel.online.ui.download.CachingFragment;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class CachingItem extends AdapterItem<NewModulDBBean> {

    private TextView textName;
    public RecyclerView recyclerView;

    public CachingFragment.CachingChildListAdapter adapter;

    @Override
    public void onBindViews(View convertView) {
        super.onBindViews(convertView);
        textName = convertView.findViewById(R.id.textName);
        recyclerView = convertView.findViewById(R.id.recyclerView);
    }

    @Override
    public void onUpdateViews(NewModulDBBean model, int position) {
        super.onUpdateViews(model, position);
        textName.setText(model.getMainTitle());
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

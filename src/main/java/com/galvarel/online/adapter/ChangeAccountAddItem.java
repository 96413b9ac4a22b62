/*
 * A row with no data binding: it only supplies the item_change_account_add layout. Every callback
 * either forwards to the base class or does nothing, so the bean passed in is never read.
 */
package com.galvarel.online.adapter;

import android.view.View;

import com.galvarel.controller.bean.ChangeAccountBean;
import com.galvarel.online.R;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class ChangeAccountAddItem extends AdapterItem<ChangeAccountBean> {

    public ChangeAccountAddItem() {
    }

    @Override
    public void onBindViews(View convertView) {
        super.onBindViews(convertView);

    }

    @Override
    public void onUpdateViews(ChangeAccountBean model, int position) {
        super.onUpdateViews(model, position);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_change_account_add;
    }

    @Override
    public void onClickItem(ChangeAccountBean model, int position) {

    }

    @Override
    public void onLongClickItem(ChangeAccountBean model, int position) {

    }
}

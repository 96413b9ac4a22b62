/*
 * Renders one finished download section: its title and its total size in megabytes. The progress
 * text and progress bar are hidden on every bind. The checkbox and its container are public, so
 * code outside this class can reach them for selection. It uses the same row layout as
 * CachingChildItem.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galvarel.online.R;
import com.galvarel.online.db.model.NewSectionDBBean;
import com.galvarel.online.widget.adapter.item.AdapterItem;

import java.text.DecimalFormat;

public class CachedChildItem extends AdapterItem<NewSectionDBBean> {

    private TextView textName;
    private TextView textState;
    private TextView textProgress;

    private ProgressBar progressBar;

    public LinearLayout linCheckBox;
    public CheckBox checkbox;

    @Override
    public void onBindViews(View convertView) {
        super.onBindViews(convertView);

        textName = convertView.findViewById(R.id.textName);
        textState = convertView.findViewById(R.id.textState);
        textProgress = convertView.findViewById(R.id.textProgress);
        progressBar = convertView.findViewById(R.id.progressBar);
        linCheckBox = convertView.findViewById(R.id.linCheckBox);

        checkbox = convertView.findViewById(R.id.checkbox);
    }

    @Override
    public void onUpdateViews(NewSectionDBBean model, int position) {
        super.onUpdateViews(model, position);

        textName.setText(model.getMainTitle());
        textProgress.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        // Pattern #.# keeps at most one decimal place and drops a trailing zero.
        DecimalFormat df = new DecimalFormat("#.#");

        // Bytes are divided by 1024 twice in float arithmetic; for example, 5,767,168 bytes gives
        // 5.5 and shows 5.5M, while 1,048,576 gives 1.0 and shows 1M.
        textState.setText(df.format(1.0f * model.getLength() / 1024 / 1024) + "M");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_select_caching_child_list;
    }

    @Override
    public void onClickItem(NewSectionDBBean model, int position) {

    }

    @Override
    public void onLongClickItem(NewSectionDBBean model, int position) {

    }
}

/*
 * Renders one SettingActivity.SettingOptBean as a settings row. onUpdateViews writes the title and
 * subtitle and picks the row background from itemType. For switch rows it replaces the subtitle
 * with a switch tied to a boolean stored in shared preferences under a fixed key. That switch
 * reads the key when bound and writes it on every toggle.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.galvarel.library.utils.SharedPreferencesUtils;
import com.galvarel.online.R;
import com.galvarel.online.ui.me.view.SettingActivity;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class SettingItem extends AdapterItem<SettingActivity.SettingOptBean> {


    private TextView mTvTitle;
    private View mContainer;
    private TextView mTvSubTitle;
    private SwitchCompat mSwitchBtn;

    @Override
    public void onBindViews(View root) {
        super.onBindViews(root);
        mTvTitle = root.findViewById(R.id.tv_title);
        mContainer = root.findViewById(R.id.container);
        mTvSubTitle = root.findViewById(R.id.tv_subTitle);
        mSwitchBtn = root.findViewById(R.id.switchBtn);
    }

    @Override
    public void onUpdateViews(SettingActivity.SettingOptBean model, int position) {
        super.onUpdateViews(model, position);
        mTvTitle.setText(model.title);
        mTvSubTitle.setText(model.subTitle);
        mTvSubTitle.setTextColor(model.subTitleTextColor);

        // Starts from the plain background, which also covers any itemType other than 0, 1 or 2;
        // an itemType of 5, for example, keeps bg_white. Types 1 and 2 pick the drawables named
        // for top and bottom corners.
        int resId = R.drawable.bg_white;
        switch (model.itemType) {
            case 0:
                resId = R.drawable.bg_white;
                break;
            case 1:
                resId = R.drawable.bg_white_top_12dp;
                break;
            case 2:
                resId = R.drawable.bg_white_bottom_12dp;
                break;
        }

        if (model.isSwitch) {
            mSwitchBtn.setVisibility(View.VISIBLE);
            mTvSubTitle.setVisibility(View.GONE);
            // Reads the stored flag with false as the default, so the switch shows off until the
            // key has been written.
            boolean checked = SharedPreferencesUtils.getInstance().getBoolean("KEY_NOT_WIFI_PLAY", false);
            mSwitchBtn.setChecked(checked);
            // Each toggle writes the new checked state back under the same key.
            mSwitchBtn.setOnCheckedChangeListener((buttonView, isChecked) ->
                    SharedPreferencesUtils.getInstance().put("KEY_NOT_WIFI_PLAY", isChecked));
        } else {
            mTvSubTitle.setVisibility(View.VISIBLE);
            mSwitchBtn.setVisibility(View.GONE);
            // Clears the listener so that a view reused from a switch row stops writing to
            // preferences.
            mSwitchBtn.setOnCheckedChangeListener(null);
        }

        // Applies the background chosen by the itemType switch, after the switch-or-subtitle
        // branch.
        mContainer.setBackground(mContainer.getContext().getResources().getDrawable(resId));

    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_setting;
    }

    @Override
    public void onClickItem(SettingActivity.SettingOptBean data, int position) {
    }

    @Override
    public void onLongClickItem(SettingActivity.SettingOptBean data, int position) {

    }
}

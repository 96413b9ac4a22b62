/*
 * Shows how much space is free on the primary external storage, with a back button. onSafeCreate
 * sets a transparent, light status bar, binds the views, then reads storage figures with StatFs.
 * It writes them to textSDCard as available over total, in gigabytes.
 */
package com.galvarel.online.ui.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvarel.library.utils.StatusBarUtil;
import com.galvarel.online.R;
import com.galvarel.online.base.BaseActivity;

import java.io.File;
import java.text.DecimalFormat;

public class SelectCacheActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.textSDCard)
    TextView textSDCard;

    public static void launch(Context context) {
        Intent intent = new Intent(context, SelectCacheActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_select_cache;
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        //修改状态栏背景颜色
        int color = getResources().getColor(R.color.transparent);
        StatusBarUtil.setColor(getActivity(), color, 0);
        //设置状态栏浅色模式
        StatusBarUtil.setLightMode(getActivity());
        ButterKnife.bind(this);
        initView();

        readSDCard();
    }

    @OnClick({R.id.backLayout})
    public void initEvent(View v) {
        switch (v.getId()) {
            case R.id.backLayout:
                finish();
                break;
        }
    }

    private void readSDCard() {
        String state = android.os.Environment.getExternalStorageState();

        // When storage is not mounted, the label keeps whatever text the layout gives it.
        if (android.os.Environment.MEDIA_MOUNTED.equals(state)) {
            File sdcardDir = Environment.getExternalStorageDirectory();

            StatFs sf = new StatFs(sdcardDir.getPath());
            long blockSize = sf.getBlockSize();

            long blockCount = sf.getBlockCount();

            long availCount = sf.getAvailableBlocks();

            // Each size is block count times block size, divided by 1024 three times. Example:
            // 1,000,000 available blocks of 4096 bytes give 4,096,000,000 bytes, about 3.8147 GB.
            // Float math keeps the fraction.
            float availableGb = (float) availCount * (float) blockSize / 1024 / 1024 / 1024;
            float totalGb = (float) blockCount * (float) blockSize / 1024 / 1024 / 1024;

            // "#.##" keeps up to two decimals and drops trailing zeros, so 3.8147 shows as 3.81
            // and 32.0 shows as 32.
            DecimalFormat df = new DecimalFormat("#.##");

            textSDCard.setText("可用" + df.format(availableGb) + "GB/" + df.format(totalGb) + "GB");
        }
    }

    private void initView() {

    }
}

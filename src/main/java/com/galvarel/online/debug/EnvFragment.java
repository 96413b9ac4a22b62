/*
 * Debug screen for choosing a server environment, a header version and, in custom builds, a rent
 * ID. Rent ID state comes from RentIdUtil, and the version and environment lists come from
 * EnvHandler. Submit saves the version and rent ID, then closes the activity. Tapping an
 * environment row other than the current one saves that environment and restarts the app process.
 */
package com.galvarel.online.debug;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galvarel.library.utils.MD5Util;
import com.galvarel.library.utils.ProcessPhoenix;
import com.galvarel.library.utils.ScreenUtils;
import com.galvarel.library.utils.SharedPreferencesUtils;

public class EnvFragment extends Fragment {

    private LinearLayout mContainer;
    private EditText mTvVersion;
    private TextView mTvSubmit;
    private TextView mTvReset;

    /**
     * Rent ID and build flags are read once in onViewCreated. Reset restores the field to this
     * value, not to the one most recently saved.
     */
    private int mRentId;
    private boolean isCustom;
    private boolean canSetRentId;

    private LinearLayout mLlRentId;
    private EditText mEdtRentId;
    private TextView mTvRentId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_env, container, false);
        mContainer = rootView.findViewById(R.id.ll_container);
        mTvVersion = rootView.findViewById(R.id.tv_version);
        mTvSubmit = rootView.findViewById(R.id.tv_submit);
        mTvReset = rootView.findViewById(R.id.tv_reset);

        mLlRentId = rootView.findViewById(R.id.ll_rentId);
        mEdtRentId = rootView.findViewById(R.id.edt_rentId);
        mTvRentId = rootView.findViewById(R.id.tv_rentId);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRentId = RentIdUtil.getInstance().getRentId();
        isCustom = RentIdUtil.getInstance().isCustom();
        canSetRentId = RentIdUtil.getInstance().canSetRentId();

        // The rent ID row is editable when the build is custom and allows setting it, read-only
        // when it is custom only, and hidden otherwise.
        if (isCustom) {
            // 自定义版
            if (canSetRentId) {
                // 可设置渠道号
                mTvRentId.setVisibility(View.GONE);
                mEdtRentId.setText(String.valueOf(mRentId));
            } else {
                // 不可设置渠道号，仅显示
                mEdtRentId.setVisibility(View.GONE);
                mTvRentId.setText(String.valueOf(mRentId));
            }
        } else {
            // 不是自定义版
            mLlRentId.setVisibility(View.GONE);
        }

        String[] envUrls = EnvHandler.getEnvUrls();
        String[] envNames = EnvHandler.getEnvNames();

        mTvSubmit.setOnClickListener(view1 -> {
            // A blank version field leaves the stored header version unchanged.
            if (!TextUtils.isEmpty(mTvVersion.getText().toString())) {
                EnvHandler.setHeadVersion(mTvVersion.getText().toString());
            }
            // Empty or non-numeric text keeps the screen open with an error on the field.
            if (isCustom && canSetRentId) {
                int rentId;
                try {
                    // Text beyond the int range, such as 3000000000, also throws
                    // NumberFormatException and takes the same path.
                    rentId = Integer.parseInt(mEdtRentId.getText().toString());
                } catch (NumberFormatException e) {
                    mEdtRentId.setError("请输入数字");
                    return;
                }
                RentIdUtil.getInstance().setRentId(rentId);
            }

            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        });
        mTvReset.setOnClickListener(view1 -> {
            // The field is refilled from getHeadVersion rather than from the literal, so it shows
            // whatever EnvHandler stores.
            EnvHandler.setHeadVersion("v2.8.8");
            mTvVersion.setText(EnvHandler.getHeadVersion());
            if (isCustom && canSetRentId) {
                mEdtRentId.setText(String.valueOf(mRentId));
            }
        });
        mTvVersion.setText(EnvHandler.getHeadVersion());
        // Adds one row per environment. Names and URLs are paired by index, so getEnvNames must be
        // at least as long as getEnvUrls.
        for (int i = 0; i < envUrls.length; i++) {
            TextView txtView = new TextView(view.getContext());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                txtView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            }
            txtView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            String envName = envNames[i];
            String envUrl = envUrls[i];
            txtView.setText(String.format("%s : %s", envName, envUrl));
            txtView.setTextSize(16);
            // Gives 10dp padding left and right and 20dp top and bottom.
            int row = ScreenUtils.dp2px(view.getContext(), 10);
            int col = ScreenUtils.dp2px(view.getContext(), 20);
            txtView.setPadding(row, col, row, col);
            // The current environment is shown in green with no click listener, so reselecting it
            // does nothing.
            if (envName.equals(EnvHandler.getEnvName()) && envUrl.equals(EnvHandler.getEnvUrl())) {
                txtView.setTextColor(Color.GREEN);
            } else {
                txtView.setTextColor(Color.WHITE);
                txtView.setOnClickListener(view1 -> {
                    // The choice is stored as MD5 hashes of the URL and name, and
                    // CONFIG_UPDATE_DATE is reset to 0 before the process restart is posted to the
                    // UI thread.
                    String env_md5 = MD5Util.MD5(envUrl);
                    String name = MD5Util.MD5(envName);
                    EnvHandler.saveEnv(new EnvBean(env_md5, name));
                    SharedPreferencesUtils.getInstance().put("CONFIG_UPDATE_DATE", 0L);

                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> ProcessPhoenix.triggerRebirth(getActivity()));
                    }
                });
            }
            mContainer.addView(txtView);
        }
    }
}

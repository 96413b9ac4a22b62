/*
 * Lists the app's permission groups, shows whether each is fully granted, and lets the user act on
 * each group. initPermissions loads three permission arrays from resources. getPermissionData
 * pairs them by index with the name and description arrays to build AppPermissionBean rows. Every
 * resume and every permission result recomputes the statuses and pushes the same list to the
 * adapter. A tap on a row goes through the adapter's listener: a group with any missing permission
 * is requested at runtime, and a fully granted one opens the system app-details settings page.
 */
package com.galvarel.online.ui.me.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galvarel.controller.bean.AppPermissionBean;
import com.galvarel.online.R;
import com.galvarel.online.adapter.AppPermissionItem;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.utils.permission.PermissionHandler;
import com.galvarel.online.widget.DividerDecoration;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;
import com.galvarel.online.widget.adapter.item.AdapterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限管理
 */
public class AppPermissionActivity extends BaseActivity {

    private Activity mActivity;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private PermissionAdapter mAdapter;

    private Unbinder mBind;

    /**
     * Each entry holds one group's permission names; entry i must match entry i of
     * permission_names and permission_desc.
     */
    private List<String[]> permissions = new ArrayList<>();

    /**
     * Filled once on the first getData call and reused after that; later calls only refresh each
     * entry's status.
     */
    private List<AppPermissionBean> mData = new ArrayList<>();

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, AppPermissionActivity.class);
        activity.startActivity(intent);

    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        mBind = ButterKnife.bind(this);
        mActivity = this;
        setStatusBar(getResources().getColor(R.color.transparent));
        init();
    }

    @Override
    protected void onSafeResume() {
        super.onSafeResume();
        getData();
    }

    private void init() {
        initPermissions();
        // The adapter starts with no data; rows appear once getData runs on resume.
        mAdapter = new PermissionAdapter(null, new PermissionAdapter.RequestPermissionListener() {
            @Override
            public void requestPermission(AppPermissionBean entity) {
                // Status 0 means at least one permission in the group is not granted, so it can
                // still be requested; otherwise the user is sent to the settings page.
                if (entity.getStatus() == 0) {
                    PermissionHandler
                            .with(AppPermissionActivity.this).requestPermission(entity.getPermissions());
                } else {
                    Intent mIntent = new Intent();
                    // NEW_TASK is added and the "package:" URI built from this app's package name
                    // targets its own details page.
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    mIntent.setData(Uri.fromParts("package", mActivity.getPackageName(), null));
                    mActivity.startActivity(mIntent);
                }
            }
        });

        // Vertical scrolling is turned off in the layout manager, so the list does not scroll on
        // its own.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerDecoration(mActivity, R.drawable.line_divider));
    }

    public void getData() {
        // Relies on init having created mAdapter before the first resume.
        mAdapter.setData(getPermissionData(mActivity));
    }

    private void initPermissions() {
        // The order here fixes the index pairing used by getPermissionData: read/write first, then
        // microphone, then phone calls.
        permissions.add(getResources().getStringArray(R.array.permission_read_write));
        permissions.add(getResources().getStringArray(R.array.permission_mic));
        permissions.add(getResources().getStringArray(R.array.permission_call_phone));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Refreshes the statuses once the user has answered the system permission dialog.
        getData();
    }

    public List<AppPermissionBean> getPermissionData(Context mContext) {
        if (mData.isEmpty()) {
            String[] infos = mContext.getResources().getStringArray(R.array.permission_names);
            String[] desc = mContext.getResources().getStringArray(R.array.permission_desc);
            // The loop is bounded by the names array, so desc and permissions need at least as
            // many entries or indexing throws; three names need all three groups.
            for (int i = 0; i < infos.length; i++) {
                AppPermissionBean entity = new AppPermissionBean();
                entity.setName(infos[i]);
                entity.setDescription(desc[i]);
                entity.setPermissions(permissions.get(i));
                updatePermissionStatus(mContext, entity);
                mData.add(entity);
            }
        } else {
            for (AppPermissionBean entity : mData) {
                updatePermissionStatus(mContext, entity);
            }
        }
        return mData;
    }

    private void updatePermissionStatus(Context mContext, AppPermissionBean entity) {
        // Starts at 1 (all granted), and any single denial sets 0. A group of two permissions with
        // one denied ends at 0; an empty group stays at 1.
        entity.setStatus(1);
        String[] permissions = entity.getPermissions();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                entity.setStatus(0);
            }
        }
    }

    @Override
    protected void onSafeDestroy() {
        super.onSafeDestroy();
        // mBind is null only if onSafeCreate never bound the views.
        if (mBind != null) {
            mBind.unbind();
        }
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_app_permission;
    }

    /**
     * Each row is an AppPermissionItem whose click is forwarded to the listener supplied by the
     * activity.
     */
    private static class PermissionAdapter extends CommonRcvAdapter<AppPermissionBean> {

        private RequestPermissionListener mListener;

        protected PermissionAdapter(List<AppPermissionBean> data, RequestPermissionListener listener) {
            super(data);
            mListener = listener;
        }

        @Override
        public AdapterItem<AppPermissionBean> onCreateItem(int viewType) {
            return new AppPermissionItem(){
                @Override
                public void onClickItem(AppPermissionBean model, int position) {
                    // With a null listener, clicks on rows are ignored.
                    if (mListener != null) mListener.requestPermission(model);
                }
            };
        }

        private interface RequestPermissionListener {
            void requestPermission(AppPermissionBean entity);
        }
    }
}

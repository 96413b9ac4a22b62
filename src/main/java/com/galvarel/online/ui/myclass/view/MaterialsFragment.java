/*
 * Lists a course's study materials and opens each one as a PDF, downloading it first when no local
 * copy is recorded. A tap passes through a login check and a storage permission request before
 * openOrDownMaterial chooses between opening the stored file and downloading. Downloads report
 * through MaterialDownloadListener, which holds only weak references to the fragment and adapter
 * and posts its work to the UI thread. On success it saves the file path to the local material
 * store, so the next tap opens the file directly.
 */
package com.galvarel.online.ui.myclass.view;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.MaterialBean;
import com.galvarel.controller.bean.ProductBean;
import com.galvarel.controller.download.DownloadListener;
import com.galvarel.controller.download.DownloadUtil;
import com.galvarel.library.utils.LogUtils;
import com.galvarel.online.R;
import com.galvarel.online.adapter.MaterialItem;
import com.galvarel.online.base.BaseFragment;
import com.galvarel.online.base.ExopyApplication;
import com.galvarel.online.config.Umeng;
import com.galvarel.online.db.model.NewMaterialDBBean;
import com.galvarel.online.db.util.MaterialDBUtil;
import com.galvarel.online.ui.PDFActivity;
import com.galvarel.online.utils.AppUtils;
import com.galvarel.online.utils.DialogUtil;
import com.galvarel.online.utils.RecyclerViewUtil;
import com.galvarel.online.utils.permission.PermissionHandler;
import com.galvarel.online.widget.EmptyLayout;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;
import com.galvarel.online.widget.adapter.item.AdapterItem;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class MaterialsFragment extends BaseFragment {
    private EmptyLayout mEmptyLayout;
    private RecyclerView recyclerView;
    private MaterialAdapter adapter;
    private List<MaterialBean> materialList;
    private ProductBean productBean;


    @Override
    protected View onSafeCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_materials, container, false);
    }

    @Override
    protected void onSafeViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onSafeViewCreated(view, savedInstanceState);
        // Both arguments are read with unchecked casts, and getArguments() must be non-null.
        // materialList must be set before initViews builds the adapter from it.
        materialList = (List<MaterialBean>) getArguments().getSerializable("materialList");
        productBean = (ProductBean) getArguments().getSerializable("productBean");
        initViews(view);
        ActivityResultContract<String, Boolean> permissionContract =
                new ActivityResultContracts.RequestPermission();

    }

    private void initViews(View view) {
        mEmptyLayout = view.findViewById(R.id.empty_layout);
        recyclerView = view.findViewById(R.id.recyclerview);
        adapter = new MaterialAdapter(materialList);
        adapter.setOnItemClickCallback(new CommonRcvAdapter.OnItemClickCallback() {
            @Override
            public void itemClickCallback(final Object data, int position) {

                // Logged-out users get the login dialog and nothing else. Only logged-in users are
                // asked for storage permission, and only a granted request goes on to open or
                // download; a refusal does nothing.
                if (!AccountManager.getInstance().isLogin()) {
                    DialogUtil.showLoginDialog(getActivity(), null);
                    return;
                }
                requestPermission(AppUtils.getAPPName(getActivity()) + "想访问你的媒体内容和文件，以便于你下载课程资料", new PermissionHandler.IPermissionResult() {
                    @Override
                    public void onSuccess() {
                        openOrDownMaterial(data);
                    }

                    @Override
                    public void onError() {

                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);


            }
        });
        RecyclerViewUtil.init(getActivity(), recyclerView, adapter);
        // A null or empty list shows the empty view, and the adapter is attached either way.
        if (materialList != null && materialList.size() > 0) {
            mEmptyLayout.setVisibility(View.GONE);
        } else {
            mEmptyLayout.setVisibility(View.VISIBLE);
        }
    }


    private void openOrDownMaterial(Object data) {
        MaterialBean material = (MaterialBean) data;
        // The stored record is keyed by module id and material id, so the same material id under
        // another module counts as a different entry.
        NewMaterialDBBean dbMaterial = MaterialDBUtil.getMaterialDBBean(material.getModuleId(), material.getId());
        // An analytics event is logged on every open attempt. Types 2 and 4 get their own labels,
        // and every other type shares one.
        switch (material.getType()) {
            case 2:
                MobclickAgent.onEvent(getActivity(), Umeng.K_ReadPDF, "规划卡");
                break;
            case 4:
                MobclickAgent.onEvent(getActivity(), Umeng.K_ReadPDF, "课件");
                break;
            default:
                MobclickAgent.onEvent(getActivity(), Umeng.K_ReadPDF, "其他学习资料");
                break;
        }
        // Example: a stored record whose file has since been deleted is downloaded again, while a
        // record whose file is still present opens from its stored path.
        if (dbMaterial != null) {
            File file = new File(dbMaterial.getPath());
            if (!file.exists()) {
                downloadMaterialFile(material);
            } else {
                PDFActivity.launch(getActivity(), material.getName(), dbMaterial.getPath());
            }
        } else {
            downloadMaterialFile(material);
        }
    }


    private void downloadMaterialFile(MaterialBean model) {


        // Uses the same layout as the download in ExerciseFragment: PDF_FILE, then the material id
        // as a folder, then the material name as the file.
        File file = new File(ExopyApplication.PDF_FILE + model.getId() + "/");
        if (!file.exists()) {
            file.mkdirs();
        }
        String path = ExopyApplication.PDF_FILE + model.getId() + "/" + model.getName();
        // Each download gets a fresh listener that holds this fragment and the adapter only
        // weakly.
        MaterialDownloadListener listener = new MaterialDownloadListener(this, model, adapter);
        DownloadUtil.download(model.getUrl(), path, listener);
    }

    public void updateMaterialList(List<MaterialBean> materialList) {
        // Toggles the empty view from the new list, so a null or empty list shows it, then
        // replaces the adapter's rows.
        if (materialList != null && materialList.size() > 0) {
            mEmptyLayout.setVisibility(View.GONE);
        } else {
            mEmptyLayout.setVisibility(View.VISIBLE);
        }
        adapter.setData(materialList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Static, so it carries no hidden reference to the fragment. The weak references let the
     * fragment and adapter be collected while a download is still running, and each callback skips
     * UI work once the fragment is gone.
     */
    public static class MaterialDownloadListener implements DownloadListener {

        private final WeakReference<MaterialsFragment> fragment;
        private final WeakReference<MaterialAdapter> adapter;
        private MaterialBean model;

        public MaterialDownloadListener(MaterialsFragment fragment, MaterialBean model, MaterialAdapter adapter) {
            this.fragment = new WeakReference<>(fragment);
            this.adapter = new WeakReference<>(adapter);
            this.model = model;
        }

        @Override
        public void onStart() {
            if (fragment.get() != null) {
                fragment.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fragment.get().showLoading();
                    }
                });
            }
            LogUtils.w("SSS", "onStart");
        }

        @Override
        public void onProgress(int progress) {
            LogUtils.w("SSS", "onProgress:" + progress);
        }

        @Override
        public void onFinish(final String path) {
            LogUtils.w("SSS", "onFinish:" + path);
            if (fragment.get() != null) {
                fragment.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Saving the path here is what lets openOrDownMaterial find a record and
                        // open the file directly next time. The adapter is refreshed only if it
                        // still exists.
                        model.setPath(path);
                        MaterialDBUtil.saveOrUpdateMaterialDBBean(model);
                        if (fragment.get().isShowingDialog())
                            fragment.get().stopLoading();
                        PDFActivity.launch(fragment.get().getActivity(), model.getName(), model.getPath());
                        if (adapter.get() != null)
                            adapter.get().notifyDataSetChanged();
                    }
                });
            }
        }

        @Override
        public void onFail(final String errorInfo) {
            LogUtils.w("SSS", "onFail errorInfo:" + errorInfo);
            if (fragment.get() != null) {
                fragment.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stops the loading dialog without checking whether it is showing, then
                        // shows the error text from the downloader.
                        fragment.get().stopLoading();
                        fragment.get().showTip(errorInfo);
                    }
                });
            }
        }
    }

    public static class MaterialAdapter extends CommonRcvAdapter<MaterialBean> {


        public MaterialAdapter(List<MaterialBean> data) {
            super(data);
        }

        @Override
        public AdapterItem<MaterialBean> onCreateItem(int viewType) {
            return new MaterialItem() {
                @Override
                public void onBindViews(View root) {
                    super.onBindViews(root);
                }

                @Override
                public void onClickItem(MaterialBean model, int position) {
                    // Items forward taps to the callback the fragment sets; a tap is ignored while
                    // no callback is set.
                    if (onItemClickCallback != null) {
                        onItemClickCallback.itemClickCallback(model, position);
                    }
                }
            };
        }
    }
}

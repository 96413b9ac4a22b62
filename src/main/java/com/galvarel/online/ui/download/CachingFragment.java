/*
 * Lists the logged-in user's sections that the database reports as not downloaded, grouped by
 * module, and lets the user control or delete their downloads. getCacheData merges those sections
 * into one entry per module id in modulDBBeanList. CachingListAdapter rows render that list, and
 * each row hosts a CachingChildListAdapter. Outside edit mode, a tap on a section pauses its
 * download or queues it with the application's download service, depending on the section state.
 * In edit mode, taps select sections by id, and deleting pauses each selected task before removing
 * its database row and reloading.
 */
package com.galvarel.online.ui.download;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galvarel.controller.account.AccountManager;
import com.galvarel.library.utils.LogUtils;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.R;
import com.galvarel.online.adapter.CachingChildItem;
import com.galvarel.online.adapter.CachingItem;
import com.galvarel.online.base.BaseFragment;
import com.galvarel.online.base.ExopyApplication;
import com.galvarel.online.db.model.NewModulDBBean;
import com.galvarel.online.db.model.NewSectionDBBean;
import com.galvarel.online.db.model.NewTaskInfo;
import com.galvarel.online.db.util.PurchasedClassInfoDBUtils;
import com.galvarel.online.utils.BottomSheetDialogUtil;
import com.galvarel.online.utils.RecyclerViewUtil;
import com.galvarel.online.widget.EmptyLayout;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;
import com.galvarel.online.widget.adapter.item.AdapterItem;

import java.util.ArrayList;
import java.util.List;

public class CachingFragment extends BaseFragment {

    private EmptyLayout mEmptyLayout;
    XRecyclerView recyclerView;
    TextView textDelete;
    LinearLayout linDelete;

    private CachingListAdapter listAdapter;
    /**
     * Module entries built by getCacheData; the delete handler walks this list to find the section
     * beans whose check flags are set.
     */
    List<NewModulDBBean> modulDBBeanList = new ArrayList<>();

    @Override
    protected View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_caching, container, false);
    }

    @Override
    protected void onSafeViewCreated(View view, Bundle savedInstanceState) {
        super.onSafeViewCreated(view, savedInstanceState);

        initViews(view);

        getCacheData();
    }

    private void initViews(View view) {
        mEmptyLayout = view.findViewById(R.id.empty_layout);
        recyclerView = view.findViewById(R.id.recyclerView);
        linDelete = view.findViewById(R.id.linDelete);
        textDelete = view.findViewById(R.id.textDelete);

        // Delete flow: collect every checked section across all modules, show a toast if none is
        // checked, and otherwise confirm in a bottom sheet before acting.
        textDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                List<NewSectionDBBean> checkedData = new ArrayList<>();
                for (NewModulDBBean modulDBBean : modulDBBeanList) {
                    List<NewSectionDBBean> downloadedList = modulDBBean.getDownloadedList();
                    for (NewSectionDBBean sectionDBBean : downloadedList) {
                        if (sectionDBBean.isCheck()) {
                            checkedData.add(sectionDBBean);
                        }
                    }
                }

                if (checkedData.size() == 0) {
                    ToastUtils.showShort(getActivity(), "请先选择要删除的内容");
                } else {
                    String tip = "确定删除所选内容吗?";
                    BottomSheetDialogUtil.showCancelDialog(getActivity(), tip, "删除", new BottomSheetDialogUtil.OnSubmitClickListener() {
                        @Override
                        public void submit() {
                            for (NewSectionDBBean sectionDBBean : checkedData) {
                                // The task is paused before its row is deleted. It is built from
                                // the same section fields, and the same trailing 0, 0, 1
                                // arguments, that the child adapter uses when starting a download.
                                ExopyApplication.getExopyApplicationInstance().getDownloadService().pauseTask(new NewTaskInfo(AccountManager.getInstance().getLoginAccount().getUid(), sectionDBBean.getSectionId(),
                                        sectionDBBean.getUrl(), sectionDBBean.getVideoId(), sectionDBBean.getPlatformId(), sectionDBBean.getBjyRoomId(), sectionDBBean.getBjySessionId(), sectionDBBean.getBjyToken(), 0, 0, 1));
                                PurchasedClassInfoDBUtils.deleteSectionBean(sectionDBBean.getSectionId(), sectionDBBean.getUserId());
                            }
                            // The list is rebuilt from the database so that deleted sections
                            // disappear.
                            refreshList();
                        }
                    });
                }
            }
        });
    }

    /**
     * 获取缓存列表中的数据
     */
    private void getCacheData() {
        // Both views are required; calls made before initViews return without touching the list.
        if (mEmptyLayout == null || recyclerView == null) {
            return;
        }
        modulDBBeanList.clear();

        // Sections are fetched for the uid of the current login; getLoginAccount must return an
        // account, or the getUid call fails.
        List<NewSectionDBBean> newSectionDBBeanList = PurchasedClassInfoDBUtils.getUnDownloadedSectionDBBeanByUserId(AccountManager.getInstance().getLoginAccount().getUid());
        if (newSectionDBBeanList != null && newSectionDBBeanList.size() > 0) {
            mEmptyLayout.setVisibility(View.GONE);

            for (NewSectionDBBean sectionDBBean : newSectionDBBeanList) {
                NewModulDBBean modulDBBean = PurchasedClassInfoDBUtils.getModulDBBean(sectionDBBean.getModelId());

                // Sections whose module is missing from the database are skipped and not listed.
                if (modulDBBean == null) {
                    continue;
                }
                addModulToList(modulDBBean, sectionDBBean);
            }

            // The adapter and RecyclerView are set up once; later loads only pass the rebuilt list
            // to the existing adapter.
            if (listAdapter == null) {
                listAdapter = new CachingListAdapter(modulDBBeanList);
                RecyclerViewUtil.initWithoutRefreshLoadMore(getActivity(), recyclerView, listAdapter);
            } else {
                listAdapter.setData(modulDBBeanList);
            }
        } else {
            // With no rows, only the empty layout is shown and the adapter is left untouched.
            mEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Groups sections by module id: the first section of a module appends the module bean, and
     * later sections with the same id attach to the existing entry. For example, sections in
     * modules 3, 3 and 9 give module 3 with two sections and module 9 with one.
     */
    private void addModulToList(NewModulDBBean modulDBBean, NewSectionDBBean sectionDBBean) {
        for (NewModulDBBean exitModulDBBean : modulDBBeanList) {
            if (exitModulDBBean.getModulId() == modulDBBean.getModulId()) {
                exitModulDBBean.setAddSectionDBBean(sectionDBBean);
                return;
            }
        }
        modulDBBean.setAddSectionDBBean(sectionDBBean);
        modulDBBeanList.add(modulDBBean);
    }

    public void refreshList() {
        getCacheData();
    }

    /**
     * Does nothing until data has created the adapter. Otherwise it shows or hides the delete bar
     * and forwards the flag, which rebinds every module row.
     */
    public void setEditModel(boolean isEditModel) {
        if (listAdapter != null) {
            if (isEditModel) {
                linDelete.setVisibility(View.VISIBLE);
            } else {
                linDelete.setVisibility(View.GONE);
            }
            listAdapter.setEditModel(isEditModel);
        }
    }

    /**
     * Module-level adapter whose edit flag each row copies into its child adapter while binding.
     */
    private class CachingListAdapter extends CommonRcvAdapter<NewModulDBBean> {
        private boolean isEditModel = false;

        private CachingListAdapter(List<NewModulDBBean> data) {
            super(data);
        }

        public void setEditModel(boolean isEditModel) {
            this.isEditModel = isEditModel;
            // Rebinding all rows is what delivers the new flag to the child adapters, which only
            // receive it in onUpdateViews.
            notifyDataSetChanged();
        }

        @Override
        public AdapterItem<NewModulDBBean> onCreateItem(int Viewtype) {
            return new CachingItem() {
                @Override
                public void onUpdateViews(NewModulDBBean model, int position) {
                    super.onUpdateViews(model, position);

                    // One child adapter per row view, reused on rebind with the current flag and
                    // the new module's section list.
                    if (adapter == null) {
                        adapter = new CachingChildListAdapter(model.getDownloadedList());
                        adapter.setEditModel(isEditModel);
                        RecyclerViewUtil.init(recyclerView.getContext(), recyclerView, adapter);
                    } else {
                        adapter.setEditModel(isEditModel);
                        adapter.setData(model.getDownloadedList());
                    }
                }
            };
        }
    }

    /**
     * Section-level adapter. Selection is kept as section ids in checkedDataIds and copied onto
     * the bean flags during each bind.
     */
    public static class CachingChildListAdapter extends CommonRcvAdapter<NewSectionDBBean> {

        private boolean isEditModel = false;
        /**
         * Selected section ids, stored as decimal strings; only edit-mode taps add or remove
         * entries.
         */
        List<String> checkedDataIds = new ArrayList<>();

        public CachingChildListAdapter(List<NewSectionDBBean> data) {
            super(data);
        }

        public void setEditModel(boolean isEditModel) {
            this.isEditModel = isEditModel;
        }

        @Override
        public AdapterItem<NewSectionDBBean> onCreateItem(int Viewtype) {
            return new CachingChildItem() {
                @Override
                public void onUpdateViews(NewSectionDBBean model, int position) {
                    super.onUpdateViews(model, position);

                    // Every bind rewrites the bean's check flag from checkedDataIds. The
                    // notifyItemChanged after each tap causes that rebind, which is how a
                    // selection reaches the isCheck flag that the fragment's delete handler reads.
                    if (checkedDataIds.contains("" + model.getSectionId())) {
                        model.setCheck(true);
                    } else {
                        model.setCheck(false);
                    }

                    if (isEditModel) {
                        linCheckBox.setVisibility(View.VISIBLE);

                        checkbox.setChecked(model.isCheck());
                    } else {
                        linCheckBox.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onClickItem(NewSectionDBBean model, int position) {
                    super.onClickItem(model, position);
                    // Toggles the tapped section's id in the selection, then redraws that row so
                    // its flag and checkbox follow.
                    if (isEditModel) {
                        if (checkedDataIds.contains("" + model.getSectionId())) {
                            checkedDataIds.remove("" + model.getSectionId());
                        } else {
                            checkedDataIds.add("" + model.getSectionId());
                        }

                        notifyItemChanged(position);
                    } else {

                        // Outside edit mode, the section state picks the action: states 0 and 1
                        // pause the task, states 2 and 3 add it to the download service, and any
                        // other state does nothing.
                        switch (model.getState()) {
                            case 0:
                            case 1:
                                LogUtils.w("SSS", "pauseTask");
                                // The task info carries the login uid and the section's url,
                                // video, platform and room, session and token fields, so the
                                // service can identify and resume the download.
                                ExopyApplication.getExopyApplicationInstance().getDownloadService().pauseTask(new NewTaskInfo(AccountManager.getInstance().getLoginAccount().getUid(), model.getSectionId(),
                                        model.getUrl(), model.getVideoId(), model.getPlatformId(),
                                        model.getBjyRoomId(), model.getBjySessionId(), model.getBjyToken(), 0, 0, 1));
                                break;
                            case 2:
                                LogUtils.w("SSS", "addDownLoadTask");
                                ExopyApplication.getExopyApplicationInstance().getDownloadService().addDownLoadTask(new NewTaskInfo(AccountManager.getInstance().getLoginAccount().getUid(), model.getSectionId(),
                                        model.getUrl(), model.getVideoId(), model.getPlatformId(),
                                        model.getBjyRoomId(), model.getBjySessionId(), model.getBjyToken(), 0, 0, 1));
                                break;
                            case 3:
                                ExopyApplication.getExopyApplicationInstance().getDownloadService().addDownLoadTask(new NewTaskInfo(AccountManager.getInstance().getLoginAccount().getUid(), model.getSectionId(),
                                        model.getUrl(), model.getVideoId(), model.getPlatformId(),
                                        model.getBjyRoomId(), model.getBjySessionId(), model.getBjyToken(), 0, 0, 1));
                                break;
                        }
                    }
                }
            };
        }
    }
}

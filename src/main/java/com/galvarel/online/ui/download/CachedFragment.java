/*
 * Lists the logged-in user's downloaded sections, grouped under their modules, and lets the user
 * select and delete them. getCacheData reads the sections from the local database and looks up
 * each section's module. It merges the sections into one entry per module id in modulDBBeanList.
 * That list feeds a two-level list: CachedListAdapter draws one row per module, and each row owns
 * a CachedChildListAdapter for its sections. setEditModel pushes edit mode down through both
 * adapters, and the delete button reads back the check flags that edit-mode taps set on section
 * beans.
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
import com.galvarel.library.utils.ActivityManager;
import com.galvarel.library.utils.OnClickListener;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.R;
import com.galvarel.online.adapter.CachedChildItem;
import com.galvarel.online.adapter.CachedItem;
import com.galvarel.online.base.BaseFragment;
import com.galvarel.online.config.Umeng;
import com.galvarel.online.db.model.NewModulDBBean;
import com.galvarel.online.db.model.NewSectionDBBean;
import com.galvarel.online.db.util.PurchasedClassInfoDBUtils;
import com.galvarel.online.ui.myclass.view.PurchasedClassActivity;
import com.galvarel.online.utils.BottomSheetDialogUtil;
import com.galvarel.online.utils.RecyclerViewUtil;
import com.galvarel.online.widget.EmptyLayout;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;
import com.galvarel.online.widget.adapter.item.AdapterItem;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CachedFragment extends BaseFragment {

    private EmptyLayout mEmptyLayout;
    private XRecyclerView mRecyclerview;

    private CachedListAdapter listAdapter;
    /**
     * Module entries built by getCacheData; the delete handler walks this same list, so it must
     * hold the very beans whose check flags the child rows toggle.
     */
    List<NewModulDBBean> modulDBBeanList = new ArrayList<>();

    /**
     * Bar holding the delete button; it is shown only while edit mode is on.
     */
    private LinearLayout linDelete;
    private TextView textDelete;

    @Override
    protected View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cached, container, false);
    }

    @Override
    protected void onSafeViewCreated(View view, Bundle savedInstanceState) {
        super.onSafeViewCreated(view, savedInstanceState);

        // Views must be bound before loading, because getCacheData returns early while
        // mEmptyLayout is still null.
        initViews(view);

        getCacheData();
    }

    private void initViews(View view) {
        mEmptyLayout = view.findViewById(R.id.empty_layout);
        mRecyclerview = view.findViewById(R.id.recyclerView);
        linDelete = view.findViewById(R.id.linDelete);
        textDelete = view.findViewById(R.id.textDelete);

        // Delete flow: collect every checked section across all modules, show a toast if none is
        // checked, and otherwise ask for confirmation in a bottom sheet before deleting.
        textDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onSafeClick(View view) {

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
                                // Each row is removed by section id together with the section's
                                // own user id; afterwards the list is rebuilt from the database
                                // rather than patched in place.
                                PurchasedClassInfoDBUtils.deleteSectionBean(sectionDBBean.getSectionId(), sectionDBBean.getUserId());
                            }
                            refreshList();
                        }
                    });
                }
            }
        });
    }

    /**
     * Entry point for callers outside the fragment to reload the list; it does nothing until the
     * views exist.
     */
    public void refreshList() {
        getCacheData();
    }

    /**
     * 获取缓存列表中的数据
     */
    private void getCacheData() {
        // Guards calls made before initViews, such as a refreshList from the host before the view
        // is created.
        if (mEmptyLayout == null) {
            return;
        }
        // Cleared first so that each reload regroups from scratch instead of appending to the
        // previous result.
        modulDBBeanList.clear();

        // The uid of the current login selects which downloaded sections are read, so a logged-in
        // account is needed here.
        List<NewSectionDBBean> newSectionDBBeans = PurchasedClassInfoDBUtils.getDownloadedSectionDBBeanByUserId(AccountManager.getInstance().getLoginAccount().getUid());
        if (newSectionDBBeans != null && newSectionDBBeans.size() > 0) {

            mEmptyLayout.setVisibility(View.GONE);

            for (NewSectionDBBean sectionDBBean : newSectionDBBeans) {
                NewModulDBBean modulDBBean = PurchasedClassInfoDBUtils.getModulDBBean(sectionDBBean.getModelId());
                // Sections whose module is not found in the database are skipped and never shown.
                if (modulDBBean == null) {
                    continue;
                }
                addModulToList(modulDBBean, sectionDBBean);
            }

            // The adapter and the RecyclerView setup happen once; later loads only hand the
            // rebuilt list to the existing adapter.
            if (listAdapter == null) {
                listAdapter = new CachedListAdapter(modulDBBeanList);
                RecyclerViewUtil.initWithoutRefreshLoadMore(getActivity(), mRecyclerview, listAdapter);
            } else {
                listAdapter.setData(modulDBBeanList);
            }
        } else {
            // With no rows, only the empty layout is made visible and the adapter is left
            // untouched.
            mEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Groups sections by module id. The first section of a module adds that module bean to the
     * list, and later sections with the same id are attached to the entry already there. For
     * example, sections in modules 5, 7 and 5 give two entries: module 5 with two sections and
     * module 7 with one.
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

    /**
     * Does nothing until loaded data has created the adapter, so an empty list never shows the
     * delete bar. Otherwise it toggles the bar and forwards the flag, which rebinds every module
     * row.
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
     * Module-level adapter. Each row reads its edit flag while binding and copies it into that
     * row's child adapter.
     */
    private class CachedListAdapter extends CommonRcvAdapter<NewModulDBBean> {

        private boolean isEditModel = false;

        private CachedListAdapter(List<NewModulDBBean> data) {
            super(data);
        }

        public void setEditModel(boolean isEditModel) {
            this.isEditModel = isEditModel;
            // Rebinding all rows is what carries the new flag down, since child adapters only
            // receive it in onUpdateViews.
            notifyDataSetChanged();
        }

        @Override
        public AdapterItem<NewModulDBBean> onCreateItem(int Viewtype) {
            return new CachedItem() {
                @Override
                public void onUpdateViews(NewModulDBBean model, int position) {
                    super.onUpdateViews(model, position);

                    textName.setText(model.getMainTitle());

                    // The child adapter is created once per row view and reused when the row is
                    // rebound to another module; it then gets the current flag and that module's
                    // section list.
                    if (adapter == null) {
                        adapter = new CachedChildListAdapter(model.getDownloadedList());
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
     * Section-level adapter. Check state lives on each NewSectionDBBean, so it survives rebinds
     * and is what the fragment's delete handler reads.
     */
    public static class CachedChildListAdapter extends CommonRcvAdapter<NewSectionDBBean> {

        private boolean isEditModel = false;

        public CachedChildListAdapter(List<NewSectionDBBean> data) {
            super(data);
        }

        public void setEditModel(boolean isEditModel) {
            // Only stores the flag; the parent row sets it just before initializing or setting
            // data, so no refresh is triggered here.
            this.isEditModel = isEditModel;
        }

        @Override
        public AdapterItem<NewSectionDBBean> onCreateItem(int Viewtype) {
            return new CachedChildItem() {
                @Override
                public void onUpdateViews(NewSectionDBBean model, int position) {
                    super.onUpdateViews(model, position);

                    // The checkbox area is shown, and synced to the bean's flag, only in edit
                    // mode.
                    if (isEditModel) {
                        linCheckBox.setVisibility(View.VISIBLE);

                        if (model.isCheck()) {
                            checkbox.setChecked(true);
                        } else {
                            checkbox.setChecked(false);
                        }

                    } else {
                        linCheckBox.setVisibility(View.GONE);

                    }
                }

                @Override
                public void onClickItem(NewSectionDBBean model, int position) {
                    super.onClickItem(model, position);


                    // In edit mode a tap flips the bean's check flag and redraws just that row.
                    // Otherwise it launches PurchasedClassActivity with the section's module id,
                    // product id and section id, then records an analytics event.
                    if (isEditModel) {

                        model.setCheck(!model.isCheck());

                        notifyItemChanged(position);
                    } else {


                        // The module is read again from the database to get its product id for the
                        // launch.
                        NewModulDBBean modulDBBean = PurchasedClassInfoDBUtils.getModulDBBean(model.getModelId());

                        PurchasedClassActivity.luncer(ActivityManager.getInstance().getLastActivity(),
                                model.getModelId(), modulDBBean.getProductId(), model.getSectionId(), true);

                        // Analytics event sent through the Umeng SDK, attributed to the last
                        // tracked activity.
                        MobclickAgent.onEvent(ActivityManager.getInstance().getLastActivity(), Umeng.K_WatchByCacheList);
                    }
                }
            };
        }
    }
}

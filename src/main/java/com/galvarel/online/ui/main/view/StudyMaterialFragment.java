/*
 * Shows a user's study materials as a list grouped under subject header rows, either fetched page
 * by page through the presenter or, when type is 5, read from the local material database.
 * Pull-to-refresh, the search box and the two course toggles all set fields and then call
 * recyclerView.refresh(), which lands in onRefresh; the presenter answers through
 * getMyStudyMaterialListSuccess or getMyStudyMaterialListFail. The isRefresh flag, set before each
 * request, tells handleMaterialList whether to replace the rows or append them, and the adapter's
 * subject id set carries header state across pages. Tapping a material asks for storage
 * permission, then opens a stored PDF or downloads it first through MaterialDownloadListener.
 */
package com.galvarel.online.ui.main.view;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.CollectionUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galvarel.controller.bean.MaterialBean;
import com.galvarel.controller.bean.MaterialListBean;
import com.galvarel.controller.download.DownloadListener;
import com.galvarel.controller.download.DownloadUtil;
import com.galvarel.library.utils.AndroidUtils;
import com.galvarel.library.utils.OnClickListener;
import com.galvarel.online.R;
import com.galvarel.online.adapter.StudyMaterialItem;
import com.galvarel.online.adapter.StudyMaterialSubjectItem;
import com.galvarel.online.base.BaseFragment;
import com.galvarel.online.base.ExopyApplication;
import com.galvarel.online.config.Umeng;
import com.galvarel.online.db.model.NewMaterialDBBean;
import com.galvarel.online.db.util.MaterialDBUtil;
import com.galvarel.online.ui.PDFActivity;
import com.galvarel.online.ui.main.contract.StudyMaterialContract;
import com.galvarel.online.ui.main.presenter.StudyMaterialPresenter;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StudyMaterialFragment extends BaseFragment<StudyMaterialPresenter> implements StudyMaterialContract
        .View, XRecyclerView.LoadingListener {

    private EmptyLayout     emptyLayout;
    private XRecyclerView   recyclerView;
    EditText editSearch;

    /**
     * Read from the fragment arguments with a default of 1; it is sent with every server request,
     * picks the analytics event, and the value 5 switches the list to the local database.
     */
    private int              type;
    /**
     * Null or empty means no filter; it is sent to the server as given and, for the local list,
     * matched as a substring of each material name.
     */
    private String           searchName;

    private NewStudyMaterialAdapter newStudyMaterialAdapter;


    //是否是刷新
    boolean isRefresh = false;

    private View linChangeCourse;

    private TextView             tvPreviousCourse;
    private TextView             tvCurrentCourse;

    //我的学习资料-科目类型 1-往期科目；2-当期科目
    private int courseType = 1;

    @Override
    protected View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_study_material, container, false);
    }

    @Override
    protected void onSafeViewCreated(View view, Bundle savedInstanceState) {
        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments bundle.
        type = getArguments().getInt("type", 1);
        emptyLayout = view.findViewById(R.id.emptyLayout);

        linChangeCourse = view.findViewById(R.id.linChangeCourse);

        tvPreviousCourse = view.findViewById(R.id.tvPreviousCourse);
        tvCurrentCourse = view.findViewById(R.id.tvCurrentCourse);

        //默认隐藏切换考场
        linChangeCourse.setVisibility(View.GONE);

        // Each toggle records its course type, restyles both buttons so only one looks selected,
        // and reloads from the first page; courseType only reaches the server request, so it has
        // no effect on the local list of type 5.
        tvPreviousCourse.setOnClickListener(new OnClickListener() {
            @Override
            public void onSafeClick(View v) {
                courseType = 1;

                tvPreviousCourse.setTextColor(getResources().getColor(R.color.colorStudyTabPressed));
                tvCurrentCourse.setTextColor(getResources().getColor(R.color.color_595656));

                tvPreviousCourse.setBackgroundResource(R.drawable.btn_stroke_theme_style);
                tvCurrentCourse.setBackgroundResource(R.drawable.btn_stroke_white_style);
                recyclerView.refresh();
            }
        });

        tvCurrentCourse.setOnClickListener(new OnClickListener() {
            @Override
            public void onSafeClick(View v) {
                courseType = 2;

                tvCurrentCourse.setTextColor(getResources().getColor(R.color.colorStudyTabPressed));
                tvPreviousCourse.setTextColor(getResources().getColor(R.color.color_595656));

                tvCurrentCourse.setBackgroundResource(R.drawable.btn_stroke_theme_style);
                tvPreviousCourse.setBackgroundResource(R.drawable.btn_stroke_white_style);
                recyclerView.refresh();
            }
        });

        editSearch = view.findViewById(R.id.editSearch);
        emptyLayout.setEmptyText("暂无数据");
        emptyLayout.setEmptyDrawable(R.mipmap.bg_empty_material);

        recyclerView = view.findViewById(R.id.recyclerView);
        newStudyMaterialAdapter = new NewStudyMaterialAdapter(null);
        // Wires the adapter and this fragment as refresh and load-more listener; the refresh on
        // the next line triggers the first load.
        RecyclerViewUtil.init(getActivity(), recyclerView, newStudyMaterialAdapter, this);

        recyclerView.refresh();
        // Tapping the empty placeholder retries the load.
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.refresh();
            }
        });

        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    AndroidUtils.hideSoftInputFromWindow(getActivity(), editSearch);
                    // An empty box stores null rather than an empty string, which clears the
                    // filter on the next request.
                    if (TextUtils.isEmpty(editSearch.getText())) {
                        setSearchNameAndRefresh(null);
                    } else {
                        setSearchNameAndRefresh(editSearch.getText().toString());
                    }
                    return true;
                }

                return false;
            }
        });

    }

    /**
     * Public so a host screen can also set the filter; the refresh re-runs onRefresh with the new
     * value.
     */
    public void setSearchNameAndRefresh(String searchName) {
        this.searchName = searchName;
        recyclerView.refresh();
    }

    @Override
    public void onRefresh() {
        // Must be set before the request so the later callback knows to replace the rows instead
        // of appending.
        isRefresh = true;
        if (type != 5) {
            // Requests the first page: offset 0, page size 10, and null time with -1 subject id
            // meaning no paging cursor.
            mPresenter.getMyStudyMaterialList(0, 10, type, searchName, null, -1L, courseType);
        } else {
            getDownloadedStudyMaterial();
        }

    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        // The last row, header or material, supplies the cursor values (update time and subject
        // id) sent with the next page request.
        MaterialBean materialBean = newStudyMaterialAdapter.getData().get(newStudyMaterialAdapter.getData().size() - 1);

        // The server offset counts only real materials, so header rows (item type 1) are
        // subtracted; for example 15 rows holding 3 headers give an offset of 12.
        int size = newStudyMaterialAdapter.getData().size();
        for (MaterialBean model : newStudyMaterialAdapter.getData()) {
            if (model.getItemType() == 1) {
                size = size - 1;
            }
        }

        mPresenter.getMyStudyMaterialList(size, 10, type, searchName, materialBean.getUpdateTime(), materialBean.getSubjectId(), courseType);

    }


    /**
     * 获取下载的资料列表
     */

    private void getDownloadedStudyMaterial() {
        // The local read completes synchronously, so the refresh indicator is stopped up front.
        recyclerView.refreshComplete();
        List<NewMaterialDBBean> list = MaterialDBUtil.getMaterialDBBeanList();

        // Groups records by subject id; each list starts with a header row, followed by that
        // subject's materials in database order. Because a HashMap is used, the order of the
        // subject groups is not tied to the database order.
        Map<Long, List<MaterialBean>> map = new HashMap<>();
        MaterialBean model;

        for (NewMaterialDBBean dto : list) {

            if (!TextUtils.isEmpty(searchName) && !dto.getName().contains(searchName)) {
                continue;
            }

            if (!map.containsKey(dto.getSubjectId())) {
                model = new MaterialBean();
                model.setItemType(1);
                model.setSubjectId(dto.getSubjectId());
                // Records with a blank subject name get a fixed header label instead of an empty
                // one.
                if (TextUtils.isEmpty(dto.getSubjectName())) {
                    model.setSubjectName("历史记录");
                } else {
                    model.setSubjectName(dto.getSubjectName());
                }
                List<MaterialBean> l = new ArrayList<>();
                l.add(model);
                map.put(dto.getSubjectId(), l);
            }
            // Copies the stored record into a list row, including its saved local path.
            model = new MaterialBean();
            model.setId(dto.getMaterialId());
            model.setPath(dto.getPath());
            model.setUrl(dto.getUrl());
            model.setModuleId(dto.getModelId());
            model.setName(dto.getName());
            model.setStyle(dto.getStyle());
            model.setType(dto.getMaterialType());
            model.setSubjectId(dto.getSubjectId());
            model.setSubjectName(dto.getSubjectName());
            map.get(dto.getSubjectId()).add(model);
        }

        List<MaterialBean> materialBeans = new ArrayList<>();
        for (List<MaterialBean> list1 : map.values()) {
            materialBeans.addAll(list1);
        }

        newStudyMaterialAdapter.setData(materialBeans);
        // The whole local list is shown at once, so paging is turned off for this mode.
        recyclerView.setLoadingMoreEnabled(false);

        if (materialBeans.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }

    }


    @Override
    public void getMyStudyMaterialListSuccess(MaterialListBean materialListBean) {
        // The course toggle bar is shown only when the server sends a non-null, non-zero flag.
        if (materialListBean.getCourseTypeFlag() != null && materialListBean.getCourseTypeFlag() != 0) {
            //显示切换考期
            linChangeCourse.setVisibility(View.VISIBLE);
        } else {
            //隐藏切换考期
            linChangeCourse.setVisibility(View.GONE);
        }

        handleMaterialList(materialListBean.getMaterialList());
    }

    /**
     * Builds the rows for one server page, putting a header before the first material of each
     * subject not seen yet. On a refresh the seen set starts empty; on load more the adapter's set
     * is reused and filled in place, so a subject already headed on an earlier page gets no second
     * header. For example, with {7} already seen, beans of subjects 7, 7 and 9 become bean, bean,
     * header 9, bean.
     */
    public void handleMaterialList(List<MaterialBean> materialList) {
        List<MaterialBean> materialBeansNew = new ArrayList<>();

        Set<Long> subjectIdSet = new HashSet<>();
        if (!isRefresh) {
            subjectIdSet = newStudyMaterialAdapter.getSubjectIdSet();
        }

        // A null or empty page adds no rows: a refresh then clears the list, and a load more
        // leaves it unchanged.
        if (!CollectionUtils.isEmpty(materialList)) {
            for (MaterialBean bean : materialList) {
                if (subjectIdSet.add(bean.getSubjectId())) {
                    MaterialBean model = new MaterialBean();
                    model.setItemType(1);
                    model.setSubjectId(bean.getSubjectId());
                    model.setSubjectName(bean.getSubjectName());
                    materialBeansNew.add(model);
                }
                materialBeansNew.add(bean);
            }
        }

        if (isRefresh) {
            newStudyMaterialAdapter.setData(materialBeansNew);
            recyclerView.refreshComplete();
        } else {
            // Appends to the adapter's current list and then redraws the whole list.
            List<MaterialBean> oldList = newStudyMaterialAdapter.getData();
            oldList.addAll(materialBeansNew);
            newStudyMaterialAdapter.setData(oldList);
            newStudyMaterialAdapter.notifyDataSetChanged();
            recyclerView.loadMoreComplete();
        }

        // Stores the set so the next load more can continue header tracking from this page.
        newStudyMaterialAdapter.setSubjectIdSet(subjectIdSet);
        if (newStudyMaterialAdapter.getData().size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void getMyStudyMaterialListFail() {
        // Only stops the refresh indicator; the rows already shown stay as they are.
        recyclerView.refreshComplete();
    }


    /**
     * 下载文件
     */
    private void downloadMaterialFile(final MaterialBean model) {

        //创建文件目录
        File fileDir = new File(ExopyApplication.PDF_FILE + model.getId() + "/");
        // Each material gets its own directory named by its id under the application's PDF folder.
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        // File.getName keeps only the last path segment of the material name; String.valueOf turns
        // a null name into the text "null" instead of failing.
        final String fileName = new File(String.valueOf(model.getName())).getName();
        final String path = ExopyApplication.PDF_FILE + model.getId() + "/" + fileName;
        DownloadListener listener = new MaterialDownloadListener(this, model);
        DownloadUtil.download(model.getUrl(), path, listener);
    }

    /**
     * Static and holding the fragment only through a WeakReference, so a running download does not
     * keep a closed fragment alive; each callback returns early once the fragment has been
     * collected and posts UI work to the main thread.
     */
    public static class MaterialDownloadListener implements DownloadListener {

        private final WeakReference<StudyMaterialFragment> fragment;
        private MaterialBean model;

        public MaterialDownloadListener(StudyMaterialFragment fragment, MaterialBean model) {
            this.fragment = new WeakReference<>(fragment);
            this.model = model;
        }

        @Override
        public void onStart() {
            if (fragment.get() == null) return;
            fragment.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragment.get().showLoading();
                }
            });

        }

        @Override
        public void onProgress(int progress) {
            // Nothing
        }

        @Override
        public void onFinish(final String path) {
            if (fragment.get() == null) return;
            fragment.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Saves the downloaded path to the database so later taps open the file from
                    // disk without downloading again.
                    model.setPath(path);
                    MaterialDBUtil.saveOrUpdateMaterialDBBean(model);

                    // The loading dialog is closed only if it is still showing, then the PDF
                    // viewer opens on the new file.
                    if (fragment.get().isShowingDialog()) {
                        fragment.get().stopLoading();
                    }

                    PDFActivity.launch(fragment.get().getActivity(), model.getName(), model.getPath());
                }
            });
        }

        @Override
        public void onFail(final String errorInfo) {
            if (fragment.get() == null) return;
            fragment.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Closes the loading dialog and shows the error text that the downloader
                    // passed in.
                    fragment.get().stopLoading();
                    fragment.get().showTip(errorInfo);
                }
            });
        }
    }

    /**
     * List adapter whose rows are headers (item type 1) and materials; it also keeps the set of
     * subject ids that already have a header.
     */
    private class NewStudyMaterialAdapter extends CommonRcvAdapter<MaterialBean> {

        private NewStudyMaterialAdapter(List<MaterialBean> materialBeanList) {
            super(materialBeanList);
        }

        /**
         * Replaced on each refresh and updated in place during load more by handleMaterialList.
         */
        Set<Long> subjectIdSet = new HashSet<>();

        @Override
        public int getItemType(int position, MaterialBean model) {
            if (model.getItemType() == 1) {
                return 1;
            } else if (model.getItemType() == 2) {
                return 2;
            }
            return super.getItemType(position, model);
        }

        @Override
        public AdapterItem<MaterialBean> onCreateItem(int itemType) {
            // Item type 2 gets the subject row view; every other type, headers included, gets the
            // material row view with the click handlers below.
            if (itemType == 2) {
                return new StudyMaterialSubjectItem(StudyMaterialFragment.this.type);
            }

            return new StudyMaterialItem(StudyMaterialFragment.this.type) {
                @Override
                public void onClickItem(MaterialBean materialBean, int position) {

                }

                @Override
                public void onClickDelete(final MaterialBean materialBean, int position) {
                    DialogUtil.showDialog(StudyMaterialFragment.this.getActivity(), "确定要删除此资料吗？", new DialogUtil.OnBtnClickListener() {
                        @Override
                        public void leftClick() {

                        }

                        // Confirming removes the stored record by module id and material id, then
                        // rebuilds the list from the local database.
                        @Override
                        public void rightClick() {

                            MaterialDBUtil.deleteMaterialDBBean(materialBean.getModuleId(), materialBean.getId());
                            getDownloadedStudyMaterial();
                        }
                    });

                }

                @Override
                public void onClickContent(final MaterialBean materialBean, final int position) {
                    // Opening or downloading needs write access to external storage; if permission
                    // is refused, nothing happens.
                    StudyMaterialFragment.this.requestPermission(AppUtils.getAPPName(StudyMaterialFragment.this.getActivity()) + "想访问你的媒体内容和文件，以便于你下载课程资料", new PermissionHandler.IPermissionResult() {
                        @Override
                        public void onSuccess() {
                            openOrDownloadMaterial(materialBean, position);
                        }

                        @Override
                        public void onError() {

                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }

                private void openOrDownloadMaterial(MaterialBean materialBean, int position) {

                    // A stored record means the file may already be on disk; null means it was
                    // never downloaded.
                    NewMaterialDBBean newMaterialDBBean = MaterialDBUtil.getMaterialDBBean(materialBean.getModuleId(), materialBean.getId());

                    // Logs one analytics read event per tap, labelled by the list type.
                    switch (StudyMaterialFragment.this.type) {
                        case 2: {//规划卡
                            MobclickAgent.onEvent(StudyMaterialFragment.this.getActivity(), Umeng.K_ReadPDF, "规划卡");
                            break;
                        }
                        case 4: {//课件
                            MobclickAgent.onEvent(StudyMaterialFragment.this.getActivity(), Umeng.K_ReadPDF, "课件");
                            break;
                        }
                        case 5: {//已下载
                            MobclickAgent.onEvent(StudyMaterialFragment.this.getActivity(), Umeng.K_ReadPDFbyDownloaded);
                            break;
                        }
                        default: {//其他
                            MobclickAgent.onEvent(StudyMaterialFragment.this.getActivity(), Umeng.K_ReadPDF, "其他学习资料");
                            break;
                        }
                    }

                    if (newMaterialDBBean != null) {
                        File file = new File(newMaterialDBBean.getPath());
                        // The record can outlive its file, so a missing file is downloaded again
                        // rather than opened.
                        if (!file.exists()) {
                            downloadMaterialFile(materialBean);
                        } else {
                            PDFActivity.launch(StudyMaterialFragment.this.getActivity(), materialBean.getName(), newMaterialDBBean.getPath());
                        }
                        return;
                    }

                    //如果本地没有  从网络下载
                    downloadMaterialFile(materialBean);
                }
            };
        }

        public Set<Long> getSubjectIdSet() {
            return subjectIdSet;
        }

        public void setSubjectIdSet(Set<Long> subjectIdSet) {
            this.subjectIdSet = subjectIdSet;
        }
    }
}

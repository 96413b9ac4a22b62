/*
 * Shows a module's exercises and opens one in a web page when tapped. init() reads the module from
 * the arguments and asks the presenter for its exercises. The presenter answers through
 * getExerciseListSuccess or getExerciseListFail, which end the refresh indicator and switch
 * between the list and the empty view. Download callbacks are moved to the UI thread before they
 * touch dialogs, the adapter or the local material store.
 */
package com.galvarel.online.ui.myclass.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.ExerciseBean;
import com.galvarel.controller.bean.MaterialBean;
import com.galvarel.controller.bean.ModelBean;
import com.galvarel.controller.download.DownloadListener;
import com.galvarel.controller.download.DownloadUtil;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.library.utils.LogUtils;
import com.galvarel.online.ExercisesItem;
import com.galvarel.online.R;
import com.galvarel.online.base.BaseFragment;
import com.galvarel.online.base.ExopyApplication;
import com.galvarel.online.db.util.MaterialDBUtil;
import com.galvarel.online.ui.PDFActivity;
import com.galvarel.online.ui.myclass.contract.ExerciseContract;
import com.galvarel.online.ui.myclass.presenter.ExercisePresenter;
import com.galvarel.online.ui.web.ExerciseH5WebActivity;
import com.galvarel.online.utils.RecyclerViewUtil;
import com.galvarel.online.widget.DividerDecoration;
import com.galvarel.online.widget.EmptyLayout;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;
import com.galvarel.online.widget.adapter.item.AdapterItem;

import java.io.File;
import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class ExerciseFragment extends BaseFragment<ExercisePresenter> implements ExerciseContract.View {


    public static final int REQUEST_CODE = 1013;
    private EmptyLayout mEmptyLayout;
    private XRecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private Context mContext;
    private ExercisesAdapter mAdapter;
    /**
     * Set only when the "modelBean" argument is present. Its id drives every list request, and its
     * main title and subject id go with each exercise launch.
     */
    private ModelBean mModelBean;

    @Override
    protected View onSafeCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exercise, container, false);
    }

    @Override
    protected void onSafeViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onSafeViewCreated(view, savedInstanceState);
        initViews(view);
        init();
    }

    private void initViews(View view) {
        mEmptyLayout = view.findViewById(R.id.empty_layout);
        mRecyclerView = view.findViewById(R.id.recyclerview);
    }

    private void init() {
        mContext = getActivity();
        // getArguments() must be non-null here; only a missing "modelBean" entry falls through to
        // the empty view.
        Serializable serializable = getArguments().getSerializable("modelBean");
        if (serializable != null) {
            mModelBean = (ModelBean) serializable;
            for (MaterialBean materialBean : mModelBean.getExerciseList()) {
                // Stamps each exercise material with the module id, since stored materials are
                // looked up by module id and material id together.
                materialBean.setModuleId(mModelBean.getId());
            }
            mAdapter = new ExercisesAdapter(null);
            mPresenter.getExerciseList(mModelBean.getId());
            RecyclerViewUtil.init(mRecyclerView, mAdapter,
                    new DividerDecoration(getActivity(),
                            R.drawable.line_divider));
            mRecyclerView.setLoadingMoreEnabled(false);
            // Shows the refresh indicator for the request already sent above; the success and
            // failure callbacks clear it with refreshComplete.
            mRecyclerView.refresh();
            mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    // Pull-to-refresh repeats the full request for the same module. Loading more
                    // is switched off, so onLoadMore does nothing.
                    mPresenter.getExerciseList(mModelBean.getId());
                }

                @Override
                public void onLoadMore() {

                }
            });
        } else {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }

    }

    public void getData() {
        // Guards calls that arrive before the view has been created.
        if (mRecyclerView != null)
            mRecyclerView.refresh();
    }

    @Override
    protected void onSafeResume() {
        super.onSafeResume();
    }

    @Override
    public void getExerciseListSuccess(List<ExerciseBean> data) {
        // An empty response only stops the indicator and shows the empty view; the adapter keeps
        // its old rows.
        if (!data.isEmpty()) {
            // Removing through the iterator avoids ConcurrentModificationException, so data must
            // be a modifiable list. Example: four exercises with one at status 5 leave three rows
            // and hide the empty view, while all four at status 5 leave no rows and show it.
            Iterator<ExerciseBean> it = data.iterator();
            while (it.hasNext()) {
                // exercises with test status 5 are not listed
                if (it.next().getTestStatus() == 5) {
                    it.remove();
                }
            }
            if (data.size() > 0) {
                mEmptyLayout.setVisibility(View.GONE);
            } else {
                mEmptyLayout.setVisibility(View.VISIBLE);
            }
            mRecyclerView.refreshComplete();
            // Shown again because a failed load hides the list.
            mRecyclerView.setVisibility(View.VISIBLE);
            mAdapter.setData(data);
        } else {
            mRecyclerView.refreshComplete();
            mEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getExerciseListFail(ClientException e) {
        mRecyclerView.refreshComplete();
        // A failure hides the list outright and shows the empty view.
        mRecyclerView.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.VISIBLE);
    }

    private void downloadMaterialFile(MaterialBean model) {
        // Each material gets its own folder, named by its id, under PDF_FILE, created if absent.
        // The file keeps the material's name, so id 7 and name a.pdf give PDF_FILE + "7/a.pdf".
        File file = new File(ExopyApplication.PDF_FILE + model.getId() + "/");
        if (!file.exists()) {
            file.mkdirs();
        }
        String path = ExopyApplication.PDF_FILE + model.getId() + "/" + model.getName();
        DownloadUtil.download(model.getUrl(), path, new DownloadListener() {
            @Override
            public void onStart() {
                // Listener callbacks are posted with runOnUiThread so that dialog and view work
                // runs on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoading();
                    }
                });
            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onFinish(final String path) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Storing the path lets a later open find the local file instead of
                        // downloading again. The dialog is stopped only if it is still showing.
                        model.setPath(path);
                        MaterialDBUtil.saveOrUpdateMaterialDBBean(model);
                        if (isShowingDialog())
                            stopLoading();
                        PDFActivity.launch(getActivity(), model.getName(), model.getPath());
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onFail(final String errorInfo) {
                LogUtils.w("SSS", "onFail errorInfo:" + errorInfo);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopLoading();
                        showTip(errorInfo);
                    }
                });
            }
        });
    }

    @Override
    protected void onSafeDestroy() {
        super.onSafeDestroy();
    }

    private class ExercisesAdapter extends CommonRcvAdapter<ExerciseBean> {

        protected ExercisesAdapter(List<ExerciseBean> data) {
            super(data);
        }

        @Override
        public AdapterItem<ExerciseBean> onCreateItem(int viewType) {
            return new ExercisesItem() {
                @Override
                public void onClickItem(ExerciseBean model, int position) {
                    // Passes the exercise's test name together with the module's main title and
                    // subject id, which needs mModelBean to be set.
                    ExerciseH5WebActivity.launchFromExercise(getActivity(), model, model.getModuleTestName(),
                            mModelBean.getMainTitle(), mModelBean.getSubjectId(), REQUEST_CODE);
                }
            };
        }

        public String addParam(String url) {
            // The leading '&' means url must already hold a query string. A logged-in account is
            // needed, since its token is read without a null check.
            return url + "&isApp=true&token=" + AccountManager.getInstance().getLoginAccount().getToken();
        }
    }
}

/*
 * Shows the user's study trace as a paged list under a header with total study time. Every resume
 * triggers a list refresh. A refresh requests page 1, and load-more requests the page after the
 * inherited pageBean's current index. `getStudyTraceListSuccess` updates the header and saves each
 * entry as a local play record. It then hands the list and pageBean to XRecyclerViewUtil, which
 * applies the page to the adapter and the empty layout. Tapping an entry opens live, video or
 * notice handling depending on its section type.
 */
package com.galvarel.online.ui.main.view;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galvarel.controller.bean.IndexBean;
import com.galvarel.controller.bean.ProductBean;
import com.galvarel.controller.bean.StudyBean;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.R;
import com.galvarel.online.adapter.StudyListHeadItem;
import com.galvarel.online.adapter.StudyListItem;
import com.galvarel.online.base.BaseFragment;
import com.galvarel.online.db.util.PlayRecordModelUtil;
import com.galvarel.online.polyv.PolyvCheckTokenUtils;
import com.galvarel.online.ui.main.contract.StudyContract;
import com.galvarel.online.ui.main.presenter.StudyPresenter;
import com.galvarel.online.ui.myclass.view.PurchasedClassActivity;
import com.galvarel.online.utils.XRecyclerViewUtil;
import com.galvarel.online.widget.DividerLineDecoration;
import com.galvarel.online.widget.EmptyLayout;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;
import com.galvarel.online.widget.adapter.item.AdapterHeadItem;
import com.galvarel.online.widget.adapter.item.AdapterItem;

import java.util.List;

public class StudyFragment extends BaseFragment<StudyPresenter> implements StudyContract.View {

    private XRecyclerView mRecyclerview;
    private StudyListAdapter mAdapter;
    private EmptyLayout mEmptyLayout;
    private Context mContext;
    private int mPage;
    /**
     * The header is created once with the fragment and returned by the adapter's
     * `onCreateHeadItem`. The success callback writes the study time into this same instance.
     */
    StudyListHeadItem studyListHeadItem = new StudyListHeadItem();

    @Nullable
    @Override
    protected View onSafeCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_study, container, false);
    }

    @Override
    protected void onSafeViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onSafeViewCreated(view, savedInstanceState);
        initViews(view);
        init();
    }

    @Override
    protected void onSafeResume() {
        super.onSafeResume();
        if (mRecyclerview!=null){
            mRecyclerview.refresh();
        }
    }

    private void initViews(View view) {
        mEmptyLayout = view.findViewById(R.id.empty_layout);
        mRecyclerview = view.findViewById(R.id.recyclerview);
    }

    private void init() {
        mPage = 1;
        mContext = getActivity();
        mAdapter = new StudyListAdapter(null);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(manager);
        mRecyclerview.setAdapter(mAdapter);
        // Load-more is asked for when 3 items remain before the end of the list.
        mRecyclerview.setLimitNumberToCallLoadMore(3);
        mRecyclerview.setLoadingMoreProgressStyle(-1);
        mRecyclerview.addItemDecoration(new DividerLineDecoration(getResources().getColor(R.color.color_line)));
        mRecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The page tracking in pageBean is reset to the first page before page 1 is
                // requested, so a refresh restarts paging instead of continuing it.
                pageBean.lastPageIndex = 1;
                getData(1);
            }

            @Override
            public void onLoadMore() {
                // The next page is one past pageBean's current index. For example, if index 2 has
                // been loaded, page 3 is requested.
                getData(pageBean.getPageIndex() + 1);
            }
        });
    }

    private void getData(int page) {
        // The page size always comes from pageBean, so refresh and load-more ask for the same
        // number of rows.
        mPresenter.getStudyTraceList(page, pageBean.getPageSize());
    }

    private class StudyListAdapter extends CommonRcvAdapter<StudyBean.StudyListBean> {

        private StudyListAdapter(List<StudyBean.StudyListBean> data) {
            super(data);
        }

        @Override
        public AdapterItem<StudyBean.StudyListBean> onCreateItem(int viewType) {
            return new StudyListItem() {
                @Override
                public void onClickItem(StudyBean.StudyListBean itemBean, int position) {
                    // The section type decides the action: 1 is live, 2 is recorded video, 3 is a
                    // face-to-face lesson that only gets a notice, and any other value shows an
                    // unknown-type toast.
                    switch (itemBean.getSectionType()) {
                        case 1:
                            //直播
                            if (TextUtils.isEmpty(itemBean.getChannelId())) {
                                ToastUtils.showShort(getActivity(), "此节直播课程暂无直播频道号");
                            } else {
                                PolyvCheckTokenUtils.checkToken(getActivity(), "" + itemBean.getSectionId(), itemBean.getSectionTitle(), itemBean.getChannelId(), StudyFragment.this);
                            }
                            break;
                        case 2:
                            //视频
                            PurchasedClassActivity.luncer(getActivity(), itemBean.getModuleId(), itemBean.getProductId(), itemBean.getSectionId());
                            break;
                        case 3:
                            ToastUtils.showShort(getActivity(), "此节课程为面授课");
                            break;
                        default:
                            ToastUtils.showShort(getActivity(), "未知类型课程");
                    }
                }
            };
        }

        @Override
        public AdapterHeadItem onCreateHeadItem() {
            return studyListHeadItem;
        }

        /**
         * Returning true makes the adapter show `studyListHeadItem` above the rows.
         */
        @Override
        public boolean hasHeadView() {
            return true;
        }
    }


    @Override
    public void getStudyTraceListSuccess(StudyBean studyBean) {
        // The header gets the hours and minutes totals from the response before the rows are
        // handled.
        studyListHeadItem.setTime(studyBean.getStudyHours(), studyBean.getStudyMinutes());
        for (StudyBean.StudyListBean studyListBean : studyBean.getStudyList()) {
            // Each entry is saved or updated as a play record. Its last study time is multiplied
            // by 1000 first, so 90 is stored as 90000, and the last argument is always 0L.
            PlayRecordModelUtil.saveOrUpdatePlayRecordModel(
                    studyListBean.getSectionId(),
                    studyListBean.getSectionType(),
                    studyListBean.getSectionTitle(),
                    studyListBean.getCourseUrl(),
                    studyListBean.getLastStudyTime()*1000, 0L);
        }
        // Adding rows, showing the empty layout and advancing the page index all happen inside
        // XRecyclerViewUtil, based on pageBean.
        XRecyclerViewUtil.success(mRecyclerview, mAdapter, studyBean.getStudyList(), pageBean, mEmptyLayout);
    }

    @Override
    public void getStudyTraceListFail() {
        // The failure path also gets pageBean, so the helper can stop the loading state for the
        // page that was requested.
        XRecyclerViewUtil.fail(mRecyclerview, pageBean);
    }

    @Override
    public void getProductDetailByIdSuccess(ProductBean productBean) {

    }

    @Override
    public void getStudyModuleTraceListSuccess(StudyBean result) {
    }

    @Override
    public void getStudyModuleTraceListFail() {
    }

    @Override
    public void getAdvertisementSuccess(List<IndexBean.HomeBean.HeadAdvertisementListBean> resultList) {
    }

    @Override
    public void getAdvertisementFail() {
    }

}

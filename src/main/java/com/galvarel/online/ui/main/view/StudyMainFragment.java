/*
 * Shows the study tab's main page: a pull-to-refresh list whose content is a single header layout,
 * a no-login overlay, and a sticky holder view that appears once the list is scrolled past a
 * threshold. Every refresh path (pull, tab double-click, or the first resume after lazyRefresh)
 * ends in onRefresh. When logged in, onRefresh asks the presenter whether questions are open. That
 * check's success fetches the study page, and the page result fills the header, ends the refresh
 * and resets the sticky threshold. Header clicks open other screens. Several of them, when logged
 * out, queue themselves on the main activity's handler before opening login, and the class list
 * cached on the login account is fetched only when empty.
 */
package com.galvarel.online.ui.main.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.EditPersionBean;
import com.galvarel.controller.bean.MyClassBean;
import com.galvarel.controller.bean.QuestionOpenStatusBean;
import com.galvarel.controller.bean.StudyPageBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.library.utils.ScreenUtils;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.R;
import com.galvarel.online.adapter.base.adapter.CityAdapter;
import com.galvarel.online.base.BaseFragment;
import com.galvarel.online.config.Umeng;
import com.galvarel.online.ui.login.view.LoginActivity;
import com.galvarel.online.ui.main.contract.IMainCommon;
import com.galvarel.online.ui.main.contract.StudyMainContract;
import com.galvarel.online.ui.main.presenter.StudyMainPresenter;
import com.galvarel.online.ui.me.view.MyClassTableActivity;
import com.galvarel.online.ui.myclass.view.PurchasedClassActivity;
import com.galvarel.online.ui.request.RequestActivity;
import com.galvarel.online.ui.web.ClassH5WebActivity;
import com.galvarel.online.ui.web.ExternalLiveWebActivity;
import com.galvarel.online.utils.RecyclerViewUtil;
import com.galvarel.online.widget.NoLoginLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter's view, the header's click callback, the list's loading listener and a
 * main-tab page, so all of these calls arrive on this one object.
 */
public class StudyMainFragment extends BaseFragment<StudyMainPresenter> implements StudyMainContract.View,
        StudyMainContentLayout.OnStudyItemClickCallBack, XRecyclerView.LoadingListener, IMainCommon {

    private NoLoginLayout noLoginLayout;

    XRecyclerView recyclerView;

    private StudyMainContentLayout contentLayout;

    /**
     * Starts true so the first onSafeResume refreshes. lazyRefresh sets it again, and the next
     * resume refreshes once and clears it.
     */
    private boolean mNeedRefresh = true;
    /**
     * Scroll distance in pixels past which the holder view is shown. Starts at 342dp and is reset
     * by changeOffset after each study page load.
     */
    private int offsetY = ScreenUtils.dp2px(342.0F);
    View relTopView;
    /**
     * Tracks whether the holder is currently shown, so its visibility changes only when the
     * threshold is crossed, not on every scroll event.
     */
    boolean show = false;
    boolean showRequestBtn;
    /**
     * Set by the host. While null, the select-subject click does nothing.
     */
    GoToSelectSubjectCallBack goToSelectSubjectCallBack;

    public static StudyMainFragment createInstance() {
        return new StudyMainFragment();
    }

    @Override
    protected void onSafeResume() {
        super.onSafeResume();
        if (mNeedRefresh) {
            mNeedRefresh = false;
            refresh();
        }
    }

    @Override
    protected View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_study_main, container, false);
    }

    @Override
    protected void onSafeViewCreated(View root, Bundle savedInstanceState) {

        relTopView = root.findViewById(R.id.relTopView);
        recyclerView = root.findViewById(R.id.recyclerView);
        noLoginLayout = root.findViewById(R.id.noLoginLayout);

        // The adapter gets null data; what the user sees is the header layout added below.
        RecyclerViewUtil.init(recyclerView, new CityAdapter(getActivity(), null));
        // Only pull-to-refresh is used, which is why onLoadMore is empty.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(true);
        contentLayout = new StudyMainContentLayout(getActivity());
        contentLayout.initTopView();
        contentLayout.setOnStudyItemClickCallBack(this);
        recyclerView.addHeaderView(contentLayout);
        recyclerView.setLoadingListener(this);

        // 如果未登录，显示没有登录View
        if (!AccountManager.getInstance().isLogin()) {
            noLoginLayout.setVisibility(View.VISIBLE);
        }

        View holderView = root.findViewById(R.id.holder);
        // totalDy sums every dy since the listener was attached, standing in for the absolute
        // scroll position. On a screen where 342dp converts to 1026 px, the holder appears when
        // totalDy first exceeds 1026 and hides again once it falls back to 1026 or less.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int totalDy = 0;
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                totalDy += dy;
                if (!show && totalDy > offsetY) {
                    show = true;
                    // 显示吸顶View
                    holderView.setVisibility(View.VISIBLE);
                }
                if (show && totalDy <= offsetY) {
                    show = false;
                    // 隐藏吸顶View
                    holderView.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * 刷新登录相关View
     */
    public void refreshLoginView() {
        // Refreshes only while the no-login overlay is showing, so a page that already loaded for
        // a logged-in user is not reloaded.
        if (noLoginLayout != null && noLoginLayout.getVisibility() == View.VISIBLE) {
            refresh();
        }
    }

    @Override
    public void refresh() {
        // 刷新
        XRecyclerView recyclerView = this.recyclerView;
        // Guards calls that arrive before onSafeViewCreated has found the list.
        if (recyclerView != null) {
            // XRecyclerView's refresh enters the pull-refresh state and reports it to the loading
            // listener set above, which lands in onRefresh.
            recyclerView.refresh();
        }
    }

    @Override
    public void lazyRefresh() {
        // Defers the reload to the next onSafeResume instead of refreshing now.
        mNeedRefresh = true;
    }

    @Override
    public void doubleClickTab() {
        // 返回顶部，并刷新
        if (recyclerView != null && AccountManager.getInstance().isLogin()) {
            // Acts only for a logged-in user, so a double tap while logged out neither scrolls nor
            // reloads.
            scrollTop();
            recyclerView.refresh();
        }
    }

    /**
     * 滚动到顶部
     */
    @Override
    public void scrollTop() {
        RecyclerViewUtil.scrollToTop(recyclerView);
    }

    @Override
    public void clearData() {

    }

    @Override
    public void onRefresh() {
        // On the logged-in path the spinner is not stopped here. getStudyPageSuccess or
        // getStudyPageFail stops it once the chained requests finish.
        if (AccountManager.getInstance().isLogin()) {
            noLoginLayout.setVisibility(View.GONE);
            // 检查提问是否开放
            mPresenter.checkopen();

            // The class list is fetched only when the account has none cached. Passing false keeps
            // a successful fetch from opening the question screen.
            if (AccountManager.getInstance().getLoginAccount().getMyClassList() == null
                    || AccountManager.getInstance().getLoginAccount().getMyClassList().isEmpty()) {
                mPresenter.getMyClassList(false);
            }
        } else {
            noLoginLayout.setVisibility(View.VISIBLE);
            // 结束刷新
            recyclerView.refreshComplete();
        }
    }

    @Override
    public void checkopenSuccess(QuestionOpenStatusBean bean) {
        // The study page request is chained here, so it is only made after the open-status check
        // succeeds.
        showRequestBtn = bean.isOpenStatus();
        contentLayout.showRequestBtn(showRequestBtn);
        mPresenter.getStudyPage();
    }


    @Override
    public void getStudyPageSuccess(StudyPageBean bean) {
        contentLayout.setMyStudyClassBean(bean);
        contentLayout.initStudyRecord(bean);
        recyclerView.refreshComplete();
        // A missing study record lowers the sticky threshold, as changeOffset shows.
        changeOffset(bean.getStudyRecord() != null);
    }

    /**
     * 根据是否有学习记录，改变偏移量从而控制吸顶
     * @param hasStudyRecord 是否有学习记录
     */
    public void changeOffset(boolean hasStudyRecord) {
        // With a study record the holder shows after 342dp of scrolling; without one it shows
        // after 222dp.
        if (hasStudyRecord) {
            this.offsetY = ScreenUtils.dp2px(342.0F);
        } else {
            this.offsetY = ScreenUtils.dp2px(222.0F);
        }

    }

    @Override
    public void getStudyPageFail() {
        recyclerView.refreshComplete();
        // Clears the record area on failure. offsetY keeps its previous value.
        contentLayout.initStudyRecord(null);
    }

    @Override
    public void getMyClassListSuccess(List<MyClassBean> list, boolean toRequest) {
        // A non-empty list is cached on the account and saved. toRequest is true only for the
        // fetch started by onClickStudyRequest, which then continues into the question screen; an
        // empty list then only shows a toast.
        if (list != null && list.size() > 0) {
            AccountManager.getInstance().getLoginAccount().setMyClassList(list).save();
            if (toRequest) {
                RequestActivity.launch(getActivity(), 0L);
                MobclickAgent.onEvent(getActivity(), Umeng.K_ClickForum, "学习页");
            }
        } else {
            if (toRequest) {
                ToastUtils.showShort(getActivity(),"还没选课，去首页看看吧");
            }
        }
    }

    @Override
    public void getMyClassListFail() {

    }

    @Override
    public void onLoadMore() {

    }

    /**
     * 获取到activity的MainActivityHandler
     * @return MainActivityHandler
     */
    protected MainActivity.MainActivityHandler getMainHandler() {
        // Returns the hosting MainActivity's handler, or null while the fragment is detached.
        if (getActivity()!=null) {
            return ((MainActivity) getActivity()).mMainHandler;
        }
        return null;
    }

    /**
     * 去选择专业
     */
    @Override
    public void onClickGoToSelectSubject() {
        if (goToSelectSubjectCallBack != null) {
            goToSelectSubjectCallBack.goToSelectSubject();
        }
    }

    /**
     * 点击课程表
     */
    @Override
    public void onClickClassTable() {
        if (AccountManager.getInstance().isLogin()) {
            // 进入课程表
            MyClassTableActivity.launch(getActivity());
            MobclickAgent.onEvent(getActivity(), Umeng.K_CheckSchedule, "班级学习页");
        } else {
            // 在登录后自动回到此处
            if (getMainHandler() != null) {
                // Queues this same method so that after login the click is replayed, then opens
                // login.
                getMainHandler().sendMsg(this::onClickClassTable);
            }
            LoginActivity.launch(getActivity());
        }
    }

    /**
     * 点击我的课程
     */
    @Override
    public void onClickMyClass() {
        if (AccountManager.getInstance().isLogin()) {
            // 进入我的课程
            MyClassActivity.launch(getActivity());
            MobclickAgent.onEvent(getActivity(), Umeng.K_ClickMyClass, "学习页");
        } else {
            // 在登录后自动回到此处
            if (getMainHandler() != null) {
                // Same replay-after-login pattern as the class table click.
                getMainHandler().sendMsg(this::onClickMyClass);
            }
            LoginActivity.launch(getActivity());
        }
    }

    /**
     * 点击学习资料
     */
    @Override
    public void onClickStudyMaterial() {
        // Opens study materials in browse mode on the first tab.
        if (AccountManager.getInstance().isLogin()) {
            // 进入学习资料
            StudyMaterialActivity.launch(getActivity(),false,0);
        } else {
            // 在登录后自动回到此处
            if (getMainHandler() != null) {
                // Same replay-after-login pattern as the other header clicks.
                getMainHandler().sendMsg(this::onClickStudyMaterial);
            }
            LoginActivity.launch(getActivity());
        }
    }

    /**
     * 点击学习提问
     */
    @Override
    public void onClickStudyRequest() {
        if (AccountManager.getInstance().isLogin()) {

            // With a cached class list the question screen opens at once. Otherwise the list is
            // fetched with toRequest true, and getMyClassListSuccess decides. Unlike the other
            // clicks, the logged-out branch queues no replay.
            if (AccountManager.getInstance().getLoginAccount().getMyClassList() != null &&
                    AccountManager.getInstance().getLoginAccount().getMyClassList().size() > 0) {
                // 进入学习提问
                RequestActivity.launch(getActivity(),0L);
                MobclickAgent.onEvent(getActivity(), Umeng.K_ClickForum, "学习页");
            } else {
                // 班级列表为空，先请求班级列表
                mPresenter.getMyClassList(true);
            }
        } else {
            LoginActivity.launch(getActivity());
        }
    }

    /**
     * 点击继续学习
     * @param studyRecord 学习记录
     */
    @Override
    public void onClickKeepStudying(StudyPageBean.StudyRecordBean studyRecord) {
        // 进入课程学习
        PurchasedClassActivity.luncer(getActivity(), studyRecord.getModuleId(),studyRecord.getProductId(),
                studyRecord.getSectionId(),studyRecord.getCourseId(),
                studyRecord.getTeachPlanId(), 0,null);
    }

    /**
     *
     * 点击外部继续学习
     * @param externalStudyRecordBean 外部学习记录
     */
    @Override
    public void onClickKeepExternalStudying(StudyPageBean.ExternalStudyRecordBean externalStudyRecordBean) {
        // videoState为1时获取直播地址进入直播，否则打开H5
        if(externalStudyRecordBean.getVideoState() == 1){
            // Request parameters for the live address: the record's study id as liveId and a fixed
            // client value.
            Map<String, Object> map = new HashMap<>();
            map.put("liveId", externalStudyRecordBean.getStudyId());
            map.put("client","2");
            BizController.getInstance().playLive(map,new Listener<EditPersionBean>() {
                @Override
                public void onStart(Controller ctrl) {
                    super.onStart(ctrl);
                    // The loading view opens at request start and is closed in both the error and
                    // the result callbacks.
                    showLoading();
                }

                @Override
                public void onError(Controller ctrl, ClientException exp) {
                    super.onError(ctrl, exp);
                    stopLoading();
                }

                @Override
                public void onNext(Controller ctrl, EditPersionBean responce) {
                    super.onNext(ctrl, responce);
                    stopLoading();
                    // The response can arrive after the fragment has lost its activity, so nothing
                    // is launched then.
                    if (getActivity() == null) {
                        return;
                    }
                    // Appends the extra parameter with an ampersand to whatever URL the response
                    // holds.
                    String url = responce.getUrl()+"&header=no";
                    ExternalLiveWebActivity.launch(getActivity(),url, externalStudyRecordBean);
                }
            });
        }else {
            ClassH5WebActivity.launch(getActivity(), externalStudyRecordBean);
        }
    }

    /**
     * 去我的课程
     */
    @Override
    public void onClickLinLearningCourseBar() {
        // Opens my courses without the login check that onClickMyClass performs.
        MyClassActivity.launch(getActivity());
    }

    public void setGoToSelectSubjectCallBack(GoToSelectSubjectCallBack goToSelectSubjectCallBack) {
        this.goToSelectSubjectCallBack = goToSelectSubjectCallBack;
    }

    /**
     * Implemented by the host to switch to subject selection when the header asks for it.
     */
    public interface GoToSelectSubjectCallBack {
        void goToSelectSubject();
    }
}

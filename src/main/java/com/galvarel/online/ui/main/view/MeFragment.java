/*
 * Builds the "me" tab from the logged-in account: profile header, tenant label and which menu
 * items show. initLayout redraws it on every resume and on refresh, and the shared view model's
 * custom-edition flag decides whether the feedback item shows. Most entries that need login hand
 * the same click method to the main activity's handler through sendMsg before opening login.
 * Switching tenant runs in three steps: clickSelectTenant records the chosen tenant and asks the
 * presenter for its info, getTenantInfoSuccess stores that info and asks to set the show state,
 * and setTenantShowStateSuccess marks, saves and broadcasts the change.
 */
package com.galvarel.online.ui.main.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galvarel.controller.account.Account;
import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.PersonInfoBean;
import com.galvarel.controller.bean.TenantInfoBean;
import com.galvarel.controller.bean.TenantListBean;
import com.galvarel.controller.event.Events;
import com.galvarel.controller.event.RxBus;
import com.galvarel.library.image.GlideUtils;
import com.galvarel.library.utils.FormatCheckUtils;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.DebugActivity;
import com.galvarel.online.R;
import com.galvarel.online.base.AppCommonRes;
import com.galvarel.online.base.BaseFragment;
import com.galvarel.online.config.Umeng;
import com.galvarel.online.ui.download.MyCacheVideoActivity;
import com.galvarel.online.ui.login.view.LoginActivity;
import com.galvarel.online.ui.login.view.SettingIdCardInfoActivity;
import com.galvarel.online.ui.main.contract.MeContract;
import com.galvarel.online.ui.main.presenter.MePresenter;
import com.galvarel.online.ui.me.view.FeedBackActivity;
import com.galvarel.online.ui.me.view.FindTeacherActivity;
import com.galvarel.online.ui.me.view.MessageActivity;
import com.galvarel.online.ui.me.view.MyOrderActivity;
import com.galvarel.online.ui.me.view.SettingActivity;
import com.galvarel.online.ui.me.view.UserInfoActivity;
import com.galvarel.online.ui.me.view.WeChatSocietyActivity;
import com.galvarel.online.utils.BottomSheetDialogUtil;
import com.galvarel.online.widget.MeFragmentItem;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;
import java.util.List;

/**
 * View half of the me screen; the presenter answers through the MeContract.MeView callbacks below.
 */
public class MeFragment extends BaseFragment<MePresenter> implements MeContract.MeView {

    @BindView(R.id.item_find_teacher)
    MeFragmentItem mItemFindTeacher;

    @BindView(R.id.item_feedback)
    MeFragmentItem mItemFeedback;
    @BindView(R.id.msg_num)
    TextView mTvMsgNum;

    @BindView(R.id.iv_message)
    ImageView mIvMsg;

    @BindView(R.id.item_setinfo)
    MeFragmentItem mItemSetInfo;

    @BindView(R.id.item_change_phonenum)
    MeFragmentItem mItemChangePhoneNum;

    @BindView(R.id.avatar)
    ImageView mAvatarIv;

    @BindView(R.id.name_tv)
    TextView mNameTv;

    @BindView(R.id.textAuthentication)
    TextView textAuthentication;

    @BindView(R.id.user_id_tv)
    TextView mUserIdTv;

    @BindView(R.id.linSelectTenant)
    LinearLayout linSelectTenant;

    @BindView(R.id.textTenantName)
    TextView textTenantName;

    @BindView(R.id.imageArrow)
    ImageView imageArrow;

    @BindView(R.id.avatar_layout)
    RelativeLayout mRlAvatar;

    @BindView(R.id.ll_first_container)
    LinearLayout mLlFirstContainer;

    @BindView(R.id.tv_debug)
    TextView mTvDebug;

    /**
     * Takes no arguments; all state comes from AccountManager and the presenter later on.
     */
    public static MeFragment createInstance() {
        return new MeFragment();
    }

    private Unbinder mBind;
    private Context mContext;
    public static final int RESULT_CODE = 2002;

    /**
     * Set when a tenant is picked in clickSelectTenant, then read by both presenter callbacks that
     * finish the switch.
     */
    private TenantListBean curChangingTenant;
    /**
     * Stays null until getCurrentPersonInfoSuccess runs, and clickAvatar passes it on as it
     * stands.
     */
    private PersonInfoBean mPersonInfoBean;
    /**
     * Filled by getTenantInfoSuccess and copied into the chosen tenant in
     * setTenantShowStateSuccess.
     */
    private TenantInfoBean curtTenantInfo;

    @Override
    protected View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_me, container, false);
        // The Unbinder is kept so onSafeDestroyView can null the bound views once the view is
        // gone.
        mBind = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    protected void onSafeViewCreated(View view, Bundle savedInstanceState) {
        super.onSafeViewCreated(view, savedInstanceState);

        mContext = getActivity();

        // The observer is tied to the view lifecycle, so it stops with the view; a true value
        // hides feedback.
        getShareViewModel().getCustomEditionLiveData()
                .observe(getViewLifecycleOwner(), tenantInfoBean -> mItemFeedback.setVisibility(tenantInfoBean ? View.GONE : View.VISIBLE));

        View fakeStatusBar = view.findViewById(R.id.fake_status_bar);
        // Gives the placeholder view full width and a height equal to the status bar.
        fakeStatusBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight()));

    }

    /**
     * 找老师可见性
     */
    public void updateFindTeacherVisibility() {
        //找老师
        boolean isCanFindTeacher = false;
        // Three checks must all pass: logged in, a current tenant exists, and its serve status is
        // 1; a tenant with status 0 hides the item.
        if (AccountManager.getInstance().isLogin()) {
            //找老师需要判断当前选择的机构
            TenantListBean teacher = AccountManager.getInstance().getCurrentTenant();
            if (null != teacher) {
                //机构所开启的找老师功能并且不是已下线
                if (teacher.getServeStatus() == 1) {
                    isCanFindTeacher = true;
                }
            }
        }

        mItemFindTeacher.setVisibility(isCanFindTeacher ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onSafeResume() {
        super.onSafeResume();
        // Redrawing on each resume picks up changes made in login, settings or other screens after
        // they close.
        initLayout();
    }

    private void initLayout() {
        updateFindTeacherVisibility();

        Account account = AccountManager.getInstance().getLoginAccount();
        // An account only counts as logged in here when it exists and has a non-empty token.
        if (account != null && !TextUtils.isEmpty(account.getToken())) {
            //已登录状态
            mIvMsg.setVisibility(View.GONE);
            // Hidden without a phone number, shown otherwise.
            if (TextUtils.isEmpty(account.getTeleno())) {
                //没有手机号时不显示修改手机号
                mItemChangePhoneNum.setVisibility(View.GONE);
            } else {
                mItemChangePhoneNum.setVisibility(View.VISIBLE);
            }
            // Reads the current value directly; a null value, before anything is posted, fails
            // Boolean.TRUE.equals and so shows the item.
            mItemFeedback.setVisibility(Boolean.TRUE.equals(getShareViewModel().getCustomEditionLiveData().getValue()) ? View.GONE : View.VISIBLE);

            if (TextUtils.isEmpty(account.getNickName())){
                // Fallback name when the account has no nickname.
                mNameTv.setText("学员");
            }else {
                mNameTv.setText(account.getNickName());
            }


            // The set-info entry shows for accounts that are not pay users and hides for the rest.
            if (!account.isPayUser()) {
                //在学员列表里拿不到该学员
                mItemSetInfo.setVisibility(View.VISIBLE);
            } else {
                mItemSetInfo.setVisibility(View.GONE);
            }

            mUserIdTv.setText(FormatCheckUtils.hintPhone(account.getTeleno()));
            GlideUtils.showImageViewToCircle(getActivity(), R.mipmap.my_touxiang, account.getPhoto(), mAvatarIv);

            //可切换机构、机构列表不为空且不是定制版时显示机构切换
            if (account.isShowTenant() && account.getTenantList() != null && !AppCommonRes.getInstance().isCustomApp()) {
                // The label takes the first tenant whose show state is true; with [A false, B
                // true] it reads B, and if none is true the text is left unchanged.
                linSelectTenant.setVisibility(View.VISIBLE);
                //从列表中获取机构名称
                for (TenantListBean tenantListBean : account.getTenantList()) {
                    if (tenantListBean.isShowState()) {
                        textTenantName.setText(tenantListBean.getName());
                        break;
                    }
                }
            } else {
                // INVISIBLE keeps the row's space in the layout, unlike GONE.
                linSelectTenant.setVisibility(View.INVISIBLE);
            }

        } else {
            //未登录状态
            mNameTv.setText("登录");
            mUserIdTv.setText("体验更多");
            mTvMsgNum.setVisibility(View.GONE);
            mIvMsg.setVisibility(View.GONE);
            mAvatarIv.setImageResource(R.mipmap.my_touxiang);
            linSelectTenant.setVisibility(View.INVISIBLE);
            mItemFeedback.setVisibility(View.GONE);
        }

        // Runs on both branches, so the debug entry is hidden and its listener cleared on every
        // redraw.
        initDebugLayout();
    }

    private void initDebugLayout() {
        mTvDebug.setVisibility(View.GONE);
        mTvDebug.setText("");
        mTvDebug.setOnClickListener(null);
    }

    private void launchDebugActivity(View view) {
        DebugActivity.launch(getActivity());
    }

    protected MainActivity.MainActivityHandler getMainHandler() {
        // Returns null while the fragment is detached; the click handlers check for null before
        // using it, and the cast expects a MainActivity host.
        if (getActivity() == null) return null;

        return ((MainActivity) getActivity()).mMainHandler;
    }

    @OnClick({R.id.linSelectTenant})
    public void clickSelectTenant() {
        if (AccountManager.getInstance().isLogin()) {
            Account a = AccountManager.getInstance().getLoginAccount();
            // isLogin passing does not guarantee an account object, so the null check is still
            // needed.
            if (a == null) return;

            if (a.isShowTenant() && a.getTenantList() != null) {
                // The callback's position indexes the same list that was passed to the dialog.
                BottomSheetDialogUtil.showSelectTenantDialog(getActivity(), imageArrow, a.getTenantList(), position -> {
                    curChangingTenant = a.getTenantList().get(position);

                    // Step one of the switch; the answer arrives in getTenantInfoSuccess or
                    // getTenantInfoFail.
                    mPresenter.getTenantInfo(curChangingTenant.getId());
                });
            }
        }
    }

    @OnClick({R.id.avatar_layout})
    public void clickAvatar() {
        if (AccountManager.getInstance().isLogin()) {
            // Passes whatever person info is held, which is null if none has arrived yet.
            UserInfoActivity.launch(getActivity(), mPersonInfoBean);
        } else {
            LoginActivity.launch(getActivity());
        }
    }

    @OnClick({R.id.ll_order})
    public void clickOrder() {
        // The analytics event is sent before the login check, so it counts clicks from logged-out
        // users too.
        MobclickAgent.onEvent(getActivity(), Umeng.K_MyEntry, "我的订单");
        if (AccountManager.getInstance().isLogin()) {

            MyOrderActivity.launch(getActivity(), 0);
        } else {
            if (getMainHandler() != null) {
                // The handler receives this same method, then login opens; the other login-gated
                // entries below follow this pattern.
                getMainHandler().sendMsg(this::clickOrder);
            }
            LoginActivity.launch(getActivity());
        }
    }

    @OnClick({R.id.iv_message})
    public void clickMessage() {
        if (AccountManager.getInstance().isLogin()) {
            MessageActivity.launch(getActivity());
        } else {
            if (getMainHandler() != null) {
                getMainHandler().sendMsg(this::clickMessage);
            }
            LoginActivity.launch(getActivity());
        }
    }

    @OnClick({R.id.ll_plancard})
    public void clickPlanCard() {
        MobclickAgent.onEvent(getActivity(), Umeng.K_MyEntry, "规划卡");
        if (AccountManager.getInstance().isLogin()) {
            // Opens the same activity as clickMaterial, with 0 here and 2 there as the last
            // argument.
            StudyMaterialActivity.launch(getActivity(), false, 0);
        } else {
            if (getMainHandler() != null) {
                getMainHandler().sendMsg(this::clickPlanCard);
            }
            LoginActivity.launch(getActivity());
        }
    }


    @OnClick({R.id.ll_material})
    public void clickMaterial() {
        MobclickAgent.onEvent(getActivity(), Umeng.K_MyEntry, "资料管理");
        if (AccountManager.getInstance().isLogin()) {
            StudyMaterialActivity.launch(getActivity(), false, 2);
        } else {
            if (getMainHandler() != null) {
                getMainHandler().sendMsg(this::clickMaterial);
            }
            LoginActivity.launch(getActivity());
        }
    }

    @OnClick({R.id.ll_download})
    public void clickCache() {
        MobclickAgent.onEvent(getActivity(), Umeng.K_MyEntry, "下载管理");
        if (AccountManager.getInstance().isLogin()) {
            MyCacheVideoActivity.launch(getActivity());
        } else {
            if (getMainHandler() != null) {
                getMainHandler().sendMsg(this::clickCache);
            }
            LoginActivity.launch(getActivity());
        }
    }

    @OnClick({R.id.item_find_teacher})
    public void clickFindTeacher() {
        // When logged out this method does nothing after the analytics event, with no login
        // prompt.
        MobclickAgent.onEvent(getActivity(), Umeng.K_MyEntry, "找老师");
        if (AccountManager.getInstance().isLogin()) {
            TenantListBean tenant = AccountManager.getInstance().getCurrentTenant();
            // A tenant with serve status 1 and serve type 1 goes to the WeChat society screen; any
            // other case, including no tenant, opens the find-teacher screen.
            if (null != tenant && 1 == tenant.getServeStatus() && 1 == tenant.getServeType()) {
                WeChatSocietyActivity.launch(getActivity(), tenant);
            } else {
                FindTeacherActivity.launch(getActivity());

                MobclickAgent.onEvent(getActivity(), Umeng.K_ClickFindTeacher, "我的");
            }
        }
    }

    @OnClick({R.id.item_feedback})
    public void clickFeedback() {
        MobclickAgent.onEvent(getActivity(), Umeng.K_MyEntry, "投诉反馈");
        if (AccountManager.getInstance().isLogin()) {

            FeedBackActivity.launch(getActivity());

            MobclickAgent.onEvent(getActivity(), Umeng.K_ClickComplaint, "我的页");
        } else {
            if (getMainHandler() != null) {
                getMainHandler().sendMsg(this::clickFeedback);
            }
            LoginActivity.launch(getActivity());
        }
    }

    @OnClick({R.id.item_setinfo})
    public void clickSetInfo() {
        MobclickAgent.onEvent(getActivity(), Umeng.K_MyEntry, "关联学员身份");
        if (AccountManager.getInstance().isLogin()) {
            SettingIdCardInfoActivity.launch(getActivity(), false);
        } else {
            if (getMainHandler() != null) {
                getMainHandler().sendMsg(this::clickSetInfo);
            }
            LoginActivity.launch(getActivity());
        }
    }

    @OnClick({R.id.item_change_phonenum})
    public void clickChangePhoneNum() {
        if (AccountManager.getInstance().isLogin()) {
            // Phone change is reached through the login activity's own entry point.
            LoginActivity.launchToChangePhone(getActivity());
        } else {
            if (getMainHandler() != null) {
                getMainHandler().sendMsg(this::clickChangePhoneNum);
            }
            LoginActivity.launch(getActivity());
        }
    }

    @OnClick({R.id.item_setting})
    public void clickSetting() {
        // Settings open with no login check.
        SettingActivity.launch(getActivity());
    }

    @Override
    public void setTenantShowStateSuccess(Object data) {
        ToastUtils.showShort(getActivity(), "切换成功");

        Account a = AccountManager.getInstance().getLoginAccount();
        if (a != null) {
            List<TenantListBean> tenantListBeans = a.getTenantList();
            // Every tenant is visited: the one whose id matches curChangingTenant is set to shown
            // and the rest to hidden. With ids [5, 7] and a switch to 7, 7 is shown and 5 hidden.
            Iterator<TenantListBean> iterator = tenantListBeans.iterator();
            while (iterator.hasNext()) {
                TenantListBean object = iterator.next();
                if (object.getId() == curChangingTenant.getId()) {
                    //设置显示状态
                    object.setShowState(true);
                    textTenantName.setText(object.getName());
                    // Copies the info fetched in step two into the chosen tenant before it is
                    // published to the shared view model.
                    object.inflateByTenantInfoBean(curtTenantInfo);
                    getShareViewModel().setCustomEdition(object);
                } else {
                    object.setShowState(false);
                }
            }
            // Persists the updated list so the new choice outlasts this screen.
            a.setTenantList(tenantListBeans).save();

            // Other subscribers get the updated account through the tenant-change event.
            RxBus.getDefault().send(Events.TANANT_CHANGE_EVENT, a);

            //更新找老师
            updateFindTeacherVisibility();
        }
    }

    @Override
    public void getTenantInfoSuccess(TenantInfoBean tenantInfoBean) {
        curtTenantInfo = tenantInfoBean;
        // Step two: the info is stored first because step three reads it.
        mPresenter.setTenantShowState(curChangingTenant.getId());
    }

    @Override
    public void getTenantInfoFail() {
        // Only the info request's failure is shown; curChangingTenant stays set but no show state
        // changes.
        ToastUtils.showShort(getContext(), "机构切换失败");
    }

    @Override
    public void getCurrentPersonInfoSuccess(PersonInfoBean personInfoBean) {
        mPersonInfoBean = personInfoBean;
        mNameTv.setText(personInfoBean.getName());
        String url;
        // An empty avatar URL falls back to a fixed default image address.
        if (TextUtils.isEmpty(personInfoBean.getAvatarUrl())) {
            url = "http://images.example/crop/default_avatar.jpg";
        } else {
            url = personInfoBean.getAvatarUrl();
        }
        GlideUtils.showImageViewToCircle(mContext,
                R.mipmap.image,
                url,
                mAvatarIv);
    }

    public void setTextNotice(int notice) {
        if (mTvMsgNum == null) return; // the answer can come before this tab's view is made
        // The count passed in is not read; the badge is hidden whatever its value.
        mTvMsgNum.setVisibility(View.GONE);
    }

    public void refresh() {
        // Public entry that lets the host redraw the tab without a resume.
        initLayout();
    }

    @Override
    protected void onSafeDestroyView() {
        // After unbind every bound view field is null, which is why setTextNotice checks mTvMsgNum
        // first.
        mBind.unbind();
        super.onSafeDestroyView();
    }
}

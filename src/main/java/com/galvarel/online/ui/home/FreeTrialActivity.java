/*
 * Shows a searchable, paged list of free-trial items in an XRecyclerView, with pull-to-refresh and
 * load-more. Refreshing or editing the search box requests page 1, and load-more requests the next
 * page, always through getData and the presenter. The presenter answers with searchListSuccess,
 * which passes the rows and the shared pageBean paging state to RecyclerViewUtil. enterLiveRoom
 * asks the presenter for a signature, then enters a live room with the user's name and avatar, or
 * a guest identity.
 */
package com.galvarel.online.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baijiayun.live.ui.LiveSDKWithUI;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPSignEnterRoomModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.FreeTrialBean;
import com.galvarel.library.utils.StatusBarUtil;
import com.galvarel.online.R;
import com.galvarel.online.adapter.FreeTrialAdapter;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.config.Umeng;
import com.galvarel.online.ui.home.contract.FreeTrialContract;
import com.galvarel.online.ui.home.presenter.FreeTrialPresenter;
import com.galvarel.online.ui.myclass.presenter.PurchasedClassPresenter;
import com.galvarel.online.utils.RecyclerViewUtil;
import com.galvarel.online.widget.EmptyLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.UUID;

public class FreeTrialActivity extends BaseActivity<FreeTrialPresenter> implements FreeTrialContract.View {

	 @BindView(R.id.editSearch)
	 EditText editSearch;
	 @BindView(R.id.recyclerView)
	 XRecyclerView recyclerView;
	 @BindView(R.id.emptyLayout)
	 EmptyLayout emptyLayout;


	FreeTrialAdapter adapter;

	/**
	 * The current search filter. Null means no text was entered, and every page request sends it,
	 * so load-more pages keep the same filter.
	 */
	String searchKey = null;

	public static void start(Context context) {
		Intent intent = new Intent(context, FreeTrialActivity.class);
		context.startActivity(intent);
	}


	@Override
	protected void onSafeCreate(Bundle savedInstanceState) {

		int color = getResources().getColor(R.color.transparent);
		StatusBarUtil.setColor(getActivity(), color,0);
		StatusBarUtil.setLightMode(getActivity());

		ButterKnife.bind(this);

		initView();
		// The adapter starts with no rows; data arrives only through searchListSuccess.
		adapter = new FreeTrialAdapter(null);
		RecyclerViewUtil.init(getActivity(), recyclerView, adapter, new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				// A refresh resets paging so the next success starts again from page 1.
				pageBean.lastPageIndex = 1;
				getData(pageBean.lastPageIndex);
			}

			@Override
			public void onLoadMore() {
				// Asks for the page after the last one loaded. If page 2 was loaded, this requests
				// page 3.
				getData(pageBean.getPageIndex()+1);
			}
		});
		// This starts the first load, which goes through onRefresh instead of calling getData
		// directly.
		recyclerView.refresh();
	}

	private void initView() {
		editSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Clearing the box sends null rather than an empty string as the search key.
				if (TextUtils.isEmpty(s)) {

					searchKey = null;
				} else {
					searchKey = s.toString();
				}
				// Each text change starts a new search from page 1. There is one request per edit,
				// with no delay between them.
				pageBean.lastPageIndex = 1;
				getData(pageBean.lastPageIndex);
			}
		});
	}

	public void getData(int page) {

		mPresenter.searchList(page, pageBean.pageSize, searchKey);
	}



	@Override
	protected int setLayoutResId() {
		return R.layout.activity_free_trial;
	}


	@OnClick({R.id.back_btn})
	public void initEvent(View v) {
		switch (v.getId()) {
			case R.id.back_btn:
				finish();
				break;
		}
	}

	@Override
	public void searchListSuccess(List<FreeTrialBean> list) {
		RecyclerViewUtil.success(recyclerView, adapter, list, pageBean, emptyLayout);
	}

	@Override
	public void searchListFail() {

	}


	void enterLiveRoom(FreeTrialBean model) {
		String avatarUrl;
		String userName;
		// A new random id is made on every call and is used both for the signature request and as
		// the user's number in the room.
		String mUid = UUID.randomUUID() + "";

		if (AccountManager.getInstance().isLogin()) {
			userName = AccountManager.getInstance().getLoginAccount().getUserName();
			if (TextUtils.isEmpty(userName)) {
				// A logged-in user with an empty name gets a fixed default name.
				userName = "POKO学员";
			}
			avatarUrl = AccountManager.getInstance().getLoginAccount().getPhoto();
		} else {
			userName = "游客";
			avatarUrl = "";
		}

		// Copies are made because userName and avatarUrl are reassigned above and so cannot be
		// captured by the callback directly.
		final String finalUserName = userName;
		final String finalAvatarUrl = avatarUrl;

		// The signature arrives asynchronously. The room is entered only inside the callback, with
		// the same name, id and avatar the signature was requested for.
		mPresenter.getBaijiayunLiveSign(String.valueOf(model.getRoomId()), mUid, userName, avatarUrl, new PurchasedClassPresenter.BJYLiveCodeCallBack() {
			@Override
			public void callBack(String sign) {

				LPUserModel lpUserModel = new LPUserModel();
				lpUserModel.name = finalUserName;
				lpUserModel.number = mUid;
				lpUserModel.type = LPConstants.LPUserType.Student;
				lpUserModel.avatar = finalAvatarUrl;

				// A null channel id would throw a NullPointerException here, before the room is
				// entered.
				LPSignEnterRoomModel liveRoomModel = new LPSignEnterRoomModel(model.getChannelId().longValue(), lpUserModel, sign);
				LiveSDKWithUI.enterRoom(FreeTrialActivity.this, liveRoomModel, null);

				// The watch-live event is logged only after the enter call has been made.
				MobclickAgent.onEvent(FreeTrialActivity.this, Umeng.K_WatchLive);
			}
		});
	}
}

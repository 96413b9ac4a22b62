/*
 * Lists the accounts linked to the user and lets them switch, unbind or add one. The presenter
 * loads the list at creation, on retry, after a successful add, after a switch and after an
 * unbind. Each load appends one add-row marker bean and binds the list to a single adapter. The
 * marker row opens AddCountActivity with request code 200. Other rows switch accounts when tapped,
 * or unbind after a confirmation dialog. A successful switch saves the returned user as the login
 * account and broadcasts a login event.
 */
package com.galvarel.online.ui.me.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.controller.account.Account;
import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.ChangeAccountBean;
import com.galvarel.controller.bean.UserInfoBean;
import com.galvarel.controller.event.Events;
import com.galvarel.controller.event.RxBus;
import com.galvarel.library.utils.StatusBarUtil;
import com.galvarel.online.R;
import com.galvarel.online.adapter.ChangeAccountAddItem;
import com.galvarel.online.adapter.ChangeAccountItem;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.ui.me.contract.ChangeAccountContract;
import com.galvarel.online.ui.me.presenter.ChangeAccountPresenter;
import com.galvarel.online.utils.DialogUtil;
import com.galvarel.online.utils.RecyclerViewUtil;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;
import com.galvarel.online.widget.adapter.item.AdapterItem;

import java.util.List;

public class ChangeAccountActivity extends BaseActivity<ChangeAccountPresenter> implements ChangeAccountContract.View {

    private RecyclerView recyclerview;
    AccountAdapter adapter;

    public static void launch(Activity activity) {
        // Returns without doing anything when activity is null.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ChangeAccountActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.transparent), 0);
        StatusBarUtil.setLightMode(this);
        initView();
        mPresenter.getAccountList();
    }

    /**
     * The retry action from the loading tip repeats the list request.
     */
    @Override
    protected void clickLoadingTipCryAgain() {
        mPresenter.getAccountList();
    }

    private void initView(){
        recyclerview = findViewById(R.id.recyclerview);
    }

    @Override
    protected void onSafeActivityResult(int requestCode, int resultCode, Intent data) {
        super.onSafeActivityResult(requestCode, resultCode, data);
        // Both codes must match AddCountActivity: it is launched with 200 from the add row and
        // sets result 200 on success, so a cancelled add leaves the list untouched.
        if (requestCode == 200 && resultCode == 200) {
            mPresenter.getAccountList();
        }
    }

    @Override
    public void getAccountListSuccess(List<ChangeAccountBean> beans) {
        // Appends to the presenter's list, so the add row always comes last; type 1 marks it.
        beans.add(new ChangeAccountBean(1));
        // The first load creates the adapter and sets up the RecyclerView; later loads only
        // replace the data, so the setup runs once.
        if (adapter == null) {
            adapter = new AccountAdapter(beans);
            RecyclerViewUtil.init(getActivity(),recyclerview,adapter);
        } else {
            adapter.setData(beans);
        }
    }

    @Override
    public void changeAccountSuccess(UserInfoBean myBean) {
        // Reloads the list and stores the returned user as the login account, then broadcasts
        // LOGININ with the account that AccountManager now reports.
        mPresenter.getAccountList();
        Account.newAccount().saveAccountAfterLogin(myBean, myBean.getStudentAccount());
        RxBus.getDefault().send(Events.LOGININ, AccountManager.getInstance().getLoginAccount());
    }

    @Override
    public void unbindAccountSuccess() {
        mPresenter.getAccountList();
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_change_account;
    }

    private class AccountAdapter extends CommonRcvAdapter<ChangeAccountBean> {

        /**
         * Adapter view types chosen in getItemType from the bean's type.
         */
        private static final int VIEW_TYPE_ADD_ITEM = 1001;
        private static final int VIEW_TYPE_ACCOUNT_ITEM = 1002;


        protected AccountAdapter(List<ChangeAccountBean> data) {
            super(data);
        }

        @Override
        public int getItemType(int position, ChangeAccountBean bean) {
            // Type 1 is the appended add marker; any other type is drawn as an account row.
            if (bean.getType() == 1) {
                return VIEW_TYPE_ADD_ITEM;
            } else {
                return VIEW_TYPE_ACCOUNT_ITEM;
            }
        }

        @Override
        public AdapterItem<ChangeAccountBean> onCreateItem(int viewType) {
            if (viewType == VIEW_TYPE_ACCOUNT_ITEM) {
                return new ChangeAccountItem(){

                    @Override
                    public void unBind(ChangeAccountBean model, int position) {
                        // Only the right button unbinds; the left button just closes the dialog.
                        DialogUtil.showDialog(ChangeAccountActivity.this.getActivity(), "确定要解除绑定吗？", new DialogUtil.OnBtnClickListener() {
                            @Override
                            public void rightClick() {
                                mPresenter.unbindAccount(model.getId());
                            }

                            @Override
                            public void leftClick() {

                            }
                        });
                    }

                    @Override
                    public void onClickItem(ChangeAccountBean model, int position) {
                        // Tapping the account that is already logged in does nothing; accounts are
                        // compared by studentAccount, which must not be null.
                        if (!model.getStudentAccount()
                                .equals(AccountManager.getInstance().getLoginAccount().getStudentAccount())) {
                            mPresenter.changeAccount(model.getStudentAccount(), model.getGroupId());
                        }
                    }
                };
            } else {
                return new ChangeAccountAddItem(){
                    @Override
                    public void onClickItem(ChangeAccountBean model, int position) {
                        // Request code 200 is the one onSafeActivityResult checks before
                        // reloading.
                        AddCountActivity.launch(ChangeAccountActivity.this,200);
                    }
                };
            }
        }
    }
}

/*
 * Account cancellation screen that shows the logged-in phone number. Back and cancel only leave
 * the screen. The cancellation link first shows a confirmation popup, and only its confirm button
 * calls the presenter. On success, local data is cleared on a background thread while the screen
 * sends a logout event, opens login and closes, without waiting for that cleanup.
 */
package com.galvarel.online.ui.me.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.event.Events;
import com.galvarel.controller.event.RxBus;
import com.galvarel.library.utils.FileUtil;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.R;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.base.ExopyApplication;
import com.galvarel.online.db.util.PurchasedClassInfoDBUtils;
import com.galvarel.online.ui.login.view.LoginActivity;
import com.galvarel.online.ui.me.contract.CancellationAccountContract;
import com.galvarel.online.ui.me.presenter.CancellationAccountPresenter;
import com.galvarel.online.utils.GlideCacheUtil;
import com.galvarel.online.utils.PopWindowUtils;

public class CancellationAccountActivity extends BaseActivity<CancellationAccountPresenter> implements CancellationAccountContract.View {

    @BindView(R.id.textPhone)
    TextView textPhone;

    Unbinder mBind;

    public static void start(Context context) {
        Intent intent = new Intent(context, CancellationAccountActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        mBind = ButterKnife.bind(this);
        // ButterKnife binding must come first so textPhone is set; the number is read from the
        // current login account.
        textPhone.setText(AccountManager.getInstance().getLoginAccount().getTeleno());
    }

    @OnClick(R.id.back_btn)
    public void clickBack(){
        onBackPressed();
    }

    @OnClick(R.id.text_cancellation_of_account)
    public void clickCancellationAccount(){
        PopWindowUtils.showCancellationAccountPopupWindow(this, getRootView(this), new PopWindowUtils.OnSureButtonClickCallback() {
            @Override
            public void onSureButtonClick() {
                // This is the only path from the screen to the presenter's cancellation call.
                mPresenter.cancellationAccount();
            }
        });
    }

    @OnClick(R.id.btnCancel)
    public void clickCancel(){
        finish();
    }

    @Override
    protected void onSafeDestroy() {
        super.onSafeDestroy();
        if (mBind != null){
            mBind.unbind();
        }
    }

    @Override
    public void cancellationAccountSuccess() {
        ToastUtils.show(this,"注销成功", Toast.LENGTH_LONG);
        // The cleanup runs off the main thread: it deletes this user's purchased section records,
        // clears the Glide image cache and deletes the app cache file.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PurchasedClassInfoDBUtils.delAllSectionBeanByUser();
                GlideCacheUtil.getInstance().clearImageAllCache(CancellationAccountActivity.this.getActivity());
                FileUtil.deleteFile(ExopyApplication.CACHE_FILE, false);
            }
        }).start();
        // The logout event is sent right after the thread starts, so subscribers may run before
        // the cleanup finishes.
        RxBus.getDefault().send(Events.LOGINOUT, null);
        LoginActivity.launch(CancellationAccountActivity.this);
        // Finishing after launching login keeps this screen off the back stack.
        finish();
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_cancellation_account;
    }

}

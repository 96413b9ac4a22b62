/*
 * Screen for adding another account by phone number and password. initView looks up the fields and
 * wires every handler. Tapping the login button hands both typed strings to the presenter's
 * addAccount. The presenter answers through addAccountSuccess, which sets result code 200 and
 * closes, so a caller that started this screen through launch with a request code can reload its
 * own data.
 */
package com.galvarel.online.ui.me.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import com.galvarel.library.utils.OnClickListener;
import com.galvarel.library.utils.StatusBarUtil;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.library.utils.ViewUtils;
import com.galvarel.online.R;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.ui.me.contract.AddAccountContract;
import com.galvarel.online.ui.me.presenter.AddAccountPresenter;

/**
 * 添加账号
 */
public class AddCountActivity extends BaseActivity<AddAccountPresenter> implements AddAccountContract.View {

    EditText mEdtPhone;
    EditText mEdtPwd;
    Button mBtnLogin;
    CheckBox mCbShowPwd;
    ImageView mIvClearPhone;

    /**
     * Returns without doing anything when activity is null. Otherwise it starts this screen for a
     * result, so the caller receives the result code set in addAccountSuccess.
     */
    public static void launch(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, AddCountActivity.class);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        // Makes the status bar transparent and switches it to light mode before the views are
        // wired.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.transparent), 0);
        StatusBarUtil.setLightMode(this);
        initView();
    }

    private void initView() {
        mEdtPhone = findViewById(R.id.editPhone);
        mEdtPwd = findViewById(R.id.editPassword);
        mBtnLogin = findViewById(R.id.btnLogin);
        mCbShowPwd = findViewById(R.id.checkboxShowPwd);
        mIvClearPhone = findViewById(R.id.imageClearPhone);
        // The button and both edit fields go to ViewUtils together with white and black text
        // colors for the button.
        ViewUtils.checkEditextsContentWithTextColor(mBtnLogin, "#FFFFFF", "#000000", mEdtPhone, mEdtPwd);
        mBtnLogin.setOnClickListener(new OnClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Both strings are passed exactly as typed; this view does no checking of its own.
                mPresenter.addAccount(mEdtPhone.getText().toString(), mEdtPwd.getText().toString());
            }
        });
        ViewUtils.checkViewVisibility(mCbShowPwd, mEdtPwd);
        ViewUtils.checkViewVisibility(mIvClearPhone, mEdtPhone);
        mCbShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text, and unchecked masks it again.
                if (isChecked) {
                    mEdtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEdtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Changing the transformation method moves the cursor back to the start, so it is
                // put back after the last character.
                mEdtPwd.setSelection(mEdtPwd.getText().length());
            }
        });

        mIvClearPhone.setOnClickListener(new OnClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Clears only the phone field and leaves the password as it was.
                mEdtPhone.setText("");
            }
        });

        findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onSafeClick(View v) {
                AddCountActivity.this.finish();
            }
        });
    }

    @Override
    public void addAccountSuccess() {
        ToastUtils.showShort(AddCountActivity.this,"添加账号成功");
        // 200 is the result code ChangeAccountActivity checks, together with its request code 200,
        // before it reloads its account list.
        setResult(200);
        finish();
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_add_account;
    }
}

/*
 * Lets the logged-in user edit their name and ID card number, with both fields prefilled from
 * AccountManager's login account. complete validates the card number and passes the trimmed values
 * to the presenter's editPerson. The presenter reports back through editPersonSuccess, which
 * closes the screen. The launch extras showSkipUi and showBackUi shape the title bar: a right-hand
 * button that finishes without saving, and whether the left view stays visible.
 */
package com.galvarel.online.ui.login.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.EditPersionBean;
import com.galvarel.library.utils.FormatCheckUtils;
import com.galvarel.library.utils.StatusBarUtil;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.library.utils.ViewUtils;
import com.galvarel.online.R;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.ui.login.contract.SettingCardInfoContract;
import com.galvarel.online.ui.login.presenter.SettingCardInfoPresenter;
import com.galvarel.online.widget.TitleBar;

public class SettingIdCardInfoActivity extends BaseActivity<SettingCardInfoPresenter> implements SettingCardInfoContract.View {
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.editName)
    EditText editName;
    @BindView(R.id.editIdCardNo)
    EditText editIdCardNo;
    @BindView(R.id.btnComplete)
    Button btnComplete;
    @BindView(R.id.textSkip)
    TextView textSkip;
    @BindView(R.id.linSkip)
    LinearLayout linSkip;
    /**
     * Both default to true and are overwritten in onSafeCreate from the intent, where a missing
     * extra also reads as true; so the one-flag launch always leaves showBackUi true.
     */
    boolean showSkipUi = true;
    boolean showBackUi = true;

    public static void launch(Context context, boolean showSkipLayout) {
        Intent intent = new Intent(context, SettingIdCardInfoActivity.class);
        intent.putExtra("showSkipUi", showSkipLayout);
        context.startActivity(intent);
    }

    public static void launch(Context context, boolean showSkipLayout, boolean showBackUi) {
        Intent intent = new Intent(context, SettingIdCardInfoActivity.class);
        intent.putExtra("showSkipUi", showSkipLayout);
        intent.putExtra("showBackUi", showBackUi);
        context.startActivity(intent);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        // Binding must come before initView, which reads the bound fields; bind(this) goes through
        // the binding class's decor-view constructor.
        ButterKnife.bind(this);
        // A transparent colour with alpha 0 sets a fully transparent status bar, and light mode is
        // then applied on top of it.
        int color = getResources().getColor(R.color.transparent);
        int alpha = 0;
        StatusBarUtil.setColor(getActivity(), color, alpha);
        StatusBarUtil.setLightMode(getActivity());
        initView();

        showSkipUi = getIntent().getBooleanExtra("showSkipUi", true);
        showBackUi = getIntent().getBooleanExtra("showBackUi", true);
        // linSkip is hidden in either branch; the flag only decides whether the title bar gets a
        // right-hand button that finishes without editing.
        if (showSkipUi) {
            linSkip.setVisibility(View.GONE);
            titlebar.setRightView("下一步");
            titlebar.getRightView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            linSkip.setVisibility(View.GONE);
        }
        if (!showBackUi) {
            // The hiding is posted to the title bar rather than done directly, so it runs after
            // the current setup has completed.
            titlebar.post(new Runnable() {
                @Override
                public void run() {
                    titlebar.getLeftView().setVisibility(View.GONE);
                }
            });
        }
    }

    private void initView() {
        // Setting the flags replaces the paint's existing flag set, so anti-aliasing is switched
        // back on afterwards.
        textSkip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textSkip.getPaint().setAntiAlias(true);
        ViewUtils.setEditTextInhibitInputSpace(editIdCardNo); //禁止输入空格
        ViewUtils.setEditTextInhibitInputSpace(editName); //禁止输入空格
        // The complete button is passed to ViewUtils together with both fields, so its state
        // follows the content of both fields.
        ViewUtils.checkEditextsContent(btnComplete, editIdCardNo, editName);

        // Prefilling lets the user change values already on the account instead of typing them
        // again.
        editIdCardNo.setText(AccountManager.getInstance().getLoginAccount().getCardNo());
        editName.setText(AccountManager.getInstance().getLoginAccount().getUserName());
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_setting_id_card_info;
    }

    @OnClick(R.id.btnComplete)
    public void complete() {
        // Unlike the fragment, both values are trimmed and the name is not checked for emptiness,
        // so an empty name can reach the presenter.
        String name = editName.getText().toString().trim();
        String idCardNo = editIdCardNo.getText().toString().trim();
        if (!FormatCheckUtils.isCardNo(idCardNo)) {
            ToastUtils.showShort(getActivity(),
                    "请输入正确的身份证号码");
            return;
        }
        // The outcome arrives asynchronously through editPersonSuccess, not as a return value.
        mPresenter.editPerson(name, idCardNo);
    }

    @OnClick(R.id.linSkip)
    public void skip() {
        finish();
    }

    @Override
    public void editPersonSuccess(EditPersionBean info) {
        finish();
    }
}

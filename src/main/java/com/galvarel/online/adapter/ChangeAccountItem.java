/*
 * Shows one linked account with its account name, phone and card number, and marks the account
 * that is currently logged in. onUpdateViews fills in placeholders for empty fields. It compares
 * the account name with AccountManager's login account to choose between a current-account label
 * and an unbind button. The button calls unBind, which is empty here.
 */
package com.galvarel.online.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.ChangeAccountBean;
import com.galvarel.library.utils.OnClickListener;
import com.galvarel.online.R;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class ChangeAccountItem extends AdapterItem<ChangeAccountBean> {

    private TextView textAccount;
    private TextView textPhone;
    private TextView textCarNo;
    private Button btnUnbind;
    private TextView textCurAccountStatus;

    @Override
    public void onBindViews(View convertView) {
        super.onBindViews(convertView);
        textAccount = convertView.findViewById(R.id.textAccountName);
        textPhone = convertView.findViewById(R.id.textPhone);
        textCarNo = convertView.findViewById(R.id.textCarNo);
        btnUnbind = convertView.findViewById(R.id.btnUnbind);

        textCurAccountStatus = convertView.findViewById(R.id.textCurAccountStatus);
    }

    @Override
    public void onUpdateViews(ChangeAccountBean model, int position) {
        super.onUpdateViews(model, position);

        // Null and empty values both show a placeholder saying the field was not filled in, one
        // each for account name, phone and card number.
        textAccount.setText(TextUtils.isEmpty(model.getStudentAccount())?"未填写手账号名":model.getStudentAccount());
        textPhone.setText(TextUtils.isEmpty(model.getPhone())?"未填写手机号":model.getPhone());
        textCarNo.setText(TextUtils.isEmpty(model.getCardNo())?"未填写证件号":model.getCardNo());

        // A null account name never matches, so such a row always shows the unbind button. The
        // login account is read again on every bind.
        if (model.getStudentAccount() != null && model.getStudentAccount().equals(AccountManager.getInstance().getLoginAccount().getStudentAccount())) {
            textCurAccountStatus.setVisibility(View.VISIBLE);
            btnUnbind.setVisibility(View.GONE);
        } else {
            textCurAccountStatus.setVisibility(View.GONE);
            btnUnbind.setVisibility(View.VISIBLE);
        }

        // A new listener is set on each bind and replaces the previous one, so a tap acts on the
        // model and position of the current bind rather than an earlier one.
        btnUnbind.setOnClickListener(new OnClickListener() {
            @Override
            public void onSafeClick(View v) {
                unBind(model,position);
            }
        });
    }

    /**
     * Empty hook: the unbind button has an effect only in a subclass that overrides this method.
     */
    public void unBind(ChangeAccountBean model, int position) {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_change_account;
    }

    @Override
    public void onClickItem(ChangeAccountBean model, int position) {

    }

    @Override
    public void onLongClickItem(ChangeAccountBean model, int position) {

    }
}

/*
 * Fills five fields. The phone always comes from the account; the other four come from the order
 * when one is passed, else from the account. Saving sends the five texts through editPerson. Its
 * success asks for the current person info, and only that success closes the screen. The city,
 * province and avatar callbacks of the shared contract are unused here.
 */
package com.galvarel.online.ui.order.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.galvarel.controller.account.Account;
import com.galvarel.controller.bean.CityBean;
import com.galvarel.controller.bean.EditPersionBean;
import com.galvarel.controller.bean.OrderDetailBean;
import com.galvarel.controller.bean.PersonInfoBean;
import com.galvarel.controller.bean.ProvinceBean;
import com.galvarel.controller.bean.UploadResultBean;
import com.galvarel.online.R;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.ui.main.contract.PersionInfoContract;
import com.galvarel.online.ui.main.presenter.PersonalInfoPresenter;

import java.util.List;

/**
 * The order's personal info: name, ID card number, phone, nation and address. It starts from the
 * order being paid when there is one, otherwise from the logged-in account. Saving sends the
 * filled fields, reloads the person into the account and closes, so ConfirmOrderActivity sees
 * them on resume.
 */
public class PersonalInfoActivity extends BaseActivity<PersonalInfoPresenter> implements PersionInfoContract.UserInfoView {

    private EditText editName;
    private EditText editCardNo;
    private EditText editPhone;
    private EditText editNation;
    private EditText editAddress;

    /**
     * orderDetailBean is null for a new order.
     */
    public static void launch(Context context, OrderDetailBean orderDetailBean) {
        Intent intent = new Intent(context, PersonalInfoActivity.class);
        intent.putExtra("orderDetailBean", orderDetailBean);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        editName = findViewById(R.id.editName);
        editCardNo = findViewById(R.id.editCardNo);
        editPhone = findViewById(R.id.editPhone);
        editNation = findViewById(R.id.editNation);
        editAddress = findViewById(R.id.editAddress);

        // The account is read without a null check, so this screen expects a logged-in user.
        Account account = getLoginAccount();
        // The phone comes from the account even when an order is given.
        editPhone.setText(account.getTeleno());
        OrderDetailBean orderDetailBean = (OrderDetailBean) getIntent().getSerializableExtra("orderDetailBean");
        // With an order, all four values come from it, even empty ones. For example, an order with
        // no nation shows an empty nation rather than the account's.
        if (orderDetailBean != null) {
            editName.setText(orderDetailBean.getAccountName());
            editCardNo.setText(orderDetailBean.getCardNo());
            editNation.setText(orderDetailBean.getNation());
            editAddress.setText(orderDetailBean.getAddress());
        } else {
            editName.setText(account.getUserName());
            editCardNo.setText(account.getCardNo());
            editNation.setText(account.getNation());
            editAddress.setText(account.getAddress());
        }

        // The texts are read at click time, so any edits are included, and they are sent exactly
        // as typed.
        findViewById(R.id.btnSave).setOnClickListener(v -> mPresenter.editPerson(editName.getText().toString(),
                editCardNo.getText().toString(), editPhone.getText().toString(),
                editNation.getText().toString(), editAddress.getText().toString()));
    }

    @Override
    public void editPersonSuccess(EditPersionBean data) {
        stopLoading();
        // The refresh runs only after the edit succeeds, so the account holds the new values
        // before the screen closes.
        mPresenter.getCurrentPersonInfo();
    }

    /**
     * The presenter stores the person in the account right after this call.
     */
    @Override
    public void getCurrentPersonInfoSuccess(PersonInfoBean data) {
        // Closing waits for the refresh, so ConfirmOrderActivity reads the updated person when it
        // resumes.
        finish();
    }

    /**
     * City, province and avatar callbacks belong to the shared contract and are not used here.
     */
    @Override
    public void getCityListSuccess(List<CityBean> data) {

    }

    @Override
    public void getProvinceListSuccess(List<ProvinceBean> data) {

    }

    @Override
    public void uploadAvatarSuccess(UploadResultBean uploadResultBean) {

    }
}

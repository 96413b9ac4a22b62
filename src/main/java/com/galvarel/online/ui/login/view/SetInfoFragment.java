/*
 * Collects a name and an ID card number inside the login flow and submits them through the shared
 * login view model. The view model answers through its edit-info live data, and the observer then
 * shows a toast and finishes the host activity. ButterKnife binds the views in onSafeCreateView
 * and unbinds them in onSafeDestroyView, so the bound fields are only usable between those two
 * calls. The skip link finishes the activity without saving, and the back icon hands off to
 * onBackPressed.
 */
package com.galvarel.online.ui.login.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galvarel.controller.bean.EditPersionBean;
import com.galvarel.library.utils.FormatCheckUtils;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.library.utils.ViewUtils;
import com.galvarel.online.R;

public class SetInfoFragment extends LoginBaseFragment {

    @BindView(R.id.edit_name)
    EditText mEdtName;
    @BindView(R.id.edit_id)
    EditText mEdtId;
    @BindView(R.id.btn_finish)
    Button mBtnFinish;
    @BindView(R.id.tv_skip)
    TextView mTvSkip;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    private Unbinder mBind;
    private Observer<EditPersionBean> mEditInfoObserver;

    @Override
    protected View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set_info, container, false);
        mBind = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The finish button and the two text colours are passed to ViewUtils together with both
        // fields, so the button's look follows what has been typed into the name and ID fields.
        ViewUtils.checkEditextsContentWithTextColor(mBtnFinish, "#FFFFFF", "#000000",
                mEdtName, mEdtId);
    }

    @Override
    protected void initViewModel() {
        // The null check creates and registers the observer only once, so calling initViewModel
        // again does not add a second observer that would toast and finish twice.
        if (mEditInfoObserver == null) {
            mEditInfoObserver = new Observer<EditPersionBean>() {
                @Override
                public void onChanged(EditPersionBean editPersionBean) {
                    ToastUtils.showShort(getActivity(), "绑定信息成功");
                    finishActivity();
                }
            };
            // The fragment is the lifecycle owner, so updates are delivered only while it is
            // active and observation stops when it is destroyed.
            getLoginViewModel().getEditInfoLiveData().observe(this, mEditInfoObserver);
        }
    }

    @OnClick(R.id.btn_finish)
    public void clickFinish() {
        // Text is taken untrimmed here, so leading or trailing spaces reach both the format check
        // and the request.
        String cardNo = mEdtId.getText().toString();
        String userName = mEdtName.getText().toString();
        // The format check runs before the emptiness check, so the "fill in" toast can report an
        // empty card number only if isCardNo accepts an empty string; otherwise it fires only for
        // an empty name.
        if (!FormatCheckUtils.isCardNo(cardNo)) {
            ToastUtils.showShort(getActivity(),
                    "请输入正确的身份证号码");
            return;
        }
        if (TextUtils.isEmpty(cardNo) || TextUtils.isEmpty(userName)) {
            ToastUtils.showShort(getActivity(), "请填写信息");
            return;
        }
        // Nothing is returned here; success arrives through the edit-info live data observed in
        // initViewModel.
        getLoginViewModel().editPersonInfo(userName, cardNo);
    }

    @OnClick(R.id.tv_skip)
    public void clickSkip() {
        finishActivity();
    }

    @OnClick(R.id.iv_back)
    public void clickImageBack() {
        onBackPressed();
    }

    @Override
    protected void onSafeDestroyView() {
        // mBind stays null if onSafeCreateView never ran, and the check avoids unbinding in that
        // case.
        if (mBind != null) {
            mBind.unbind();
        }
        super.onSafeDestroyView();
    }

    @Override
    public String getLogTag() {
        return "SetInfoFragment";
    }
}

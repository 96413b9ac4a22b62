/*
 * A single-field edit screen opened for a result. launch puts the content, title, input type and
 * request code into the intent. The request code is stored again under REQUST_EDIT_CARD_NO_CODE so
 * the screen knows which field it edits. The bottom save button validates by that code. A user
 * name goes to the presenter and is returned in editUserNameSuccess. Phone and ID card values are
 * format-checked and returned as CONTENT with RESULT_OK. Any other code returns any non-empty
 * text.
 */
package com.galvarel.online.ui.me.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galvarel.library.utils.FormatCheckUtils;
import com.galvarel.library.utils.StatusBarUtil;
import com.galvarel.library.utils.StringUtils;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.library.utils.ViewUtils;
import com.galvarel.online.R;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.ui.me.contract.EditInfoContract;
import com.galvarel.online.ui.me.presenter.EditInfoPresenter;
import com.galvarel.online.widget.TitleBar;

/**
 * des:编辑信息 编辑用户名，证件号码
 */
public class EditInfoActivity extends BaseActivity<EditInfoPresenter> implements EditInfoContract.View {

    /**
     * Intent extra keys shared by launch, init and the result intents.
     */
    public static final String INPUT_TYPE = "inputType";
    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    public static final String REQUST_EDIT_CARD_NO_CODE = "REQUST_EDIT_CARD_NO_CODE";


    private TitleBar mTitleBar;
    private EditText mEditText;
    private Button btnSave;
    private int inputType;
    private int requstCode;

    public static void launch(Activity activity, String content, String title, int requestCode, int inputType) {
        // A null activity makes launch return without starting anything.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, EditInfoActivity.class);
        intent.putExtra(CONTENT, content);
        intent.putExtra(TITLE, title);
        intent.putExtra(INPUT_TYPE, inputType);
        // The same code is also passed to startActivityForResult, so the caller's onActivityResult
        // sees it as the request code.
        intent.putExtra(REQUST_EDIT_CARD_NO_CODE, requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_edit_info;
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {

        // Makes the status bar transparent with light-mode icons.
        StatusBarUtil.setColor(EditInfoActivity.this, getResources().getColor(R.color.transparent), 0);
        StatusBarUtil.setLightMode(EditInfoActivity.this);

        initViews();
        init();
    }

    private void initViews() {
        mTitleBar = findViewById(R.id.titlebar);
        mEditText = ((EditText) findViewById(R.id.edit));
        ViewUtils.setEditTextInhibitInputSpace(mEditText);

        btnSave = findViewById(R.id.btnSave);
        ViewUtils.checkEditextsContent(btnSave, mEditText);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text shows a toast and nothing is saved.
                if (!TextUtils.isEmpty(mEditText.getText().toString())) {
                    // 10: user name, 16: mobile number, 17: ID card number
                    if (requstCode == 10) {
                        // A failed check shows a toast and leaves the screen open for correction.
                        if (!StringUtils.isEngAndNumber(mEditText.getText().toString())) {
                            ToastUtils.showShort(getActivity(), "\u8d26\u6237\u540d\u9700\u8981\u7b26\u54084~20\u4e2a\u5b57\u6bcd\u548c\u6570\u5b57\u7ec4\u5408\u89c4\u5219");
                        } else {
                            // No result is set here; the screen finishes only when the presenter
                            // reports success.
                            mPresenter.editUserName(mEditText.getText().toString());
                        }
                    } else if (requstCode == 16) {
                        if (!FormatCheckUtils.isPhone(mEditText.getText().toString())) {
                            ToastUtils.showShort(getActivity(), "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801");
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra(EditInfoActivity.CONTENT, mEditText.getText().toString());
                            setResult(RESULT_OK, intent);
                            EditInfoActivity.this.finish();
                        }
                    } else if (requstCode == 17) {
                        // The check runs on the trimmed text, while the returned CONTENT carries
                        // the text exactly as typed.
                        if (!FormatCheckUtils.isCardNo(mEditText.getText().toString().trim())) {
                            ToastUtils.showShort(getActivity(), "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u8eab\u4efd\u8bc1\u53f7\u7801");
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra(EditInfoActivity.CONTENT, mEditText.getText().toString());
                            setResult(RESULT_OK, intent);
                            EditInfoActivity.this.finish();
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra(EditInfoActivity.CONTENT, mEditText.getText().toString());
                        setResult(RESULT_OK, intent);
                        EditInfoActivity.this.finish();
                    }
                } else {
                    ToastUtils.showShort(getActivity(), "\u8bf7\u8f93\u5165\u8bbe\u7f6e\u7684\u5185\u5bb9");
                }
            }
        });
    }

    private void init() {
        String title = getIntent().getStringExtra(TITLE);
        String content = getIntent().getStringExtra(CONTENT);
        // Content that equals a fixed placeholder string becomes the hint, and anything else
        // becomes the text. Content must not be null, or equals() throws.
        if (!content.equals("\u8bf7\u586b\u5199")) {
            mEditText.setText(content);
        } else {
            mEditText.setHint(content);
        }
        mTitleBar.setTitleView(title);

        // -1 means no input type was passed, and the layout's own input type is kept.
        inputType = getIntent().getIntExtra(INPUT_TYPE, -1);
        requstCode = getIntent().getIntExtra(REQUST_EDIT_CARD_NO_CODE, -1);
        if (inputType != -1) {
            mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            mEditText.setInputType(inputType);
        }
        // Puts the cursor after any prefilled text.
        mEditText.setSelection(mEditText.getText().length());

        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mTitleBar.setRightView(getString(R.string.save));
        // For a user name or ID card number the title-bar save runs the bottom button's checks;
        // otherwise it checks only the phone format, chosen by inputType rather than request code.
        // Empty text is ignored silently, whereas the bottom button shows a toast.
        mTitleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mEditText.getText().toString())) {
                    if (requstCode == 10 || requstCode == 17) {
                        btnSave.performClick();
                        return;
                    }

                    if ((inputType == InputType.TYPE_CLASS_PHONE)
                            && !FormatCheckUtils.isPhone(mEditText.getText().toString())) {
                        ToastUtils.showShort(getActivity(), "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801");
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra(EditInfoActivity.CONTENT, mEditText.getText().toString());
                    setResult(RESULT_OK, intent);
                    EditInfoActivity.this.finish();
                }
            }
        });
    }

    @Override
    public void editUserNameSuccess() {
        Intent intent = new Intent();
        intent.putExtra(EditInfoActivity.CONTENT, mEditText.getText().toString());
        setResult(RESULT_OK, intent);
        EditInfoActivity.this.finish();
    }
}

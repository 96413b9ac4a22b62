/*
 * Shows the signed-in user's profile and lets each field be edited. The presenter fetches the
 * profile when the screen is created, and updateView fills each row, showing a placeholder for
 * empty or zero values. Row taps open EditInfoActivity, whose result comes back through
 * onSafeActivityResult, or they open bottom-sheet dialogs for gender, age and city. Each of these
 * calls mPresenter.editPerson, and editPersonSuccess fetches the profile again so updateView
 * redraws from fresh data. A new avatar is picked, cropped, uploaded and then saved with
 * editPerson, while the needCheckBind flag links a name or ID-number edit to the next fetch.
 */
package com.galvarel.online.ui.me.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.galvarel.controller.account.Account;
import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.CityBean;
import com.galvarel.controller.bean.EditPersionBean;
import com.galvarel.controller.bean.PersonInfoBean;
import com.galvarel.controller.bean.ProvinceBean;
import com.galvarel.controller.bean.UploadResultBean;
import com.galvarel.library.image.GlideUtils;
import com.galvarel.library.utils.FormatCheckUtils;
import com.galvarel.library.utils.LogUtils;
import com.galvarel.library.utils.StatusBarUtil;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.library.utils.ViewUtils;
import com.galvarel.online.R;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.base.ExopyApplication;
import com.galvarel.online.ui.login.view.LoginActivity;
import com.galvarel.online.ui.login.view.SelectHierarchyActivity;
import com.galvarel.online.ui.main.contract.UserInfoContract;
import com.galvarel.online.ui.main.presenter.UserInfoPresenter;
import com.galvarel.online.utils.AppUtils;
import com.galvarel.online.utils.BottomSheetDialogUtil;
import com.galvarel.online.utils.permission.PermissionHandler;
import com.galvarel.online.widget.SpinnerPopWindow;
import com.galvarel.online.widget.pictureSelect.PictureSelectUtils;
import com.galvarel.online.widget.pictureSelect.PictureSelector;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves both as the click listener for every row and as the presenter's view callback. mPresenter
 * comes from BaseActivity, which also drives the onSafeCreate, onSafeResume and
 * onSafeActivityResult hooks.
 */
public class UserInfoActivity extends BaseActivity<UserInfoPresenter> implements View.OnClickListener, UserInfoContract.UserInfoView {

    /**
     * Request codes passed to EditInfoActivity.launch and matched in onSafeActivityResult; the
     * avatar flows use the literal codes 19 and 21 instead.
     */
    public static final int REQUST_EDIT_USERNAME_CODE = 10;

    public static final int REQUST_EDIT_NICKNAME_CODE = 11;

    public static final int REQUST_EDIT_NAME_CODE = 12;

    public static final int REQUST_EDIT_AGE_CODE = 13;

    public static final int REQUST_EDIT_GENDER_CODE = 14;

    public static final int REQUST_EDIT_CITY_CODE = 15;

    public static final int REQUST_EDIT_PHONE_CODE = 16;

    public static final int REQUST_EDIT_CARD_NO_CODE = 17;
    /**
     * Extra key under which launch stores the PersonInfoBean it is given.
     */
    public static final String PERSON_INFO = "personinfo";
    /**
     * Last bean rendered by updateView; the phone branch of onClick reads it to check whether a
     * phone number already exists.
     */
    private PersonInfoBean result;
    private RelativeLayout mAvatarLayout;
    private ImageView mAvatarIv;
    private ImageView mBackIv;
    private SpinnerPopWindow<String> mSpinerPopWindow;
    private LinearLayout mUerNameLayout;
    private LinearLayout mNameLayout;
    private LinearLayout mNicknameLayout;
    private LinearLayout mGenderLayout;
    private LinearLayout mAgeLayout;
    private LinearLayout mCityLayout;
    private LinearLayout mPhoneLayout;
    private LinearLayout mCardNoLayout;
    private TextView userNameTv;
    private TextView mNameTv;
    private TextView mNicknameTv;
    private TextView mGenderTv;
    private TextView mAgeTv;
    private TextView mCityTv;
    private TextView mPhoneTv;
    private TextView mCardNoTv;
    private Context mContext;
    private PersonInfoBean mPersonInfoBean;
    /**
     * Set when the real name or ID number is edited, then consumed by the next
     * getCurrentPersonInfoSuccess or cleared by getCurrentPersonInfoFail.
     */
    private boolean needCheckBind = false;
    private LinearLayout mLlProjectType;
    private TextView mTvProjectType;
    private int mRatioWidth, mRatioHeight;//裁剪矩形比例
    private int mCropWidth, mCropHeight;//裁剪宽高
    /**
     * Registered only on API 29 and above, so onClick launches it only behind the same version
     * check; on older devices it stays null.
     */
    ActivityResultLauncher<PickVisualMediaRequest> pickMedia;

    /**
     * Does nothing when activity is null, so callers need no check of their own.
     */
    public static void launch(Activity activity, PersonInfoBean personInfoBean) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, UserInfoActivity.class);
        intent.putExtra(PERSON_INFO, personInfoBean);
        activity.startActivity(intent);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_fff), 0);
        StatusBarUtil.setLightMode(this);
        mContext = this;
        initViews();
        init();
        mPresenter.getCurrentPersonInfo();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mCropWidth = 200;
            mCropHeight = 200;
            mRatioWidth = 1;
            mRatioHeight = 1;
            // The Activity Result API requires registration during creation. A picked image is
            // cropped to 200x200 at a 1:1 ratio with request code 19, and the result is handled in
            // onSafeActivityResult; a cancelled pick gives a null uri and does nothing.
            pickMedia = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(),
                    (uri) -> {
                        if (uri != null) {
                            startActivityForResult(PictureSelectUtils.crop(uri, mCropWidth, mCropHeight, mRatioWidth, mRatioHeight), 19);  //开启裁剪activity
                            Log.d("PhotoPicker", "Selected URI: " + uri);
                        }
                    });
        }
    }

    @Override
    protected void clickLoadingTipCryAgain() {
        mPresenter.getCurrentPersonInfo();
    }

    private void initViews() {
        mAvatarLayout = findViewById(R.id.avatar_layout);
        mUerNameLayout = findViewById(R.id.username_layout);
        mNameLayout = findViewById(R.id.name_layout);
        mNicknameLayout = findViewById(R.id.nickname_layout);
        mGenderLayout = findViewById(R.id.gender_layout);
        mAgeLayout = findViewById(R.id.age_layout);
        mCityLayout = findViewById(R.id.city_layout);
        mPhoneLayout = findViewById(R.id.phone_layout);
        mCardNoLayout = findViewById(R.id.cardNo_layout);
        mLlProjectType = findViewById(R.id.ll_project_type);
        userNameTv = findViewById(R.id.username_tv);
        mNameTv = findViewById(R.id.name_tv);
        mCardNoTv = findViewById(R.id.cardNo_tv);
        mNicknameTv = findViewById(R.id.nickname_tv);
        mGenderTv = findViewById(R.id.gender_tv);
        mCityTv = findViewById(R.id.city_tv);
        mPhoneTv = findViewById(R.id.phone_tv);
        mAgeTv = findViewById(R.id.age_tv);
        mAvatarIv = findViewById(R.id.avatar);
        mBackIv = findViewById(R.id.back_btn);

        mTvProjectType = findViewById(R.id.tv_peoject_type);
    }

    private void init() {
        mAvatarLayout.setOnClickListener(this);
        mUerNameLayout.setOnClickListener(this);
        mNameLayout.setOnClickListener(this);
        mCardNoLayout.setOnClickListener(this);
        mNicknameLayout.setOnClickListener(this);
        mGenderLayout.setOnClickListener(this);
        mAgeLayout.setOnClickListener(this);
        mCityLayout.setOnClickListener(this);
        mPhoneLayout.setOnClickListener(this);
        mLlProjectType.setOnClickListener(this);
        mBackIv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mAvatarLayout.getId()) {   //修改头像
            // Asks for storage permission with a rationale message; onError is empty, so a denial
            // simply leaves the avatar unchanged.
            requestPermission(AppUtils.getAPPName(this) + "想访问你的照片，以便于修改用户头像时选择相册的图片",
                    new PermissionHandler.IPermissionResult() {
                        @Override
                        public void onSuccess() {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                pickMedia.launch(new PickVisualMediaRequest.Builder()
                                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                                        .build());
                            } else {
                                // Before Q, PictureSelector crops to 200x200 at 1:1 under code
                                // 19's sibling code 21 and returns an image_Path extra that case
                                // 21 uploads directly.
                                PictureSelector.create(UserInfoActivity.this, 21)
                                        .selectPicture(200, 200, 1, 1);
                            }
                        }

                        @Override
                        public void onError() {

                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if (v.getId() == mUerNameLayout.getId()) {  //用户名不可修改

        } else if (v.getId() == mNameLayout.getId()) {  //修改真实姓名
            // The row's current text is passed as the initial content, so an empty field sends the
            // placeholder text.
            EditInfoActivity.launch(getActivity(), mNameTv.getText().toString(), "编辑真实姓名", REQUST_EDIT_NAME_CODE, 1);
        } else if (v.getId() == mCardNoLayout.getId()) {  //修改身份证号码
            // The ID number shown here is the masked form from hintCardNo, so that masked value is
            // what the edit screen receives.
            EditInfoActivity.launch(getActivity(), mCardNoTv.getText().toString(), "编辑身份证号码", REQUST_EDIT_CARD_NO_CODE, 1);
        } else if (v.getId() == mNicknameLayout.getId()) { //昵称
            EditInfoActivity.launch(getActivity(), mNicknameTv.getText().toString(), "修改昵称", REQUST_EDIT_NICKNAME_CODE, 1);
        } else if (v.getId() == mGenderLayout.getId()) { //性别选择
            // The dialog starts from the displayed gender text; the chosen int is sent as the only
            // non-default editPerson argument, and success triggers a refetch.
            BottomSheetDialogUtil.showSelectGenderDialog(getActivity(), mGenderTv.getText().toString(), new BottomSheetDialogUtil.OnSelectGenderCallback() {
                @Override
                public void selectGenderCallback(int gender) {
                    mPresenter.editPerson(0, null, null, null, null, gender, 0, 0, 0, null, 0, 0);
                }
            });
        } else if (v.getId() == mAgeLayout.getId()) { //年龄
            // Starts the wheel at 18 when the row is empty or shows the placeholder; otherwise it
            // parses the displayed number, which updateView sets only for positive ages, so a row
            // showing 25 opens the wheel at 25.
            String age = mAgeTv.getText().toString().trim();
            int age_int = 18;
            if (!TextUtils.isEmpty(age) && !age.equals("请填写")) {
                age_int = Integer.parseInt(age);
            }
            BottomSheetDialogUtil.showAgeWheelDialog(getActivity(), age_int, new BottomSheetDialogUtil.OnSelectAgeCallback() {
                @Override
                public void onAgeCallBack(int age) {
                    mPresenter.editPerson(0, null, null, null, null, 0, age, 0, 0, null, 0, 0);
                }
            });
        } else if (v.getId() == mCityLayout.getId()) { //城市
            // Starts a chain: getProvinceList, then getProvinceListSuccess, then getCityList, then
            // getCityListSuccess, which finally opens the area dialog.
            mPresenter.getProvinceList();

        } else if (v.getId() == mBackIv.getId()) {
            onBackPressed();
        } else if (v.getId() == mPhoneLayout.getId()) {
            // The placeholder means no phone is on file, so the edit screen opens with code 16;
            // otherwise the change-phone flow opens, but only if the last rendered bean has a
            // phone.
            if (mPhoneTv.getText().toString().equals("请填写")) {
                EditInfoActivity.launch(getActivity(), mPhoneTv.getText().toString(), "编辑手机",
                        REQUST_EDIT_PHONE_CODE, 3);
            } else {
                if (null != result && !TextUtils.isEmpty(result.getPhone())) {
                    //修改手机号码
                    LoginActivity.launchToChangePhone(getActivity());
                }
            }
        } else if (v.getId() == mLlProjectType.getId()) {
            // Its selection is shown by onSafeResume when this screen returns to the front.
            SelectHierarchyActivity.launch(this);
        }
    }

    /**
     * Stores the bean in the result field and fills every row, using the placeholder text whenever
     * a value is empty or not positive.
     */
    private void updateView(PersonInfoBean result) {

        this.result = result;
        boolean isPayUser = AccountManager.getInstance().getAccountIsPayUser();
        boolean isAuthUser = false;
        if (!isPayUser) {
            isAuthUser = AccountManager.getInstance().getAccountIsAuthUser();
        }
        // Loads the avatar URL as a circle, with R.mipmap.image as the placeholder image.
        GlideUtils.showImageViewToCircle(mContext, R.mipmap.image, result.getAvatarUrl(), mAvatarIv);

        if (TextUtils.isEmpty(result.getNickname())) {
            mNicknameTv.setText("请填写");
        } else {
            mNicknameTv.setText(result.getNickname());
        }
        // The username row is only overwritten when an account name exists; otherwise it keeps its
        // layout text.
        if (!TextUtils.isEmpty(result.getStudentAccount())) {
            userNameTv.setText(result.getStudentAccount());
            ViewUtils.setRightDrawable(userNameTv, R.mipmap.index_more_trans);
        }
        if (TextUtils.isEmpty(result.getName())) {
            mNameTv.setText("请填写");
        } else {
            mNameTv.setText(result.getName());
        }

        if (TextUtils.isEmpty(result.getCardNo())) {
            mCardNoTv.setText("请填写");
        } else {
            mCardNoTv.setText(FormatCheckUtils.hintCardNo(result.getCardNo()));
        }

        // Zero shows the select prompt, 1 shows 男, and any other value shows 女.
        if (result.getGender() == 0) {
            mGenderTv.setText("请选择");
        } else {
            mGenderTv.setText(result.getGender() == 1 ? "男" : "女");
        }

        if (result.getAge() <= 0) {
            mAgeTv.setText("请填写");
        } else {
            mAgeTv.setText(String.valueOf(result.getAge()));
        }

        // Concatenating a null part yields the literal text "null"; for example, a province X with
        // a null city gives "Xnull", which the contains check turns into the placeholder.
        String cityName = result.getProvinceName() + result.getCityName();
        if (TextUtils.isEmpty(cityName) || cityName.contains("null")) {
            mCityTv.setText("请选择");
        } else {
            mCityTv.setText(cityName);
        }

        if (TextUtils.isEmpty(result.getPhone())) {
            mPhoneTv.setText("请填写");
        } else {
            // The phone number is shown masked by hintPhone; onSafeResume later overwrites this
            // row from the login account.
            mPhoneTv.setText(FormatCheckUtils.hintPhone(result.getPhone()));
        }

    }

    @Override
    public void getCurrentPersonInfoSuccess(PersonInfoBean personInfoBean) {
        // The flag is cleared before the check, so each edit leads to at most one bind attempt,
        // and only when both name and ID number are non-empty; the bind call happens before the
        // view is redrawn.
        if (needCheckBind) {   //需要检测身份证号码信息是否需要绑定，已经填写就是需要检测的信息
            needCheckBind = false;
            String userName = personInfoBean.getName();
            String cardNo = personInfoBean.getCardNo();
            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(cardNo)) {
                mPresenter.bindNameAndIdentity(userName, cardNo);
            }
        }
        updateView(personInfoBean);
    }

    @Override
    public void getCurrentPersonInfoFail() {
        // Clearing the flag here stops a later, unrelated fetch from triggering a bind.
        needCheckBind = false;
    }

    @Override
    public void editPersonSuccess(EditPersionBean editPersionBean) {
        // Instead of patching one row, every successful edit refetches the whole profile, so the
        // screen shows what the server returns.
        mPresenter.getCurrentPersonInfo();
    }

    @Override
    public void uploadAvatarSuccess(UploadResultBean uploadResultBean) {
        // An empty path skips everything; otherwise the new image is shown at once, and the upload
        // id and path are saved as the only non-default editPerson arguments.
        if (!TextUtils.isEmpty(uploadResultBean.getFullPath())) {
            GlideUtils.showImageViewToCircle(mContext, R.mipmap.image, uploadResultBean.getFullPath(), mAvatarIv);
            mPresenter.editPerson(uploadResultBean.getId(), uploadResultBean.getFullPath(), null, null, null, 0, 0, 0, 0, null, 0, 0);
        }
    }

    /**
     * Kept so the province list is still available when the city list arrives separately.
     */
    List<ProvinceBean> provinceList;

    @Override
    public void getProvinceListSuccess(List<ProvinceBean> list) {
        if (list != null && list.size() > 0) {
            provinceList = list;
            // Cities are fetched only for the first province, so the dialog opens on that
            // province; a null or empty province list ends the chain silently.
            mPresenter.getCityList(provinceList.get(0).getId() + "");
        }
    }

    @Override
    public void getCityListSuccess(List<CityBean> list) {
        // Unlike the province step, an empty city list shows a toast and opens no dialog.
        if (list == null || list.isEmpty()) {
            ToastUtils.showShort(getActivity(), "获取城市列表失败");
            return;
        }
        // Cast to ArrayList because that is the type the dialog expects.
        BottomSheetDialogUtil.showAreaWheelDialog(getActivity(), (ArrayList<ProvinceBean>) provinceList, (ArrayList<CityBean>) list, new BottomSheetDialogUtil.OnSelectCityCallback() {
            @Override
            public void selectCityCallback(ProvinceBean provinceBean, CityBean cityBean) {
                LogUtils.w("CCC", "provinceBean:" + provinceBean.getId() + ";cityBean:" + cityBean.getId());
                // The selected province and city ids are the only non-default arguments.
                mPresenter.editPerson(0, null, null, null, null, 0, 0, provinceBean.getId(), cityBean.getId(), null, 0, 0);
            }
        });
    }

    @Override
    protected void onSafeResume() {
        super.onSafeResume();
        if (AccountManager.getInstance().isLogin()) {
            Account account = AccountManager.getInstance().getLoginAccount();
            mPhoneTv.setText(FormatCheckUtils.hintPhone(account.getTeleno()));
            if (account.getBizLevelId() > 0 && account.getProjectTypeId() > 0) {
                mTvProjectType.setText(account.getProjectTypeName() + " - " +  account.getBizLevelName());
            }
        }
    }

    @Override
    protected void onSafeActivityResult(int requestCode, int resultCode, Intent data) {
        super.onSafeActivityResult(requestCode, resultCode, data);
        // Any result without an Intent is ignored, whatever its request code.
        if (data == null) {
            return;
        }
        Bitmap bitmap;
        switch (requestCode) {
            // Only updates the row locally and disables it; no server call is made.
            case REQUST_EDIT_USERNAME_CODE:  //修改用户名
                String account = data.getStringExtra("content");
                userNameTv.setText(account);
                ViewUtils.setRightDrawable(userNameTv, R.mipmap.index_more_trans);
                mUerNameLayout.setEnabled(false);
                break;
            case REQUST_EDIT_NICKNAME_CODE:  //修改昵称
                String nickName = data.getStringExtra("content");
                mPresenter.editPerson(0, null, nickName, null, null, 0, 0, 0, 0, null, 0, 0);
                break;
            case REQUST_EDIT_NAME_CODE:   //修改真实姓名
                // The flag is set before editPerson, so the refetch that follows a successful edit
                // reaches the bind check.
                needCheckBind = true;
                String userName = data.getStringExtra("content");
                mPresenter.editPerson(0, null, null, userName, null, 0, 0, 0, 0, null, 0, 0);
                break;
            case REQUST_EDIT_AGE_CODE:   //修改年龄
                String age = data.getStringExtra("content");
                // Converts the returned content to an int before sending it as the age argument.
                mPresenter.editPerson(0, null, null, null, null, 0, Integer.parseInt(age), 0, 0, null, 0, 0);
                break;
            case 21:  //更换头像
                // Uploads the already-cropped file that the pre-Q selector returned; upload
                // success is handled in uploadAvatarSuccess.
                String picturePath = data.getStringExtra("image_Path");
                LogUtils.w("DDD", "picturePath:" + picturePath);
                mPresenter.uploadAvatar(picturePath);
                break;
            case REQUST_EDIT_PHONE_CODE:       //更新手机号
                String phone = data.getStringExtra("content");
                mPresenter.editPerson(0, null, null, null, null, 0, 0, 0, 0, phone, 0, 0);
                break;
            case REQUST_EDIT_CARD_NO_CODE:          //更新身份证号码
                needCheckBind = true;
                String cardNo = data.getStringExtra("content");
                mPresenter.editPerson(0, null, null, null, cardNo, 0, 0, 0, 0, null, 0, 0);
                break;
            case 19:  //图片裁剪
                // Reads the cropped bitmap and writes it as a JPEG at quality 100 to a cache file
                // named by the current time in milliseconds. The stream is closed in finally
                // before the upload starts, so the file is complete when it is read; if the file
                // cannot be opened, the method returns without uploading.
                bitmap = PictureSelectUtils.dealCrop(this);  //获得裁剪后的图片文件
                if (bitmap != null) {
                    String path = ExopyApplication.CACHE_FILE + System.currentTimeMillis() + ".jpg";
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(path);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    } finally {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    }
                    mPresenter.uploadAvatar(path);
                }
                break;
            default:
                break;
        }
    }


}

/*
 * Drives the order-confirmation screen in one of two modes. A new order is built from the id,
 * title, price and image that launch passes in. An existing order is restored from an
 * OrderDetailBean, and a non-null orderDetailBean selects this mode everywhere. onSafeCreate fills
 * the views, and the presenter's success callbacks store exam periods, provinces and coupons and
 * pick defaults. Clicks enforce the steps in order: personal info, real-name auth, contract
 * signing, then buying. Auth and signing open a web page, and the isGoTo flags make the next
 * onSafeResume re-query status once; chosen coupons live in checkCouponIds, shared with
 * CouponAdapter, and caculatePrice turns them into the shown price.
 */
package com.galvarel.online.ui.order.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvarel.controller.account.Account;
import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.CityBean;
import com.galvarel.controller.bean.ContractStatusBean;
import com.galvarel.controller.bean.CouponBean;
import com.galvarel.controller.bean.ExamDateBean;
import com.galvarel.controller.bean.OrderDetailBean;
import com.galvarel.controller.bean.PersonInfoBean;
import com.galvarel.controller.bean.ProvinceBean;
import com.galvarel.controller.bean.SignContractBean;
import com.galvarel.controller.bean.SubmitBean;
import com.galvarel.controller.event.Events;
import com.galvarel.controller.event.RxBus;
import com.galvarel.library.image.GlideUtils;
import com.galvarel.library.utils.ActivityManager;
import com.galvarel.library.utils.DateUtil;
import com.galvarel.library.utils.FormatCheckUtils;
import com.galvarel.library.utils.SharedPreferencesUtils;
import com.galvarel.library.utils.StatusBarUtil;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.R;
import com.galvarel.online.adapter.AreaItem;
import com.galvarel.online.adapter.CityItem;
import com.galvarel.online.adapter.CouponItem;
import com.galvarel.online.adapter.ExaminationPeriodItem;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.ui.order.contract.ConfirmOrderContract;
import com.galvarel.online.ui.order.presenter.ConfirmOrderPresenter;
import com.galvarel.online.utils.BottomSheetDialogUtil;
import com.galvarel.online.utils.DialogUtil;
import com.galvarel.online.utils.PopWindowUtils;
import com.galvarel.online.utils.PriceUtil;
import com.galvarel.online.utils.permission.PermissionHandler;
import com.galvarel.online.widget.ShapedImageView;
import com.galvarel.online.widget.TitleBar;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;
import com.galvarel.online.widget.adapter.item.AdapterItem;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Acts as the contract's view, so mPresenter answers each request through one of the ...Success
 * methods below; every clickable view is routed through the single onClick switch.
 */
public class ConfirmOrderActivity extends BaseActivity<ConfirmOrderPresenter> implements View.OnClickListener, ConfirmOrderContract.View {


    private static final int PERMISSIONS_REQUEST_CODE = 1002;

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.imageView)
    ShapedImageView imageView;
    @BindView(R.id.textTitle)
    TextView textTitle;
    @BindView(R.id.textPrice)
    TextView textPrice;
    @BindView(R.id.textArea)
    TextView textArea;
    @BindView(R.id.textExaminationPeriod)
    TextView textExaminationPeriod;
    @BindView(R.id.linSelectAre)
    LinearLayout linSelectAre;
    @BindView(R.id.linSelectExaminationPeriod)
    LinearLayout linSelectExaminationPeriod;
    @BindView(R.id.textCoupon)
    TextView textCoupon;
    @BindView(R.id.textDiscountMoney)
    TextView textDiscountMoney;
    @BindView(R.id.textReceiveTeacher)
    TextView textReceiveTeacher;
    @BindView(R.id.textResultPrice)
    TextView textResultPrice;
    @BindView(R.id.textSubtotalPrice)
    TextView textSubtotalPrice;
    @BindView(R.id.textBuyNow)
    TextView textBuyNow;
    @BindView(R.id.editPersonalInfo)
    EditText editPersonalInfo;
    @BindView(R.id.textAuthStatus)
    EditText textAuthStatus;
    @BindView(R.id.imageAuth)
    ImageView imageAuth;
    @BindView(R.id.textAuthName)
    TextView textAuthName;
    @BindView(R.id.textAuthCardNo)
    TextView textAuthCardNo;
    @BindView(R.id.textAuthPhone)
    TextView textAuthPhone;

    @BindView(R.id.textContractConfirm)
    EditText textContractConfirm;
    @BindView(R.id.imageContract)
    ImageView imageContract;
    private CityBean selectCityBean;
    ProvinceAdapter provinceAdapter;
    ExaminationPeriodAdapter periodAdapter;
    /**
     * Stays null until getCouponListSuccess runs; the coupon click returns early while it is null
     * or empty.
     */
    List<CouponBean> couponBeanList;
    /**
     * Non-null only when the screen was opened with an existing order; most branches in onClick
     * and refreshUserInfo test it to choose the mode.
     */
    OrderDetailBean orderDetailBean;
    /**
     * Defaults to the period with the earliest end date once periods load, and is replaced by
     * picker clicks; signing a new order is refused while it is null.
     */
    private ExamDateBean selectExamDateBean;
    /**
     * Product id taken from the intent in new-order mode; a value of 0 or less closes the screen
     * in onSafeCreate.
     */
    private long id;
    private String imageUrl;
    private String title;
    /**
     * Original product price, the base for every coupon calculation and the value passed to
     * CouponAdapter for its limit checks.
     */
    private double price;
    /**
     * Starts equal to price and is reset to price when every coupon is unchecked.
     */
    private double resultPrice;
    private String location_city;
    private List<ExamDateBean> examDateBeans;
    List<String> examinationPeriod = new ArrayList<>();
    List<String> areas = new ArrayList<>();
    /**
     * Ids of the coupons confirmed with the popup's sure button; the same list instance is handed
     * to CouponAdapter so reopening the popup preselects them, and it is sent with signContract.
     */
    private List<String> checkCouponIds = new ArrayList<>();
    List<ProvinceBean> provinceList;
    @BindView(R.id.textOrderTip)
    TextView textOrderTip;
    @BindView(R.id.textAddress)
    TextView textAddress;


    /**
     * One-shot markers set just before the auth or contract web page opens, so the following
     * onSafeResume knows to re-query; isContractConfirm locks every editable row once a contract
     * is signed.
     */
    boolean isGoToAuthRealName = false;
    boolean isGoToContractConfirm = false;
    boolean isContractConfirm = false;

    /**
     * Set by signContractSuccess; its order id is used both for the status check on resume and for
     * submitOrder.
     */
    private SignContractBean signContractBean;
    private ContractStatusBean contractStatusBean;

    /**
     * New-order entry point. When the user is not logged in the context is cast to Activity for
     * the login dialog, so callers must pass an Activity. The extra keys here are the ones
     * onSafeCreate reads back.
     */
    public static void launch(Context context, long id, String title, double price, String imageUrl) {
        if (!AccountManager.getInstance().isLogin()) {
            DialogUtil.showLoginDialog((Activity) context, null);
            return;
        }

        if (!checkOrderAgreement(context)) {
            return;
        }


        Intent intent = new Intent(context, ConfirmOrderActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("price", price);
        intent.putExtra("title", title);
        intent.putExtra("imageUrl", imageUrl);
        context.startActivity(intent);
    }

    /**
     * Existing-order entry point; it applies the same login and agreement checks and passes only
     * the serialized order.
     */
    public static void launch(Context context, OrderDetailBean orderDetailBean) {
        if (!AccountManager.getInstance().isLogin()) {
            DialogUtil.showLoginDialog((Activity) context, null);
            return;
        }

        if (!checkOrderAgreement(context)) {
            return;
        }

        Intent intent = new Intent(context, ConfirmOrderActivity.class);
        intent.putExtra("orderDetailBean", orderDetailBean);
        context.startActivity(intent);
    }

    /**
     * An empty stored agreement blocks the launch: a refresh event is posted on the bus and the
     * toast asks the user to retry in a few seconds, by which time the agreement is expected to be
     * stored.
     */
    private static boolean checkOrderAgreement(Context context) {
        String studyOrderAgreement = SharedPreferencesUtils.getInstance().getString("STUDY_ORDER_AGREEMENT");
        if (TextUtils.isEmpty(studyOrderAgreement)) {
            RxBus.getDefault().send(Events.REFRESH_ORDER_AGREEMENT, null);
            ToastUtils.showShort(context, "出现错误,请5秒后再试!");
            return false;
        }
        return true;
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_confirm_order;
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        // Binding must come first because every @BindView field is null until this runs.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.transparent), 0);
        StatusBarUtil.setLightMode(getActivity());

        // A present order extra selects existing-order mode; otherwise the id, price, title and
        // image extras are used.
        orderDetailBean = (OrderDetailBean) getIntent().getSerializableExtra("orderDetailBean");
        if (orderDetailBean != null) {
            GlideUtils.showImageViewCenterCrop(getActivity(), R.mipmap.ic_default_product, orderDetailBean.getClientCoverUrl(), imageView);
            textTitle.setText(orderDetailBean.getProductName());
            PriceUtil.setPrice(textPrice, "￥" + FormatCheckUtils.formatDecimal(orderDetailBean.getProductPrice()));
            textExaminationPeriod.setText(orderDetailBean.getExamPeriodName());
            textArea.setText(orderDetailBean.getAreaName());
            editPersonalInfo.setText("已填写");
            textReceiveTeacher.setText(orderDetailBean.getReceiveId());
            // Only a positive coupon amount switches the coupon row to red amount text and shows
            // the saved-amount label; with zero the layout's default look stays.
            if (orderDetailBean.getCouponMoney() > 0) {
                textCoupon.setBackgroundColor(getResources().getColor(R.color.white));
                textCoupon.setTextColor(getResources().getColor(R.color.color_E50012));
                PriceUtil.setPrice(textCoupon, "-￥" + FormatCheckUtils.formatDecimal(orderDetailBean.getCouponMoney()));
                textDiscountMoney.setVisibility(View.VISIBLE);
                PriceUtil.setPrice(textDiscountMoney, "已优惠￥" + FormatCheckUtils.formatDecimal(orderDetailBean.getCouponMoney()));
            }
            // Both the result and subtotal labels show the sale price the server already computed,
            // so no local coupon math happens in this mode.
            PriceUtil.setPrice(textResultPrice, "￥" + FormatCheckUtils.formatDecimal(orderDetailBean.getProductSalePrice()));
            PriceUtil.setPrice(textSubtotalPrice, "￥" + FormatCheckUtils.formatDecimal(orderDetailBean.getProductSalePrice()));

            // Only these rows get listeners here; the period and area pickers stay unwired, which
            // keeps them read-only for an existing order.
            findViewById(R.id.linPersonalInfo).setOnClickListener(this);
            findViewById(R.id.editPersonalInfo).setOnClickListener(this);
            findViewById(R.id.linCoupon).setOnClickListener(this);
            findViewById(R.id.textBuyNow).setOnClickListener(this);
            textReceiveTeacher.setEnabled(false);

            // A studentConfirm of 1 means the contract was already signed, so edits are locked and
            // buying is enabled straight away.
            if (orderDetailBean.getStudentConfirm() == 1) {
                isContractConfirm = true;
                imageContract.setImageResource(R.mipmap.ic_auth_complete);
                textContractConfirm.setText("已签署");
                textBuyNow.setEnabled(true);
            }
            textBuyNow.setText("确认购买");
            initView();
        } else {
            // New-order mode: the extras written by the first launch overload are read here.
            id = getIntent().getLongExtra("id", 0L);
            if (id <= 0) {
                ToastUtils.showShort(getActivity(), R.string.data_error);
                finish();
                return;
            }

            // The stored city has a default, so this check only fails if an empty string was
            // saved.
            location_city = SharedPreferencesUtils.getInstance().getString("LOCATION_CITY", "广州市");
            if (TextUtils.isEmpty(location_city)) {
                ToastUtils.showShort(getActivity(), "您需要先选择报考地区");
                finish();
                return;
            }
            // A missing price extra yields 0, and resultPrice starts equal to it until coupons are
            // applied.
            price = getIntent().getDoubleExtra("price", 0);
            resultPrice = price;

            title = getIntent().getStringExtra("title");
            imageUrl = getIntent().getStringExtra("imageUrl");

            // initData must run after the views are set up because it writes to them and fires the
            // three presenter loads.
            initView();
            initEvent();
            initData();
        }

        // The auth and contract rows are wired in both modes, since both modes can need auth or
        // signing.
        findViewById(R.id.linAuthRealName).setOnClickListener(this);
        findViewById(R.id.textAuthStatus).setOnClickListener(this);


        findViewById(R.id.linContractConfirm).setOnClickListener(this);
        findViewById(R.id.textContractConfirm).setOnClickListener(this);


        // Closes this screen when a payment succeeds elsewhere, so returning from payment does not
        // show a stale confirmation; the handler runs on the main thread.
        RxBus.with(this).setEvent(Events.PAY_SUCCESS).onNext(new Action1<Events<?>>() {
            @Override
            public void call(Events<?> event) {
                finish();
            }
        }).onObserve(AndroidSchedulers.mainThread()).create();
    }

    /**
     * Fills the header from the intent values and starts the loads whose results come back through
     * getExamdateListSuccess, getProvinceListSuccess and getCouponListSuccess.
     */
    private void initData() {
        GlideUtils.showImageViewCenterCrop(getActivity(), R.mipmap.ic_load_error, imageUrl, imageView);
        textTitle.setText(title);
        PriceUtil.setPrice(textPrice, "￥" + FormatCheckUtils.formatDecimal(price));
        PriceUtil.setPrice(textResultPrice, "￥" + FormatCheckUtils.formatDecimal(resultPrice));
        PriceUtil.setPrice(textSubtotalPrice, "￥" + FormatCheckUtils.formatDecimal(resultPrice));
        textArea.setText(location_city);

        mPresenter.getExamdateList(id);
        mPresenter.getProvinceList();
        mPresenter.getCouponList(id);
    }


    private void initView() {

        textExaminationPeriod = findViewById(R.id.textExaminationPeriod);

    }

    /**
     * Checked in order, so at most one branch runs per resume. Each flag is cleared before its
     * request, so the re-query happens once after returning from the web page. An ordinary resume,
     * including the first, just redraws from the cached account.
     */
    @Override
    protected void onSafeResume() {
        super.onSafeResume();
        if (isGoToAuthRealName) {
            isGoToAuthRealName = false;
            mPresenter.getCurrentPersonInfo();
        } else if (isGoToContractConfirm && signContractBean != null) {
            isGoToContractConfirm = false;
            mPresenter.getContractStatus(signContractBean.getOrderId());
        } else {
            refreshUserInfo();
        }
    }

    @Override
    public void getCurrentPersonInfoSuccess(PersonInfoBean personInfoBean) {
        refreshUserInfo();
    }

    @Override
    public void getContractStatusSuccess(ContractStatusBean contractStatusBean) {
        this.contractStatusBean = contractStatusBean;
        if (this.contractStatusBean.getContractStatus() == 1) {
            isContractConfirm = true;
            imageContract.setImageResource(R.mipmap.ic_auth_complete);
            textContractConfirm.setText("已签署");
            textBuyNow.setEnabled(true);
        } else {
            ToastUtils.showShort(this, "签署合同失败，请重试");
        }

    }

    /**
     * Redraws the personal-info and auth rows from the logged-in account. The text of
     * editPersonalInfo doubles as the filled flag: non-empty means complete, and onClick tests it
     * before auth and signing.
     */
    private void refreshUserInfo() {

        Account account = AccountManager.getInstance().getLoginAccount();
        if (!TextUtils.isEmpty(account.getAddress())) {
            textAddress.setText(account.getAddress());
        }

        // An existing order always counts as filled. For a new order all five of name, card
        // number, phone, address and nation must be non-empty; for example, a missing nation alone
        // clears the field.
        if (orderDetailBean != null) {
            editPersonalInfo.setText("已填写");
        } else if (account != null) {
            if (TextUtils.isEmpty(account.getUserName())
                    || TextUtils.isEmpty(account.getCardNo())
                    || TextUtils.isEmpty(account.getTeleno())
                    || TextUtils.isEmpty(account.getAddress())
                    || TextUtils.isEmpty(account.getNation())) {
                editPersonalInfo.setText("");
            } else {
                editPersonalInfo.setText("已填写");
            }
        } else {
            editPersonalInfo.setText("");
        }
        // An authStatus of 1 means verified, which shows the name, card number and phone panel;
        // any other value shows the prompt and hides the panel.
        if (account.getAuthStatus() == 1) {
            textAuthStatus.setText("已认证");
            imageAuth.setImageResource(R.mipmap.ic_auth_complete);

            findViewById(R.id.linAuthInfo).setVisibility(View.VISIBLE);
            textAuthName.setText(account.getUserName());
            textAuthCardNo.setText(account.getCardNo());
            textAuthPhone.setText(account.getTeleno());
        } else {
            textAuthStatus.setText("去认证");
            imageAuth.setImageResource(R.mipmap.ic_auth_step_1);

            findViewById(R.id.linAuthInfo).setVisibility(View.GONE);
        }
    }

    /**
     * Wires the rows that only a new order can edit: the pickers, personal info, coupons and buy.
     */
    private void initEvent() {
        findViewById(R.id.city_layout).setOnClickListener(this);
        findViewById(R.id.linSelectExaminationPeriod).setOnClickListener(this);
        findViewById(R.id.linSelectAre).setOnClickListener(this);
        findViewById(R.id.textBuyNow).setOnClickListener(this);
        findViewById(R.id.linPersonalInfo).setOnClickListener(this);
        findViewById(R.id.editPersonalInfo).setOnClickListener(this);
        findViewById(R.id.linCoupon).setOnClickListener(this);


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This case has no body of its own, so it falls through to the personal-info handling
            // below.
            case R.id.city_layout:

            // Opens the personal-info screen, passing the order, which is null in new-order mode.
            case R.id.editPersonalInfo:
            case R.id.linPersonalInfo:
                //个人信息


                if (isContractConfirm) {
                    ToastUtils.showShort(this, "合同已签署状态不支持修改此信息");

                } else {
                    PersonalInfoActivity.launch(this, orderDetailBean);
                }
                break;


            // Starts real-name auth only when the account is not yet verified and personal info is
            // filled; the presenter answers with a URL in authRealNameSuccess. A verified account
            // makes the click do nothing.
            case R.id.linAuthRealName:
            case R.id.textAuthStatus:
                if (isContractConfirm) {
                    ToastUtils.showShort(this, "合同已签署状态不支持修改此信息");
                } else {

                    if (AccountManager.getInstance().getLoginAccount().getAuthStatus() != 1) {
                        if (TextUtils.isEmpty(editPersonalInfo.getText())) {
                            ToastUtils.showLong(getActivity(), "实名认证前请先填写个人信息");
                            return;
                        }
                        mPresenter.authRealName();
                    }
                }

                break;


            // Signing checks, in order, the period, city and personal info (new order only), then
            // auth (both modes); the first failing check shows its toast and stops.
            case R.id.linContractConfirm:
            case R.id.textContractConfirm:
                if (isContractConfirm) {
                    ToastUtils.showShort(this, "合同已签署状态不支持修改此信息");
                } else {

                    if (orderDetailBean == null) {
                        if (selectExamDateBean == null) {
                            ToastUtils.showLong(getActivity(), "请选择要报考的考期哦");
                            return;
                        }

                        if (TextUtils.isEmpty(location_city)) {
                            ToastUtils.showLong(getActivity(), "请先选择报名地区");
                            return;
                        }

                        if (TextUtils.isEmpty(editPersonalInfo.getText())) {
                            ToastUtils.showLong(getActivity(), "需要完善个人信息哦");
                            return;
                        }

                    }


                    if (AccountManager.getInstance().getLoginAccount().getAuthStatus() != 1) {
                        ToastUtils.showLong(getActivity(), "需要实名认证哦");
                        return;
                    }

                    if (orderDetailBean == null) {
                        // A new order is signed with order id 0 and the chosen product, period,
                        // city, coupons and teacher text. An existing order is signed by its order
                        // id alone, with zeros and nulls for the rest.
                        mPresenter.signContract(0L, id, selectExamDateBean.getId(), location_city, checkCouponIds, textReceiveTeacher.getText().toString());
                    } else {
                        mPresenter.signContract(orderDetailBean.getId(), 0L, 0L, null, null, null);
                    }
                }
                break;


            // An existing order with used coupons shows them in a view-only popup whose sure
            // button does nothing; break then leaves the switch so the editable path is skipped.
            case R.id.linCoupon:
                if (isContractConfirm) {
                    ToastUtils.showShort(this, "合同已签署状态不支持修改此信息");
                } else {

                    if (orderDetailBean != null && orderDetailBean.getUsedCouponList() != null && orderDetailBean.getUsedCouponList().size() > 0) {
                        for (CouponBean couponBean : orderDetailBean.getUsedCouponList()) {
                            couponBean.setClickable(false);
                        }

                        // These coupons are marked unclickable above, and onUpdateViews shows
                        // unclickable coupons as checked whatever checkCouponIds holds.
                        CouponAdapter adapter = new CouponAdapter(price, orderDetailBean.getUsedCouponList(), checkCouponIds);


                        PopWindowUtils.showSelectCouponPopupWindow(getActivity(), getRootView(this), adapter, new PopWindowUtils.OnSureButtonClickCallback() {
                            @Override
                            public void onSureButtonClick() {
                            }
                        });
                        break;
                    }

                    // With no coupons loaded there is nothing to pick, so no popup opens.
                    if (couponBeanList == null || couponBeanList.size() == 0) {
                        return;
                    }


                    // The adapter keeps its own checkBeans set while the popup is open, and only
                    // the sure button copies that choice back into checkCouponIds.
                    CouponAdapter adapter = new CouponAdapter(price, couponBeanList, checkCouponIds);


                    PopWindowUtils.showSelectCouponPopupWindow(getActivity(), getRootView(this), adapter, new PopWindowUtils.OnSureButtonClickCallback() {
                        @Override
                        public void onSureButtonClick() {
                            // 根据返回的checkedIds计算价格
                            Set<CouponBean> checkedIds = adapter.getCheckBeans();
                            // The list is rebuilt from scratch so coupons unchecked in the popup
                            // drop out.
                            checkCouponIds.clear();
                            if (checkedIds.size() > 0) {
                                checkCouponIds.clear();
                                for (CouponBean checkedId : checkedIds) {
                                    checkCouponIds.add(checkedId.getId());
                                }
                                // Any selection recalculates the labels from price; resultPrice
                                // itself is not changed on this path.
                                caculatePrice(checkedIds);
                            } else {
                                // An empty selection restores the coupon button style and shows
                                // the full price again.
                                textCoupon.setText("去使用");
                                textCoupon.setBackgroundResource(R.drawable.btn_theme_style);
                                textCoupon.setTextColor(getResources().getColor(R.color.white));
                                findViewById(R.id.linCoupon).setEnabled(true);
                                resultPrice = price;
                                PriceUtil.setPrice(textResultPrice, "￥" + FormatCheckUtils.formatDecimal(resultPrice));
                                PriceUtil.setPrice(textSubtotalPrice, "￥" + FormatCheckUtils.formatDecimal(resultPrice));
                                textDiscountMoney.setVisibility(View.GONE);
                            }
                        }
                    });
                }
                break;


            // periodAdapter is created only when exam dates arrive, so the picker gets it only
            // after that load.
            case R.id.linSelectExaminationPeriod:
                if (isContractConfirm) {
                    ToastUtils.showShort(this, "合同已签署状态不支持修改此信息");
                } else {
                    BottomSheetDialogUtil.showExaminationPeriodDialog(getActivity(), periodAdapter);
                }

                break;

            // Buying always needs a verified account. An existing order then needs a signed
            // contract unless studentConfirm is already 1, and it goes straight to payment. A new
            // order needs a confirmed signed contract and is submitted first.
            case R.id.textBuyNow:
                if (AccountManager.getInstance().getLoginAccount().getAuthStatus() != 1) {
                    ToastUtils.showLong(getActivity(), "需要先实名认证哦");
                    return;
                }
                if (orderDetailBean != null) {


                    if (orderDetailBean.getStudentConfirm() != 1) {

                        if (signContractBean == null || contractStatusBean == null || contractStatusBean.getContractStatus() != 1) {
                            ToastUtils.showLong(getActivity(), "需要先签署合同哦");
                            return;
                        }

                    }

                    // Type 2 marks this submit as coming from an existing order; its name and sale
                    // price come from the order, not from the screen.
                    SubmitBean submitBean = new SubmitBean();
                    submitBean.setReceiverTeacher(textReceiveTeacher.getText().toString());
                    submitBean.setName(orderDetailBean.getProductName());
                    submitBean.setOrdCode(orderDetailBean.getOrdCode());
                    submitBean.setOrdRecordCode(orderDetailBean.getOrdRecordCode());
                    submitBean.setType(2);
                    submitBean.setProductSalePrice(orderDetailBean.getProductSalePrice());
                    SelectPayMethodActivity.launch(getActivity(), submitBean);
                } else {

                    // Both beans must exist and the status must be 1, so a contract that was only
                    // opened and never confirmed cannot be submitted.
                    if (signContractBean == null || contractStatusBean == null || contractStatusBean.getContractStatus() != 1) {
                        ToastUtils.showLong(getActivity(), "需要先签署合同哦");
                        return;
                    }


                    Account account = AccountManager.getInstance().getLoginAccount();
                    // The signed order id and the account address are submitted;
                    // submitOrderSuccess then opens payment.
                    mPresenter.submitOrder(signContractBean.getOrderId(), account.getAddress());

                }
                break;

        }
    }


    /**
     * Cash (type 1) and voucher (type 2) amounts are summed, discount rates (type 3) multiplied,
     * and other types ignored. Final = (price - cash - voucher) * rate. Example: price 100, cash
     * 10, voucher 20 and rates 0.9 and 0.8 give (100 - 30) * 0.72 = 50.4, so 49.6 is shown as the
     * saving.
     */
    private void caculatePrice(Set<CouponBean> checkedIds) {


        float useCashCouponOfAmount = 0;
        float useVoucherCouponOfAmount = 0;
        float useDiscountCoupon = 1;
        for (CouponBean couponBean : checkedIds) {

            switch (couponBean.getType()) {
                case 1: //  现金券
                    useCashCouponOfAmount += couponBean.getDiscount();
                    break;

                case 2:  //  代金券
                    useVoucherCouponOfAmount += couponBean.getDiscount();
                    break;

                case 3: //折扣券
                    useDiscountCoupon *= Float.valueOf(couponBean.getDiscount());
                    break;
            }
        }


        // Formats to at most two decimals with a period separator whatever the device locale, so
        // Float.valueOf can parse the text back; DecimalFormat rounds half-even by default.
        DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
        float resultPriceFloat = Float.valueOf(df.format((float) ((price - useCashCouponOfAmount - useVoucherCouponOfAmount) * useDiscountCoupon)));


        // The saving is the gap between the original and final price, rounded the same way; for
        // price 100 and final 56 it is 44.
        float discountMoney = Float.valueOf(df.format(price - resultPriceFloat));

        textCoupon.setBackgroundColor(getResources().getColor(R.color.white));
        textCoupon.setTextColor(getResources().getColor(R.color.color_E50012));
        PriceUtil.setPrice(textCoupon, "-￥" + FormatCheckUtils.formatDecimal(discountMoney));
        textDiscountMoney.setVisibility(View.VISIBLE);
        PriceUtil.setPrice(textDiscountMoney, "已优惠￥" + FormatCheckUtils.formatDecimal(discountMoney));

        PriceUtil.setPrice(textResultPrice, "￥" + FormatCheckUtils.formatDecimal(resultPriceFloat));
        PriceUtil.setPrice(textSubtotalPrice, "￥" + FormatCheckUtils.formatDecimal(resultPriceFloat));
    }

    @Override
    public void getCityListSuccess(List<CityBean> results) {

    }

    @Override
    public void getCouponListSuccess(List<CouponBean> results) {
        this.couponBeanList = results;
        if (couponBeanList.size() > 0) {
            textCoupon.setText("去使用");
            textCoupon.setBackgroundResource(R.drawable.btn_theme_style);
            textCoupon.setTextColor(getResources().getColor(R.color.white));
            findViewById(R.id.linCoupon).setEnabled(true);
        } else {
            findViewById(R.id.linCoupon).setEnabled(false);
        }
    }


    /**
     * Holds the selection made inside the coupon popup and applies the stacking rules on each
     * click. price is the original product price, used for the limit checks.
     */
    public static class CouponAdapter extends CommonRcvAdapter<CouponBean> {


        ItemClickCallback itemClickCallback;
        /**
         * Membership tests use CouponBean's own equality, so selecting and unselecting depend on
         * how that class compares instances.
         */
        Set<CouponBean> checkBeans = new HashSet<>();

        private List<String> checkCouponIds;
        private double price;

        public CouponAdapter(double price, List<CouponBean> data, List<String> checkCouponIds) {
            super(data);
            this.price = price;
            this.checkCouponIds = checkCouponIds;
            // Seeds the selection with every coupon in data whose id is already in checkCouponIds,
            // which reproduces the last confirmed choice.
            checkBeans.clear();
            for (CouponBean bean : data) {
                if (checkCouponIds.contains(bean.getId())) {
                    checkBeans.add(bean);
                } else {
                    checkBeans.remove(bean);
                }
            }
        }

        /**
         * Returns the live set, so reading it after the popup closes sees every click made inside.
         */
        public Set<CouponBean> getCheckBeans() {
            return checkBeans;
        }

        @Override
        public AdapterItem<CouponBean> onCreateItem(int viewType) {
            return new CouponItem(price) {

                @Override
                public void onClickItem(CouponBean bean, int position) {
                    if (bean.isClickable()) {
                        if (checkBeans.contains(bean)) {
                            checkBeans.remove(bean);
                            notifyDataSetChanged();
                            return;
                        }

                        if (checkBeans != null && checkBeans.size() > 0) {


                            if (bean.getCanAdd() == 1) {
                                ToastUtils.showLong(ActivityManager.getInstance().getLastActivity(), "当前优惠券不可与已选择的优惠券叠加使用");
                                return;
                            }

                            float disCountByCash = 0;
                            float disCountByVousher = 0;
                            float maxUseLimit = 0;
                            for (CouponBean checkBean : checkBeans) {

                                // A selected coupon with canAdd 1 blocks every further coupon.
                                if (checkBean.getCanAdd() == 1) {   //已选优惠券不支持叠加
                                    ToastUtils.showLong(ActivityManager.getInstance().getLastActivity(), "当前优惠券不可与已选择的优惠券叠加使用");
                                    return;
                                }

                                // A discount coupon is added without limit checks once the first
                                // selected coupon passes the canAdd test.
                                if (bean.getType() == 3) {  // 如果该优惠券为折扣券,可与所有已选优惠券叠加：
                                    checkBeans.add(bean);
                                    notifyDataSetChanged();
                                    return;
                                }


                                // Sums the already selected cash and voucher amounts and keeps the
                                // largest voucher use limit for the checks below.
                                if (checkBean.getType() == 1) {   // 已选优惠券-现金券
                                    disCountByCash += checkBean.getDiscount();
                                } else if (checkBean.getType() == 2) {   // 已选优惠券-代金券
                                    disCountByVousher += checkBean.getDiscount();
                                    maxUseLimit = Math.max(maxUseLimit, checkBean.getUseLimit());
                                }

                            }

                            // A new cash coupon is refused when the largest voucher limit exceeds
                            // what is left after all cash. Example: price 100, a voucher with
                            // limit 80, cash 10 selected and a new cash of 15 leave 75, which is
                            // under 80, so it is refused.
                            if (bean.getType() == 1) {  // 当前优惠券-现金券
                                if (maxUseLimit > price - disCountByCash - bean.getDiscount()) {
                                    ToastUtils.showLong(ActivityManager.getInstance().getLastActivity(), "很抱歉，该优惠券超出优惠额度,如有疑问，详询您的咨询师");
                                    return;
                                } else {
                                    checkBeans.add(bean);
                                    notifyDataSetChanged();
                                    return;
                                }
                            } else if (bean.getType() == 2) { // 当前优惠券-代金券

                                // A new voucher is refused when its own use limit exceeds price
                                // minus every selected cash and voucher amount. Example: price 100
                                // with 30 already used leaves 70, so a limit of 80 is refused. A
                                // coupon of any other type is not added to a non-empty selection.
                                if (bean.getUseLimit() > (price - disCountByCash - disCountByVousher)) {
                                    ToastUtils.showLong(ActivityManager.getInstance().getLastActivity(), "很抱歉，该优惠券超出优惠额度,如有疑问，详询您的咨询师");
                                    return;
                                } else {
                                    checkBeans.add(bean);
                                    notifyDataSetChanged();
                                    return;
                                }
                            }


                        } else {
                            // First pick into an empty selection, accepted whatever its type or
                            // canAdd value.
                            checkBeans.add(bean);
                            notifyDataSetChanged();
                        }


                    }
                }

                @Override
                public void onUpdateViews(CouponBean model, int position) {
                    super.onUpdateViews(model, position);
                    view.setVisibility(View.GONE);
                    if (model.isClickable()) {
                        if (checkBeans.contains(model)) {
                            checkBox.setChecked(true);
                        } else {
                            checkBox.setChecked(false);
                        }
                    } else {
                        checkBox.setChecked(true);
                    }
                }
            };
        }


        public void setItemClickCallback(ItemClickCallback itemClickCallback) {
            this.itemClickCallback = itemClickCallback;
        }

        public interface ItemClickCallback {
            void onItemClickCallback(int position);
        }
    }

    /**
     * Forwards each city click to the base adapter's onItemClickCallback when one is set.
     */
    public static class CityAdapter extends CommonRcvAdapter<CityBean> {


        public CityAdapter(List<CityBean> data) {
            super(data);
        }

        @Override
        public AdapterItem<CityBean> onCreateItem(int viewType) {
            return new CityItem() {

                @Override
                public void onClickItem(CityBean model, int position) {
                    if (onItemClickCallback != null) {
                        onItemClickCallback.itemClickCallback(model, position);
                    }
                }

                @Override
                public void onBindViews(View root) {
                    super.onBindViews(root);

                }
            };
        }
    }


    /**
     * Forwards each province click to the base adapter's onItemClickCallback when one is set.
     */
    public static class ProvinceAdapter extends CommonRcvAdapter<ProvinceBean> {

        protected ProvinceAdapter(List<ProvinceBean> data) {
            super(data);
        }

        @Override
        public AdapterItem<ProvinceBean> onCreateItem(int viewType) {
            return new AreaItem() {
                @Override
                public void onClickItem(ProvinceBean model, int position) {
                    if (onItemClickCallback != null) {
                        onItemClickCallback.itemClickCallback(model, position);
                    }
                }

                @Override
                public void onBindViews(View root) {
                    super.onBindViews(root);

                }
            };
        }
    }

    /**
     * selectPosition starts at -1, meaning none chosen. Each item gets the value current when it
     * is created, and a click records the new position after both callbacks run.
     */
    public static class ExaminationPeriodAdapter extends CommonRcvAdapter<ExamDateBean> {
        int selectPosition = -1;

        protected ExaminationPeriodAdapter(List<ExamDateBean> data) {
            super(data);
        }

        public void setSelectPosition(int selectPosition) {
            this.selectPosition = selectPosition;
        }

        @Override
        public AdapterItem<ExamDateBean> onCreateItem(int viewType) {
            return new ExaminationPeriodItem(selectPosition) {
                @Override
                public void onClickItem(ExamDateBean model, int position) {
                    if (itemClickCallback != null) {
                        itemClickCallback.onItemClickCallback(position);
                    }
                    if (onItemClickCallback != null) {
                        onItemClickCallback.itemClickCallback(model, position);
                    }
                    setSelectPosition(position);
                }

                @Override
                public void onBindViews(View root) {
                    super.onBindViews(root);

                }
            };
        }


    }


    @Override
    public void getProvinceListSuccess(List<ProvinceBean> results) {
        this.provinceList = results;
    }

    @Override
    public void getExamdateListSuccess(List<ExamDateBean> results) {
        this.examDateBeans = results;

        if (examDateBeans != null && examDateBeans.size() > 0) {
            selectExamDateBean = examDateBeans.get(0);

            // 默认选中结束时间最早的考期
            for (int i = 1; i < examDateBeans.size(); i++) {

                long long1 = DateUtil.string2Date(selectExamDateBean.getEndTime(), "yyyy-MM-dd").getTime();
                long long2 = DateUtil.string2Date(examDateBeans.get(i).getEndTime(), "yyyy-MM-dd").getTime();

                if (long2 < long1) {
                    selectExamDateBean = examDateBeans.get(i);
                }

            }

            textExaminationPeriod.setText(selectExamDateBean.getName());
        }


        periodAdapter = new ExaminationPeriodAdapter(results);
        // A pick in the bottom sheet replaces the selected period and its label.
        periodAdapter.setOnItemClickCallback(new CommonRcvAdapter.OnItemClickCallback<ExamDateBean>() {
            @Override
            public void itemClickCallback(ExamDateBean model, int position) {
                selectExamDateBean = model;
                textExaminationPeriod.setText(selectExamDateBean.getName());
            }
        });

    }

    @Override
    public void submitOrderSuccess(SubmitBean submitBean) {
        submitBean.setReceiverTeacher(textReceiveTeacher.getText().toString());
        submitBean.setName(title);
        SelectPayMethodActivity.launch(getActivity(), submitBean);
    }

    @Override
    public void authRealNameSuccess(String url) {
        isGoToAuthRealName = true;
        AgreementActivity.launch(this, url);
    }

    @Override
    public void signContractSuccess(SignContractBean signContractBean) {
        this.signContractBean = signContractBean;
        isGoToContractConfirm = true;
        AgreementActivity.launch(this, signContractBean.getContractUrl());

    }


    /**
     * Asks for the phone-call permission and runs callPhone only when it is granted; a refusal
     * does nothing.
     */
    private void requestPermission() {
        PermissionHandler.with(this).requestPermission(new PermissionHandler.IPermissionResult() {
            @Override
            public void onSuccess() {
                callPhone();
            }

            @Override
            public void onError() {
            }
        }, new String[]{"android.permission.CALL_PHONE"});
    }


    private void callPhone() {


    }


}

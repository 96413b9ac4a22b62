/*
 * Builds and shows the app's bottom-sheet dialogs: for each one, a
 * TransparentBottomSheetDialogFragment gets a layout and a lambda that binds the inflated view,
 * and the sheet is shown through the FragmentActivity's support fragment manager under a tag named
 * after the method. A choice goes back to the caller through a small callback interface, and most
 * handlers also dismiss the sheet. The area, code-sending and reservation sheets call
 * BizController and update the open sheet from its replies. Nothing is shared between calls; state
 * such as the countdown handler lives in per-call captured variables.
 */
package com.galvarel.online.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.galvarel.controller.bean.CityBean;
import com.galvarel.controller.bean.FreeTrialBean;
import com.galvarel.controller.bean.ProductParamBean;
import com.galvarel.controller.bean.ProvinceBean;
import com.galvarel.controller.bean.TenantListBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.library.utils.FormatCheckUtils;
import com.galvarel.library.utils.ScreenUtils;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.R;
import com.galvarel.online.adapter.base.adapter.TenantListAdapter;
import com.galvarel.online.base.ExopyApplication;
import com.galvarel.online.debug.EnvHandler;
import com.galvarel.online.ui.order.view.NationAdapter;
import com.galvarel.online.widget.PopupWindowWidget;
import com.galvarel.online.widget.TransparentBottomSheetDialogFragment;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BottomSheetDialogUtil {

    /**
     * Delegates to the five-argument form with a fixed label for the cancel button.
     */
    public static void showCancelDialog(Activity activity, String title, String sureBtnName, OnSubmitClickListener listener) {
        showCancelDialog(activity, title, sureBtnName, "取消", listener);
    }

    /**
     * The activity is cast to FragmentActivity, so passing any other Activity fails with a
     * ClassCastException before anything is shown.
     */
    public static void showCancelDialog(Activity activity, String title, String sureBtnName, String cancelBtnName, OnSubmitClickListener listener) {
        new TransparentBottomSheetDialogFragment(R.layout.pop_select_cancel_delete, (view, dialog) -> {
            PopupWindowWidget widget = view.findViewById(R.id.popupWindow);
            widget.setTitle(title);
            TextView textSubmit = view.findViewById(R.id.tv_commit);
            TextView textCancel = view.findViewById(R.id.textCancel);
            textSubmit.setText(sureBtnName);
            textCancel.setText(cancelBtnName);
            // The caller's submit runs before the sheet closes, so it still runs while the sheet
            // is showing.
            textSubmit.setOnClickListener(v -> {
                listener.submit();
                dialog.dismiss();
            });
            textCancel.setOnClickListener(v -> dialog.dismiss());
        }).show(((FragmentActivity) activity).getSupportFragmentManager(), "showCancelDialog");
    }

    public interface OnSubmitClickListener {
        void submit();
    }

    /**
     * Reuses the period-picker layout with the caller's adapter; the item callback installed here
     * does nothing except close the sheet.
     */
    public static void showSelectNationDialog(Activity activity, NationAdapter adapter) {
        new TransparentBottomSheetDialogFragment(R.layout.pop_select_examination_period, (view, dialog) -> {
            view.findViewById(R.id.textCancel).setOnClickListener(v -> dialog.dismiss());
            // The cast fixes the functional interface the lambda targets for NationAdapter's
            // setter.
            adapter.setItemClickCallback((NationAdapter.ItemClickCallback) position -> {
                dialog.dismiss();
            });
            RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
            recyclerView.setNestedScrollingEnabled(false);
            RecyclerViewUtil.init(activity, recyclerView, adapter);
        }).show(((FragmentActivity) activity).getSupportFragmentManager(), "showSelectNationDialog");
    }

    /**
     * 考期选择
     *
     * @param activity
     */
    public static void showExaminationPeriodDialog(Activity activity, CommonRcvAdapter adapter) {
        // Same layout and wiring as the nation picker, but for a CommonRcvAdapter whose item
        // callback is replaced by one that only dismisses.
        new TransparentBottomSheetDialogFragment(R.layout.pop_select_examination_period, (view, dialog) -> {
            view.findViewById(R.id.textCancel).setOnClickListener(v -> dialog.dismiss());
            adapter.setItemClickCallback(position -> {
                dialog.dismiss();
            });
            RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
            recyclerView.setNestedScrollingEnabled(false);
            RecyclerViewUtil.init(activity, recyclerView, adapter);
        }).show(((FragmentActivity) activity).getSupportFragmentManager(), "showExaminationPeriodDialog");
    }

    /**
     * 题库选择科目
     *
     * @param activity
     */
    public static void showQuestionSelectSubjectDialog(Activity activity, String key, CommonRcvAdapter adapter, TextWatcher listener) {
        // The search box starts with key. The text is set before the watcher is added, so filling
        // it in does not fire the caller's listener. Each time the sheet opens, a data observer is
        // registered on the caller's adapter and removed again when the sheet is dismissed.
        new TransparentBottomSheetDialogFragment(R.layout.pop_quesion_select_subject, (view, dialog) -> {
            view.findViewById(R.id.textCancel).setOnClickListener(v -> dialog.dismiss());
            ((EditText) view.findViewById(R.id.editSearch)).setText(key);
            ((EditText) view.findViewById(R.id.editSearch)).addTextChangedListener(listener);
            adapter.setItemClickCallback(position -> {
                dialog.dismiss();
            });
            RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
            recyclerView.setNestedScrollingEnabled(false);
            RecyclerViewUtil.init(activity, recyclerView, adapter);

            // Only onChanged is overridden, so the empty view follows notifyDataSetChanged but not
            // item-range notifications such as insert or remove.
            RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    // A null list and an empty list are treated alike: both show the empty layout.
                    if (adapter.getData() != null && adapter.getData().size() != 0) {
                        view.findViewById(R.id.emptyLayout).setVisibility(View.GONE);
                    } else {
                        view.findViewById(R.id.emptyLayout).setVisibility(View.VISIBLE);
                    }
                }
            };
            adapter.registerAdapterDataObserver(observer);
            // Without this, the caller's adapter would keep a reference to the dismissed sheet's
            // view through the observer.
            dialog.setDismissListener(() -> adapter.unregisterAdapterDataObserver(observer));
        }).show(((FragmentActivity) activity).getSupportFragmentManager(), "showExaminationPeriodDialog");
    }

    /**
     * 选择租户
     *
     * @param activity   当前页面
     * @param imageView  更改租户中的箭头图片
     * @param data       租户数据
     * @param onCallBack 选择事件
     */
    public static void showSelectTenantDialog(Activity activity, ImageView imageView,
                                              List<TenantListBean> data, OnTenantSelectCallBack onCallBack) {
        // A fresh TenantListAdapter is built over data on every call, and the caller's arrow image
        // is flipped up while the sheet is open and back down once it is dismissed.
        new TransparentBottomSheetDialogFragment(R.layout.pop_select_tanant, (view, dialog) -> {
            RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
            TenantListAdapter adapter = new TenantListAdapter(activity, data);
            RecyclerViewUtil.init(activity, recyclerView, adapter);
            recyclerView.setNestedScrollingEnabled(false);
            imageView.setImageResource(R.mipmap.ic_arrow_up_black);
            // The sheet closes before the caller hears of the choice; position is the index into
            // data.
            adapter.setOnItemClickListener((position, view1) -> {
                dialog.dismiss();
                onCallBack.selectedCallback(position);
            });
            view.findViewById(R.id.textCancel).setOnClickListener(v -> dialog.dismiss());
            // Restores the down arrow whenever the sheet is dismissed, whether by picking a tenant
            // or by cancelling.
            dialog.setDismissListener(() -> {
                imageView.setImageResource(R.mipmap.ic_arrow_down_black);
            });
        }).show(((FragmentActivity) activity).getSupportFragmentManager(), "showSelectTenantDialog");
    }

    public interface OnTenantSelectCallBack {
        void selectedCallback(int index);
    }

    /**
     * 选择性别
     *
     * @param activity
     * @param sex      性别：男、女
     * @param callback
     */
    public static void showSelectGenderDialog(Activity activity, String sex, OnSelectGenderCallback callback) {
        // Highlight colour for whichever option matches the current value of sex.
        int selectColor = Color.parseColor("#FFC121");
        new TransparentBottomSheetDialogFragment(R.layout.pop_select_gender, (view, dialog) -> {
            TextView textMan = view.findViewById(R.id.textMan);
            TextView textWoman = view.findViewById(R.id.textWoman);
            // sex must not be null; a value matching neither literal leaves both options in their
            // default colour.
            if (sex.equals("男")) {
                textMan.setTextColor(selectColor);
            }
            if (sex.equals("女")) {
                textWoman.setTextColor(selectColor);
            }
            textMan.setOnClickListener(v -> {
                // The man option reports 1 and the woman option reports 2; the callback runs
                // before the sheet closes.
                callback.selectGenderCallback(1);
                dialog.dismiss();
            });
            textWoman.setOnClickListener(v -> {
                callback.selectGenderCallback(2);
                dialog.dismiss();
            });
            view.findViewById(R.id.textCancel).setOnClickListener(v -> dialog.dismiss());
        }).show(((FragmentActivity) activity).getSupportFragmentManager(), "showSelectGenderDialog");
    }

    public interface OnSelectGenderCallback {
        void selectGenderCallback(int gender);
    }

    /**
     * 地区选择
     *
     * @param activity
     * @param provinceList 省份数据
     * @param cityList     市级数据
     * @param callback     选择事件
     */
    public static <T> void showAreaWheelDialog(Activity activity, ArrayList<T> provinceList,
                                               ArrayList<CityBean> cityList, OnSelectCityCallback callback) {
        // All the wheel setup is done in initAreaWheel once the layout has been inflated.
        new TransparentBottomSheetDialogFragment(R.layout.pop_wheel_option, (view, dialog) -> {
            initAreaWheel(activity, provinceList, cityList, callback, view, dialog);
        }).show(((FragmentActivity) activity).getSupportFragmentManager(), "showAreaWheelDialog");
    }

    /**
     * Two side-by-side cyclic wheels: provinces on the left, and on the right the cities of the
     * selected province. provinceList items are cast to ProvinceBean, so T must be ProvinceBean at
     * runtime. Selecting a province fetches its cities and rewrites cityList in place, and the
     * submit handler reads that same list, so it always sees the last reply.
     */
    private static <T> void initAreaWheel(Activity activity, ArrayList<T> provinceList, ArrayList<CityBean> cityList,
                                          OnSelectCityCallback callback, View view, TransparentBottomSheetDialogFragment dialog) {
        WheelView wheelProvince = view.findViewById(R.id.wv_option);
        WheelView wheelCity = view.findViewById(R.id.wv_option1);

        int screenWidth = ScreenUtils.getScreenWidth(activity);
        // Each wheel gets half the screen width, e.g. 540 px each on a 1080 px screen.
        wheelProvince.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 2, LinearLayout.LayoutParams.WRAP_CONTENT));
        wheelCity.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 2, LinearLayout.LayoutParams.WRAP_CONTENT));

        wheelProvince.setAdapter(new ArrayWheelAdapter(provinceList));
        wheelProvince.setCyclic(true);
        wheelProvince.setTextSize(16f);

        wheelCity.setAdapter(new ArrayWheelAdapter(cityList));
        wheelCity.setCyclic(true);
        wheelCity.setTextSize(16f);

        // 选择省份
        wheelProvince.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // index comes from the wheel, so it points into provinceList as bound to the
                // adapter.
                ProvinceBean bean = (ProvinceBean) provinceList.get(index);
                Map<String, Object> params = new HashMap<>();
                params.put("provinceId", bean.getId());
                BizController.getInstance().getCityList(params, new Listener<List<CityBean>>() {
                    @Override
                    public void onNext(Controller sender, List<CityBean> returnValue) {
                        super.onNext(sender, returnValue);
                        if (returnValue != null && returnValue.size() > 0) {
                            // Contents are replaced rather than the list reassigned, so the
                            // caller's cityList and the submit handler both see the new cities.
                            cityList.clear();
                            cityList.addAll(returnValue);
                            // A new adapter is set so the wheel redraws from the refreshed list.
                            wheelCity.setAdapter(new ArrayWheelAdapter(cityList));
                        } else {
                            // With no cities, cityList is emptied and the wheel shows no entries.
                            cityList.clear();
                            wheelCity.setAdapter(new ArrayWheelAdapter(cityList));
                        }
                    }
                });
            }
        });

        // Places the province wheel on its first entry when the sheet opens.
        wheelProvince.setCurrentItem(0);
        view.findViewById(R.id.btnSubmit).setOnClickListener(v -> {
            // Both indices are read from the wheels at tap time. Nothing happens while cityList is
            // empty.
            if (cityList.isEmpty()) {
                return;
            }
            // The province index and the city index are read from the wheels independently when
            // Submit is tapped.
            ProvinceBean provinceBean = (ProvinceBean) provinceList.get(wheelProvince.getCurrentItem());
            CityBean cityBean = cityList.get(wheelCity.getCurrentItem());
            callback.selectCityCallback(provinceBean, cityBean);
            dialog.dismiss();
        });
    }

    public interface OnSelectCityCallback {
        void selectCityCallback(ProvinceBean provinceBean, CityBean cityBean);
    }

    /**
     * 年龄选择
     *
     * @param activity
     * @param age      年龄
     * @param callback
     */
    public static void showAgeWheelDialog(Activity activity, int age, OnSelectAgeCallback callback) {
        // The wheel lists ages 1 to 100, so an entry sits at index age − 1: age 25 selects index
        // 24, and Submit reports getCurrentItem() + 1, giving 25 back. The age passed in should be
        // in 1..100 so that the index names a real entry.
        new TransparentBottomSheetDialogFragment(R.layout.pop_wheel_option_select_age, (view, dialog) -> {
            WheelView wheelAge = view.findViewById(R.id.wv_option);
            ArrayList<Integer> list = new ArrayList<>();
            for (int i = 1; i <= 100; i++) {
                list.add(i);
            }
            wheelAge.setAdapter(new ArrayWheelAdapter(list));
            wheelAge.setCyclic(true);
            wheelAge.setTextSize(16f);
            wheelAge.setCurrentItem(age - 1);
            view.findViewById(R.id.btnSubmit).setOnClickListener(v -> {
                callback.onAgeCallBack(wheelAge.getCurrentItem() + 1);
                dialog.dismiss();
            });
        }).show(((FragmentActivity) activity).getSupportFragmentManager(), "showAgeWheelDialog");
    }

    public interface OnSelectAgeCallback {
        void onAgeCallBack(int age);
    }

    /**
     * 商品参数选择
     *
     * @param activity
     * @param dataList 商品参数列表
     * @param callback
     */
    public static void showProductParam(Activity activity, ArrayList<ProductParamBean> dataList,
                                        OnSelectProductParamCallback callback) {
        // A non-cyclic single wheel over dataList; Submit reports the bean at the wheel's current
        // index, and Cancel or a touch outside (setCancelable(true)) closes it with no callback.
        TransparentBottomSheetDialogFragment popupWindow = new TransparentBottomSheetDialogFragment(R.layout.pop_wheel_option_select_province, (view, dialog) -> {
            WheelView wheelProvince = view.findViewById(R.id.wv_option);
            wheelProvince.setAdapter(new ArrayWheelAdapter(dataList));
            wheelProvince.setCyclic(false);
            wheelProvince.setTextSize(16f);
            view.findViewById(R.id.btnCancel).setOnClickListener(v -> dialog.dismiss());
            view.findViewById(R.id.btnSubmit).setOnClickListener(v -> {
                int currentItem = wheelProvince.getCurrentItem();
                // dataList must hold at least one entry for this lookup to succeed.
                ProductParamBean bean = dataList.get(currentItem);
                callback.selectProvinceCallback(bean);
                dialog.dismiss();
            });

        });
        popupWindow.setCancelable(true);
        popupWindow.show(((FragmentActivity) activity).getSupportFragmentManager(), "showProductParam");
    }

    public interface OnSelectProductParamCallback {
        void selectProvinceCallback(ProductParamBean bean);
    }

    public static void showProductParam(Activity activity, ArrayList<ProductParamBean> dataList,
                                        OnGetProductParamListener listener) {
        // Adapts the listener with a method reference; the cast picks the callback overload, since
        // both parameter types are single-method interfaces and a bare method reference would be
        // ambiguous.
        showProductParam(activity, dataList, (OnSelectProductParamCallback) listener::onGetProductParam);
    }

    public interface OnGetProductParamListener {
        void onGetProductParam(ProductParamBean bean);
    }


    public static void productPopUpWindow(Activity activity, onProductDetailCallBack onCallBack) {
        // With no activity or callback, the call quietly does nothing.
        if (activity == null || onCallBack == null) {
            return;
        }
        TransparentBottomSheetDialogFragment popupWindow = new TransparentBottomSheetDialogFragment(R.layout.pop_product_detail, (view, dialog) -> {
            // Each of the three actions closes the sheet first and then tells the caller which one
            // was chosen.
            view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
                dialog.dismiss();
                onCallBack.cancel();
            });
            view.findViewById(R.id.ll_wechat).setOnClickListener(v -> {
                dialog.dismiss();
                onCallBack.wechat();
            });
            view.findViewById(R.id.ll_wechat_friend).setOnClickListener(v -> {
                dialog.dismiss();
                onCallBack.wechatFriend();
            });
        });
        popupWindow.setCancelable(true);
        popupWindow.show(((FragmentActivity) activity).getSupportFragmentManager(), "productPopUpWindow");
    }

    public interface onProductDetailCallBack {
        void cancel();

        void wechat();

        void wechatFriend();
    }

    /**
     * A form for reserving a live session: the user asks for an SMS code, which starts a 60-second
     * countdown on the send button, then submits name, phone and code together with the fields of
     * bean.
     */
    public static void showSubscribeLiveDialog(Activity activity, FreeTrialBean bean) {
        // A one-element array lets the lambdas create the handler, share it, and clear it later,
        // since captured locals must be effectively final.
        Handler[] timeHandler = new Handler[1];

        TransparentBottomSheetDialogFragment popupWindow = new TransparentBottomSheetDialogFragment(R.layout.pop_subscirbe_live, (view, dialog) -> {
            TextView tvSendCode = view.findViewById(R.id.tvSendCode);
            EditText editName = view.findViewById(R.id.editName);
            EditText editPhone = view.findViewById(R.id.editPhone);
            EditText editCode = view.findViewById(R.id.editCode);

            tvSendCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps act only while the button shows its idle label; during the countdown it
                    // shows a seconds count, so repeat taps are ignored.
                    if (tvSendCode.getText().toString().equals("发送验证码")) {
                        String phone = editPhone.getText().toString();
                        if (TextUtils.isEmpty(phone)) {
                            ToastUtils.showShort(activity, "请输入手机号");
                            return;
                        }
                        if (!FormatCheckUtils.isPhone(phone)) {
                            ToastUtils.showShort(activity, "请先输入正确的手机号码");
                            return;
                        }
                        Map<String, Object> params = new HashMap<>();
                        params.put("phone", phone);
                        // rentId is read from a string resource and parsed as an int, so a
                        // non-numeric resource throws NumberFormatException here.
                        params.put("rentId", Integer.parseInt(ExopyApplication.getExopyApplicationInstance().getResources().getString(R.string.app_rentId)));
                        BizController.getInstance().getValidCode(params, EnvHandler.getEnvName(), new Listener<Object>() {
                            @Override
                            public void onStart(Controller sender) {
                                super.onStart(sender);
                            }

                            @Override
                            public void onError(Controller sender, ClientException e) {
                                super.onError(sender, e);
                                ToastUtils.showShort(activity, "验证码发送失败：" + e.getDetail());
                            }

                            @Override
                            public void onNext(Controller sender, Object o) {
                                super.onNext(sender, o);
                                ToastUtils.showShort(activity, "验证码已发送");

                                // The handler is made once per sheet and reused for later sends.
                                if (timeHandler[0] == null) {
                                    // The no-argument Handler binds to the looper of the thread
                                    // that runs this onNext.
                                    timeHandler[0] = new Handler() {
                                        @Override
                                        public void handleMessage(Message msg) {
                                            // arg1 carries the seconds left. Each message
                                            // decrements it and reposts itself one second later:
                                            // arg1 60 shows 59, down to arg1 2 showing 1; arg1 1
                                            // brings the label back, about 60 seconds after the
                                            // send.
                                            int time = msg.arg1;
                                            time--;
                                            if (time > 0) {
                                                tvSendCode.setText(time + "秒");
                                                Message message = Message.obtain();
                                                message.what = 111;
                                                message.arg1 = time;
                                                timeHandler[0].sendMessageDelayed(message, 1000);
                                            } else {
                                                tvSendCode.setText("发送验证码");
                                            }
                                        }
                                    };
                                }
                                // Any countdown already queued is cancelled first, so two chains
                                // never update the label at once.
                                timeHandler[0].removeMessages(111);
                                Message message = Message.obtain();
                                message.what = 111;
                                message.arg1 = 60;
                                timeHandler[0].sendMessageDelayed(message, 1000);
                            }
                        });
                    }

                }
            });


            view.findViewById(R.id.tvSubscribe).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fields are checked in the order name, phone, code; the first empty one shows
                    // a toast and stops the submit.
                    String name = editName.getText().toString();
                    String phone = editPhone.getText().toString();
                    String code = editCode.getText().toString();
                    if (TextUtils.isEmpty(name)) {
                        ToastUtils.showShort(activity, "请输入姓名");
                        return;
                    }
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.showShort(activity, "请输入手机号");
                        return;
                    }
                    if (TextUtils.isEmpty(code)) {
                        ToastUtils.showShort(activity, "请输入验证码");
                        return;
                    }

                    Map<String, Object> params = new HashMap<>();
                    params.put("userName", name);
                    params.put("receiveNumber", phone);
                    params.put("smsCode", code);
                    params.put("productId", bean.getProductId());
                    params.put("productName", bean.getProductName());
                    params.put("courseName", bean.getCourseName());
                    params.put("sectionId", bean.getSectionId());
                    params.put("startTime", bean.getStartTime());
                    params.put("type", 0);
                    params.put("rentId", Integer.parseInt(ExopyApplication.getExopyApplicationInstance().getResources().getString(R.string.app_rentId)));
                    BizController.getInstance().reserveLive(params, new Listener<Object>() {
                        @Override
                        public void onStart(Controller sender) {
                            super.onStart(sender);
                        }

                        @Override
                        public void onError(Controller sender, ClientException e) {
                            super.onError(sender, e);
                            ToastUtils.showShort(activity, "预约失败：" + e.getDetail());
                        }

                        @Override
                        public void onNext(Controller sender, Object o) {
                            super.onNext(sender, o);
                            ToastUtils.showShort(activity, "预约成功");
                            // The sheet closes only on success; on error it stays open with the
                            // entered values still in place.
                            dialog.dismiss();
                        }
                    });
                }
            });

            view.findViewById(R.id.imageClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        });
        popupWindow.setCancelable(true);
        // Stops the countdown and drops the handler on dismiss, so no queued message updates the
        // label after the sheet is gone.
        popupWindow.setDismissListener(new TransparentBottomSheetDialogFragment.OnDialogDismissListener() {
            @Override
            public void dismiss() {
                if (timeHandler[0] != null) {
                    timeHandler[0].removeMessages(111);
                    timeHandler[0] = null;
                }
            }
        });
        popupWindow.show(((FragmentActivity) activity).getSupportFragmentManager(), "showSubscribeLiveDialog");
    }

    public interface OnCustomShareCallBack {
        void onLinkClick();

        void onPosterClick();
    }

    /**
     * Copy-link and poster each run the caller's callback before closing; cancel only closes. All
     * three use the library's OnClickListener with onSafeClick.
     */
    public static void showCustomShareDialog(Activity context, OnCustomShareCallBack onCustomShareCallBack) {
        new TransparentBottomSheetDialogFragment(R.layout.pop_custom_share, (view, dialog) -> {
            view.findViewById(R.id.linCopyLink).setOnClickListener(new com.galvarel.library.utils.OnClickListener() {
                @Override
                public void onSafeClick(View v) {
                    onCustomShareCallBack.onLinkClick();
                    dialog.dismiss();
                }
            });

            view.findViewById(R.id.linPoster).setOnClickListener(new com.galvarel.library.utils.OnClickListener() {
                @Override
                public void onSafeClick(View v) {
                    onCustomShareCallBack.onPosterClick();
                    dialog.dismiss();
                }
            });

            view.findViewById(R.id.textCancel).setOnClickListener(new com.galvarel.library.utils.OnClickListener() {
                @Override
                public void onSafeClick(View v) {
                    dialog.dismiss();
                }
            });
        }).show(((FragmentActivity) context).getSupportFragmentManager(), "showCustomShareDialog");
    }
}

/*
 * Builds and shows the app's bottom sheets, drop-down menus and wheel pickers as PopupWindows,
 * each public method posting its setup to an anchor view so it runs later on the main thread. Most
 * methods inflate a layout, size a window and then hand it to initPopupWindow, which hides the
 * keyboard, shows it at the bottom and dims the activity until dismissal, or to
 * CustomPopupWindow.show, or anchor it as a drop-down themselves. Several methods install a
 * dismiss-only click callback on an adapter the caller owns, so a tap on a list item closes the
 * popup. Results go back through the callback interfaces at the end, usually as int codes chosen
 * by which view was tapped. The area pickers also fetch city lists from BizController whenever a
 * province is chosen and swap them into the city list or wheel when the reply arrives.
 */
package com.galvarel.online.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.galvarel.controller.bean.CityBean;
import com.galvarel.controller.bean.ProductParamBean;
import com.galvarel.controller.bean.ProvinceBean;
import com.galvarel.controller.bean.TenantListBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.library.utils.FormatCheckUtils;
import com.galvarel.library.utils.ScreenUtils;
import com.galvarel.library.utils.StatusBarUtil;
import com.galvarel.online.R;
import com.galvarel.online.adapter.base.BaseAdapter;
import com.galvarel.online.adapter.base.adapter.CityAdapter;
import com.galvarel.online.adapter.base.adapter.ProvinceAdapter;
import com.galvarel.online.adapter.base.adapter.TenantListAdapter;
import com.galvarel.online.ui.home.view.CertificateActivity;
import com.galvarel.online.ui.order.view.ConfirmOrderActivity;
import com.galvarel.online.ui.order.view.NationAdapter;
import com.galvarel.online.widget.CustomPopupWindow;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopWindowUtils {

    /**
     * Shows the caller's adapter in a sheet as wide as the screen and 300 dp tall. Tapping
     * textCancel, the rl_root area or any list item closes it. The item tap is caught by a
     * dismiss-only ItemClickCallback set on the caller's adapter, so the adapter itself must
     * already deal with the chosen item.
     */
    public static void showExaminationPeriodPopupWindow(Activity activity, View contentView, CommonRcvAdapter commonRcvAdapter) {
        // post queues the build on the anchor's message queue, so it runs on the main thread after
        // the current call returns instead of inside it.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                View inflate = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.pop_select_examination_period, null);
                // The final true makes the window focusable, so it takes key events such as back
                // while it is open.
                CustomPopupWindow popupWindow = new CustomPopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(activity, 300), true);
                popupWindow.show(contentView, activity);

                inflate.findViewById(R.id.textCancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });

                inflate.findViewById(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });

                commonRcvAdapter.setItemClickCallback(new CommonRcvAdapter.ItemClickCallback() {
                    @Override
                    public void onItemClickCallback(int position) {
                        popupWindow.dismiss();
                    }
                });

                RecyclerView recyclerViewGrid = inflate.findViewById(R.id.recyclerView);
                RecyclerViewUtil.init(activity, recyclerViewGrid, commonRcvAdapter);
            }
        });
    }

    /**
     * Same flow and same layout as the examination-period sheet, but the window fills the whole
     * screen and the nation adapter's own callback type is used.
     */
    public static void showSelectNationPopupWindow(Activity activity, View contentView, NationAdapter nationAdapter) {
        contentView.post(new Runnable() {
            @Override
            public void run() {
                View inflate = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.pop_select_examination_period, null);
                CustomPopupWindow popupWindow = new CustomPopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                popupWindow.show(contentView, activity);

                inflate.findViewById(R.id.textCancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });

                inflate.findViewById(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });

                nationAdapter.setItemClickCallback(new NationAdapter.ItemClickCallback() {
                    @Override
                    public void onItemClickCallback(int position) {
                        popupWindow.dismiss();
                    }
                });

                RecyclerView recyclerViewGrid = inflate.findViewById(R.id.recyclerView);
                RecyclerViewUtil.init(activity, recyclerViewGrid, nationAdapter);
            }
        });
    }

    /**
     * Coupon sheet three fifths of the screen tall. imageClose closes it with no report, while
     * btnSure closes it and then calls onSureButtonClick.
     */
    public static void showSelectCouponPopupWindow(Activity activity, View contentView, ConfirmOrderActivity.CouponAdapter couponAdapter,
                                                   PopWindowUtils.OnSureButtonClickCallback onSureButtonClickCallback) {
        contentView.post(new Runnable() {
            @Override
            public void run() {

                View inflate = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.pop_select_coupon, null);
                // The height divides before it multiplies, in integers: a 2001 px screen gives
                // 2001 / 5 = 400, times 3 = 1200 px, a little under the exact three fifths.
                PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(activity) / 5 * 3, true);
                // initPopupWindow shows the window before the listeners below are attached; no
                // click can be delivered until this runnable returns, so none is missed.
                initPopupWindow(popupWindow, activity, contentView);

                inflate.findViewById(R.id.imageClose).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });

                Button btnSure = inflate.findViewById(R.id.btnSure);
                couponAdapter.setItemClickCallback(new ConfirmOrderActivity.CouponAdapter.ItemClickCallback() {
                    @Override
                    public void onItemClickCallback(int position) {
                    }
                });
                btnSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        onSureButtonClickCallback.onSureButtonClick();
                    }
                });
                RecyclerView recyclerViewGrid = inflate.findViewById(R.id.recyclerView);
                RecyclerViewUtil.init(activity, recyclerViewGrid, couponAdapter);
            }
        });
    }

    /**
     * Payment sheet showing payMoney and two check boxes that the row taps keep mutually
     * exclusive. Nothing here sets a starting choice, so the first state comes from the layout.
     */
    public static void showSelectPayMethodPopupWindow(Activity activity, View contentView, double payMoney,
                                                      PopWindowUtils.OnPaySureButtonClickCallback onSureButtonClickCallback) {
        contentView.post(new Runnable() {
            @Override
            public void run() {
                View inflate = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.pop_select_pay_method, null);
                PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(activity, 300), true);
                initPopupWindow(popupWindow, activity, contentView);

                inflate.findViewById(R.id.imageClose).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });

                TextView textPayMoney = inflate.findViewById(R.id.textPayMoney);
                // The amount is formatted by FormatCheckUtils.formatDecimal, prefixed with the ￥
                // sign and passed to PriceUtil for display.
                PriceUtil.setPrice(textPayMoney, "￥" + FormatCheckUtils.formatDecimal(payMoney));
                CheckBox cbWeixin = inflate.findViewById(R.id.cbWeixin);
                CheckBox cbAliPay = inflate.findViewById(R.id.cbAliPay);

                // Tapping either row checks its own box and clears the other, so at most one box
                // is checked after any row tap.
                inflate.findViewById(R.id.linWeixin).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cbWeixin.setChecked(true);
                        cbAliPay.setChecked(false);
                    }
                });

                inflate.findViewById(R.id.linAliPay).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cbWeixin.setChecked(false);
                        cbAliPay.setChecked(true);
                    }
                });

                // Confirm reports 2 when cbWeixin is checked and 1 in every other state, including
                // both boxes clear. The sheet stays open after confirming; it closes only through
                // imageClose, outside touches or back.
                inflate.findViewById(R.id.textConfirmPay).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a null callback the confirm tap does nothing.
                        if (onSureButtonClickCallback != null) {
                            if (cbWeixin.isChecked()) {
                                onSureButtonClickCallback.onSureButtonClick(2);
                            } else {
                                onSureButtonClickCallback.onSureButtonClick(1);
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * Class list sheet 300 dp tall. Only an item tap closes it from inside the layout; otherwise
     * dismissal relies on outside touches and back, which initPopupWindow enables.
     */
    public static void showSelectClassPopupWindow(Activity activity, View contentView, CommonRcvAdapter classAdapter) {
        contentView.post(new Runnable() {
            @Override
            public void run() {
                View inflate = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.pop_select_class, null);
                PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(activity, 300), true);
                initPopupWindow(popupWindow, activity, contentView);

                classAdapter.setItemClickCallback(new CommonRcvAdapter.ItemClickCallback() {
                    @Override
                    public void onItemClickCallback(int position) {
                        popupWindow.dismiss();
                    }
                });

                RecyclerView recyclerViewGrid = inflate.findViewById(R.id.recyclerView);
                RecyclerViewUtil.init(activity, recyclerViewGrid, classAdapter);
            }
        });
    }

    /**
     * The certificate types as a list, like the class popup. A tap on a type closes the popup;
     * the adapter itself switches the tab.
     */
    public static void showSelectCertificatePopupWindow(Activity activity, ViewGroup contentView, CertificateActivity.CertificateAdapter certificateAdapter) {
        // Unlike the class sheet, this hooks the adapter's OnItemClickCallback, which also
        // receives the tapped data object. The popup reuses the pop_select_class layout and the
        // 300 dp height.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                View inflate = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.pop_select_class, null);
                PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(activity, 300), true);
                initPopupWindow(popupWindow, activity, contentView);

                certificateAdapter.setOnItemClickCallback(new CommonRcvAdapter.OnItemClickCallback() {
                    @Override
                    public void itemClickCallback(Object data, int position) {
                        popupWindow.dismiss();
                    }
                });

                RecyclerView recyclerViewGrid = inflate.findViewById(R.id.recyclerView);
                RecyclerViewUtil.init(activity, recyclerViewGrid, certificateAdapter);
            }
        });
    }

    /**
     * Two-choice gender sheet sized to its content. The gender string only affects highlighting.
     * Taps report a numeric code and close the sheet; textCancel closes it with no report.
     */
    public static void showSelectGenderPopupWindow(Activity activity, String gender, View contentView, PopWindowUtils.OnSelectGenderCallback onSelectGenderCallback) {
        contentView.post(new Runnable() {
            @Override
            public void run() {
                View inflate = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.pop_select_gender, null);
                PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                initPopupWindow(popupWindow, activity, contentView);

                TextView textMan = inflate.findViewById(R.id.textMan);
                TextView textWoman = inflate.findViewById(R.id.textWoman);
                // Each option is drawn in the highlight colour when gender equals its literal, so
                // a value matching neither literal highlights nothing.
                if (gender.equals("男")) {
                    textMan.setTextColor(Color.parseColor("#FFC121"));
                }
                if (gender.equals("女")) {
                    textWoman.setTextColor(Color.parseColor("#FFC121"));
                }
                // textMan reports 1 and textWoman reports 2, in each case before the sheet is
                // dismissed.
                textMan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onSelectGenderCallback.selectGenderCallback(1);
                        popupWindow.dismiss();
                    }
                });

                textWoman.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onSelectGenderCallback.selectGenderCallback(2);
                        popupWindow.dismiss();
                    }
                });

                inflate.findViewById(R.id.textCancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Province and city wheels side by side in a full-screen popup. provinceList and cityList are
     * raw lists that must hold ProvinceBean and CityBean items, because the selection and submit
     * code cast to those types. cityList is the caller's own list: it is cleared and refilled in
     * place each time a city reply arrives.
     */
    public static void showAreaWheelPopupWindow(Activity activity, View contentView, ArrayList provinceList, ArrayList cityList,
                                                PopWindowUtils.OnSelectCityCallback onSelectCityCallback) {
        contentView.post(new Runnable() {
            @Override
            public void run() {
                View v = LayoutInflater.from(activity).inflate(R.layout.pop_wheel_option, null);
                final WheelView wv_option = v.findViewById(R.id.wv_option);
                final WheelView wv_option1 = v.findViewById(R.id.wv_option1);

                // Each wheel gets half the screen width in integer pixels; a 1080 px screen gives
                // 540 px per wheel, filling the row.
                wv_option.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(activity) / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
                wv_option1.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(activity) / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
                wv_option.setAdapter(new ArrayWheelAdapter(provinceList));
                // Cyclic wheels wrap from the last entry back to the first.
                wv_option.setCyclic(true);
                wv_option.setTextSize(16);

                wv_option1.setAdapter(new ArrayWheelAdapter(cityList));
                wv_option1.setCyclic(true);
                wv_option1.setTextSize(16);

                // Each province change requests that province's cities, keyed by its id under
                // provinceId. The city wheel is rebuilt only when the reply arrives, so until then
                // it still shows the previous cities.
                wv_option.setOnItemSelectedListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        ProvinceBean bean = (ProvinceBean) provinceList.get(index);
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("provinceId", bean.getId());
                        // Every reply overwrites cityList, so when several requests are in flight
                        // the city wheel ends up with whichever reply arrives last.
                        BizController.getInstance().getCityList(map, new Listener<List<CityBean>>() {
                            @Override
                            public void onStart(Controller controller) {
                                super.onStart(controller);
                            }

                            @Override
                            public void onError(Controller controller, ClientException e) {
                                super.onError(controller, e);
                            }

                            @Override
                            public void onNext(Controller controller, List<CityBean> entity) {
                                super.onNext(controller, entity);
                                // cityList is replaced when the reply has at least one city.
                                // After an empty or null reply cityList is emptied and the city
                                // wheel shows nothing.
                                if (entity != null && entity.size() > 0) {
                                    cityList.clear();
                                    cityList.addAll(entity);
                                    wv_option1.setAdapter(new ArrayWheelAdapter(cityList));
                                } else {
                                    cityList.clear();
                                    wv_option1.setAdapter(new ArrayWheelAdapter(cityList));
                                }
                            }
                        });
                    }
                });

                // Starts the province wheel at its first entry. The city wheel keeps the cityList
                // the caller supplied until a city reply replaces it.
                wv_option.setCurrentItem(0);

                // The window covers the whole screen; tapping the rl_root area closes it without a
                // result.
                final PopupWindow popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                initPopupWindow(popupWindow, activity, contentView);

                v.findViewById(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                });

                v.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty cityList, as after a province with no cities, makes submit do
                        // nothing, so the city lookup below never indexes an empty list.
                        if (cityList.isEmpty()) {
                            return;
                        }
                        // Both items are read at the wheels' current positions from the same lists
                        // the wheels display. The reported pair therefore matches the screen once
                        // the last city reply has landed.
                        ProvinceBean provinceBean = (ProvinceBean) provinceList.get(wv_option.getCurrentItem());
                        CityBean cityBean = (CityBean) cityList.get(wv_option1.getCurrentItem());
                        onSelectCityCallback.selectCityCallback(provinceBean, cityBean);
                        popupWindow.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Single wheel of ages 1 to 100, opened at defAge. A position is one less than its age: defAge
     * 30 selects index 29, and submit adds 1 back, so leaving the wheel untouched reports 30.
     */
    public static void showAgeWheelPopupWindow(Activity activity, View contentView, int defAge,
                                               PopWindowUtils.OnSelectAgeCallback onSelectAgeCallback) {
        contentView.post(new Runnable() {
            @Override
            public void run() {
                View v = LayoutInflater.from(activity).inflate(R.layout.pop_wheel_option_select_age, null);
                final WheelView wv_option = v.findViewById(R.id.wv_option);
                // 100 entries, where index i holds age i + 1.
                ArrayList<Integer> list = new ArrayList<>();
                for (int i = 1; i <= 100; i++) {
                    list.add(i);
                }
                wv_option.setAdapter(new ArrayWheelAdapter(list));
                wv_option.setCyclic(true);
                wv_option.setTextSize(16);
                wv_option.setCurrentItem(defAge - 1);

                final PopupWindow popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                initPopupWindow(popupWindow, activity, contentView);

                v.findViewById(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                });

                v.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the age before closing the popup.
                        onSelectAgeCallback.onAgeCallBack(wv_option.getCurrentItem() + 1);
                        popupWindow.dismiss();
                    }
                });
            }
        });
    }

    /**
     * One list that switches between provinces and cities. A province tap fetches its cities; a
     * non-empty reply hides the province header, shows the city header and swaps the list to a new
     * city adapter. A null or empty reply leaves the province list in place.
     */
    public static void showAreaPopupWindow(Activity activity, View contentView, ConfirmOrderActivity.ProvinceAdapter areaAdapter,
                                           PopWindowUtils.OnSelectAreaCallback onSelectAreaCallback) {
        contentView.post(new Runnable() {
            @Override
            public void run() {
                View inflate = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.pop_select_area, null);
                PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(activity, 300), true);
                initPopupWindow(popupWindow, activity, contentView);

                View linProvince = inflate.findViewById(R.id.linProvince);
                View linCity = inflate.findViewById(R.id.linCity);
                RecyclerView recyclerViewGrid = inflate.findViewById(R.id.recyclerView);
                // The same RecyclerView serves both levels; RecyclerViewUtil.init is called again
                // each time the level changes.
                RecyclerViewUtil.init(activity, recyclerViewGrid, areaAdapter);

                // textProvince goes back to the province level by showing linProvince and
                // re-attaching areaAdapter, so another province can be chosen.
                inflate.findViewById(R.id.textProvince).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        linCity.setVisibility(View.INVISIBLE);
                        linProvince.setVisibility(View.VISIBLE);
                        RecyclerViewUtil.init(activity, recyclerViewGrid, areaAdapter);
                    }
                });

                areaAdapter.setOnItemClickCallback(new CommonRcvAdapter.OnItemClickCallback() {
                    @Override
                    public void itemClickCallback(Object v, int position) {
                        // The adapter hands back the tapped item as an Object, so it must be a
                        // ProvinceBean.
                        ProvinceBean bean = (ProvinceBean) v;
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("provinceId", bean.getId());
                        BizController.getInstance().getCityList(map, new Listener<List<CityBean>>() {
                            @Override
                            public void onStart(Controller controller) {
                                super.onStart(controller);
                            }

                            @Override
                            public void onError(Controller controller, ClientException e) {
                                super.onError(controller, e);
                            }

                            @Override
                            public void onNext(Controller controller, List<CityBean> entity) {
                                super.onNext(controller, entity);
                                if (entity != null && entity.size() > 0) {
                                    linCity.setVisibility(View.VISIBLE);
                                    linProvince.setVisibility(View.INVISIBLE);
                                    // A fresh CityAdapter is built for every reply, so choosing
                                    // another province never shows the earlier province's cities.
                                    ConfirmOrderActivity.CityAdapter cityAdapter = new ConfirmOrderActivity.CityAdapter(entity);
                                    cityAdapter.setOnItemClickCallback(new CommonRcvAdapter.OnItemClickCallback() {
                                        @Override
                                        public void itemClickCallback(Object v, int position) {
                                            // Reports only the city, not the province it came
                                            // from, and then closes the popup.
                                            onSelectAreaCallback.selectCityCallback((CityBean) v);
                                            popupWindow.dismiss();
                                        }
                                    });
                                    RecyclerViewUtil.init(activity, recyclerViewGrid, cityAdapter);
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Full-screen drop-down below contentView with provinces on the left and cities on the right.
     * While it is open, imageView shows the close icon and the status bar is white; the dismiss
     * listener restores the open icon and a transparent status bar. It bypasses initPopupWindow,
     * so the activity is not dimmed.
     */
    public static void showSelectCityPopupWindow(Activity activity, List<ProvinceBean> provinceList, List<CityBean> cityList,
                                                 View contentView, ImageView imageView,
                                                 PopWindowUtils.OnSelectAreaCallback onSelectAreaCallback) {
        contentView.post(new Runnable() {
            @Override
            public void run() {
                imageView.setImageResource(R.mipmap.ic_close);
                View inflate = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.pop_select_city, null);
                TextView textLocation = inflate.findViewById(R.id.textLocation);
                TextView textCityBar = inflate.findViewById(R.id.textCityBar);
                PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                popupWindow.setOutsideTouchable(true);
                // The background drawable pairs with setOutsideTouchable so that a touch outside
                // the window dismisses it.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setAnimationStyle(R.style.ActionSheetDialogAnimation1);

                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        imageView.setImageResource(R.mipmap.ic_open);
                        StatusBarUtil.setColor(activity, Color.TRANSPARENT, 0);
                    }
                });

                RecyclerView recyclerViewLeft = inflate.findViewById(R.id.recyclerViewLeft);
                ProvinceAdapter provinceAdapter = new ProvinceAdapter(activity, provinceList);
                RecyclerViewUtil.init(activity, recyclerViewLeft, provinceAdapter);


                RecyclerView recyclerViewRight = inflate.findViewById(R.id.recyclerViewRight);
                CityAdapter cityAdapter = new CityAdapter(activity, cityList);
                RecyclerViewUtil.init(recyclerViewRight, cityAdapter, 3);

                provinceAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, Object obj) {
                        // Position 0 of the province list is the hot-city entry: it restores the
                        // cityList passed in, with no request. Any other position fetches cities
                        // through getAreaCityList, a different request from the one the other
                        // pickers use.
                        provinceAdapter.setCurSelectIndex(position);
                        if (position == 0) {
                            textCityBar.setText("热门城市");
                            cityAdapter.setDatas(cityList);
                        } else {
                            textCityBar.setText("城市");
                            ProvinceBean bean = (ProvinceBean) obj;
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("provinceId", bean.getId());
                            // Until the reply arrives the right list keeps the previous cities; an
                            // error prints its stack trace and leaves them in place.
                            BizController.getInstance().getAreaCityList(map, new Listener<List<CityBean>>() {

                                @Override
                                public void onStart(Controller controller) {
                                    super.onStart(controller);
                                }

                                @Override
                                public void onError(Controller controller, ClientException e) {
                                    super.onError(controller, e);
                                    e.printStackTrace();
                                }

                                @Override
                                public void onNext(Controller controller, List<CityBean> data) {
                                    super.onNext(controller, data);
                                    // Each reply replaces the right list's data as a whole.
                                    cityAdapter.setDatas(data);
                                }
                            });
                        }
                    }
                });

                cityAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, Object obj) {
                        // Closes the popup, then reports the tapped city.
                        popupWindow.dismiss();
                        onSelectAreaCallback.selectCityCallback((CityBean) obj);
                    }
                });

                // 关闭城市
                inflate.findViewById(R.id.imageClose).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });

                // The keyboard is hidden through the anchor's window token before the drop-down
                // opens. The status bar is then set white, which the dismiss listener undoes.
                hideSoftInputFromWindow(activity, contentView);
                popupWindow.showAsDropDown(contentView);
                StatusBarUtil.setColor(activity, Color.WHITE, 0);
            }
        });
    }

    /**
     * Single wheel over paramList. Submit reports the ProductParamBean at the wheel's position
     * through selectProvinceCallback and then closes; btnCancel closes with no report.
     */
    public static void showProductParam(Activity activity, View contentView, ArrayList<ProductParamBean> paramList,
                                         PopWindowUtils.OnSelectProductParamCallback onSelectProvinceCallback) {
        contentView.post(new Runnable() {
            @Override
            public void run() {
                View v = LayoutInflater.from(activity).inflate(R.layout.pop_wheel_option_select_province, null);
                final WheelView wv_option = v.findViewById(R.id.wv_option);
                wv_option.setAdapter(new ArrayWheelAdapter(paramList));
                // Not cyclic, so the wheel stops at its first and last entries instead of
                // wrapping.
                wv_option.setCyclic(false);
                wv_option.setTextSize(16);

                final PopupWindow popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                initPopupWindow(popupWindow, activity, contentView);

                v.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });

                v.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int currentItem = wv_option.getCurrentItem();
                        ProductParamBean productParamBean = paramList.get(currentItem);
                        onSelectProvinceCallback.selectProvinceCallback(productParamBean);
                        popupWindow.dismiss();
                    }
                });
            }
        });
    }

    /**
     * 选择分享、找课程还是寻找老师
     */
    public static void showShareAndFindTeacherPopupWindow(Activity activity, View contentView, boolean isShowFindTeacher,
                                                          PopWindowUtils.OnSelectShareOrFindTeacherCallback onSelectShareOrFindTeacherCallback) {
        // Small drop-down menu below contentView, shown before its rows are wired. linShare sends
        // 0, linFindCourse sends 2 and linFindTeacher sends 1, each after the menu is dismissed.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                View inflate = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.pop_select_share_or_find_teacher, null);
                // WRAP_CONTENT on both sides sizes the window to the menu layout.
                PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setAnimationStyle(R.style.ActionSheetDialogAnimation);

                hideSoftInputFromWindow(activity, contentView);
                popupWindow.showAsDropDown(contentView, 0, 0, 5);

                inflate.findViewById(R.id.linShare).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        onSelectShareOrFindTeacherCallback.selecCallback(0);
                    }
                });

                inflate.findViewById(R.id.linFindCourse).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        onSelectShareOrFindTeacherCallback.selecCallback(2);
                    }
                });

                // When isShowFindTeacher is false, the teacher row is removed with GONE and gets
                // no listener, so code 1 cannot be sent.
                if (isShowFindTeacher) {
                    inflate.findViewById(R.id.linFindTeacher).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            onSelectShareOrFindTeacherCallback.selecCallback(1);
                        }
                    });
                } else {
                    inflate.findViewById(R.id.linFindTeacher).setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Tenant list shown through CustomPopupWindow with a TenantListAdapter it creates over
     * tenantListBeans. A tap closes the window and reports only the tapped index within
     * tenantListBeans. rl_root and textCancel close it without a report.
     */
    public static void showSelectTenantPopupWindow(Activity activity, View contentView, ImageView imageViewDrop, List<TenantListBean> tenantListBeans,
                                                   PopWindowUtils.OnTenantSelectCallBack onTenantSelectCallBack) {
        contentView.post(new Runnable() {
            @Override
            public void run() {
                //加载弹出框的布局
                View inflate = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.pop_select_tanant, null);
                RecyclerView recyclerView = inflate.findViewById(R.id.recyclerView);
                TenantListAdapter tenantListAdapter = new TenantListAdapter(activity, tenantListBeans);
                RecyclerViewUtil.init(activity, recyclerView, tenantListAdapter);
                CustomPopupWindow popupWindow = new CustomPopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                imageViewDrop.setImageResource(R.mipmap.ic_arrow_down);
                popupWindow.show(contentView, activity);
                tenantListAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, Object obj) {
                        popupWindow.dismiss();
                        onTenantSelectCallBack.selecCallback(position);
                    }
                });

                inflate.findViewById(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                });

                inflate.findViewById(R.id.textCancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                });

                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        imageViewDrop.setImageResource(R.mipmap.ic_arrow_down);
                    }
                });
            }
        });
    }

    /**
     * Drop-down under imageViewSelect with three request filters. textAllRequest reports 1,
     * textCollectRequest reports 2 and textMyRequest reports 3, each before the menu closes.
     */
    public static void showSelectType(Activity activity, ImageView imageViewSelect, PopWindowUtils.OnSelectRequestTypeCallback onSelectRequestTypeCallback) {
        imageViewSelect.post(new Runnable() {
            @Override
            public void run() {
                //加载弹出框的布局
                View inflate = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.pop_select_request_type, null);
                PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setAnimationStyle(R.style.PopupWindowMiddleAnimation);

                hideSoftInputFromWindow(activity, imageViewSelect);
                // Zero offsets place the menu directly below the image's bottom-left edge.
                popupWindow.showAsDropDown(imageViewSelect, 0, 0);

                inflate.findViewById(R.id.textAllRequest).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onSelectRequestTypeCallback.selectCallback(1);
                        popupWindow.dismiss();
                    }
                });

                inflate.findViewById(R.id.textCollectRequest).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onSelectRequestTypeCallback.selectCallback(2);
                        popupWindow.dismiss();
                    }
                });

                inflate.findViewById(R.id.textMyRequest).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onSelectRequestTypeCallback.selectCallback(3);
                        popupWindow.dismiss();
                    }
                });

            }
        });
    }

    /**
     * Confirmation sheet: textContinue calls onSureButtonClick and then closes; textCancel only
     * closes. The callback is called without a null check, so a caller must pass one.
     */
    public static void showCancellationAccountPopupWindow(Activity activity, View contentView, OnSureButtonClickCallback onSureButtonClickCallback) {
        contentView.post(new Runnable() {
            @Override
            public void run() {
                View inflate = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.pop_cancellation_account, null);
                CustomPopupWindow popupWindow = new CustomPopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupWindow.show(contentView, activity);

                inflate.findViewById(R.id.textCancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                });

                inflate.findViewById(R.id.textContinue).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onSureButtonClickCallback.onSureButtonClick();
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                });
            }
        });
    }

    /**
     * 初始化弹出窗口
     */
    private static void initPopupWindow(PopupWindow popupWindow, Activity activity, View resView) {
        // Shared setup for the bottom sheets. Outside touches dismiss the sheet, it slides in with
        // ActionSheetDialogAnimation, the keyboard is hidden and the window opens at the bottom.
        // The activity is then dimmed to alpha 0.3 until the dismiss listener sets it back to 1.0.
        // The listener is set here, so a caller that set its own earlier loses it, and one set
        // later would drop the undimming.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.ActionSheetDialogAnimation);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1.0F;
                activity.getWindow().setAttributes(lp);
            }
        });
        hideSoftInputFromWindow(activity, resView);
        // resView only supplies the window token; Gravity.BOTTOM with zero offsets pins the sheet
        // to the bottom edge of that window.
        popupWindow.showAtLocation(resView, Gravity.BOTTOM, 0, 0);
        // Only the activity's own window is faded; the popup is a separate window and keeps full
        // opacity.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.3F;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Asks the input method manager to close any soft keyboard attached to view's window, passing
     * no extra hide flags.
     */
    private static void hideSoftInputFromWindow(Context context, View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /*****************************************功能性接口**********************************/
    public interface OnSelectProductParamCallback {
        /**
         * Receives the ProductParamBean picked on the showProductParam wheel.
         */
        void selectProvinceCallback(ProductParamBean productParamBean);
    }

    public interface OnSelectCityCallback {
        /**
         * Receives the province and city at the two wheel positions when showAreaWheelPopupWindow
         * is submitted.
         */
        void selectCityCallback(ProvinceBean provinceBean, CityBean cityBean);
    }

    public interface OnSelectAreaCallback {
        /**
         * Receives the tapped city from showAreaPopupWindow or showSelectCityPopupWindow.
         */
        void selectCityCallback(CityBean cityBean);
    }

    public interface OnSelectAgeCallback {
        /**
         * age is the wheel value, from 1 to 100.
         */
        void onAgeCallBack(int age);
    }

    public interface OnSureButtonClickCallback {
        /**
         * Fired by the coupon sheet's btnSure and by the cancellation sheet's textContinue.
         */
        void onSureButtonClick();
    }

    public interface OnPaySureButtonClickCallback {
        /**
         * payPayment is 2 when cbWeixin was checked and 1 otherwise.
         */
        void onSureButtonClick(int payPayment);
    }

    public interface OnSelectGenderCallback {
        /**
         * gender is 1 for textMan and 2 for textWoman.
         */
        void selectGenderCallback(int gender);
    }

    public interface OnSelectShareOrFindTeacherCallback {
        /**
         * selectType is 0, 1 or 2, as set by showShareAndFindTeacherPopupWindow.
         */
        void selecCallback(int selectType);
    }

    public interface OnTenantSelectCallBack {
        /**
         * position is the index within the list passed to showSelectTenantPopupWindow.
         */
        void selecCallback(int position);
    }

    public interface OnSelectRequestTypeCallback {
        /**
         * selectId is 1, 2 or 3, as set by showSelectType.
         */
        void selectCallback(int selectId);
    }

    public interface OnCancelClickListener {
        void cancel();
    }

    public interface onProductDetailCallBack {
        void cancel();

        void wechat();

        void wechatFriend();

        void searchTeaher();

        void searchCourse();
    }
}

/*
 * Shows a bottom-anchored popup for choosing a picture source over an activity. It comes in three
 * variants that differ in height and in whether a selection limit and an existing selection list
 * are passed to SelectMothedPopupWindow. Each variant hides the soft keyboard from the parent
 * view's window and builds the popup from the pop_select_method layout. It then attaches the
 * caller's OnSelectPictureResult and installs a dismiss listener before showing the popup. Showing
 * dims the activity window to alpha 0.3, and the dismiss listener sets it back to 1 through the
 * same window LayoutParams. Only the maxSelect variant without a list reports a dismissal with
 * nothing chosen, through onDismissWhenNoChoose.
 */
package com.galvarel.online.widget.selectimage;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import com.galvarel.library.utils.ScreenUtils;
import com.galvarel.online.R;
import com.galvarel.online.base.ExopyApplication;
import com.galvarel.online.widget.selectimage.view.SelectMothedPopupWindow;

import java.util.List;

/**
 * 显示选择相册or拍照的菜单View
 */

public class SelectMethodPopupWindowUtils {

    /**
     * Fixed-height variant: the popup spans the full width and is 156dp tall, converted to pixels
     * for the activity's screen density, and no selection limit is passed to it.
     */
    public static SelectMothedPopupWindow showPopupWindow(final Activity activity, View parentView, final OnSelectPictureResult onSelectPictureResult){

        //隐藏软键盘
        hideSoftInputFromWindow(parentView);
        //加载popupWindow的布局文件
        //设置布局文件
        //设置宽高
        final SelectMothedPopupWindow popupWindow = new SelectMothedPopupWindow(activity,
                WindowManager.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(activity, 156),
                LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.pop_select_method, null));
        popupWindow.setAnimationStyle(R.style.anim_popup_dir);
        popupWindow.setOnSelectPictureResult(onSelectPictureResult);
        // Restoring alpha on dismiss undoes the dimming applied after showAtLocation; without it
        // the activity would stay at 30% opacity after the popup closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams windowManager = activity.getWindow().getAttributes();
                windowManager.alpha = 1f;
                activity.getWindow().setAttributes(windowManager);
            }
        });
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);

        // The window attributes are read, changed and written back; the new alpha takes effect
        // only once setAttributes is called.
        WindowManager.LayoutParams wind = activity.getWindow().getAttributes();
        wind.alpha = 0.3f;
        activity.getWindow().setAttributes(wind);

        return popupWindow;
    }

    /**
     * Variant with a selection limit: the height is WRAP_CONTENT rather than a fixed 156dp, so the
     * popup sizes itself to its layout.
     */
    public static SelectMothedPopupWindow showPopupWindow(final Activity activity, View parentView, final int maxSelect, final OnSelectPictureResult onSelectPictureResult){

        //隐藏软键盘
        hideSoftInputFromWindow(parentView);

        //设置宽高
        final SelectMothedPopupWindow selectMothedPopupWindow = new SelectMothedPopupWindow(activity, maxSelect,WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.pop_select_method, null));
        selectMothedPopupWindow.setAnimationStyle(R.style.anim_popup_dir);
        selectMothedPopupWindow.setOnSelectPictureResult(onSelectPictureResult);
        selectMothedPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // An empty selected list when the popup closes means nothing was chosen, so the
                // caller gets onDismissWhenNoChoose; a non-empty list triggers no callback from
                // this listener.
                if (selectMothedPopupWindow.getSelectedList().size() == 0){
                    //未选中任何文件的时候HIDE，,返回不做任何操作
                    onSelectPictureResult.onDismissWhenNoChoose();
                }
                WindowManager.LayoutParams windowManager = activity.getWindow().getAttributes();
                windowManager.alpha = 1f;
                activity.getWindow().setAttributes(windowManager);
            }
        });
        selectMothedPopupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);

        WindowManager.LayoutParams wind = activity.getWindow().getAttributes();
        wind.alpha = 0.3f;
        activity.getWindow().setAttributes(wind);
        //设置POPwindow内部监听器
        selectMothedPopupWindow.setOnSelectPictureResult(onSelectPictureResult);

        return selectMothedPopupWindow;
    }


    /**
     * Variant that also hands an existing selectList to the popup, with the fixed 156dp height;
     * its dismiss listener only restores alpha and does not report an empty selection.
     */
    public static SelectMothedPopupWindow showPopupWindow(final Activity activity, View parentView, final int maxSelect, final List<String> selectList,final OnSelectPictureResult onSelectPictureResult){

        //隐藏软键盘
        hideSoftInputFromWindow(parentView);
        //加载popupWindow的布局文件
        //设置布局文件
        //设置宽高
        final SelectMothedPopupWindow popupWindow = new SelectMothedPopupWindow(activity, maxSelect, selectList, WindowManager.LayoutParams.MATCH_PARENT,  ScreenUtils.dp2px(activity, 156),
                LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.pop_select_method, null));
        popupWindow.setAnimationStyle(R.style.anim_popup_dir);
        popupWindow.setOnSelectPictureResult(onSelectPictureResult);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams windowManager = activity.getWindow().getAttributes();
                windowManager.alpha = 1f;
                activity.getWindow().setAttributes(windowManager);
            }
        });
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);

        WindowManager.LayoutParams wind = activity.getWindow().getAttributes();
        wind.alpha = 0.3f;
        activity.getWindow().setAttributes(wind);
        //设置POPwindow内部监听器
        popupWindow.setOnSelectPictureResult(onSelectPictureResult);

        return popupWindow;
    }


    /**
     * 隐藏软键盘
     */
    public static void hideSoftInputFromWindow(View parentView) {
        // The input method manager comes from the application context, while the window token
        // comes from parentView; a view not attached to a window has a null token, and then
        // nothing is hidden.
        InputMethodManager imm = (InputMethodManager) ExopyApplication.getInstance().getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(parentView.getWindowToken(), 0);
    }


    /**
     * 点击popuwindow中button以后返回选中得图片
     */
    public interface OnSelectPictureResult {
        /**
         * 选择图片完毕后的操作
         */
        void picturePath(List<String> selectList);

        /**
         * 当popuwindow未选中任何图片的时候被关闭
         */
        void onDismissWhenNoChoose();
    }

}

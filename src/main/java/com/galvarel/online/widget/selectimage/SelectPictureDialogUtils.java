/*
 * Shows a SelectMethodDialog with a selection limit and a callback through the activity's support
 * fragment manager under the tag "dialog", then returns it; the activity must be a
 * FragmentActivity or the cast throws.
 */
package com.galvarel.online.widget.selectimage;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.galvarel.online.widget.selectimage.callback.OnSelectPictureResult;
import com.galvarel.online.widget.selectimage.view.SelectMethodDialog;

/**
 * 高端的Dialog选择图片
 */

public class SelectPictureDialogUtils {

    public static SelectMethodDialog showSelectPicDialog(Activity activity, int selectMax, OnSelectPictureResult onSelectPictureResult) {
        SelectMethodDialog selectMethodDialog = new SelectMethodDialog(activity, selectMax, onSelectPictureResult);
        selectMethodDialog.show(((FragmentActivity)activity).getSupportFragmentManager(), "dialog");

        return selectMethodDialog;
    }
}

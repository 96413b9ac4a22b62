package com.galvarel.online.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.galvarel.online.R;

/**
 * A bottom sheet over a dimmed activity. show puts it at the bottom of the anchor's window and
 * dims the activity; every way of closing it (dismiss, outside tap, back key) brings the light
 * back.
 */
public class CustomPopupWindow extends PopupWindow {

    private Activity activity;

    public CustomPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.ActionSheetDialogAnimation);
    }

    public void show(View anchor, Activity activity) {
        this.activity = activity;
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        setAlpha(0.3F);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (activity != null) {
            setAlpha(1.0F);
        }
    }

    private void setAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}

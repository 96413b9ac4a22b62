// Stand-in for BasePopup 2.x BasePopupWindow: a PopupWindow around the subclass's content view.
package razerdp.basepopup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * The content is built in the constructor. It sits on a full-size background; a tap on the
 * background outside the content dismisses the popup.
 */
public abstract class BasePopupWindow {

    private final Context context;
    private final FrameLayout background;
    private final View contentView;
    private final PopupWindow popupWindow;

    public BasePopupWindow(Context context) {
        this.context = context;
        background = new FrameLayout(context);
        contentView = onCreateContentView();
        background.addView(contentView);
        background.setOnClickListener(v -> dismiss());
        popupWindow = new PopupWindow(background, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
    }

    public abstract View onCreateContentView();

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, background, false);
    }

    /**
     * Full screen lets the popup extend over the status bar.
     */
    public BasePopupWindow setPopupWindowFullScreen(boolean fullScreen) {
        popupWindow.setClippingEnabled(!fullScreen);
        return this;
    }

    public BasePopupWindow setBackgroundColor(int color) {
        background.setBackgroundColor(color);
        return this;
    }

    /**
     * Intercepting keeps the touches outside the popup away from the window below.
     */
    public BasePopupWindow setAllowInterceptTouchEvent(boolean allow) {
        popupWindow.setFocusable(allow);
        return this;
    }

    /**
     * Shows the popup below the anchor view.
     */
    public void showPopupWindow(View anchor) {
        popupWindow.showAsDropDown(anchor);
        Animation animation = onCreateShowAnimation();
        if (animation != null) {
            contentView.startAnimation(animation);
        }
    }

    /**
     * Plays the dismiss animation first, if there is one.
     */
    public void dismiss() {
        Animation animation = onCreateDismissAnimation();
        if (animation == null) {
            popupWindow.dismiss();
            return;
        }
        contentView.startAnimation(animation);
        contentView.postDelayed(popupWindow::dismiss, animation.getDuration());
    }
}

/*
 * Base activity that adds swipe-to-go-back through BGASwipeBackHelper, acting as the helper's
 * delegate. The helper is built and configured in onCreate after the superclass call. Subclasses
 * can turn the feature off with setSwipeBackEnable, which the helper reads through
 * isSupportSwipeBack. A finished swipe and the back button both close the screen through the
 * helper.
 */
package com.galvarel.online.widget.swipeback;

import android.os.Bundle;

import com.galvarel.online.R;
import com.galvarel.online.widget.swipeback.swipebacklayout.BGASwipeBackHelper;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

public class SwipeBackBaseActivity extends RxAppCompatActivity implements BGASwipeBackHelper.Delegate {
    protected BGASwipeBackHelper mSwipeBackHelper;
    // 是支持滑动返回
    private boolean mSupportSwipeBack = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initSwipeBackFinish();
        mSwipeBackHelper.setIsOnlyTrackingLeftEdge(true);
    }

    /**
     * 初始化滑动返回
     */
    private void initSwipeBackFinish() {
        mSwipeBackHelper = new BGASwipeBackHelper(this, this);

        // 设置滑动返回是否可用
        mSwipeBackHelper.setSwipeBackEnable(true);
        // 设置是否仅仅跟踪左侧边缘的滑动返回
        mSwipeBackHelper.setIsOnlyTrackingLeftEdge(true);
        // 设置是否是微信滑动返回样式
        mSwipeBackHelper.setIsWeChatStyle(true);
        // 设置阴影资源 id
        mSwipeBackHelper.setShadowResId(R.drawable.bga_sbl_shadow);
        // 设置是否显示滑动返回的阴影效果
        mSwipeBackHelper.setIsNeedShowShadow(true);
        // 设置阴影区域的透明度是否根据滑动的距离渐变
        mSwipeBackHelper.setIsShadowAlphaGradient(true);
        // 设置触发释放后自动滑动返回的阈值
        mSwipeBackHelper.setSwipeBackThreshold(0.3f);
        // 设置底部导航条是否悬浮在内容上
        mSwipeBackHelper.setIsNavigationBarOverlap(false);
    }

    /**
     * 设置是否支持滑动返回
     */
    public void setSwipeBackEnable(boolean enable) {
        // Only flips the flag returned by isSupportSwipeBack; the helper's own
        // setSwipeBackEnable(true) from initSwipeBackFinish is left as it was.
        mSupportSwipeBack = enable;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return mSupportSwipeBack;
    }

    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {

    }

    @Override
    public void onSwipeBackLayoutCancel() {

    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        mSwipeBackHelper.swipeBackward();
        // After the helper finishes the swipe, both directions use activity_swipe_back_empty_anim
        // in place of the default transition.
        overridePendingTransition(R.anim.activity_swipe_back_empty_anim, R.anim.activity_swipe_back_empty_anim);
    }

    @Override
    public void onBackPressed() {
        // 正在滑动返回的时候取消返回按钮事件
        if (mSwipeBackHelper.isSliding()) {
            return;
        }
        // Back goes through the helper instead of super.onBackPressed, so the helper decides how
        // the activity closes.
        mSwipeBackHelper.backward();
    }
}

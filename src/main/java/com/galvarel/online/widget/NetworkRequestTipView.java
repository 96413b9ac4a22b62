/*
 * Shows a simulated loading bar that moves on a 50 ms tick, with an error panel offering a retry.
 * startLoad creeps the bar up by 10 to 800 and then waits. finishedLoad steps it on to 1000 and
 * hides the whole view, while failLoad swaps the bar for the error panel. Each of these first
 * removes all pending handler work, so only one tick chain runs at a time.
 */
package com.galvarel.online.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.galvarel.library.utils.WeakHandler;
import com.galvarel.online.R;

/**
 * 网络请求加载进度及失败提示
 */

public class NetworkRequestTipView extends LinearLayout {

    ProgressBar progress;
    Button btnCryAgain;
    LinearLayout linLoadDataError;

    //0 未加载完成1加载完成 -1加载失败
    private int state = 0;
    /**
     * Step added per tick once loading has finished. finishedLoad recalculates it, so the 5 set in
     * startLoad is not what the finishing ticks use.
     */
    private int unit;
    /**
     * Running value written to the bar; it is reset alongside the bar in startLoad.
     */
    private int curProgress = 0;
    private StateCallBack callBack;
    private WeakHandler hadler = new WeakHandler();

    public NetworkRequestTipView(Context context) {
        this(context, null);
    }

    public NetworkRequestTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetworkRequestTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_network_request_tip, this, true);
        initView();
    }

    private void initView() {
        progress = findViewById(R.id.progress);
        btnCryAgain = findViewById(R.id.btnCryAgain);
        linLoadDataError = findViewById(R.id.linLoadDataError);
        btnCryAgain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry only does anything when a callback is set, and the callback runs before
                // loading restarts.
                if (callBack != null) {
                    callBack.clickAgain(v);
                    startLoad();
                }
            }
        });

    }

    /**
     * 设置reload回调
     */
    public void setCallBack(StateCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 启动
     */
    public void startLoad() {
        unit = 5;
        state = 0;
        // Cancels any earlier tick chain, whether creeping or finishing, before the new one
        // starts.
        hadler.removeCallbacksAndMessages(null);
        setVisibility(VISIBLE);
        linLoadDataError.setVisibility(GONE);
        progress.setVisibility(VISIBLE);
        curProgress = 0;
        progress.setProgress(0);
        // post runs the first tick without delay; later ticks re-post themselves with postDelayed.
        hadler.post(new ProgressRunnable());
    }

    /**
     * 成功加载完毕
     */
    public void finishedLoad() {
        // Stops the pending creep tick so it cannot add 10 on top of the finishing steps.
        hadler.removeCallbacksAndMessages(null);
        state = 1;
        // Example: finishing at 800 gives unit (1000 - 800) / 10 = 20, so curProgress moves to
        // 820 on the next tick. The unit is at least 1, so the bar always reaches 1000.
        unit = Math.max(1, (1000 - progress.getProgress()) / 10);
        hadler.post(new ProgressRunnable());
    }

    /**
     * 加载失败
     */
    public void failLoad() {
        // The view itself stays visible, showing the error panel in place of the bar until retry
        // or another startLoad.
        state = -1;
        hadler.removeCallbacksAndMessages(null);
        linLoadDataError.setVisibility(VISIBLE);
        progress.setVisibility(GONE);
    }

    public interface StateCallBack {
        void clickAgain(View view);
    }

    private class ProgressRunnable implements Runnable {

        @Override
        public void run() {
            // From 0, the bar takes 80 ticks of 50 ms, about 4 s, to reach 800. After that, no
            // further tick is posted until finishedLoad.
            if (state == 0) {
                if (progress.getProgress() < 800) {
                    curProgress += 10;
                    progress.setProgress(curProgress);
                    hadler.postDelayed(new ProgressRunnable(), 50);
                }
            } else {
                if (progress.getProgress() < 1000) {
                    curProgress += unit;
                    progress.setProgress(curProgress);
                    hadler.postDelayed(new ProgressRunnable(), 50);
                } else {
                    // Ends the chain and hides the whole tip view once the bar is full.
                    setVisibility(GONE);
                }
            }

        }
    }
}

/*
 * Shows a payment-failure tip with a countdown, then moves on to the order list. onSafeCreate
 * binds the views, styles the status bar and starts the countdown. A WeakHandler callback ticks
 * once a second on the shared time field; at zero it launches MyOrderActivity and finishes.
 * onSafeDestroy cancels any pending tick.
 */
package com.galvarel.online.ui.order.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvarel.library.utils.StatusBarUtil;
import com.galvarel.library.utils.WeakHandler;
import com.galvarel.online.R;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.ui.me.view.MyOrderActivity;

//支付失败
public class OrderPayFailActivity extends BaseActivity {

    @BindView(R.id.textTip)
    TextView textTip;

    public static void launch(Context context) {
        Intent intent = new Intent(context, OrderPayFailActivity.class);

        context.startActivity(intent);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        // Binding must run before initView, which writes to textTip.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.transparent), 0);
        StatusBarUtil.setLightMode(getActivity());
        initView();
        initEvent();
    }

    private void initEvent() {
    }

    /**
     * Seconds left; only the handler callback decrements it, and it starts at 3 to match the
     * number shown first.
     */
    private int time = 3;
    private void initView() {

        String string = getString(R.string.tip_pay_fail);
        // Formats 3 into the tip string and renders the result as HTML.
        textTip.setText(Html.fromHtml(String.format(string, 3)));

        // What 0 is the only message the handler acts on; the first tick fires one second after
        // start.
        timeHandler.sendEmptyMessageDelayed(0,1000);
    }

    private WeakHandler timeHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == 0) {

                // Tracing from 3: the first two ticks show 2 and then 1, each posting the next
                // one; the third tick reaches 0 and leaves the screen about three seconds after
                // start.
                time = time - 1;

                if (time > 0) {
                    String string = getString(R.string.tip_pay_fail);
                    textTip.setText(Html.fromHtml(String.format(string, time)));
                    timeHandler.sendEmptyMessageDelayed(0,1000);

                } else {
                    MyOrderActivity.launch(getActivity(), 1);
                    finish();
                }

            }
            return true;
        }
    });

    @Override
    protected void onSafeDestroy() {
        super.onSafeDestroy();
        // Drops any queued tick, so the callback cannot update the view or launch the order list
        // after destruction.
        timeHandler.removeMessages(0);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_order_pay_fail;
    }
}

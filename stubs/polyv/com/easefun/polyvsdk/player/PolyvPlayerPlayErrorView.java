// Stand-in for the error view of Polyv's player demo (com.easefun.polyvsdk.player): shows why a video cannot
// play, with a retry and an exit button for the app's listeners.
package com.easefun.polyvsdk.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easefun.polyvsdk.video.PolyvVideoView;

public class PolyvPlayerPlayErrorView extends LinearLayout {

    public interface IRetryPlayListener {
        void onRetry();
    }

    public interface IShowErrorExitListener {
        void onErrorExit();
    }

    private final TextView message;
    private IRetryPlayListener retryPlayListener;
    private IShowErrorExitListener showErrorExitListener;

    public PolyvPlayerPlayErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        message = new TextView(context);
        addView(message);
        addButton("retry").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                if (retryPlayListener != null) {
                    retryPlayListener.onRetry();
                }
            }
        });
        addButton("exit").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showErrorExitListener != null) {
                    showErrorExitListener.onErrorExit();
                }
            }
        });
        setVisibility(GONE);
    }

    private TextView addButton(String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        addView(button);
        return button;
    }

    public void setRetryPlayListener(IRetryPlayListener listener) {
        retryPlayListener = listener;
    }

    public void setShowErrorExitListener(IShowErrorExitListener listener) {
        showErrorExitListener = listener;
    }

    public void show(String vid, String errorMessage, PolyvVideoView videoView) {
        message.setText(errorMessage);
        setVisibility(VISIBLE);
    }

    public void show(int playErrorReason, PolyvVideoView videoView) {
        show(null, "play error " + playErrorReason, videoView);
    }
}

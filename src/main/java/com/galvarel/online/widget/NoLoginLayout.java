package com.galvarel.online.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.galvarel.library.utils.ActivityManager;
import com.galvarel.online.R;
import com.galvarel.online.ui.login.view.LoginActivity;

/**
 * A placeholder layout that inflates a login prompt into itself. Its button opens LoginActivity
 * from the most recent activity recorded by ActivityManager rather than from this view's context.
 * Every constructor routes through init, so the button listener is always attached.
 */
public class NoLoginLayout extends LinearLayout {

    public NoLoginLayout(Context context) {
        super(context);
        init(context,null);
    }

    public NoLoginLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public NoLoginLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs){
        // The two-argument inflate attaches the prompt layout directly as children of this layout.
        LayoutInflater.from(context).inflate(R.layout.layout_no_login_tip,this);
        findViewById(R.id.btnLogin).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launches from ActivityManager's last activity, so the result depends on what
                // that manager currently holds when the button is tapped.
                LoginActivity.launch(ActivityManager.getInstance().getLastActivity());
            }
        });
    }
}

/*
 * A floating button that slides most of the way off the right screen edge 3 s after creation and
 * slides back when tapped. At its resting position a tap opens a screen based on its label. If the
 * label contains the marker text, the publish screen opens, with a screenshot when the host is
 * PurchasedClassActivity. Otherwise the subject's request list opens. The atCenter flag is shared
 * by the click handler, startMoveAnimator and setText. setText re-aligns the shifted button after
 * its label changes width. mRequestSubjectBean must be set before a click at the resting position
 * can do anything.
 */
package com.galvarel.online.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvarel.controller.bean.RequestSubjectBean;
import com.galvarel.library.utils.ScreenUtils;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.R;
import com.galvarel.online.config.Umeng;
import com.galvarel.online.ui.myclass.view.PurchasedClassActivity;
import com.galvarel.online.ui.request.RequestActivity;
import com.galvarel.online.ui.request.RequestPublishActivity;
import com.galvarel.online.utils.ScreenShotUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class RequestButton extends LinearLayout {

    private int screenWidth;
    private ImageView imageView;
    private TextView textView;
    /**
     * True while the button rests at its laid-out position. It flips as soon as a slide starts,
     * not when it ends, so a click or setText during the 800 ms slide already sees the target
     * state.
     */
    private boolean atCenter = true;
    /**
     * Holds only the latest slide so setText can check whether one is still running.
     */
    private ObjectAnimator objectAnimatorX;
    private Context context;
    /**
     * These values are passed unchanged to RequestPublishActivity on click and stay zero or null
     * until their setters run.
     */
    private String source;
    private RequestSubjectBean mRequestSubjectBean;
    private long moduleId;
    private long subjectId;
    private long sectionId;

    public RequestButton(Context context) {
        super(context);
        this.context = context;
        initView();
    }


    public RequestButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public RequestButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * All three constructors share this setup, so the click handler and the first delayed slide
     * exist however the view is created.
     */
    private void initView() {
        LayoutInflater.from(this.context).inflate(R.layout.view_request_button, this);
        screenWidth = ScreenUtils.getScreenWidth(this.context);

        imageView = findViewById(R.id.imageView);
        textView = findViewById(R.id.textView);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while the button is slid out only brings it back, so the actions below
                // never run from the edge.
                if (atCenter) {
                    if (mRequestSubjectBean == null) {
                        ToastUtils.showShort(context, context.getString(R.string.data_error));
                        return;
                    }
                    // The label chosen through setText decides the target screen. Text with the
                    // marker opens the publish screen, and anything else logs a Umeng click event
                    // and opens the list for this subject's id.
                    if (textView.getText().toString().contains("提问")) {
                        String screenShotPath = null;
                        // Only a PurchasedClassActivity host is captured, to a file named
                        // temp_<millis>.jpg in the app's external files directory. Other hosts
                        // pass a null path.
                        if (context instanceof PurchasedClassActivity) {
                            long currentTILL = System.currentTimeMillis();
                            String name = "temp_" + currentTILL + ".jpg";
                            screenShotPath = context.getExternalFilesDir(null).getPath() + File.separator + name;
                            ScreenShotUtils.screenShot((Activity) context, screenShotPath);
                        }
                        RequestPublishActivity.launch((Activity) context, mRequestSubjectBean, source, moduleId, subjectId, sectionId, 0, 0, 0, screenShotPath);
                    } else {
                        MobclickAgent.onEvent(context, Umeng.K_ClickForum, "模块页");
                        RequestActivity.launch(context, mRequestSubjectBean.getId());
                    }
                } else {
                    startMoveAnimator();
                }
            }
        });

        // The first slide-out is scheduled through this view's queue 3 s after setup.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startMoveAnimator();
            }
        }, 3000);
    }

    // Slides the button toward the screen edge, or back to the center; once back it slides out again after 3 s.
    private void startMoveAnimator() {
        // The offset moves the view so only the image plus 24 dp stays visible at the right edge,
        // when the view is horizontally centered. Example: screen 1080, view 400, image 100, 24 dp
        // = 72 px gives 740 - 100 - 72 = 568.
        float start = (screenWidth + getWidth()) / 2 - imageView.getWidth() - ScreenUtils.dp2px(context, 24);
        float end = 0;
        // Sliding out animates from 0 to the offset, and sliding back animates from the offset to
        // 0.
        if (atCenter) {
            end = start;
            start = 0;
        }
        objectAnimatorX = ObjectAnimator.ofFloat(this, "translationX", start, end);

        objectAnimatorX.setDuration(800);
        objectAnimatorX.setRepeatCount(0);
        objectAnimatorX.start();

        atCenter = !atCenter;
        // Every return to the resting position schedules another slide-out after 3 s.
        if (atCenter) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    startMoveAnimator();
                }
            }, 3000);
        }
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * The label change is always posted, and it waits for a running slide to end so the width
     * correction below starts from the final translation.
     */
    public void setText(final String text) {
        if (objectAnimatorX != null && objectAnimatorX.isRunning()) {
            objectAnimatorX.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            textView.setText(text);
                            if (!atCenter) {
                                // The width is read before layout and read again in a later post,
                                // after the new text has been measured.
                                final int lastWidth = getWidth();
                                Log.w("TTT", "lastWidth:" + lastWidth);
                                textView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        int curWidth = getWidth();
                                        Log.w("TTT", "curWidth:" + curWidth);
                                        // A centered view that grows by 60 px moves its left edge
                                        // 30 px left. Adding 30 to the translation puts the
                                        // visible strip back at the same place, and a shrink gives
                                        // a negative shift.
                                        int width = (curWidth - lastWidth) / 2;
                                        setTranslationX(getTranslationX() + width);
                                    }
                                });
                            }
                        }
                    });

                }
            });
        } else {
            // With no slide running, the same update is posted at once.
            post(new Runnable() {
                @Override
                public void run() {
                    textView.setText(text);
                    if (!atCenter) {
                        final int lastWidth = getWidth();
                        Log.w("TTT", "lastWidth:" + lastWidth);
                        textView.post(new Runnable() {
                            @Override
                            public void run() {
                                int curWidth = getWidth();
                                Log.w("TTT", "curWidth:" + curWidth);
                                int width = (curWidth - lastWidth) / 2;
                                setTranslationX(getTranslationX() + width);
                            }
                        });
                    }

                }
            });
        }
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public void setModuleId(long moduleId) {
        this.moduleId = moduleId;
    }

    public void setSectionId(long sectionId) {
        this.sectionId = sectionId;
    }

    public void setRequestSubjectBean(RequestSubjectBean requestSubjectBean) {
        mRequestSubjectBean = requestSubjectBean;
    }

}

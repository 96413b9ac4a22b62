/*
 * Builds the grading dialog from the feedbackdialog_grade layout when it is created, using values
 * fixed in the constructor. Every button and the dismissal report back through one
 * DialogUtil.OnGradeBtnClickListener: cancel calls btnCancel, submit calls btnClick, and any
 * dismissal calls onDismiss.
 */
package com.galvarel.online.ui.me.helper;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.galvarel.online.R;
import com.galvarel.online.utils.DialogUtil;

import java.util.List;

/**
 * The course rating dialog. Type 3 shows a stored rating: its text, its score and its tags, read
 * only. Any other type asks for a score and a text; submit hands btnClick the text, the score and
 * an empty tag list, in that order.
 */
public class FeedbackDialog extends Dialog {

    /**
     * The only type value onCreate checks for; every other value, including 0 or a negative one,
     * leaves the dialog editable.
     */
    private static final int TYPE_SHOW = 3;

    private final DialogUtil.OnGradeBtnClickListener listener;
    private final int type;
    private final String content;
    private final int point;
    private final List<String> tags;

    /**
     * isPayLesson is not used here.
     */
    public FeedbackDialog(Activity activity, DialogUtil.OnGradeBtnClickListener listener, int type, String content,
                          int point, boolean isPayLesson, List<String> tags) {
        super(activity);
        this.listener = listener;
        this.type = type;
        this.content = content;
        this.point = point;
        this.tags = tags;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to come before setContentView, because Android throws once content has been
        // added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.feedbackdialog_grade);
        RatingBar ratingBar = findViewById(R.id.ratingBar);
        EditText editContent = findViewById(R.id.editContent);
        if (type == TYPE_SHOW) {
            // The int point widens to the float rating; setIsIndicator then stops touches from
            // changing it.
            ratingBar.setRating(point);
            ratingBar.setIsIndicator(true);
            editContent.setText(content);
            editContent.setEnabled(false);
            // A null tags list adds nothing. Otherwise each tag becomes a plain TextView, added to
            // linTags in list order, with duplicates shown twice.
            if (tags != null) {
                LinearLayout linTags = findViewById(R.id.linTags);
                for (String tag : tags) {
                    TextView textTag = new TextView(getContext());
                    textTag.setText(tag);
                    linTags.addView(textTag);
                }
            }
            // The submit listener is still attached below, but a GONE button cannot be tapped, so
            // btnClick never fires in display mode.
            findViewById(R.id.btnSubmit).setVisibility(View.GONE);
        }
        // btnCancel runs before dismiss(), so the listener always hears btnCancel before
        // onDismiss.
        findViewById(R.id.btnCancel).setOnClickListener(v -> {
            listener.btnCancel();
            dismiss();
        });
        findViewById(R.id.btnSubmit).setOnClickListener(v -> {
            // The float rating is cast to int, which drops the fraction: 3.5 stars is sent as "3".
            // The third argument is an empty String.
            listener.btnClick(editContent.getText().toString(), String.valueOf((int) ratingBar.getRating()), "");
            dismiss();
        });
        // Runs on every dismissal: after cancel or submit, and also for a back press or a touch
        // outside, where no button hook has fired.
        setOnDismissListener(dialog -> listener.onDismiss());
    }
}

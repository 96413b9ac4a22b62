package com.galvarel.library.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.Arrays;

/**
 * View helpers of the input forms and the title bar.
 */
public class ViewUtils {

    /**
     * Two clicks closer than this make a double click.
     */
    private static final long DOUBLE_CLICK_INTERVAL = 300;

    /**
     * The button is enabled while every field holds text.
     */
    public static void checkEditextsContent(Button button, EditText... editTexts) {
        checkEditextsContent(button, null, editTexts);
    }

    /**
     * The button is enabled while every field holds text and the box (when given) is checked.
     */
    public static void checkEditextsContent(final Button button, final CheckBox checkBox, final EditText... editTexts) {
        final Runnable check = new Runnable() {
            @Override
            public void run() {
                button.setEnabled((checkBox == null || checkBox.isChecked()) && allFilled(editTexts));
            }
        };
        watch(check, editTexts);
        if (checkBox != null) {
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> check.run());
        }
    }

    /**
     * Like checkEditextsContent, and the button's text takes enabledColor or disabledColor
     * ("#RRGGBB").
     */
    public static void checkEditextsContentWithTextColor(final Button button, final String enabledColor,
                                                         final String disabledColor, final EditText... editTexts) {
        watch(new Runnable() {
            @Override
            public void run() {
                boolean enabled = allFilled(editTexts);
                button.setEnabled(enabled);
                button.setTextColor(Color.parseColor(enabled ? enabledColor : disabledColor));
            }
        }, editTexts);
    }

    /**
     * The view (a clear icon, a show-password box) is visible only while the field holds text.
     */
    public static void checkViewVisibility(final View view, final EditText editText) {
        watch(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(TextUtils.isEmpty(editText.getText()) ? View.INVISIBLE : View.VISIBLE);
            }
        }, editText);
    }

    /**
     * Spaces typed or pasted into the field are dropped.
     */
    public static void setEditTextInhibitInputSpace(EditText editText) {
        InputFilter noSpace = (source, start, end, dest, dstart, dend) -> {
            String text = source.subSequence(start, end).toString();
            return text.contains(" ") ? text.replace(" ", "") : null;
        };
        InputFilter[] filters = editText.getFilters();
        InputFilter[] all = Arrays.copyOf(filters, filters.length + 1);
        all[filters.length] = noSpace;
        editText.setFilters(all);
    }

    public static void setLeftDrawable(TextView textView, Drawable drawable) {
        setBounds(drawable);
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    public static void setRightDrawable(TextView textView, Drawable drawable) {
        setBounds(drawable);
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    public static void setRightDrawable(TextView textView, int resId) {
        setRightDrawable(textView, ContextCompat.getDrawable(textView.getContext(), resId));
    }

    public static void clearCompoundDrawable(TextView textView) {
        textView.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Lays the guide picture over the whole group; a tap on it takes it away.
     */
    public static void addGuideBg(final ViewGroup parent, int resId) {
        final ImageView guide = new ImageView(parent.getContext());
        guide.setImageResource(resId);
        guide.setScaleType(ImageView.ScaleType.FIT_XY);
        guide.setClickable(true);
        guide.setOnClickListener(v -> parent.removeView(guide));
        parent.addView(guide, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * A second click within DOUBLE_CLICK_INTERVAL is a double click; a click with none after it is a
     * single click, reported once the interval has passed.
     */
    public static void registerDoubleClickListener(View view, final OnDoubleClickListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        view.setOnClickListener(new View.OnClickListener() {
            private Runnable pendingSingle;

            @Override
            public void onClick(final View v) {
                if (pendingSingle != null) {
                    handler.removeCallbacks(pendingSingle);
                    pendingSingle = null;
                    listener.OnDoubleClick(v);
                    return;
                }
                pendingSingle = new Runnable() {
                    @Override
                    public void run() {
                        pendingSingle = null;
                        listener.OnSingleClick(v);
                    }
                };
                handler.postDelayed(pendingSingle, DOUBLE_CLICK_INTERVAL);
            }
        });
    }

    public interface OnDoubleClickListener {
        void OnSingleClick(View v);

        void OnDoubleClick(View v);
    }

    /**
     * True while every field holds text.
     */
    public static boolean allFilled(EditText... editTexts) {
        for (EditText editText : editTexts) {
            if (TextUtils.isEmpty(editText.getText())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs check now and after every change of any of the fields.
     */
    private static void watch(Runnable check, EditText... editTexts) {
        afterTextChanged(check, editTexts);
        check.run();
    }

    /**
     * Runs onChange after every change of any of the fields (not now).
     */
    public static void afterTextChanged(final Runnable onChange, EditText... editTexts) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onChange.run();
            }
        };
        for (EditText editText : editTexts) {
            editText.addTextChangedListener(watcher);
        }
    }

    private static void setBounds(Drawable drawable) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
    }
}

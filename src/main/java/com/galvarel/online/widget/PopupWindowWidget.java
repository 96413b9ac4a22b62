package com.galvarel.online.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvarel.online.R;

/**
 * A popup container that inflates a background layout into itself. It reveals a title row only
 * when a non-empty title arrives, either through an XML attribute or through setTitle. Until then,
 * the title row keeps whatever visibility the inflated layout gives it.
 */
public class PopupWindowWidget extends LinearLayout {

    private LinearLayout mLlTitle;
    private TextView mTvTitle;

    public PopupWindowWidget(Context context) {
        this(context, null);
    }

    public PopupWindowWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopupWindowWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = inflate(context, R.layout.widget_popup_window_bg, this);
        // inflate returns this widget because it was the attached root, so the background is set
        // on the widget itself.
        view.setBackground(context.getResources().getDrawable(R.drawable.bg_popupwindow));

        // The title is read from index 0 of R.styleable.MeFragmentItem.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MeFragmentItem);

        mLlTitle = view.findViewById(R.id.ll_title);
        mTvTitle = view.findViewById(R.id.tv_title);

        String title = typedArray.getString(0);
        // A missing or empty attribute leaves the title row as the layout defines it.
        if (!TextUtils.isEmpty(title)) {
            mLlTitle.setVisibility(VISIBLE);
            mTvTitle.setText(title);
        }

        typedArray.recycle();
    }

    /**
     * 可以根据不同类型的展示setTitle
     */
    public void setTitle(String title) {
        // Empty or null input is ignored, so this can show a title but never hides one already
        // shown.
        if (!TextUtils.isEmpty(title)) {
            mLlTitle.setVisibility(VISIBLE);
            mTvTitle.setText(title);
        }
    }
}

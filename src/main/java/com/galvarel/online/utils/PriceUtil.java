package com.galvarel.online.utils;

import android.widget.TextView;

public class PriceUtil {

    /**
     * Shows the price text as given; callers build it with the currency sign and any spans.
     */
    public static void setPrice(TextView textView, CharSequence price) {
        textView.setText(price);
    }
}

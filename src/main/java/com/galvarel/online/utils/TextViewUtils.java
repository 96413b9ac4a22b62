/*
 * Builds a SpannableStringBuilder from a string and gives the first occurrence of each registered
 * keyword a click handler and a text color. It then installs the result on a TextView with
 * LinkMovementMethod, so the spans respond to taps. ClickableSpansBean collects keyword-to-(span,
 * color) pairs in a lazily created HashMap, which setClickableSpans reads back.
 */
package com.galvarel.online.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TextViewUtils {

    /**
     * 给TextView里关键字加ClickableSpan
     *
     * @param textView       TextView
     * @param originalStr    TextView应该显示的文本
     * @param clickableSpans 要处理的ClickableSpan数据
     */
    public static void setClickableSpans(TextView textView, String originalStr, ClickableSpansBean clickableSpans) {
        // -1 selects a transparent highlight, so a tapped keyword shows no background. Because -1
        // is the sentinel, opaque white (0xFFFFFFFF, which is -1 as an int) cannot be passed as an
        // explicit highlight.
        setClickableSpans(textView, originalStr, -1, clickableSpans);
    }

    /**
     * 给TextView里关键字加ClickableSpan
     *
     * @param textView       TextView
     * @param originalStr    TextView应该显示的文本
     * @param highlightColor 点击后文字的高亮色
     * @param clickableSpans 要处理的ClickableSpan数据
     */
    public static void setClickableSpans(TextView textView, String originalStr, int highlightColor, ClickableSpansBean clickableSpans) {
        // Empty text, or a bean with no keywords, returns before touching the TextView, so its
        // previous text and movement method stay in place.
        if (TextUtils.isEmpty(originalStr)) {
            return;
        }
        Map<String, ClickableSpansBean.KeyWordProperty> data = clickableSpans.getData();
        if (data == null || data.isEmpty()) {
            return;
        }
        Set<Map.Entry<String, ClickableSpansBean.KeyWordProperty>> entries = data.entrySet();
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(originalStr);

        for (Map.Entry<String, ClickableSpansBean.KeyWordProperty> item : entries) {
            String key = item.getKey();
            ClickableSpan value = item.getValue().getSpan();
            // Only the first occurrence gets spans. For example, in "Agree to Terms and Terms" the
            // keyword "Terms" starts at index 9 and ends at 14, and the second "Terms" stays
            // plain.
            int keyStart = originalStr.indexOf(key);
            if (keyStart < 0) {
                // 文本中没有该关键字
                continue;
            }
            int keyEnd = keyStart + key.length();
            stringBuilder.setSpan(value, keyStart, keyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Color.parseColor throws IllegalArgumentException on a malformed color string. That
            // exception leaves the method before setText, so the TextView keeps its old text.
            stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(item.getValue().getColorStr())),
                    keyStart, keyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setHighlightColor(highlightColor == -1 ? (textView.getContext().getResources().getColor(android.R.color.transparent)) : highlightColor);
        // LinkMovementMethod delivers taps to ClickableSpan.onClick. Without it, the spans only
        // change the color.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(stringBuilder);
    }

    /**
     * 需要加样式的关键字的数据的封装类
     */
    public static class ClickableSpansBean {

        /**
         * Stays null until the first add, and setClickableSpans treats null as nothing to do. Keys
         * are the literal keywords, so adding a keyword again replaces its span and color.
         */
        private Map<String, KeyWordProperty> mData;

        public void add(String keyWord, ClickableSpan value, String colorStr) {
            if (mData == null) {
                mData = new HashMap<>();
            }
            KeyWordProperty keyWordProperty = new KeyWordProperty(value, colorStr);
            mData.put(keyWord, keyWordProperty);
        }

        /**
         * Private, but still reachable from the enclosing TextViewUtils.
         */
        private Map<String, KeyWordProperty> getData() {
            return mData;
        }

        /**
         * 关键字属性封装类
         */
        public static class KeyWordProperty {

            private ClickableSpan span;
            private String colorStr;

            public KeyWordProperty(ClickableSpan span, String colorStr) {
                this.span = span;
                this.colorStr = colorStr;
            }

            public ClickableSpan getSpan() {
                return span;
            }

            public String getColorStr() {
                return colorStr;
            }
        }
    }
}

/*
 * In the constructor, reads the code length, limits input to that many digits, hides the cursor
 * and background, and watches text changes to call the listener. onDraw ignores the normal text
 * layout: it centres a row of square boxes, puts one typed digit in each box, and darkens the box
 * where the next digit goes.
 */
package com.galvarel.online.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Input for a code of N digits (android:maxLength, else 6), drawn as N boxes with one digit each.
 * The listener hears when the input empties, when typing starts and when all N digits are in.
 */
public class CodeEditText extends AppCompatEditText {

    /**
     * Read once from android:maxLength in the XML attributes. It is 6 when the view is built in
     * code or the attribute is absent.
     */
    private final int codeLength;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint digitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTextFinishListener onTextFinishListener;

    public CodeEditText(Context context) {
        this(context, null);
    }

    public CodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        codeLength = attrs == null ? 6
                : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", 6);
        // Replaces any XML filters, so the input can never hold more characters than there are
        // boxes.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeLength)});
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setCursorVisible(false);
        // With no background there is no underline, so only the drawn boxes show.
        setBackground(null);
        float density = getResources().getDisplayMetrics().density;
        boxPaint.setStyle(Paint.Style.STROKE);
        // The stroke is one density-independent pixel wide.
        boxPaint.setStrokeWidth(density);
        digitPaint.setTextSize(22 * density);
        digitPaint.setColor(Color.parseColor("#333333"));
        digitPaint.setTextAlign(Paint.Align.CENTER);
        addTextChangedListener(new TextWatcher() {
            private int before;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Keeps the length before the change, so afterTextChanged can tell which edge was
                // crossed.
                before = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int b, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onTextFinishListener == null) {
                    return;
                }
                // Pasting "123456" into an empty 6-box field gives before 0 and length 6, so
                // onTextStart fires and then onTextFinish. Deleting down to 5 fires nothing.
                // Typing back to 6 fires onTextFinish again, because before is 5 then.
                if (s.length() == 0) {
                    onTextFinishListener.onTextEmpty();
                } else if (before == 0) {
                    onTextFinishListener.onTextStart();
                }
                // This fires only when the length reaches codeLength from below. Replacing a full
                // code with another full one (before is 6) does not fire it.
                if (s.length() == codeLength && before < codeLength) {
                    onTextFinishListener.onTextFinish(s, codeLength);
                }
            }
        });
    }

    public void setOnTextFinishListener(OnTextFinishListener onTextFinishListener) {
        this.onTextFinishListener = onTextFinishListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = getResources().getDisplayMetrics().density * 10;
        // The box side fits both the width and the height. Example at density 1, width 320, height
        // 60, 6 boxes: gap is 10, (320 − 50) / 6 = 45, height minus stroke is 59, so box is 45.
        float box = Math.min((getWidth() - gap * (codeLength - 1)) / codeLength, getHeight() - boxPaint.getStrokeWidth());
        // Centres the row horizontally. In the example above, (320 − 270 − 50) / 2 = 0, and top is
        // (60 − 45) / 2 = 7.5.
        float left = (getWidth() - box * codeLength - gap * (codeLength - 1)) / 2;
        float top = (getHeight() - box) / 2;
        // getText can be null, so an empty sequence stands in for it.
        CharSequence text = getText() == null ? "" : getText();
        Paint.FontMetrics fm = digitPaint.getFontMetrics();
        for (int i = 0; i < codeLength; i++) {
            float x = left + i * (box + gap);
            // The box at index text.length is darkened to show where the next digit goes. When all
            // boxes are filled, none is dark.
            boxPaint.setColor(Color.parseColor(i == text.length() ? "#333333" : "#DDDDDD"));
            canvas.drawRect(x, top, x + box, top + box, boxPaint);
            if (i < text.length()) {
                // Ascent is negative, so subtracting the average of ascent and descent centres the
                // glyph vertically in the box.
                float baseline = top + box / 2 - (fm.ascent + fm.descent) / 2;
                canvas.drawText(text, i, i + 1, x + box / 2, baseline, digitPaint);
            }
        }
    }

    public interface OnTextFinishListener {
        void onTextFinish(CharSequence content, int length);

        void onTextEmpty();

        void onTextStart();
    }
}

package com.galvarel.online.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.List;

public class EditTextUtils {

    /**
     * After every change to one of the fields, the listener hears inputCorrectly when all of them
     * hold text and missContent otherwise.
     */
    public static void setRequiredContent(List<EditText> editTexts, OnRequiredContentListener listener) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (EditText editText : editTexts) {
                    if (TextUtils.isEmpty(editText.getText())) {
                        listener.missContent();
                        return;
                    }
                }
                listener.inputCorrectly();
            }
        };
        for (EditText editText : editTexts) {
            editText.addTextChangedListener(watcher);
        }
    }

    public interface OnRequiredContentListener {
        void inputCorrectly();

        void missContent();
    }
}

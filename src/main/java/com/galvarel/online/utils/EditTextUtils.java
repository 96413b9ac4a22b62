package com.galvarel.online.utils;

import android.widget.EditText;

import com.galvarel.library.utils.ViewUtils;

import java.util.List;

public class EditTextUtils {

    /**
     * After every change to one of the fields, the listener hears inputCorrectly when all of them
     * hold text and missContent otherwise.
     */
    public static void setRequiredContent(List<EditText> editTexts, OnRequiredContentListener listener) {
        EditText[] fields = editTexts.toArray(new EditText[0]);
        ViewUtils.afterTextChanged(() -> {
            if (ViewUtils.allFilled(fields)) {
                listener.inputCorrectly();
            } else {
                listener.missContent();
            }
        }, fields);
    }

    public interface OnRequiredContentListener {
        void inputCorrectly();

        void missContent();
    }
}

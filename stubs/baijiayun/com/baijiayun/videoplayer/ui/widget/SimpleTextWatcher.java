// Stand-in for the Baijiayun playback UI's SimpleTextWatcher (com.baijiayun.videoplayer.ui.widget): a TextWatcher
// that does nothing until a method is overridden.
package com.baijiayun.videoplayer.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

public class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

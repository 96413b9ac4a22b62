/*
 * Receives chosen image path lists, or notice of dismissal without choosing.
 */
package com.galvarel.online.widget.selectimage.callback;

import java.util.List;

public interface OnSelectPictureResult {
    void picturePath(List<String> list);

    void onDismissWhenNoChoose();
}

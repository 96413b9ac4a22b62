package com.galvarel.online.widget;

import android.graphics.drawable.ColorDrawable;

/**
 * A one-pixel line of the given colour between the rows of a vertical list.
 */
public class DividerLineDecoration extends DividerDecoration {

    public DividerLineDecoration(int color) {
        super(new ColorDrawable(color));
    }

    @Override
    protected boolean hasLine(int position, int itemCount) {
        return position >= 0 && super.hasLine(position, itemCount);
    }
}

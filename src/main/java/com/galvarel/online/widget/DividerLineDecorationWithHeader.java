package com.galvarel.online.widget;

/**
 * DividerLineDecoration for a list whose first row is a header: no line under the header.
 */
public class DividerLineDecorationWithHeader extends DividerLineDecoration {

    public DividerLineDecorationWithHeader(int color) {
        super(color);
    }

    @Override
    protected boolean hasLine(int position, int itemCount) {
        return position > 0 && super.hasLine(position, itemCount);
    }
}

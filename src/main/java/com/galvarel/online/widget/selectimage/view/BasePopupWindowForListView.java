package com.galvarel.online.widget.selectimage.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup over the given content view that a tap outside closes. The constructor runs the
 * subclass's set-up hooks in order: beforeInitWeNeedSomeParams, init, initViews, initEvents.
 */
public abstract class BasePopupWindowForListView<T> extends PopupWindow {

    protected Context context;
    private final View contentView;

    public BasePopupWindowForListView(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        this.contentView = contentView;
        this.context = contentView.getContext();
        setBackgroundDrawable(new ColorDrawable(0));
        setTouchable(true);
        setOutsideTouchable(true);
        beforeInitWeNeedSomeParams();
        init();
        initViews();
        initEvents();
    }

    protected abstract void beforeInitWeNeedSomeParams(Object... params);

    public abstract void init();

    public abstract void initViews();

    public abstract void initEvents();

    public View findViewById(int id) {
        return contentView.findViewById(id);
    }
}

/*
 * Gives the header, footer and counter positions of a CommonRcvAdapter the grid's whole span
 * count, so they stretch across every column; every other position gets one span.
 */
package com.galvarel.online.widget.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * GridLayoutManager Header
 */
public class CommonHeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final CommonRcvAdapter mCommonRcvAdapter;
    private final GridLayoutManager mGridLayoutManager;

    /**
     * The full width is read from this manager on each call, so pass the one this lookup is set
     * on.
     */
    public CommonHeaderSpanSizeLookup(CommonRcvAdapter commonRcvAdapter, GridLayoutManager gridLayoutManager) {
        mCommonRcvAdapter = commonRcvAdapter;
        mGridLayoutManager = gridLayoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        return (mCommonRcvAdapter.isHeaderPosition(position) || mCommonRcvAdapter.isFooterPosition(position) || mCommonRcvAdapter.isCounterPosition(position)) ? mGridLayoutManager.getSpanCount() : 1;
    }
}

/*
 * Wrapper overloads for setting up lists. Overloads that take a decoration add it first and then
 * fall through to a plainer init. Plain and paged setups go to XRecyclerViewUtil, while the grid
 * and horizontal variants set the layout manager and adapter themselves. success, fail and
 * scrollToTop pass paging results and scrolling straight through.
 */
package com.galvarel.online.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.controller.bean.PageBean;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * Sets up lists: a vertical list unless the method says horizontal or gives a span count. The
 * XRecyclerView paging (success, fail) is XRecyclerViewUtil's.
 */
public class RecyclerViewUtil {

    public static void init(Context context, RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        XRecyclerViewUtil.init(context, recyclerView, adapter);
    }

    public static void init(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        // The context is taken from the view itself.
        init(recyclerView.getContext(), recyclerView, adapter);
    }

    public static void init(RecyclerView recyclerView, RecyclerView.Adapter adapter, RecyclerView.ItemDecoration decoration) {
        // addItemDecoration adds another decoration each time, so calling this twice on one view
        // applies two decorations.
        recyclerView.addItemDecoration(decoration);
        init(recyclerView, adapter);
    }

    public static void init(RecyclerView recyclerView, RecyclerView.Adapter adapter, int spanCount) {
        // A GridLayoutManager is vertical by default, so spanCount 3 gives three columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), spanCount));
        recyclerView.setAdapter(adapter);
    }

    public static void init(XRecyclerView recyclerView, RecyclerView.Adapter adapter, XRecyclerView.LoadingListener loadingListener) {
        // An XRecyclerView is a RecyclerView, so it goes through the plain setup first. The
        // listener is attached after the adapter is set.
        init(recyclerView, adapter);
        recyclerView.setLoadingListener(loadingListener);
    }

    public static void init(XRecyclerView recyclerView, RecyclerView.Adapter adapter, RecyclerView.ItemDecoration decoration,
                            XRecyclerView.LoadingListener loadingListener) {
        recyclerView.addItemDecoration(decoration);
        init(recyclerView, adapter, loadingListener);
    }

    /**
     * A paged list: refresh and load-more go to loadingListener.
     */
    public static void init(Activity activity, XRecyclerView recyclerView, CommonRcvAdapter adapter, XRecyclerView.LoadingListener loadingListener) {
        XRecyclerViewUtil.init(activity, recyclerView, adapter, loadingListener);
    }

    /**
     * A static list: pull-to-refresh and load-more are off.
     */
    public static void initWithoutRefreshLoadMore(Activity activity, XRecyclerView recyclerView, CommonRcvAdapter adapter) {
        XRecyclerViewUtil.init(activity, recyclerView, adapter);
    }

    public static void initHor(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        // Horizontal and not reversed, so item 0 sits at the start edge.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    public static void initHor(RecyclerView recyclerView, RecyclerView.Adapter adapter, RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
        initHor(recyclerView, adapter);
    }

    public static void success(XRecyclerView recyclerView, CommonRcvAdapter adapter, List data, PageBean page, View emptyView) {
        XRecyclerViewUtil.success(recyclerView, adapter, data, page, emptyView);
    }

    public static void fail(XRecyclerView recyclerView, PageBean page) {
        XRecyclerViewUtil.fail(recyclerView, page);
    }

    public static void scrollToTop(RecyclerView recyclerView) {
        // Jumps to the first item without animating the scroll.
        recyclerView.scrollToPosition(0);
    }
}

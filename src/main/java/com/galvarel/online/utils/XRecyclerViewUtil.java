/*
 * Sets RecyclerView and XRecyclerView lists to a vertical or grid layout, then drives paged
 * loading through a shared PageBean. In success and fail, a lastPageIndex of 1 marks the result as
 * a refresh; anything else is a load-more. A refresh resets the marker to 0, and only a non-empty
 * load-more advances pageIndex. The empty-state view is shown only when a refresh returns nothing.
 */
package com.galvarel.online.utils;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galvarel.controller.bean.PageBean;
import com.galvarel.online.widget.VerticalSpaceItemDecoration;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;

import java.util.List;

public class XRecyclerViewUtil {

    public static void init(Activity activity, XRecyclerView recyclerView, CommonRcvAdapter adapter, XRecyclerView.LoadingListener loadingListener) {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // Load-more is requested once the list scrolls within three items of its end, rather than
        // at the very last item.
        recyclerView.setLimitNumberToCallLoadMore(3);
        recyclerView.setLoadingMoreProgressStyle(ProgressStyle.SysProgress);
        recyclerView.setLoadingListener(loadingListener);
    }

    public static void init(Activity activity, XRecyclerView recyclerView, CommonRcvAdapter adapter) {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
    }

    public static void init(Activity activity, RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    public static void init(Context context, RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    public static void init(Activity activity, RecyclerView recyclerView, RecyclerView.Adapter adapter, int spanCount) {
        recyclerView.setLayoutManager(new GridLayoutManager(activity, spanCount));
        recyclerView.setAdapter(adapter);
        // Each call adds another decoration with spacing 30, so calling init twice on one view
        // stacks the gaps.
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(30));
    }

    public static void init(Context context, RecyclerView recyclerView, RecyclerView.Adapter adapter, int spanCount) {
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(30));
    }

    public static void success(XRecyclerView recyclerView, CommonRcvAdapter adapter, List data, PageBean page, View view) {
        if (data != null && data.size() != 0) {
            view.setVisibility(View.GONE);
            adapter.showFootView(false);
            // Refresh case: the list is replaced and paging restarts. Example: lastPageIndex 1
            // with ten items gives setData, pageIndex 1, lastPageIndex 0, and load-more turned
            // back on in case an earlier empty page had disabled it.
            if (page.lastPageIndex == 1) {
                adapter.setData(data);
                page.pageIndex = 1;
                page.lastPageIndex = 0;
                recyclerView.refreshComplete();
                recyclerView.setLoadingMoreEnabled(true);
            } else {
                // Load-more case: with pageIndex 1, ten more items are appended and pageIndex
                // becomes 2, so pageIndex names the last page shown.
                page.pageIndex++;
                adapter.addDatas(data);
                recyclerView.loadMoreComplete();
            }
        } else {
            // Null and empty lists both land here. An empty refresh clears the adapter and reveals
            // the empty-state view, and leaves load-more as it was.
            if (page.lastPageIndex == 1) {
                recyclerView.refreshComplete();
                page.lastPageIndex = 0;
                page.pageIndex = 1;
                adapter.setData(null);
                view.setVisibility(View.VISIBLE);
            } else {
                // An empty load-more is taken as the end of the data: load-more is disabled and
                // the footer is shown until a non-empty refresh turns it back on.
                recyclerView.loadMoreComplete();
                recyclerView.setLoadingMoreEnabled(false);
                adapter.showFootView(true);
            }
        }
    }

    public static void fail(XRecyclerView recyclerView, PageBean page) {
        // A failed refresh only ends the refresh animation and clears the marker; pageIndex and
        // the rows already shown are left as they were.
        if (page.lastPageIndex == 1) {
            recyclerView.refreshComplete();
            page.lastPageIndex = 0;
        } else {
            // A failed load-more leaves pageIndex on the last page shown, so the next one asks
            // for the same page again.
            recyclerView.loadMoreComplete();
        }
    }

}

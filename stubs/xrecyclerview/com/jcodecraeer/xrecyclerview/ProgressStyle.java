// Stand-in for XRecyclerView's ProgressStyle: the load-more indicator styles (only the system one here).
package com.jcodecraeer.xrecyclerview;

public class ProgressStyle {
    public static final int SysProgress = -1;
}

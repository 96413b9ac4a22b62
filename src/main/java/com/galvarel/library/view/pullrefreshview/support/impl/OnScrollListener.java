package com.galvarel.library.view.pullrefreshview.support.impl;

import android.view.View;

/**
 * ScrollView监听接口
 */
public interface OnScrollListener {

	/**
	 * ScrollView滚动
	 *
	 * @param l 当前Left位置
	 * @param t	当前Top位置
	 * @param oldl 之前Left位置
	 * @param oldt 之前Top位置
	 */
	void onScrollChanged(View view, int l, int t, int oldl, int oldt);
	
}

/*
 * Shows a list of items in a horizontal RecyclerView with a row of indicator dots underneath.
 * initRecommendCourse builds the adapter and clears the old indicator and scroll listeners. When
 * there are at least two items, it draws the dots and adds a scroll listener. That listener moves
 * the highlight to the first fully visible item. Tapping an item logs an analytics event and opens
 * its mobile URL in WebActivity when one is set.
 */
package com.galvarel.online.ui.home;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.controller.bean.IndexBean;
import com.galvarel.library.utils.ScreenUtils;
import com.galvarel.online.R;
import com.galvarel.online.adapter.ActivityTopicRVItem;
import com.galvarel.online.ui.web.WebActivity;
import com.galvarel.online.utils.RecyclerViewUtil;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;
import com.galvarel.online.widget.adapter.item.AdapterItem;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ActivityTopicHandler {

	/**
	 * Stored once by the constructor and passed to the adapter, which uses it for analytics and
	 * for launching the web page.
	 */
	private Activity activity;
	private LinearLayoutManager mLayoutManager;
	private LinearLayout mLlIndicator;
	/**
	 * Index of the highlighted dot, kept in step with the first fully visible item by the scroll
	 * listener.
	 */
	private int currentItem = 0;
	/**
	 * Number of dots to draw; it is set only when the list has at least two items.
	 */
	private int length = 0;

	public ActivityTopicHandler(Activity activity) {
		this.activity = activity;
	}


	public void initRecommendCourse(RecyclerView recyclerView, LinearLayout llIndicator,List<IndexBean.HomeBean.ActivityTopicBean> list) {

		// 创建Adapter的对象
		ActivityTopicAdapter adapter = new ActivityTopicAdapter(activity,list);

		// 设置显示布局
		recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
		// recyclerView 初始化
		RecyclerViewUtil.initHor(recyclerView, adapter);
		mLlIndicator=llIndicator;
		mLlIndicator.removeAllViews();
		// A new handler is made on every bind, so the listeners of earlier binds are cleared from the
		// view; only this handler adds scroll listeners to it.
		recyclerView.clearOnScrollListeners();
		// Cleared so the scroll listener reads the layout manager again from the view on its first
		// scroll, rather than keeping one from an earlier bind.
		mLayoutManager = null;
		// With an empty, null or single-item list, no dots are drawn and no listener is added, so
		// the indicator stays empty after the clear above.
		if(list != null && list.size() > 1){
			length = list.size();
			currentItem = 0;
			addChild();
			recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

					// The layout manager is read lazily on the first scroll, which picks up
					// whichever manager the view holds at that moment.
					if (recyclerView != null && mLayoutManager == null) {
						mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
					}

					if(mLayoutManager != null){
						// This returns a negative position when no item is fully visible, for
						// example part-way through a scroll. The check below then keeps the last
						// highlight.
						int temp = mLayoutManager.findFirstCompletelyVisibleItemPosition();
						// The dots are rebuilt only when the index actually changes, not on every
						// scroll pixel.
						if(temp >= 0 && currentItem != temp){
							currentItem = temp;
							addChild();
						}
					}
				}
			});
		}
	}

	/**
	 * Rebuilds every dot from scratch. With length 3 and currentItem 1, it draws widths 4dp, 14dp
	 * and 4dp, all 4dp tall, each with 2dp side margins. It needs mLlIndicator set by
	 * initRecommendCourse first; otherwise the first line throws a NullPointerException.
	 */
	public void addChild() {
		mLlIndicator.removeAllViews();
		LinearLayout.LayoutParams layoutParams;
		for(int i=0;i<length;i++) {
			View point=new View(mLlIndicator.getContext());
			if(i == currentItem){
				layoutParams=new LinearLayout.LayoutParams(ScreenUtils.dp2px(14), ScreenUtils.dp2px(4));
				point.setBackground(mLlIndicator.getContext().getResources().getDrawable(R.drawable.bg_activity_indicator));
			}else{
				layoutParams=new LinearLayout.LayoutParams(ScreenUtils.dp2px(4), ScreenUtils.dp2px(4));
				point.setBackground(mLlIndicator.getContext().getResources().getDrawable(R.drawable.bg_activity_indicator_normal));
			}
			int k =ScreenUtils.dp2px(2);
			layoutParams.setMargins(k, 0,k, 0);
			layoutParams.gravity=Gravity.CENTER_VERTICAL;
			point.setLayoutParams(layoutParams);
			mLlIndicator.addView(point);
		}
	}

	public static class ActivityTopicAdapter extends CommonRcvAdapter<IndexBean.HomeBean.ActivityTopicBean> {

		private Activity activity;

		protected ActivityTopicAdapter(Activity activity, List<IndexBean.HomeBean.ActivityTopicBean> list) {
			super(list);
			this.activity = activity;
		}

		@Override
		public AdapterItem<IndexBean.HomeBean.ActivityTopicBean> onCreateItem(int type) {
			return new ActivityTopicRVItem(activity) {
				@Override
				public void onClickItem(IndexBean.HomeBean.ActivityTopicBean activityTopicListBean, int position) {

					// 友盟统计事件
					{
						//用户使用app首页活动版位图片点击量
						MobclickAgent.onEvent(ActivityTopicAdapter.this.activity, "HPBanner", "" + activityTopicListBean.getId());
					}

					// The analytics event above is sent before this check, so clicks are counted
					// even for items without a link.
					if (TextUtils.isEmpty(activityTopicListBean.getMobileUrl()))
						return;

					//点击活动跳转到web页
					WebActivity.launchFromAdv(ActivityTopicAdapter.this.activity, activityTopicListBean.getMobileUrl(), "" + activityTopicListBean.getId(),activityTopicListBean.getTemplateType(),activityTopicListBean.getIsShare(),activityTopicListBean.getImgTitle(),null);

				}
			};
		}
	}
}

/*
 * Fills the home header with two parts. initBanner feeds a Banner the advertisement image URLs,
 * rotates them every 5 seconds and recolors indicator children as pages change. A tap on a banner
 * goes through HeadBannerListener, which logs analytics and opens the item's mobile URL.
 * initButtons puts the entrance list in a horizontal RecyclerView, where each cell is a quarter of
 * the screen width minus 32dp, and taps are logged before being passed to an OnBtnClickListener.
 * Both methods hide their view and return false for a null or empty list, so the caller can tell
 * whether anything was shown.
 */
package com.galvarel.online.ui.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galvarel.controller.bean.IndexBean;
import com.galvarel.library.utils.ScreenUtils;
import com.galvarel.online.adapter.HomeBtnItem;
import com.galvarel.online.ui.web.WebActivity;
import com.galvarel.online.utils.RecyclerViewUtil;
import com.galvarel.online.widget.BannerGlideImageLoader;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;
import com.galvarel.online.widget.adapter.item.AdapterItem;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HeadHandler {

    private final Activity activity;

    public HeadHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean initBanner(Banner banner, LinearLayout llIndicator, List<IndexBean.HomeBean.HeadAdvertisementListBean> list) {

        if (list != null && !list.isEmpty()) {
            //设置轮播间隔时间
            banner.setDelayTime(5000);
            banner.setVisibility(View.VISIBLE);

            // The URLs are added in list order, so a banner position is the same as an index into
            // the list that HeadBannerListener reads on click.
            List imageList = new ArrayList<>();

            for (IndexBean.HomeBean.HeadAdvertisementListBean e : list) {
                imageList.add(e.getMobileImgUrl());
            }

            // Banner自定义图片样式
            banner.setImageLoader(new BannerGlideImageLoader());

            banner.setImages(imageList);
            //设置轮播样式
            banner.setBannerStyle(0);


            // The listener gets the same list, so a click position maps back to its advertisement.
            banner.setOnBannerListener(new HeadBannerListener(activity, list));

            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Repainting happens only when the indicator has a child for the selected
                    // position, because this method does not create the children. With 3 children
                    // and position 2, child 2 turns white and the others get the translucent
                    // color.
                    if (llIndicator.getChildCount() - 1 >= position) {
                        for (int i = 0; i < llIndicator.getChildCount(); i++) {
                            llIndicator.getChildAt(i).setBackgroundColor(i == position ? Color.WHITE : Color.parseColor("#55ffffff"));
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // The banner is started only after images and listeners are set.
            banner.start();
            return true;
        } else {
            banner.setVisibility(View.GONE);
            return false;
        }

    }

    /**
     * Returns true when the row is shown and false when the view was hidden for a null or empty
     * list.
     */
    public boolean initButtons(RecyclerView recyclerView, List<IndexBean.HomeBean.BizEntranceListBean> entrances, OnBtnClickListener listener) {
        if (entrances != null && !entrances.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            BtnAdapter btnAdapter = new BtnAdapter(activity, entrances, listener);
            RecyclerViewUtil.initHor(recyclerView, btnAdapter);
            return true;
        } else {
            recyclerView.setVisibility(View.GONE);
            return false;
        }

    }

    public static class BtnAdapter extends CommonRcvAdapter<IndexBean.HomeBean.BizEntranceListBean> {

        private OnBtnClickListener mListener;
        private Activity activity;

        public BtnAdapter(Activity activity, List<IndexBean.HomeBean.BizEntranceListBean> list, OnBtnClickListener listener) {
            super(list);
            this.activity = activity;
            mListener = listener;
        }

        @Override
        public AdapterItem<IndexBean.HomeBean.BizEntranceListBean> onCreateItem(int type) {
            return new HomeBtnItem() {
                @Override
                public void onClickItem(IndexBean.HomeBean.BizEntranceListBean bizEntranceListBean, int position) {

                    // The analytics call is skipped when there is no activity, but the click is
                    // still forwarded.
                    if (BtnAdapter.this.activity != null) {
                        // 友盟统计
                        MobclickAgent.onEvent(BtnAdapter.this.activity, "HPButton", bizEntranceListBean.getName());
                    }

                    // A null listener is allowed; the click is then only logged.
                    if (BtnAdapter.this.mListener != null) {
                        BtnAdapter.this.mListener.onBtnClick(bizEntranceListBean, position);
                    }
                }
            };
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {

            // The base class creates the holder, and its width is then changed in place below.
            RecyclerView.ViewHolder viewHolder = super.onCreateViewHolder(parent, type);


            if (type == 1 && type == 2 && type == 0) {
                return viewHolder;
            } else {
                if (activity != null) {
                    // 每项宽度为屏幕宽度减去左右边距后的四分之一
                    int itemWidth = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() - ScreenUtils.dp2px(16f + 16f);

                    // For example, on a 1080px-wide screen where the 32dp margin converts to 96px,
                    // each cell gets (1080 - 96) / 4 = 246px.
                    int width = itemWidth / 4;

                    View view = viewHolder.itemView;
                    view.getLayoutParams().width = width;

                    return viewHolder;
                }
                return viewHolder;
            }
        }
    }

    /**
     * Receives the tapped entrance and its adapter position after the analytics event is sent.
     */
    public interface OnBtnClickListener{
        void onBtnClick(IndexBean.HomeBean.BizEntranceListBean bizEntranceListBean, int position);
    }

	private static class HeadBannerListener implements OnBannerListener {
		/**
		 * The activity is held weakly so the banner's listener does not keep it alive. The list,
		 * however, is held strongly.
		 */
		private WeakReference<Activity> mContextWeakReference;
		private List<IndexBean.HomeBean.HeadAdvertisementListBean> list;

		public HeadBannerListener(Activity activity, List<IndexBean.HomeBean.HeadAdvertisementListBean> list) {
			mContextWeakReference = new WeakReference<Activity>(activity);
			this.list = list;
		}

		@Override
		public void OnBannerClick(int position) {

			// If the activity has already been collected, the click is ignored.
			Activity activity = mContextWeakReference.get();
			if (activity != null) {

				// The position is used directly as a list index, so it relies on the banner images
				// being in the same order and count as the list.
				IndexBean.HomeBean.HeadAdvertisementListBean headAdvertisementListBean = list.get(position);

				Log.w("AAA","headAdvertisementListBean："+headAdvertisementListBean.getMobileUrl());

				// 友盟统计事件
				{
					//用户使用app首页活动版位图片点击量
					MobclickAgent.onEvent(activity, "HPBanner", "" + headAdvertisementListBean.getId());
				}

				// As with the item list, the analytics event is sent before this check, so clicks
				// on banners without a URL are still counted.
				if (TextUtils.isEmpty(list.get(position).getMobileUrl()))
					return;

				//点击活动跳转到web页
				WebActivity.launchFromAdv(activity, headAdvertisementListBean.getMobileUrl(), "" + headAdvertisementListBean.getId(),headAdvertisementListBean.getTemplateType(),headAdvertisementListBean.getIsShare(),headAdvertisementListBean.getImgTitle(),null);

			}
		}
	}
}

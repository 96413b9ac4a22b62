/*
 * Attaches an adapter of recommended courses to a RecyclerView and opens a course detail web page
 * when a row is tapped. initRecommendCourse creates the adapter and stores it in mAdapter.
 * updateData has an effect only after that call and is ignored before it. Each tap records an
 * analytics event and builds the detail URL from the base URL, the product id and the current
 * tenant id, adding the login token when an account is logged in.
 */
package com.galvarel.online.ui.home;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.MyClassBean;
import com.galvarel.controller.store.remote.HttpStoreManager;
import com.galvarel.library.utils.ActivityManager;
import com.galvarel.online.adapter.HotRecommendItem;
import com.galvarel.online.debug.EnvHandler;
import com.galvarel.online.ui.web.WebActivity;
import com.galvarel.online.utils.RecyclerViewUtil;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;
import com.galvarel.online.widget.adapter.item.AdapterItem;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class RecommendHandler {

    private Activity activity;

    public RecommendHandler(Activity activity) {

        this.activity = activity;
    }

    //推荐课程
    private RecommendCourseAdapter mAdapter;
    public void initRecommendCourse(RecyclerView recyclerView, List<MyClassBean> data) {
        // A second call replaces mAdapter, so updateData then feeds only the most recently
        // attached list.
        RecyclerViewUtil.init(recyclerView, mAdapter = new RecommendCourseAdapter(activity, data));
    }
    public void updateData(List<MyClassBean> data) {
        if (mAdapter != null) {
            mAdapter.setData(data);
        }
    }

    public static class RecommendCourseAdapter extends CommonRcvAdapter<MyClassBean> {

        private Activity activity;

        public RecommendCourseAdapter(Activity activity, List<MyClassBean> data) {
            super(data);
            this.activity = activity;
        }

        @Override
        public AdapterItem<MyClassBean> onCreateItem(int viewType) {
            return new HotRecommendItem(activity) {
                @Override
                public void onClickItem(MyClassBean item, int position) {

                    // The event label is the product id turned into a string.
                    MobclickAgent.onEvent(RecommendCourseAdapter.this.activity, "HPRecommend", item.getProductId() + "");


                    String url = HttpStoreManager.getInstance().getBASE_URL() + "/studymobile/#/courseDetail?id="
                            + item.getProductId()
                            + "&rentId=" + AccountManager.getInstance().getCurrentTenantId();

                    // In the grey environment a fixed grey host replaces the base URL, while the
                    // query keeps the same id and rentId parameters.
                    if (EnvHandler.getEnvName().equals("灰度环境")) {
                        url = "https://grey.app.example/studymobile/#/courseDetail?id="
                                + item.getProductId()
                                + "&rentId=" + AccountManager.getInstance().getCurrentTenantId();
                    }
                    if (AccountManager.getInstance().isLogin()) {
                        // The token goes last. For product 12 and tenant 5 the query becomes
                        // ?id=12&rentId=5&token=….
                        url += "&token=" + AccountManager.getInstance().getLoginAccount().getToken();
                    }


                    // The page is launched from the topmost activity that ActivityManager tracks,
                    // not from the activity held by the adapter.
                    WebActivity.launch(ActivityManager.getInstance().getLastActivity(), url, item.getProductName(), true, item.getClassDetail(), true);


                }
            };
        }
    }
}

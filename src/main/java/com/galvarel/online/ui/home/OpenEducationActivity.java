/*
 * Shows an image banner above two vertical lists: schools on the left, and profession entries with
 * their classes on the right. onSafeCreate sets up the status bar, binds the views, starts the
 * banner, attaches a layout manager and adapter to each list, then fills both adapters in test().
 * The order matters: init() uses the fields set by initViews(), and test() calls setData on the
 * adapters that init() creates. Tapping a left row makes it the only selected school, while
 * tapping a right row has no effect.
 */
package com.galvarel.online.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.controller.bean.ClassBean;
import com.galvarel.controller.bean.ProfessionListBean;
import com.galvarel.controller.bean.SchoolInfoBean;
import com.galvarel.library.utils.StatusBarUtil;
import com.galvarel.online.R;
import com.galvarel.online.adapter.ProfessionListItem;
import com.galvarel.online.adapter.SchoolLeftItem;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.widget.BannerGlideImageLoader;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;
import com.galvarel.online.widget.adapter.item.AdapterItem;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * OpenEducationActivity
 *
 * 开放大学
 *
 */
public class OpenEducationActivity extends BaseActivity {


    private Toolbar mToolbar;
    private Banner mBanner;
    private RecyclerView mLeftRecyclerView;
    private RecyclerView mRightRecyclerView;

    private Context mContext;

    private LeftAdapter mLeftAdapter;
    private RightAdapter mRightAdapter;

    /**
     * A null activity is ignored, so callers can pass a possibly missing host without a check.
     */
    public static void launch(Activity activity) {
        if (activity == null) return;
        activity.startActivity(new Intent(activity, OpenEducationActivity.class));
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {

        StatusBarUtil.setColor(this, getResources().getColor(R.color.transparent), 0);
        StatusBarUtil.setLightMode(OpenEducationActivity.this);

        // The views must be bound before initBanner() and init(), because both use the fields
        // filled here.
        initViews();
        initBanner();

        init();

        test();
    }

    private void initViews() {
        mToolbar = findViewById(R.id.toolbar);
        mBanner = findViewById(R.id.banner);
        mLeftRecyclerView = findViewById(R.id.left_recyclerview);
        mRightRecyclerView = findViewById(R.id.right_recyclerview);
    }

    private void init() {
        mContext = this;


        // Both adapters start with null data; the lists shown come later from test() through
        // setData.
        mLeftAdapter = new LeftAdapter(null);
        mRightAdapter = new RightAdapter(null);

        // Each RecyclerView gets its own LinearLayoutManager, because RecyclerView rejects a
        // layout manager that is already attached to another list.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        mLeftRecyclerView.setLayoutManager(manager);
        mLeftRecyclerView.setAdapter(mLeftAdapter);

        LinearLayoutManager rightManager = new LinearLayoutManager(getActivity());
        rightManager.setOrientation(RecyclerView.VERTICAL);
        mRightRecyclerView.setLayoutManager(rightManager);
        mRightRecyclerView.setAdapter(mRightAdapter);

        mToolbar.setTitle("开放大学");
    }

    /**
     * Builds ten school entries whose names alternate by index parity: indices 0, 2, 4, 6 and 8
     * get the first name, and the odd indices get the second.
     */
    private void test() {
        List<SchoolInfoBean> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            SchoolInfoBean item = new SchoolInfoBean();
            if (i % 2 == 0) {
                item.setName("北京大学");
            } else {
                item.setName("北京航空航天大学");
            }
            list.add(item);
        }
        mLeftAdapter.setData(list);


        // Builds ten profession entries with ten classes each. Even entries cycle three class
        // names by j % 3, so j = 0, 3, 6 and 9 get the first name, j = 1, 4 and 7 the second, and
        // j = 2, 5 and 8 the third. Odd entries get ten classes with one shared name.
        List<ProfessionListBean> professionList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            ProfessionListBean item = new ProfessionListBean();
            List<ClassBean> classList = new ArrayList<>();
            if (i % 2 == 0) {
                item.setName("北京大学");
                for (int j = 0; j < 10; j++) {
                    ClassBean classItem = new ClassBean();
                    if (j % 3 == 0) {
                        classItem.setName("小学教育");
                    } else if (j % 3 == 1) {
                        classItem.setName("计算机网络技术（网络管理方向）");
                    } else if (j % 3 == 2) {
                        classItem.setName("网络技术（助力计划）");
                    }
                    classList.add(classItem);
                }
                item.setClasss(classList);
            } else {
                item.setName("北京航空航天大学");
                for (int j = 0; j < 10; j++) {
                    ClassBean classItem = new ClassBean();
                    classItem.setName("计算机技术");
                    classList.add(classItem);
                }
                item.setClasss(classList);
            }

            professionList.add(item);
        }
        mRightAdapter.setData(professionList);
    }

    /**
     * Four remote images are shown through BannerGlideImageLoader. The loader and the image list
     * are set before start(), which begins displaying them.
     */
    private void initBanner() {
        //设置图片集合
        List<String> imageList = new ArrayList<>();
        imageList.add("https://d3cbihxaqsuq0s.cloudfront.net/images/41101345_xl.jpg");
        imageList.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1543469933646&di=d6bf88aee4562bc5a01d7f82964aa6d4&imgtype=0&src=http%3A%2F%2Fimgsrc.baidu.com%2Fimage%2Fc0%253Dshijue1%252C0%252C0%252C294%252C40%2Fsign%3D8a953b1817950a7b6138468762b808ac%2F03087bf40ad162d9344e02321bdfa9ec8a13cd78.jpg");
        imageList.add("https://media.starcruises.com//Content/Images/090010c4-5823-4ddc-96ca-b57deb4edf29_hong_kong.jpg");
        imageList.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1543469933643&di=1b268ea6d49b3e94e93608ad5a9a72dd&imgtype=0&src=http%3A%2F%2Fimgsrc.baidu.com%2Fimgad%2Fpic%2Fitem%2F38dbb6fd5266d016c2a2ac069c2bd40735fa3560.jpg");

        mBanner.setImageLoader(new BannerGlideImageLoader());
        mBanner.setImages(imageList);
        mBanner.start();
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_open_education;
    }



    /**
     * Keeps at most one school selected at a time by clearing every flag before setting the tapped
     * one.
     */
    private class LeftAdapter extends CommonRcvAdapter<SchoolInfoBean> {


        private LeftAdapter(List<SchoolInfoBean> data) {
            super(data);
        }


        @Override
        public AdapterItem<SchoolInfoBean> onCreateItem(int viewType) {
            return new SchoolLeftItem(){

                @Override
                public void onClickItem(SchoolInfoBean bean, int position) {
                    // Clearing runs first, so the tapped bean is always false before the toggle
                    // and always ends true. For example, tapping row 3 while row 1 is selected
                    // leaves only row 3 selected, and tapping row 3 again keeps it selected.
                    // notifyDataSetChanged redraws every row because any row's flag may have
                    // changed.
                    LeftAdapter.this.cleanSelectState();
                    bean.setSelect(!bean.isSelect());
                    LeftAdapter.this.notifyDataSetChanged();

                }
            };
        }

        private void cleanSelectState() {
            for (SchoolInfoBean requestBean : getData()) {
                if (requestBean.isSelect()) {
                    requestBean.setSelect(false);
                }
            }
        }
    }

    private class RightAdapter extends CommonRcvAdapter<ProfessionListBean> {


        private RightAdapter(List<ProfessionListBean> data) {
            super(data);
        }


        @Override
        public AdapterItem<ProfessionListBean> onCreateItem(int viewType) {
            // Right-list rows get an empty click handler, so tapping a profession does nothing.
            return new ProfessionListItem() {
                @Override
                public void onClickItem(ProfessionListBean bean, int position) {

                }
            };
        }

    }
}

/*
 * Full-screen pager over a list of image paths that starts at a chosen index and shows the current
 * position in the title. launch packs the list and index as extras, and onSafeCreate reads them
 * back before initView builds the pager and title. The page-change listener keeps the title in
 * step as the user swipes, and the adapter's onClick callback closes the screen.
 */
package com.galvarel.online.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.galvarel.library.utils.StatusBarUtil;
import com.galvarel.online.R;
import com.galvarel.online.adapter.base.adapter.PhotoViewAdapter;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.widget.MultiTouchViewPager;
import com.galvarel.online.widget.TitleBar;

import java.io.Serializable;
import java.util.List;

public class ShowBigPhotoActivity extends BaseActivity {

    private TitleBar topBar;
    private MultiTouchViewPager vpPhotoView;
    private PhotoViewAdapter photoViewAdapter;

    int curIndex;
    List<String> paths;

    /**
     * paths must be a Serializable List such as ArrayList, or the cast throws. It must also be
     * non-null, since initView reads its size.
     */
    public static void launch(Context context, List<String> paths, int curIndex) {
        Intent intent = new Intent(context, ShowBigPhotoActivity.class);
        intent.putExtra("paths", (Serializable) paths);
        intent.putExtra("curIndex", curIndex);
        context.startActivity(intent);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.transparent), 0);
        StatusBarUtil.setLightMode(this);
        curIndex = getIntent().getIntExtra("curIndex", 0);
        paths = (List<String>) getIntent().getSerializableExtra("paths");

        initView();
    }

    private void initView() {
        topBar = findViewById(R.id.topBar);
        // The title is one-based: index 2 in a list of five shows "3/5".
        topBar.setTitleView((curIndex + 1) + "/" + paths.size());

        vpPhotoView = findViewById(R.id.vpPhotoView);
        photoViewAdapter = new PhotoViewAdapter(this, paths);
        vpPhotoView.setAdapter(photoViewAdapter);
        // Set without animation so the chosen photo appears at once instead of scrolling in from
        // the first page.
        vpPhotoView.setCurrentItem(curIndex, false);
        vpPhotoView.addOnPageChangeListener(onPageChangeListener);

        photoViewAdapter.setOnItemLongClickListener(new PhotoViewAdapter.OnItemLongClickListener() {
            @Override
            public void onClick(String path) {
                finish();
            }

            @Override
            public void onLongClick(String path) {

            }
        });
    }

    /**
     * Created along with the activity instance, so it is already set when initView registers it
     * with the pager.
     */
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            topBar.setTitleView((position + 1) + "/" + paths.size());
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_show_big_photo;
    }
}

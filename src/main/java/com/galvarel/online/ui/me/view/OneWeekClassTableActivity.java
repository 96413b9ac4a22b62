/*
 * Saves one week of course sections as a picture in the gallery. It receives a list of sections,
 * keeps those that have child entries, and pads them with a blank head and foot bean. It then
 * shows them in a list where each middle row holds a nested child list. Two seconds after
 * creation, the Handler renders every adapter row off-screen into one tall bitmap and writes it to
 * the app's pictures directory. It then registers the file with MediaStore, broadcasts a media
 * scan and closes the screen. updatePhotoAlbum and getMimeType offer a separate way to add a file
 * to the gallery.
 */
package com.galvarel.online.ui.me.view;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileUtils;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.LruCache;
import android.view.View;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.controller.bean.MyCourseSheetBean;
import com.galvarel.library.utils.DateUtil;
import com.galvarel.library.utils.FileUtil;
import com.galvarel.library.utils.LogUtils;
import com.galvarel.library.utils.StatusBarUtil;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.R;
import com.galvarel.online.adapter.WeekClassTableChildItem;
import com.galvarel.online.adapter.WeekClassTableFootItem;
import com.galvarel.online.adapter.WeekClassTableHeadItem;
import com.galvarel.online.adapter.WeekClassTableItem;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.utils.RecyclerViewUtil;
import com.galvarel.online.widget.FullyLinearLayoutManager;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;
import com.galvarel.online.widget.adapter.item.AdapterItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class OneWeekClassTableActivity extends BaseActivity {


    private ScrollView scrollView;
    private RecyclerView recyclerview;

    /**
     * Index 0 is the blank head bean and the last index is the blank foot bean; between them are
     * only sections with at least one child entry.
     */
    List<MyCourseSheetBean.SectionBean> sectionList = new ArrayList<>();


    @Override
    protected int setLayoutResId() {
        return R.layout.activity_one_week_class_table;
    }

    /**
     * The cast requires the list's runtime class to be Serializable, such as ArrayList, or it
     * throws ClassCastException.
     */
    public static void launch(Context context,List<MyCourseSheetBean.SectionBean> list) {
        Intent intent = new Intent(context, OneWeekClassTableActivity.class);
        intent.putExtra("sectionList", (Serializable) list);
        context.startActivity(intent);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        // Makes the status bar transparent and switches its icons to light mode.
        int color = getResources().getColor(R.color.transparent);
        StatusBarUtil.setColor(getActivity(),color,0);
        StatusBarUtil.setLightMode(getActivity());

        // Loading stays on through the whole capture; the Handler stops it just before finishing.
        showLoading();

        List<MyCourseSheetBean.SectionBean> originalList = (List<MyCourseSheetBean.SectionBean>) getIntent().getSerializableExtra("sectionList");
        // The extra must be present, because a null list throws when the loop starts.
        for (MyCourseSheetBean.SectionBean sectionBean : originalList) {
            if(sectionBean.getSectionList()!=null && sectionBean.getSectionList().size()>0){
                sectionList.add(sectionBean);
            }
        }

        // If filtering leaves nothing, the screen closes with a toast and the capture never runs.
        if(sectionList==null || sectionList.size()==0){
            ToastUtils.showShort(getContext(),"最近一周没有课程");
            finish();
            return;
        }

        // Empty beans give the head and foot rows their own adapter positions.
        MyCourseSheetBean.SectionBean sectionBeanHead = new MyCourseSheetBean.SectionBean();
        MyCourseSheetBean.SectionBean sectionBeanFoot = new MyCourseSheetBean.SectionBean();

        sectionList.add(0,sectionBeanHead);
        sectionList.add(sectionBeanFoot);

        // initView must come before initEvent, because the delayed capture reads recyclerview.
        initView();

        initEvent();

    }

    private void initView() {
        scrollView = findViewById(R.id.scrollView);
        recyclerview = findViewById(R.id.recyclerview);

        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);
        weekClassTableAdapter = new WeekClassTableAdapter(sectionList);
        recyclerview.setAdapter(weekClassTableAdapter);
    }

    private void initEvent() {
        // Runs the capture 2000 ms after creation, after the list has had time to measure, since
        // shotRecyclerView uses its measured width.
        handler.sendEmptyMessageDelayed(0,2000L);
    }

    WeekClassTableAdapter weekClassTableAdapter;
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Only message 0 is handled, and it is posted once by initEvent.
            if(msg.what == 0){

                Bitmap bitmap = shotRecyclerView(recyclerview);

                // The file name comes from the current time, and the directory is the app-specific
                // external pictures folder.
                String fileName = FileUtil.saveBitmap(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath(),DateUtil.getCurTime("yyyy-MM-dd HH:mm:ss"),bitmap);

                try {
                    // A missing file is logged and reported as a failure before the screen closes.
                    MediaStore.Images.Media.insertImage(getContentResolver(), fileName, "一周课表", "一周课表");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    ToastUtils.showLong(getActivity(),"课表保存失败");
                    stopLoading();
                    finish();
                    return;
                }
                // 最后通知图库更新
                Uri uri = Uri.fromFile(new File(fileName));
                // Asks the media scanner to index the saved file by its file URI.
                OneWeekClassTableActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

                ToastUtils.showLong(getActivity(),"课表已成功保存到系统相册");

                stopLoading();
                finish();
            }
        }
    };


    private class WeekClassTableAdapter extends CommonRcvAdapter<MyCourseSheetBean.SectionBean> {

        private WeekClassTableAdapter(List<MyCourseSheetBean.SectionBean> data) {
            super(data);
        }

        @Override
        public int getItemType(int position, MyCourseSheetBean.SectionBean sectionBean) {
            if(position ==0){
                return 1;
            }
            if(position == getData().size()-1){
                return 2;
            }
            return 3;
        }

        @Override
        public AdapterItem<MyCourseSheetBean.SectionBean> onCreateItem(int itemViewType) {
            LogUtils.w("AAA","itemViewType:"+itemViewType);

            switch (itemViewType){
                case 1:
                    return new WeekClassTableHeadItem();
                case 2:
                    return new WeekClassTableFootItem();
            }

            // Type 3 rows build a nested child adapter over the bound section's entries in
            // initRecyclerView.
            return new WeekClassTableItem() {
                @Override
                public void onClickItem(MyCourseSheetBean.SectionBean model, int position) {

                }

                @Override
                public void initRecyclerView() {

                    WeekClassTableChildAdapter weekClassTableChildAdapter = new WeekClassTableChildAdapter(model.getSectionList());

                    RecyclerViewUtil.init(OneWeekClassTableActivity.this.getActivity(),recyclerview,weekClassTableChildAdapter);

                }
            };
        }
    }

    private class WeekClassTableChildAdapter extends CommonRcvAdapter<MyCourseSheetBean.SectionBean.SectionListBean>{

        /**
         * Kept so that each child item gets the whole entry list.
         */
        private List<MyCourseSheetBean.SectionBean.SectionListBean> data;

        private WeekClassTableChildAdapter(List<MyCourseSheetBean.SectionBean.SectionListBean> data) {
            super(data);
            this.data = data;
        }

        @Override
        public AdapterItem<MyCourseSheetBean.SectionBean.SectionListBean> onCreateItem(int itemViewType) {
            return new WeekClassTableChildItem(data) {
                @Override
                public void onClickItem(MyCourseSheetBean.SectionBean.SectionListBean model, int position) {

                }
            };
        }
    }

    /**
     * 截取RecyclerView
     */
    public Bitmap shotRecyclerView(RecyclerView view) {
        // Binds a fresh holder for every adapter position and measures it at the list's width. It
        // keeps each row's drawing cache and sums the heights, then draws the cached rows top to
        // bottom onto one bitmap. Returns null when the list has no adapter.
        RecyclerView.Adapter adapter = view.getAdapter();
        Bitmap bitmap = null;
        if (adapter != null) {
            int size = adapter.getItemCount();
            int height = 0;
            Paint paint = new Paint();
            int iHeight = 0;
            // LruCache counts entries here because sizeOf is not overridden, so cacheSize is a
            // maximum entry count: a 256 MB heap gives 262,144 KB / 8 = 32,768 entries.
            final int maxmemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
            final int cacheSize = maxmemory / 8;
            LruCache<String, Bitmap> bitmaCache = new LruCache<>(cacheSize);
            for (int i = 0; i < size; i++) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(view, adapter.getItemViewType(i));

                adapter.onBindViewHolder(holder, i);
                // An exact width with an unspecified height lets each row take its full content
                // height.
                holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());
                holder.itemView.setDrawingCacheEnabled(true);
                holder.itemView.buildDrawingCache();
                Bitmap drawingCache = holder.itemView.getDrawingCache();
                if (drawingCache != null) {
                    bitmaCache.put(String.valueOf(i), drawingCache);
                }
                // The height is summed even for rows whose drawing cache came back null.
                height += holder.itemView.getMeasuredHeight();

            }
            // The width is the list's measured width, so the list must already have been measured.
            bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Drawable bgDrawable =view.getBackground();

            // Only a solid-color background is copied; any other drawable leaves the canvas
            // transparent behind the rows.
            if (bgDrawable instanceof ColorDrawable) {
                ColorDrawable lastBg = (ColorDrawable) bgDrawable;
                int color = lastBg.getColor();
                canvas.drawColor(color);
            }

            for (int i = 0; i < size; i++) {
                Bitmap bitmap1 = bitmaCache.get(String.valueOf(i));
                // Positions without a cached bitmap are skipped; the rest are drawn in order at the
                // running height offset.
                if (bitmap1 == null) {
                    continue;
                }
                // Rows are stacked at a running offset: heights 100 and 250 are drawn at y = 0 and
                // y = 100.
                canvas.drawBitmap(bitmap1, 0f, iHeight, paint);
                iHeight += bitmap1.getHeight();

                // Each cached row bitmap is recycled once drawn, since only the combined bitmap is
                // returned.
                bitmap1.recycle();
            }
        }

        return bitmap;
    }

    /**
     * On Android 10 and above, inserts a MediaStore row under DCIM, named after the file and typed
     * by getMimeType, then copies the file's bytes into it. Below Android 10, asks
     * MediaScannerConnection to scan the path as image/jpeg.
     */
    public void updatePhotoAlbum(Context context, File saveDir) {
        //适配Android 10
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, saveDir.getName());
            values.put(MediaStore.Images.Media.MIME_TYPE, getMimeType(saveDir));
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            ContentResolver mContentResolver = context.getContentResolver();
            Uri uri = mContentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // If MediaStore returns no row, nothing is copied.
            if (uri == null)
                return;

            try (OutputStream outputStream = mContentResolver.openOutputStream(uri);
                 FileInputStream inputStream = new FileInputStream(saveDir)) {

                FileUtils.copy(inputStream, outputStream);

            } catch (Exception e) {
                e.printStackTrace();
                // A failed copy removes the inserted row, so no empty gallery entry is left.
                mContentResolver.delete(uri, null, null);
            }
        } else {

            // 最后通知图库更新
            MediaScannerConnection.scanFile(context.getApplicationContext()
                    , new String[]{saveDir.getAbsolutePath()}, new String[]{"image/jpeg"}, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        }
    }

    public String getMimeType(File file) {
        // The MIME type is looked up from the file name's extension; an unknown extension yields
        // null.
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        return fileNameMap.getContentTypeFor(file.getName());
    }


}

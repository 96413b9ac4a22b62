/*
 * Lists image file paths from MediaStore in a RecyclerView and lets taps toggle them in
 * selectedList. That one list is shared state: each item's checkbox is drawn from it, and the
 * title bar button returns it. Nothing is chosen until the user taps, and the list is only read
 * when the button is pressed.
 */
package com.galvarel.online.widget.selectimage.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.library.image.GlideUtils;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.R;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.utils.RecyclerViewUtil;
import com.galvarel.online.widget.TitleBar;
import com.galvarel.online.widget.adapter.CommonRcvAdapter;
import com.galvarel.online.widget.adapter.item.AdapterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture picker for systems before Android 10: the device's images, newest first, of which up to
 * SELECT_NUM may be chosen. "完成" returns the chosen paths as SELECTED_IMAGE with result code 1001.
 */
public class SelectImageActivity extends BaseActivity {

    /**
     * Holds the selection in tap order. A path appears here at most once, because onClickItem
     * removes a path that is already present instead of adding it again.
     */
    private final ArrayList<String> selectedList = new ArrayList<>();
    private int selectNum;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_select_image;
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        // Defaults to 1 when the caller sets no SELECT_NUM. With 0 or less, every tap on an
        // unchosen picture shows the limit toast, since size() < selectNum is never true.
        selectNum = getIntent().getIntExtra("SELECT_NUM", 1);
        TitleBar titlebar = findViewById(R.id.titlebar);
        titlebar.setRightView("完成");
        titlebar.getRightView().setOnClickListener(v -> {
            // The result is set even when nothing is chosen, in which case it carries an empty
            // list.
            setResult(1001, new Intent().putExtra("SELECTED_IMAGE", selectedList));
            finish();
        });
        RecyclerViewUtil.init((RecyclerView) findViewById(R.id.recyclerView), new ImageAdapter(queryImages()), 3);
    }

    private List<String> queryImages() {
        List<String> paths = new ArrayList<>();
        // Only the DATA column is asked for, so getString(0) below is the file path. DATE_ADDED
        // DESC puts the newest image first. A null cursor leaves the list empty.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        return paths;
    }

    private class ImageAdapter extends CommonRcvAdapter<String> {

        private ImageAdapter(List<String> data) {
            super(data);
        }

        @Override
        public AdapterItem<String> onCreateItem(int viewType) {
            return new AdapterItem<String>() {
                private ImageView imageView;
                private CheckBox checkbox;

                @Override
                public int getLayoutResId() {
                    return R.layout.item_select_image;
                }

                @Override
                public void onBindViews(View root) {
                    super.onBindViews(root);
                    imageView = root.findViewById(R.id.imageView);
                    checkbox = root.findViewById(R.id.checkbox);
                }

                @Override
                public void onUpdateViews(String model, int position) {
                    super.onUpdateViews(model, position);
                    GlideUtils.showImageViewCenterCrop(root.getContext(), R.mipmap.ic_load_error, model, imageView);
                    // Recomputed from selectedList on every bind, because item views are reused
                    // for other positions and would otherwise keep another picture's check state.
                    checkbox.setChecked(selectedList.contains(model));
                }

                @Override
                public void onClickItem(String model, int position) {
                    // Example with SELECT_NUM 2 and two paths chosen: tapping either chosen one
                    // removes it, while tapping a third shows the toast and returns before the
                    // checkbox is touched.
                    if (selectedList.contains(model)) {
                        selectedList.remove(model);
                    } else if (selectedList.size() < selectNum) {
                        selectedList.add(model);
                    } else {
                        ToastUtils.showShort(getActivity(), "最多选择" + selectNum + "张图片");
                        return;
                    }
                    // Read back from the list rather than toggled, so the box always shows the
                    // selection whatever state the recycled view was in.
                    checkbox.setChecked(selectedList.contains(model));
                }

                @Override
                public void onLongClickItem(String model, int position) {

                }
            };
        }
    }
}

/*
 * PopupWindow version of the camera-or-album picker, with the same launches (request codes 1001
 * and 1002) and the same result handling as the dialog. Here the selection can be seeded through a
 * constructor, and the result callback, a SelectMethodPopupWindowUtils type, is set afterwards
 * with setOnSelectPictureResult. Buttons are wired in initEvents, and the other init hooks do
 * nothing. Results reach onActivityResult only when the host passes them in, because a PopupWindow
 * gets none from the framework.
 */
package com.galvarel.online.widget.selectimage.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.R;
import com.galvarel.online.widget.selectimage.SelectMethodPopupWindowUtils;
import com.galvarel.online.widget.selectimage.TakePhotoUtil;
import com.galvarel.online.widget.selectimage.activity.SelectImageActivity;
import com.galvarel.online.widget.selectimage.bean.ImageFloder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectMothedPopupWindow extends BasePopupWindowForListView<ImageFloder> {

    private OnMothedSelected onMothedSelected;
    private Activity activity;
    private SelectMethodPopupWindowUtils.OnSelectPictureResult onSelectPictureResult;
    /**
     * Stays 1 when the constructor without a count is used, so a single selected path already
     * blocks the camera.
     */
    private int pictureNum = 1;
    private List<String> selectedList = new ArrayList<>();
    private String photoPath;

    public SelectMothedPopupWindow(Activity activity, int pictureNum, int width,
                                   int height, View contentView) {
        super(contentView, width, height, true);
        this.activity = activity;
        this.pictureNum = pictureNum;
    }

    public SelectMothedPopupWindow(Activity activity, int width,
                                   int height, View contentView) {
        super(contentView, width, height, true);
        this.activity = activity;
    }

    public SelectMothedPopupWindow(Activity activity, int pictureNum, List<String> selectedList, int width,
                                   int height, View contentView) {
        super(contentView, width, height, true);
        this.activity = activity;
        this.pictureNum = pictureNum;
        // Keeps the caller's list object itself, so camera results are appended to it until an
        // album result replaces the reference.
        this.selectedList = selectedList;
    }

    @Override
    protected void beforeInitWeNeedSomeParams(Object... params) {
    }

    @Override
    public void init() {
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initEvents() {
        Button btn_camera = (Button) findViewById(R.id.btn_camera);
        btn_camera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Example: with pictureNum 2 and one path selected, 2 <= 1 is false and the camera
                // opens.
                if (pictureNum <= selectedList.size()) {
                    ToastUtils.showShort(context, "不能加入更多图片了");
                } else {
                    //跳转到系统照相机
                    photoPath = TakePhotoUtil.takePhoto(activity, 1002);
                }
            }
        });

        Button btn_album = (Button) findViewById(R.id.btn_album);
        btn_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the limit and current picks to the album screen; the cast satisfies
                // putExtra's Serializable overload.
                Intent intent = new Intent(activity, SelectImageActivity.class)
                        .putExtra("SELECT_NUM", pictureNum)
                        .putExtra("SELECTED_LIST", (Serializable) selectedList);
                // The activity receives this 1001 result and has to forward it to onActivityResult
                // below.
                activity.startActivityForResult(intent, 1001);
            }
        });

        Button btn_cancle = (Button) findViewById(R.id.btn_cancle);
        btn_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 对外提供接口获得以选择的图片
     */
    public List<String> getSelectedList() {
        // Returns the live list, not a copy, so callers see later camera additions.
        return selectedList;
    }

    public void setOnSelectPictureResult(SelectMethodPopupWindowUtils.OnSelectPictureResult onSelectPictureResult) {
        this.onSelectPictureResult = onSelectPictureResult;
    }

    public void setOnImageDirSelected(OnMothedSelected onMothedSelected) {
        this.onMothedSelected = onMothedSelected;
    }

    public interface OnMothedSelected {
        void mothedSelected(int position);
    }

    /**
     * Not an override; it does nothing unless the host calls it with the activity's results.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Album branch: 1001 serves as both request and result code. A missing or empty list
        // leaves everything as it was and the popup open.
        if (requestCode == 1001 && resultCode == 1001) {
            List<String> imageList = (List<String>) data.getSerializableExtra("SELECTED_IMAGE");
            if (imageList == null || imageList.size() <= 0) return;
            if (onSelectPictureResult != null) {
                // The album result replaces the selection, which also stops sharing a list passed
                // into the constructor.
                selectedList = imageList;
                onSelectPictureResult.picturePath(imageList);
                //返回所选择的照片并关闭此popupwindow
                dismiss();
            }
        } else if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            // Camera branch: appends the path chosen at launch, and nothing happens without a
            // callback.
            if (onSelectPictureResult != null) {
                selectedList.add(photoPath);
                onSelectPictureResult.picturePath(selectedList);
                //返回所选择的照片并关闭此popupwindow
                dismiss();
            }
        }
    }

}

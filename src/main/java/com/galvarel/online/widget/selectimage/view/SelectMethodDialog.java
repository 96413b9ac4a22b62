/*
 * Bottom-sheet dialog for adding pictures from the camera or the album, which reports the
 * resulting path list through OnSelectPictureResult. The button listeners are wired when the
 * sheet's content view is created. The camera launch stores the file path it expects, and the
 * album launch passes the limit and the current selection to SelectImageActivity. onActivityResult
 * handles both request codes: it updates selectedList, hands it to the callback and dismisses.
 */
package com.galvarel.online.widget.selectimage.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.R;
import com.galvarel.online.widget.TransparentBottomSheetDialogFragment;
import com.galvarel.online.widget.selectimage.TakePhotoUtil;
import com.galvarel.online.widget.selectimage.activity.SelectImageActivity;
import com.galvarel.online.widget.selectimage.bean.ImageFloder;
import com.galvarel.online.widget.selectimage.callback.OnSelectPictureResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectMethodDialog extends BaseDialogForListView<ImageFloder> {
    /**
     * Maximum number of pictures; the camera button refuses to launch once selectedList holds this
     * many.
     */
    private int pictureNum = 1;
    //已选择的图片路径
    private List<String> selectedList = new ArrayList<>();
    private Activity activity;
    private OnMothedSelected onMothedSelected;
    private OnSelectPictureResult onSelectPictureResult;
    private String photoPath;

    public SelectMethodDialog(Activity activity, int pictureNum, OnSelectPictureResult onSelectPictureResult) {
        // The inner listener cannot be created before super returns, so null goes to the base and
        // the real listener is set on the next line.
        super(R.layout.dialog_select_photo, null, null);
        setListener(new CreateDialogListener());
        this.activity = activity;
        this.pictureNum = pictureNum;
        this.onSelectPictureResult = onSelectPictureResult;
    }

    public List<String> getSelectedList() {
        return selectedList;
    }

    public void setOnImageDirSelected(OnMothedSelected onMothedSelected) {
        this.onMothedSelected = onMothedSelected;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Album branch: 1001 is both the request code used for SelectImageActivity and the result
        // code expected back. A missing or empty list leaves the selection unchanged and the
        // dialog open.
        if (requestCode == 1001 && resultCode == 1001) {
            List<String> imageList = (List<String>) data.getSerializableExtra("SELECTED_IMAGE");
            if (imageList == null || imageList.size() <= 0) return;
            // Without a callback nothing is stored and the dialog stays open.
            if (onSelectPictureResult != null) {
                // Replaces the selection rather than appending, since the album screen was handed
                // the current list when launched.
                selectedList = imageList;
                onSelectPictureResult.picturePath(imageList);
                //返回所选择的照片并关闭此dialog
                dismiss();
            }
        } else if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            // Camera branch: photoPath was set when the camera was launched, and it is appended,
            // so successive shots accumulate.
            if (onSelectPictureResult != null) {
                selectedList.add(photoPath);
                onSelectPictureResult.picturePath(selectedList);
                //返回所选择的照片并关闭此dialog
                dismiss();
            }
        }
    }

    public interface OnMothedSelected {
        void mothedSelected(int position);
    }

    private class CreateDialogListener implements OnCreateDialogListener {

        @Override
        public void onCreateDialog(View contentView, TransparentBottomSheetDialogFragment fragment) {
            Button btn_camera = contentView.findViewById(R.id.btn_camera);
            btn_camera.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // With pictureNum 3 and three paths already selected, 3 <= 3 holds and only
                    // the toast is shown.
                    if (pictureNum <= selectedList.size()) {
                        ToastUtils.showShort(context, "不能加入更多图片了");
                    } else {
                        //跳转到系统照相机
                        photoPath = TakePhotoUtil.takePhoto(activity, 1002);
                    }
                }
            });

            Button btn_album = contentView.findViewById(R.id.btn_album);
            btn_album.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast is needed because putExtra takes a Serializable; the album screen
                    // receives the limit and the current picks.
                    Intent intent = new Intent(activity, SelectImageActivity.class)
                            .putExtra("SELECT_NUM", pictureNum)
                            .putExtra("SELECTED_LIST", (Serializable) selectedList);
                    // Started from the host activity, so the activity receives the 1001 result;
                    // this dialog's onActivityResult runs only when called with it.
                    activity.startActivityForResult(intent, 1001);
                }
            });

            Button btn_cancel = contentView.findViewById(R.id.btn_cancel);
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

}

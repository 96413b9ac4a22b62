/*
 * Draws one cell of the exam home button grid from an ExamHomeBean.ContentListBean and loads its
 * icon through GlideUtils with the context passed to the constructor. A placeholder bean keeps its
 * cell's space but shows nothing. A real name is shortened or wrapped onto two lines to fit the
 * cell.
 */
package com.galvarel.online.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvarel.controller.bean.ExamHomeBean;
import com.galvarel.library.image.GlideUtils;
import com.galvarel.online.R;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class ExerciseMainBtnItem extends AdapterItem<ExamHomeBean.ContentListBean> {

    private Context mContext;

    private TextView mTvTitle;

    private ImageView mImageView;

    public ExerciseMainBtnItem(Context context) {
        mContext = context;
    }

    @Override
    public void onBindViews(View root) {
        super.onBindViews(root);
        mTvTitle = root.findViewById(R.id.tv_title);
        mImageView = root.findViewById(R.id.imageView);
    }

    @Override
    public void onUpdateViews(ExamHomeBean.ContentListBean model, int position) {
        super.onUpdateViews(model, position);
        // INVISIBLE rather than GONE keeps the placeholder's slot in use, so the grid keeps its
        // shape.
        mTvTitle.setVisibility(model.isPlaceHolder() ? View.INVISIBLE : View.VISIBLE);
        mImageView.setVisibility(model.isPlaceHolder() ? View.INVISIBLE : View.VISIBLE);
        if (!model.isPlaceHolder()) {
            String name = model.getName();
            // A name of eight or more characters is cut to its first eight. One of five to seven
            // is split after the fourth character onto a second line, so a seven-character name
            // becomes four characters, a newline, then three. Four or fewer stay unchanged.
            if (name.length() >= 8) {
                name = name.substring(0, 8);
            } else if (name.length() > 4) {
                name = name.substring(0, 4) + "\n" + name.substring(4, name.length());
            }

            mTvTitle.setText(name);

            // ic_load_error is the fallback image if the icon URL does not load.
            GlideUtils.showImageView(mContext, R.mipmap.ic_load_error, model.getIconUrl(), mImageView);
        }
    }

    @Override
    public void onClickItem(ExamHomeBean.ContentListBean model, int pos) {

    }

    @Override
    public void onLongClickItem(ExamHomeBean.ContentListBean model, int pos) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_exercise_main_btn;
    }
}

/*
 * Renders one node of a leveled exercise tree from ExercisesHomeBean.ExerciseHomeBean. The
 * getLeave level drives left padding, title size and whether an expand icon can appear. Nodes with
 * children show an open or closed icon chosen by isOpen. The question count is shown with a
 * suffix, or as a no-questions label when it is "0". Taps on the title or the icon go to
 * onImageViewClick, which does nothing here, so any reaction must come from an override; item
 * clicks and long clicks are ignored.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.controller.bean.ExercisesHomeBean;
import com.galvarel.library.utils.ScreenUtils;
import com.galvarel.online.R;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class SmartTestItem extends AdapterItem<ExercisesHomeBean.ExerciseHomeBean> {

    private ImageView imageView;
    private ImageView imageArrow;
    private TextView textTitle, textEmptyTip, textExerciseScale;
    private RatingBar ratingBar;
    private LinearLayout mRlItemSmart;

    @Override
    public void onBindViews(View root) {
        super.onBindViews(root);
        imageView = root.findViewById(R.id.imageView);
        imageArrow = root.findViewById(R.id.imageArrow);
        textTitle = root.findViewById(R.id.textTitle);

        textEmptyTip = root.findViewById(R.id.textEmptyTip);
        ratingBar = root.findViewById(R.id.ratingBar);
        textExerciseScale = root.findViewById(R.id.textExerciseScale);
        mRlItemSmart = root.findViewById(R.id.rl_item_smart);
    }

    @Override
    public void onUpdateViews(ExercisesHomeBean.ExerciseHomeBean model, int position) {
        super.onUpdateViews(model, position);
        textTitle.setText(model.getTitle());
        // The rating bar is hidden on every bind.
        ratingBar.setVisibility(View.GONE);
        // The layout params are cast to RecyclerView.LayoutParams and set back unchanged after the
        // padding change.
        ViewGroup.LayoutParams layoutParams = mRlItemSmart.getLayoutParams();
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) layoutParams;
        // Level 1 gets 16dp of left padding and every other level gets 36dp. The other three
        // paddings are kept, and dp2px converts dp to pixels for the screen.
        if (model.getLeave() != 1) {
            mRlItemSmart.setPadding(ScreenUtils.dp2px(36.0f), mRlItemSmart.getPaddingTop(),
                    mRlItemSmart.getPaddingRight(), mRlItemSmart.getPaddingBottom());
        } else {
            mRlItemSmart.setPadding(ScreenUtils.dp2px(16.0f), mRlItemSmart.getPaddingTop(),
                    mRlItemSmart.getPaddingRight(), mRlItemSmart.getPaddingBottom());
        }
        mRlItemSmart.setLayoutParams(params);

        // Level 3 nodes never show the icon, nor do nodes whose children are null or empty.
        // INVISIBLE rather than GONE keeps the icon's space, so the title does not shift.
        if (model.getLeave() == 3) {
            imageView.setVisibility(View.INVISIBLE);
        } else if (model.getChildren() == null || model.getChildren().size() == 0) {
            imageView.setVisibility(View.INVISIBLE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            // Both level branches pick the same open and closed images, so only isOpen decides the
            // picture.
            if (model.getLeave() == 1) {
                if (model.isOpen()) {
                    imageView.setImageResource(R.mipmap.ic_list_smart_test_parent_open);
                } else {
                    imageView.setImageResource(R.mipmap.ic_list_smart_test_parent_close);
                }
            } else {
                if (model.isOpen()) {
                    imageView.setImageResource(R.mipmap.ic_list_smart_test_parent_open);
                } else {
                    imageView.setImageResource(R.mipmap.ic_list_smart_test_parent_close);
                }
            }
        }

        // The title size steps down by level: 15sp for level 1, 14sp for level 2 and 13sp for
        // level 3. Any other level keeps whatever size the view already has.
        switch (model.getLeave()) {
            case 1: {
                textTitle.setTextSize(15);
                break;
            }
            case 2: {
                textTitle.setTextSize(14);
                break;
            }
            case 3: {
                textTitle.setTextSize(13);
                break;
            }
            default:
                break;
        }

        // The empty tip is hidden on every bind.
        textEmptyTip.setVisibility(View.GONE);
        // The question scale is a String compared with "0". "0" shows the no-questions label and
        // hides the arrow. A value such as "25" shows "25" plus a suffix and shows the arrow.
        if (model.getQuestionScale().equals("0")) {
            textExerciseScale.setText("暂无题目");
            imageArrow.setVisibility(View.GONE);
        } else {
            textExerciseScale.setText(model.getQuestionScale() + "道");
            imageArrow.setVisibility(View.VISIBLE);
        }
        // The listeners are set again on every bind, so they capture this model and position
        // rather than those of an earlier row that used the view.
        textTitle.setOnClickListener(v -> onImageViewClick(model, position));
        imageView.setOnClickListener(v -> onImageViewClick(model, position));
    }

    @Override
    public void onClickItem(ExercisesHomeBean.ExerciseHomeBean data, int position) {
        // do nothing
    }

    @Override
    public void onLongClickItem(ExercisesHomeBean.ExerciseHomeBean data, int position) {
        // do nothing
    }

    public void onImageViewClick(ExercisesHomeBean.ExerciseHomeBean data, int position) {
        // do nothing
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_smart_test;
    }

    public int getSelectMode() {
        return 1;
    }
}

/*
 * Binds views from a fragment's inflated layout to that fragment's fields, and clears them again
 * later. The constructor looks up each view by resource id under the given source view and assigns
 * it to a field. unbind nulls the same fields and drops the target reference. The two calls must
 * pair: construct once, then unbind at most once, because a second unbind throws.
 */
package com.galvarel.online.ui.main.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galvarel.online.R;
import com.galvarel.online.widget.NoLoginLayout;

public class ExerciseTabFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind; its null value is what marks the bindings as already
     * cleared.
     */
    private ExerciseTabFragment target;

    public ExerciseTabFragment_ViewBinding(ExerciseTabFragment target, View source) {
        this.target = target;

        // Each lookup is required, so a layout that lacks the id, or holds a view of another type,
        // fails here with a message naming the field, such as 'noLoginLayout'.
        target.noLoginLayout = Utils.findRequiredViewAsType(source, R.id.noLoginLayout, "field 'noLoginLayout'", NoLoginLayout.class);
        target.mRecyclerViewTop = Utils.findRequiredViewAsType(source, R.id.recyclerView_top, "field 'mRecyclerViewTop'", XRecyclerView.class);
        target.mIvBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'mIvBackground'", ImageView.class);
        // This lookup checks only that the view exists and does no type cast, so the field
        // receives a plain View.
        target.mLlSelect = Utils.findRequiredView(source, R.id.linSelectTenant, "field 'mLlSelect'");
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.textTenantName, "field 'mTvTitle'", TextView.class);
        target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mLlContainer'", LinearLayout.class);
        target.mTvDays = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'mTvDays'", TextView.class);
        target.mTvAnswerCount = Utils.findRequiredViewAsType(source, R.id.tv_answer_count, "field 'mTvAnswerCount'", TextView.class);
        target.mTvCorrect = Utils.findRequiredViewAsType(source, R.id.tv_correct, "field 'mTvCorrect'", TextView.class);
        target.mBtnStudy = Utils.findRequiredViewAsType(source, R.id.btn_study, "field 'mBtnStudy'", Button.class);
        target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
        target.mLlTopInfo = Utils.findRequiredViewAsType(source, R.id.ll_top_info, "field 'mLlTopInfo'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ExerciseTabFragment target = this.target;
        // Reading and clearing this.target before nulling the fields makes any repeated unbind
        // fail loudly instead of silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field set in the constructor, in the same order, so the fragment keeps no
        // reference to the old view tree.
        target.noLoginLayout = null;
        target.mRecyclerViewTop = null;
        target.mIvBackground = null;
        target.mLlSelect = null;
        target.mTvTitle = null;
        target.mLlContainer = null;
        target.mTvDays = null;
        target.mTvAnswerCount = null;
        target.mTvCorrect = null;
        target.mBtnStudy = null;
        target.mLlEmpty = null;
        target.mLlTopInfo = null;
    }
}

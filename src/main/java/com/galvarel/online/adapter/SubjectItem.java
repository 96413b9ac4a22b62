/*
 * Provides subject rows (view type 1) in a BaseNodeAdapter tree. A click asks the adapter to
 * expand or collapse the row and passes along the constructor's payload value; the adapter then
 * rebinds the row through the payload convert, which restyles the card and spins the arrow. A full
 * bind through the other convert restyles from the bean's state and stops any running rotation, so
 * a reused view never keeps a half-turned icon. Both paths style the background, bottom margin and
 * icon through updateUIByExpandedStatus.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galvarel.controller.bean.StudyPageBean;
import com.galvarel.library.utils.ScreenUtils;
import com.galvarel.online.R;

import java.util.List;

public class SubjectItem extends BaseNodeProvider {

    /**
     * Expansion state from the last full bind of whichever row this provider bound. It is shared
     * by all rows, so the payload bind does not read it.
     */
    private boolean mStartExpanded;
    /**
     * Only rebind payloads equal to this value start the arrow rotation; other payloads just
     * restyle the row.
     */
    private int payload;
    public SubjectItem(int payload) {
        this.payload = payload;
    }

    @Override
    public int getItemViewType() {
        // Returns 1 as this provider's view type; the adapter sends nodes of that type here.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_subject;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode item) {
        StudyPageBean.SubjectBean entity = (StudyPageBean.SubjectBean) item;
        mStartExpanded = entity.isExpanded();
        helper.setText(R.id.tv, entity.getSubjectName());
        updateUIByExpandedStatus(helper, mStartExpanded);
        ImageView icon = helper.getView(R.id.iv);
        // The animation is cancelled before the rotation is reset; otherwise an animation started
        // for the view's previous row would keep turning the icon after this bind.
        ViewCompat.animate(icon).cancel();
        icon.setRotation(0);
    }

    private void updateUIByExpandedStatus(BaseViewHolder helper, boolean expanded) {
        View linearLayout = helper.getView(R.id.ll_root);
        // The cast to RecyclerView.LayoutParams holds when ll_root is the item's root view.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) linearLayout.getLayoutParams();

        int imgId;
        // An expanded row gets a top-rounded background and no bottom margin, leaving no gap below
        // it. A collapsed row gets a fully rounded card with an 8dp bottom margin.
        if (expanded) {
            helper.setBackgroundResource(R.id.ll_root, R.drawable.bg_white_top_6dp);
            layoutParams.setMargins(layoutParams.leftMargin,
                    layoutParams.topMargin,
                    layoutParams.rightMargin,
                    0);
            imgId = R.drawable.ic_subject_open;
        } else {
            helper.setBackgroundResource(R.id.ll_root, R.drawable.bg_white_6dp);
            layoutParams.setMargins(layoutParams.leftMargin,
                    layoutParams.topMargin,
                    layoutParams.rightMargin,
                    ScreenUtils.dp2px(8));
            imgId = R.drawable.ic_subject_close;
        }
        // The params are assigned back so the margin change triggers a new layout.
        linearLayout.setLayoutParams(layoutParams);
        helper.setImageDrawable(R.id.iv, getContext().getResources().getDrawable(imgId));
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode item, List<?> payloads) {
        StudyPageBean.SubjectBean bean = (StudyPageBean.SubjectBean) item;
        updateUIByExpandedStatus(helper, bean.isExpanded());
        // The loop stops at the first matching payload, so several matches in one rebind start
        // only one rotation.
        for (Object payload : payloads) {
            if (payload instanceof Integer && (int) payload == this.payload) {
                ImageView imageView = helper.getView(R.id.iv);
                // The click toggled the state and the new icon is already set, so the icon starts
                // half turned, looking like the previous one, and rotates back to 0.
                float fromDegrees = bean.isExpanded() ? -180 : 180;
                imageView.setRotation(fromDegrees);
                ViewCompat.animate(imageView)
                        .setDuration(200)
                        .setInterpolator(new DecelerateInterpolator())
                        .rotation(0)
                        .start();
                break;
            }
        }
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        if (getAdapter() != null) {
            // getAdapter is checked first because the provider may not be attached. The two true
            // flags ask for animation and notification, and payload is handed back so the rebind
            // reaches the payload convert.
            getAdapter().expandOrCollapse(position, true, true, payload);
        }
    }
}

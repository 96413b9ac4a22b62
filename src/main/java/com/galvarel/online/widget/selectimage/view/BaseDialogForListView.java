/*
 * Base bottom-sheet dialog fragment that keeps an optional data list and the attached context, and
 * gives subclasses view lookup in the inflated layout plus dp-to-pixel conversion.
 */
package com.galvarel.online.widget.selectimage.view;

import android.content.Context;
import android.view.View;

import com.galvarel.online.widget.TransparentBottomSheetDialogFragment;

import java.util.List;

public abstract class BaseDialogForListView<T> extends TransparentBottomSheetDialogFragment {
    protected List<T> mDatas;
    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Null until the fragment is attached, so subclasses can only use it for toasts and
        // similar calls after onAttach.
        this.context = context;
    }

    public BaseDialogForListView(int layoutId, OnCreateDialogListener mListener, List<T> mDatas) {
        super(layoutId, mListener);
        if (mDatas != null) this.mDatas = mDatas;
    }

    public View findViewById(int viewId) {
        return mView.findViewById(viewId);
    }

    protected static int dpToPx(Context context, int dp) {
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 1.5 gives 15.5, which
        // becomes 15.
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }
}

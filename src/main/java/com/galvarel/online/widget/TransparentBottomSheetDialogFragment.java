/*
 * Shows a layout resource as a bottom sheet dialog held fully expanded. The content is inflated
 * when the dialog is built, and the create listener, if set, is then handed the inflated view to
 * wire it up. onStart expands the sheet and snaps it back to expanded whenever a drag starts, so
 * it cannot be pulled down. Of its fields only the layout ID is written to the saved state; both
 * listeners must be set again after recreation.
 */
package com.galvarel.online.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.galvarel.online.R;

public class TransparentBottomSheetDialogFragment extends BaseBottomSheetDialogFragment{
    protected View mView;
    private int mLayoutResId;
    private OnCreateDialogListener mListener;
    private BottomSheetBehavior mBehavior;
    private OnDialogDismissListener mDismissListener;
    private static final String KEY_LAYOUT_RES_ID = "layoutResId";

    public TransparentBottomSheetDialogFragment() {
    }

    /**
     * The listener lives only in this field and is not saved, so after the system recreates the
     * fragment through the empty constructor it is null until setListener is called.
     */
    public TransparentBottomSheetDialogFragment(int layoutResId, OnCreateDialogListener listener) {
        this.mLayoutResId = layoutResId;
        this.mListener = listener;
    }

    public void setListener(OnCreateDialogListener listener) {
        this.mListener = listener;
    }

    public void setDismissListener(OnDialogDismissListener dismissListener) {
        this.mDismissListener = dismissListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The cast assumes the base class builds a BottomSheetDialog; setContentView wraps the
        // view in the sheet container, whose behavior is then read from the view's parent.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        mView = View.inflate(getContext(), mLayoutResId, null);
        dialog.setContentView(mView);
        mBehavior = BottomSheetBehavior.from((View) mView.getParent());
        if (mListener != null) {
            mListener.onCreateDialog(mView, this);
        }
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_LAYOUT_RES_ID)) {
            mLayoutResId = savedInstanceState.getInt(KEY_LAYOUT_RES_ID);
        }
        setStyle(STYLE_NORMAL, R.style.MyBottomSheetDialogTheme);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_LAYOUT_RES_ID, mLayoutResId);
    }

    /**
     * 关闭 dialog
     * @param dialog dialog
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mDismissListener != null) {
            mDismissListener.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // mBehavior is assigned in onCreateDialog, which the dialog fragment lifecycle runs before
        // onStart.
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        mBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(@NonNull View view, int newState) {
                // Forcing STATE_EXPANDED at each drag start cancels the gesture's collapse.
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }

            @Override
            public void onSlide(@NonNull View view, float v) {

            }
        });
    }



    public interface OnCreateDialogListener {
        void onCreateDialog(View v, TransparentBottomSheetDialogFragment fragment);
    }

    public interface OnDialogDismissListener{
        void dismiss();
    }
}

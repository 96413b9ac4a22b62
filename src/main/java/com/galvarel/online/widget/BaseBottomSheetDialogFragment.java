/*
 * Bottom sheet fragment that routes the dialog's cancel and dismiss events through Messages
 * instead of listener objects. onActivityCreated repeats the base DialogFragment's dialog setup
 * and gives the dialog two Messages from a ListenersHandler. The handler then calls any attached
 * listener, followed by the fragment's own onCancel or onDismiss. onDismiss discards the handler,
 * and the next onActivityCreated builds a new one.
 */
package com.galvarel.online.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.lang.ref.WeakReference;

public class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {

    private static final int DISMISS = 0x43;
    private static final int CANCEL = 0x44;
    private static final int SHOW = 0x45;

    /**
     * Only the handler's weak reference points back at the fragment, so queued messages cannot
     * keep the fragment alive.
     */
    private Handler mHandler = new ListenersHandler(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // This makes the base class skip its own dialog setup in this callback; the same steps
        // follow below, with Messages in place of listener objects.
        if (getShowsDialog()) {
            //调用super.onActivityCreated(savedInstanceState)期间暂时设为false，之后复原
            setShowsDialog(false);
        }
        super.onActivityCreated(savedInstanceState);
        setShowsDialog(true);

        // If DialogFragment was not attached to a container view, this fragment's view will
        // be null at this point. If a dialog instance exists, attach the dialog contents to
        // this fragment's layout. Otherwise, do nothing.
        View view = getView();
        if (null != view) {
            if (null != view.getParent()) {
                throw new IllegalStateException(
                        "DialogFragment can not be attached to a container view");
            }
            if (null != getDialog()) {
                getDialog().setContentView(view);
            }
        }

        FragmentActivity activity = getActivity();
        if (null != activity && null != getDialog()) {
            getDialog().setOwnerActivity(activity);
        }

        if (null != getDialog()) {
            // The dialog sends these messages on cancel or dismiss; ListenersHandler then calls
            // back into this fragment. A dismiss drops the handler, so showing again needs a new one.
            if (null == mHandler) {
                mHandler = new ListenersHandler(this);
            }
            getDialog().setCancelMessage(mHandler.obtainMessage(CANCEL));
            getDialog().setDismissMessage(mHandler.obtainMessage(DISMISS));
        }

        if (null != savedInstanceState) {
            // This is the key under which DialogFragment saves its dialog's state.
            Bundle dialogState = savedInstanceState.getBundle("android:savedDialogState");
            if (null != dialogState) {
                getDialog().onRestoreInstanceState(dialogState);
            }
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * Replaces the cancel message with one carrying the listener as obj, so the handler calls the
     * listener before the fragment's onCancel; a null listener restores the plain message. It does
     * nothing until the dialog exists and needs mHandler set, as onActivityCreated does.
     */
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        if (null != getDialog()) {
            if (null != listener) {
                getDialog().setCancelMessage(mHandler.obtainMessage(CANCEL, listener));
            } else {
                getDialog().setCancelMessage(mHandler.obtainMessage(CANCEL));
            }
        }
    }

    /**
     * Works like setOnCancelListener, but for dismiss: the listener runs before the fragment's
     * onDismiss.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (null != getDialog()) {
            if (null != listener) {
                getDialog().setDismissMessage(mHandler.obtainMessage(DISMISS, listener));
            } else {
                getDialog().setDismissMessage(mHandler.obtainMessage(DISMISS));
            }
        }
    }


    /**
     * Handles messages on the thread whose Looper was current when it was built; if a message's
     * obj is a listener of the matching type, it is called first.
     */
    private static final class ListenersHandler extends Handler {
        private final WeakReference<BaseBottomSheetDialogFragment> mDialog;

        public ListenersHandler(BaseBottomSheetDialogFragment dialog) {
            mDialog = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DISMISS:
                    BaseBottomSheetDialogFragment fragment = mDialog.get();
                    if (null != fragment) {
                        if (msg.obj instanceof DialogInterface.OnDismissListener) {
                            ((DialogInterface.OnDismissListener) msg.obj)
                                    .onDismiss(fragment.getDialog());
                        }
                        // The fragment's onDismiss clears this handler's queue and sets mHandler
                        // to null.
                        fragment.onDismiss(fragment.getDialog());
                    }
                    msg.setTarget(null);
                    break;
                case CANCEL:
                    fragment = mDialog.get();
                    if (null != fragment) {
                        if (msg.obj instanceof DialogInterface.OnCancelListener) {
                            ((DialogInterface.OnCancelListener) msg.obj).onCancel(mDialog.get().getDialog());
                        }
                        // Guarded because the fragment may no longer hold a dialog when the
                        // message arrives.
                        if (null != fragment.getDialog()) {
                            fragment.onCancel(fragment.getDialog());
                        }
                    }
                    msg.setTarget(null);
                    break;
            }
        }
    }

}

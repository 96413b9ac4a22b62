/*
 * Binds SetInfoFragment's view fields from the inflated layout and sends clicks on the finish
 * button, skip text and back icon to the fragment's handlers. The constructor looks up each
 * required view by id and casts it. It keeps the three clickable views in fields so that unbind
 * can later detach their listeners. Each listener is a DebouncingOnClickListener, which collapses
 * rapid repeated taps. unbind clears everything and may succeed only once.
 */
package com.galvarel.online.ui.login.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvarel.online.R;

public class SetInfoFragment_ViewBinding implements Unbinder {
    /**
     * This is the fragment being bound; it is set to null on unbind, and that null also marks the
     * bindings as already cleared.
     */
    private SetInfoFragment target;

    /**
     * These hold the clickable views only so that unbind can remove their listeners; the number in
     * each name is part of the identifier.
     */
    private View view2131296905;
    private View view2131299121;
    private View view2131297597;

    public SetInfoFragment_ViewBinding(final SetInfoFragment target, View source) {
        this.target = target;

        View view;
        target.mEdtName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'mEdtName'", EditText.class);
        target.mEdtId = Utils.findRequiredViewAsType(source, R.id.edit_id, "field 'mEdtId'", EditText.class);
        // The description string names both the field and the click method, so a missing view
        // produces an error naming both.
        view = Utils.findRequiredView(source, R.id.btn_finish, "field 'mBtnFinish' and method 'clickFinish'");
        target.mBtnFinish = Utils.castView(view, R.id.btn_finish, "field 'mBtnFinish'", Button.class);
        view2131296905 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickFinish();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_skip, "field 'mTvSkip' and method 'clickSkip'");
        target.mTvSkip = Utils.castView(view, R.id.tv_skip, "field 'mTvSkip'", TextView.class);
        view2131299121 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSkip();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'clickImageBack'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        view2131297597 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickImageBack();
            }
        });
    }

    @Override
    public void unbind() {
        SetInfoFragment target = this.target;
        // A second unbind throws instead of silently doing nothing, because target is nulled on
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEdtName = null;
        target.mEdtId = null;
        target.mBtnFinish = null;
        target.mTvSkip = null;
        target.mIvBack = null;

        // Removing each listener drops the anonymous listener's reference to the fragment, so a
        // view that outlives the binding does not keep the fragment alive.
        view2131296905.setOnClickListener(null);
        view2131296905 = null;
        view2131299121.setOnClickListener(null);
        view2131299121 = null;
        view2131297597.setOnClickListener(null);
        view2131297597 = null;
    }
}

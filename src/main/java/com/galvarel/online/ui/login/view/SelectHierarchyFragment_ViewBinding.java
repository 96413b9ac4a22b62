/*
 * Binds a selection page's recycler view, two titles and three buttons into the fragment's fields.
 * Clicks on skip, next and back go through debouncing listeners to the fragment's single onClick,
 * which tells them apart by view id. unbind, allowed once, clears the fields and removes those
 * listeners.
 */
package com.galvarel.online.ui.login.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvarel.online.R;

public class SelectHierarchyFragment_ViewBinding implements Unbinder {
    private SelectHierarchyFragment target;

    /**
     * Kept so unbind can remove listeners; view2131297121 is the skip text.
     */
    private View view2131297121;

    /**
     * view2131296908 is the next button.
     */
    private View view2131296908;

    /**
     * view2131296896 is the back button.
     */
    private View view2131296896;

    /**
     * source is the fragment's inflated root; a missing id stops binding with the quoted field
     * description.
     */
    public SelectHierarchyFragment_ViewBinding(final SelectHierarchyFragment target,
                                               View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvSecondTitle = Utils.findRequiredViewAsType(source, R.id.tv_second_title, "field 'mTvSecondTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_skip, "field 'mTvSkip' and method 'onClick'");
        target.mTvSkip = Utils.castView(view, R.id.tv_skip, "field 'mTvSkip'", TextView.class);
        view2131297121 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed on so onClick can switch on its id.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
        target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
        view2131296908 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onClick'");
        target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", Button.class);
        view2131296896 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A second call throws because target is already null.
        SelectHierarchyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mTvTitle = null;
        target.mTvSecondTitle = null;
        target.mTvSkip = null;
        target.mBtnNext = null;
        target.mBtnBack = null;

        // Removing the listeners drops their references to the fragment.
        view2131297121.setOnClickListener(null);
        view2131297121 = null;

        view2131296908.setOnClickListener(null);
        view2131296908 = null;

        view2131296896.setOnClickListener(null);
        view2131296896 = null;
    }
}

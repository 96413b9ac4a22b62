/*
 * Binds the selection activity's view pager into mViewPager and clears it on unbind, which may run
 * only once.
 */
package com.galvarel.online.ui.login.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvarel.online.R;
import com.galvarel.online.widget.MyViewPager;

public class SelectHierarchyActivity_ViewBinding implements Unbinder {
    private SelectHierarchyActivity target;

    public SelectHierarchyActivity_ViewBinding(SelectHierarchyActivity target) {
        // Searches the window's decor view, so the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public SelectHierarchyActivity_ViewBinding(SelectHierarchyActivity target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", MyViewPager.class);
    }

    @Override
    public void unbind() {
        SelectHierarchyActivity target = this.target;
        // A second unbind throws here because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
    }
}

/*
 * Binds SettingIdCardInfoActivity's view fields and sends clicks on the complete button and the
 * skip layout to complete and skip. The one-argument constructor uses the window's decor view as
 * the root, so views are looked up across the whole activity layout. Only the two clickable views
 * are kept, so that unbind can detach their debounced listeners. unbind nulls every bound field
 * and throws if it is called a second time.
 */
package com.galvarel.online.ui.login.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvarel.online.R;
import com.galvarel.online.widget.TitleBar;

public class SettingIdCardInfoActivity_ViewBinding implements Unbinder {
    private SettingIdCardInfoActivity target;

    /**
     * The numbers in these field names are part of the identifiers; the fields exist only so that
     * unbind can reach the views that have listeners.
     */
    private View view2131296877;
    private View view2131297816;

    public SettingIdCardInfoActivity_ViewBinding(SettingIdCardInfoActivity target) {
        // The decor view is the root of the whole window, so every id in the activity's content is
        // reachable from it.
        this(target, target.getWindow().getDecorView());
    }

    public SettingIdCardInfoActivity_ViewBinding(final SettingIdCardInfoActivity target, View source) {
        this.target = target;

        View view;
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
        target.editName = Utils.findRequiredViewAsType(source, R.id.editName, "field 'editName'", EditText.class);
        target.editIdCardNo = Utils.findRequiredViewAsType(source, R.id.editIdCardNo, "field 'editIdCardNo'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btnComplete, "field 'btnComplete' and method 'complete'");
        target.btnComplete = Utils.castView(view, R.id.btnComplete, "field 'btnComplete'", Button.class);
        view2131296877 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.complete();
            }
        });
        // textSkip is bound as a plain field with no listener; the skip click is wired on linSkip
        // instead.
        target.textSkip = Utils.findRequiredViewAsType(source, R.id.textSkip, "field 'textSkip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.linSkip, "field 'linSkip' and method 'skip'");
        target.linSkip = Utils.castView(view, R.id.linSkip, "field 'linSkip'", LinearLayout.class);
        view2131297816 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.skip();
            }
        });
    }

    @Override
    public void unbind() {
        SettingIdCardInfoActivity target = this.target;
        // target is nulled on the first call, so a repeated unbind fails loudly here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titlebar = null;
        target.editName = null;
        target.editIdCardNo = null;
        target.btnComplete = null;
        target.textSkip = null;
        target.linSkip = null;

        // Clearing the listeners drops the anonymous classes' references to the activity after it
        // has been unbound.
        view2131296877.setOnClickListener(null);
        view2131296877 = null;
        view2131297816.setOnClickListener(null);
        view2131297816 = null;
    }
}

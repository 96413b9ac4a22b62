/*
 * Connects TeacherLeaveMessageDetailActivity's bound fields and click handlers to its views. The
 * constructor finds the RecyclerView, the EditText and the two image buttons under the given root,
 * and unbind undoes all of it.
 */
package com.galvarel.online.ui.me.view;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvarel.online.R;

public class TeacherLeaveMessageDetailActivity_ViewBinding implements Unbinder {
  private TeacherLeaveMessageDetailActivity target;

  /**
   * The imagePost click target, kept so that unbind can remove its listener.
   */
  private View view7f0904be;

  private View view7f0904bb;

  public TeacherLeaveMessageDetailActivity_ViewBinding(TeacherLeaveMessageDetailActivity target) {
    // Uses the window's decor view as the root, so the views are searched for across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public TeacherLeaveMessageDetailActivity_ViewBinding(final TeacherLeaveMessageDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.editContent, "field 'editContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imagePost, "method 'postContentMessage'");
    view7f0904be = view;
    // DebouncingOnClickListener ignores a click that comes right after another one, so a quick
    // double tap does not post the same message twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.postContentMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.imagePic, "method 'selectPic'");
    view7f0904bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPic();
      }
    });
  }

  @Override
  public void unbind() {
    TeacherLeaveMessageDetailActivity target = this.target;
    // A second unbind call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.editContent = null;

    view7f0904be.setOnClickListener(null);
    view7f0904be = null;
    view7f0904bb.setOnClickListener(null);
    view7f0904bb = null;
  }
}

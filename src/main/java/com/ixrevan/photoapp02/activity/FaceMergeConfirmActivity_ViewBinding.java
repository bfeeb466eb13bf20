/*
 * Connects FaceMergeConfirmActivity to its layout. The constructor finds image_list and
 * choice_num, assigns them to the activity's fields, and puts a debouncing click listener on
 * start_repair that calls startRepair. unbind clears those fields, detaches the listener and then
 * lets the parent binding clear its own views.
 */
package com.ixrevan.photoapp02.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.activity.base.BaseToolBarActivity_ViewBinding;

public class FaceMergeConfirmActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private FaceMergeConfirmActivity target;

  private View startRepairView;

  @UiThread
  public FaceMergeConfirmActivity_ViewBinding(FaceMergeConfirmActivity target) {
    // When no root view is given, the activity's decor view is searched, so its content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceMergeConfirmActivity_ViewBinding(final FaceMergeConfirmActivity target, View source) {
    super(target, source);

    this.target = target;

    target.imageList = Utils.findRequiredViewAsType(source, R.id.image_list, "field 'imageList'", RecyclerView.class);
    target.choiceNum = Utils.findRequiredViewAsType(source, R.id.choice_num, "field 'choiceNum'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.start_repair, "method 'startRepair'");
    startRepairView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startRepair();
      }
    });
  }

  @Override
  public void unbind() {
    FaceMergeConfirmActivity target = this.target;
    // Because target is nulled on the first unbind, a second call throws instead of acting twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageList = null;
    target.choiceNum = null;

    // The listener is removed so that the button stops calling into the released activity.
    startRepairView.setOnClickListener(null);
    startRepairView = null;

    super.unbind();
  }
}

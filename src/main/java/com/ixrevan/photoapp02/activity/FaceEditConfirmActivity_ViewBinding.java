/*
 * Connects FaceEditConfirmActivity to its layout. The constructor finds image_preview, assigns it
 * to the activity, and puts a debouncing click listener on start_repair that calls startRepair.
 * unbind reverses this and may run only once.
 */
package com.ixrevan.photoapp02.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.activity.base.BaseToolBarActivity_ViewBinding;

public class FaceEditConfirmActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private FaceEditConfirmActivity target;

  private View startRepairView;

  @UiThread
  public FaceEditConfirmActivity_ViewBinding(FaceEditConfirmActivity target) {
    // When no root view is given, views are looked up from the window's decor view, so the
    // activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceEditConfirmActivity_ViewBinding(final FaceEditConfirmActivity target, View source) {
    super(target, source);

    this.target = target;

    target.imagePreview = Utils.findRequiredViewAsType(source, R.id.image_preview, "field 'imagePreview'", ImageView.class);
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
    FaceEditConfirmActivity target = this.target;
    // Because target is nulled on the first unbind, a second call throws instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagePreview = null;

    // The listener is detached so the view no longer holds a reference back to the activity.
    startRepairView.setOnClickListener(null);
    startRepairView = null;

    super.unbind();
  }
}

/*
 * Binds image_preview into PhotoColourConfirmActivity's field and forwards clicks on start_repair
 * to its startRepair method. Both lookups throw if the id is missing, and the preview must be an
 * ImageView. unbind may run once. It nulls the field, removes the click listener, and then lets
 * the base binding clear its part.
 */
package com.ixrevan.photoapp02.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.activity.base.BaseToolBarActivity_ViewBinding;

public class PhotoColourConfirmActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private PhotoColourConfirmActivity target;

  /**
   * Held only so unbind can remove the listener; the activity keeps no field for this view.
   */
  private View startRepairView;

  @UiThread
  public PhotoColourConfirmActivity_ViewBinding(PhotoColourConfirmActivity target) {
    // The decor view is the lookup root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoColourConfirmActivity_ViewBinding(final PhotoColourConfirmActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.imagePreview = Utils.findRequiredViewAsType(source, R.id.image_preview, "field 'imagePreview'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.start_repair, "method 'startRepair'");
    startRepairView = view;
    // The debouncing listener ignores a second quick tap, so startRepair is not called twice for
    // one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startRepair();
      }
    });
  }

  @Override
  public void unbind() {
    PhotoColourConfirmActivity target = this.target;
    // A second unbind throws an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagePreview = null;

    // The listener is removed before the view reference is dropped on the next line.
    startRepairView.setOnClickListener(null);
    startRepairView = null;

    super.unbind();
  }
}

/*
 * Binds the three ImagePreviewView fields of PersonRepairActivity and forwards clicks on
 * customer_service to its customerService method. Each lookup throws if the id is missing or the
 * view has the wrong type. unbind may run once. It nulls the preview fields, removes the click
 * listener, and then lets the base binding clear its part.
 */
package com.ixrevan.photoapp02.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.activity.base.BaseToolBarActivity_ViewBinding;
import com.ixrevan.photoapp02.view.ImagePreviewView;

public class PersonRepairActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private PersonRepairActivity target;

  /**
   * Kept only so unbind can detach the click listener; the activity has no field for this view.
   */
  private View customerServiceView;

  @UiThread
  public PersonRepairActivity_ViewBinding(PersonRepairActivity target) {
    // Looks views up under the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonRepairActivity_ViewBinding(final PersonRepairActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each preview must be an ImagePreviewView; any other type fails with a message naming the
    // field.
    target.previewImageOne = Utils.findRequiredViewAsType(source, R.id.preview_image_one, "field 'previewImageOne'", ImagePreviewView.class);
    target.previewImageTwo = Utils.findRequiredViewAsType(source, R.id.preview_image_two, "field 'previewImageTwo'", ImagePreviewView.class);
    target.previewImageThree = Utils.findRequiredViewAsType(source, R.id.preview_image_three, "field 'previewImageThree'", ImagePreviewView.class);
    view = Utils.findRequiredView(source, R.id.customer_service, "method 'customerService'");
    customerServiceView = view;
    // The debouncing listener drops a second click until the main thread re-enables clicks, so a
    // double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.customerService();
      }
    });
  }

  @Override
  public void unbind() {
    PersonRepairActivity target = this.target;
    // Calling unbind twice throws instead of detaching the listener again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewImageOne = null;
    target.previewImageTwo = null;
    target.previewImageThree = null;

    // The listener is cleared before the reference is dropped, because the next line makes the
    // view unreachable from here.
    customerServiceView.setOnClickListener(null);
    customerServiceView = null;

    super.unbind();
  }
}

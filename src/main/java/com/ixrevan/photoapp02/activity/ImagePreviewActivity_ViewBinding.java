/*
 * Wires ImagePreviewActivity's PhotoView field from its layout and clears it again on unbind.
 * Unlike the toolbar screens' bindings it has no base binding, so it implements Unbinder directly
 * and marks unbind with CallSuper for any subclass.
 */
package com.ixrevan.photoapp02.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrevan.photoapp02.R;

import uk.co.senab.photoview.PhotoView;

public class ImagePreviewActivity_ViewBinding implements Unbinder {
  private ImagePreviewActivity target;

  @UiThread
  public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target) {
    // With only the activity given, the window's decor view is the root that gets searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target, View source) {
    this.target = target;

    // Throws if photo_view is missing or is not a PhotoView, and the message names the field.
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePreviewActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
  }
}

/*
 * Connects RepairGifInfoActivity to its layout: the constructor lets the base binding handle the
 * toolbar views, then stores the preview ImageView in the activity's field and hooks the save
 * button to saveLocal. unbind undoes both before calling the base unbind.
 */
package com.ixrevan.photoapp02.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.activity.base.BaseToolBarActivity_ViewBinding;

public class RepairGifInfoActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private RepairGifInfoActivity target;

  private View saveLocalView;

  @UiThread
  public RepairGifInfoActivity_ViewBinding(RepairGifInfoActivity target) {
    // Uses the window's decor view as the search root so every view in the activity can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairGifInfoActivity_ViewBinding(final RepairGifInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if preview_image is missing or is not an ImageView; the quoted text names the field
    // in that error.
    target.previewImage = Utils.findRequiredViewAsType(source, R.id.preview_image, "field 'previewImage'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.save_local, "method 'saveLocal'");
    saveLocalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveLocal();
      }
    });
  }

  @Override
  public void unbind() {
    RepairGifInfoActivity target = this.target;
    // A second unbind call fails here instead of clearing the views twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.previewImage = null;

    saveLocalView.setOnClickListener(null);
    saveLocalView = null;

    super.unbind();
  }
}

/*
 * Connects RepairImageInfoActivity to its layout after the base binding has handled the toolbar:
 * it stores the ImagePreviewView in the activity and gives right_text, show_big_image and
 * save_local each a debouncing listener that calls the matching handler. Each clickable view is
 * kept in a field so that unbind can remove its listener.
 */
package com.ixrevan.photoapp02.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.activity.base.BaseToolBarActivity_ViewBinding;
import com.ixrevan.photoapp02.view.ImagePreviewView;

public class RepairImageInfoActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private RepairImageInfoActivity target;

  private View rightTextView;

  private View showBigImageView;

  private View saveLocalView;

  @UiThread
  public RepairImageInfoActivity_ViewBinding(RepairImageInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairImageInfoActivity_ViewBinding(final RepairImageInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if preview_image is absent or is not an ImagePreviewView.
    target.previewImage = Utils.findRequiredViewAsType(source, R.id.preview_image, "field 'previewImage'", ImagePreviewView.class);
    View view;
    // The local view variable is reused for each clickable id; the field copy is what unbind later
    // reads.
    view = Utils.findRequiredView(source, R.id.right_text, "method 'rightText'");
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightText();
      }
    });
    view = Utils.findRequiredView(source, R.id.show_big_image, "method 'showBigImage'");
    showBigImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showBigImage();
      }
    });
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
    // Clears the target first so a second call throws, then releases the preview field and each
    // listener, and lets the base class unbind its own views last.
    RepairImageInfoActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.previewImage = null;

    rightTextView.setOnClickListener(null);
    rightTextView = null;

    showBigImageView.setOnClickListener(null);
    showBigImageView = null;

    saveLocalView.setOnClickListener(null);
    saveLocalView = null;

    super.unbind();
  }
}

/*
 * Binds BaseRepairActivity's preview image, example list and tip views from a root view and routes
 * clicks on choice_image to choiceImage(), after the toolbar binding has wired the back button.
 * unbind clears these fields and the listener, then lets the toolbar binding clear its own, and
 * throws if called twice.
 */
package com.ixrevan.photoapp02.activity.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.view.ImagePreviewView;

public class BaseRepairActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private BaseRepairActivity target;

  private View choiceImageView;

  @UiThread
  public BaseRepairActivity_ViewBinding(BaseRepairActivity target) {
    // Using the decor view means every bound ID must be in the activity's inflated layout, or
    // findRequiredView throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseRepairActivity_ViewBinding(final BaseRepairActivity target, View source) {
    super(target, source);

    this.target = target;

    target.previewImage = Utils.findRequiredViewAsType(source, R.id.preview_image, "field 'previewImage'", ImagePreviewView.class);
    target.exampleList = Utils.findRequiredViewAsType(source, R.id.example_list, "field 'exampleList'", RecyclerView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    // Kept in a field so unbind can detach its listener.
    choiceImageView = Utils.findRequiredView(source, R.id.choice_image, "method 'choiceImage'");
    // The debouncing listener drops clicks that follow a handled one too closely, so rapid taps do
    // not open the gallery twice.
    choiceImageView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choiceImage();
      }
    });
  }

  @Override
  public void unbind() {
    BaseRepairActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated call fails at the check above.
    this.target = null;

    target.previewImage = null;
    target.exampleList = null;
    target.tip = null;

    choiceImageView.setOnClickListener(null);
    choiceImageView = null;

    super.unbind();
  }
}

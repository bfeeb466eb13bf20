/*
 * Wires AboutUsActivity's version field. The base binding handles the toolbar views first, then
 * R.id.version is looked up in the given root, and unbind clears the field before the base clears
 * its own.
 */
package com.ixrevan.photoapp02.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.activity.base.BaseToolBarActivity_ViewBinding;

/**
 * Binds the version text of AboutUsActivity.
 */
public class AboutUsActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private AboutUsActivity target;

  @UiThread
  public AboutUsActivity_ViewBinding(AboutUsActivity target) {
    // With only the activity given, the window's decor view is the root that gets searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutUsActivity_ViewBinding(AboutUsActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no R.id.version view or if that view is not a TextView, and the
    // message names the field.
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutUsActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.version = null;

    super.unbind();
  }
}

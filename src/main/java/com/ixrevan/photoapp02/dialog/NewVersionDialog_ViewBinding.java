/*
 * Connects a NewVersionDialog to the views under a given root. The content TextView goes into
 * target.content, and the refuse and update views get debounced clicks that call the dialog's
 * refuse() and update(). unbind() removes both listeners and clears the field, dropping the
 * binding's hold on the dialog.
 */
package com.ixrevan.photoapp02.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrevan.photoapp02.R;

/**
 * Implements Unbinder directly with no binding superclass, so unbind has nothing further to call.
 */
public class NewVersionDialog_ViewBinding implements Unbinder {
  private NewVersionDialog target;

  private View refuseView;

  private View updateView;

  @UiThread
  public NewVersionDialog_ViewBinding(final NewVersionDialog target, View source) {
    this.target = target;

    View view;
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.refuse, "method 'refuse'");
    refuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refuse();
      }
    });
    view = Utils.findRequiredView(source, R.id.update, "method 'update'");
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.update();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewVersionDialog target = this.target;
    // target is set to null right after this check, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;

    refuseView.setOnClickListener(null);
    refuseView = null;
    updateView.setOnClickListener(null);
    updateView = null;
  }
}

/*
 * Wires the toolbar's btn_back to back() for any BaseToolBarActivity and serves as the base of
 * subclass bindings, which run this constructor first and this unbind last.
 */
package com.ixrevan.photoapp02.activity.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrevan.photoapp02.R;

public class BaseToolBarActivity_ViewBinding implements Unbinder {
  private BaseToolBarActivity target;

  private View backView;

  @UiThread
  public BaseToolBarActivity_ViewBinding(BaseToolBarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseToolBarActivity_ViewBinding(final BaseToolBarActivity target, View source) {
    this.target = target;

    backView = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    // Debouncing drops a click that closely follows a handled one, so a double tap calls finish
    // only once.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Subclass bindings keep their own target field, so this check sees only this class's state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    // Removing the listener stops the back view holding the activity through it.
    backView.setOnClickListener(null);
    backView = null;
  }
}

/*
 * Wires ModifyPasswordActivity's views after the toolbar base binding has run. The constructor
 * looks up the two EditText fields and the submit view under the given root, and gives submit a
 * debounced click that calls target.submit(). unbind() undoes this in reverse and then lets the
 * base clear its own bindings.
 */
package com.ixrevan.photoapp02.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.activity.base.BaseToolBarActivity_ViewBinding;

/**
 * Binds the two password fields and the submit click of ModifyPasswordActivity.
 */
public class ModifyPasswordActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private ModifyPasswordActivity target;

  private View submitView;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    // Searches the activity's whole window, so the layout must already be set, or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.oldPassword = Utils.findRequiredViewAsType(source, R.id.old_password, "field 'oldPassword'", EditText.class);
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'newPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // target is cleared just below, so a second unbind lands here and throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPassword = null;
    target.newPassword = null;

    // The anonymous listener holds the activity, so removing it lets the view stop referencing the
    // screen.
    submitView.setOnClickListener(null);
    submitView = null;

    super.unbind();
  }
}

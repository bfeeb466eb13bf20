/*
 * Binds the content text view of a UserAgreementActivity from a root view and clears it again, on
 * top of the toolbar binding that wires the back button; the one-argument constructor uses the
 * window's decor view as the root.
 */
package com.ixrevan.photoapp02.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.activity.base.BaseToolBarActivity_ViewBinding;

public class UserAgreementActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private UserAgreementActivity target;

  @UiThread
  public UserAgreementActivity_ViewBinding(UserAgreementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAgreementActivity_ViewBinding(UserAgreementActivity target, View source) {
    super(target, source);

    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  public void unbind() {
    UserAgreementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call fail at the check above, before any field
    // is touched.
    this.target = null;

    target.content = null;

    super.unbind();
  }
}

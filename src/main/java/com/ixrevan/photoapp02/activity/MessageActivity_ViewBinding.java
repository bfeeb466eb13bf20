/*
 * Binds MessageActivity's tab layout, pager and indicator view on top of the toolbar bindings its
 * base class makes. unbind clears these three fields first and then the base bindings, and a
 * second call throws.
 */
package com.ixrevan.photoapp02.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.activity.base.BaseToolBarActivity_ViewBinding;

public class MessageActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private MessageActivity target;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", TabLayout.class);
    target.messagePager = Utils.findRequiredViewAsType(source, R.id.history_pager, "field 'messagePager'", ViewPager.class);
    // The indicator is bound as a plain View, so it has no cast and works with any view type in
    // the layout.
    target.messageCircle = Utils.findRequiredView(source, R.id.message_circle, "field 'messageCircle'");
  }

  @Override
  public void unbind() {
    MessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.messagePager = null;
    target.messageCircle = null;

    // The base toolbar bindings are cleared after this class's own fields.
    super.unbind();
  }
}

/*
 * Binds history_list and tip_layout into PayHistoryActivity's fields, throwing if either view is
 * missing or has the wrong type. unbind may run once: it nulls both fields and then lets the base
 * binding clear its own part. There are no click handlers here.
 */
package com.ixrevan.photoapp02.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.activity.base.BaseToolBarActivity_ViewBinding;

public class PayHistoryActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private PayHistoryActivity target;

  @UiThread
  public PayHistoryActivity_ViewBinding(PayHistoryActivity target) {
    // The decor view is the lookup root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayHistoryActivity_ViewBinding(PayHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.historyList = Utils.findRequiredViewAsType(source, R.id.history_list, "field 'historyList'", RecyclerView.class);
    target.tipLayout = Utils.findRequiredViewAsType(source, R.id.tip_layout, "field 'tipLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PayHistoryActivity target = this.target;
    // A second unbind throws an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historyList = null;
    target.tipLayout = null;

    super.unbind();
  }
}

/*
 * Connects the CustomerServiceDialog layout to the dialog. The two number views are stored in its
 * fields and given long-press listeners, and the close view gets a debounced click listener.
 * unbind reverses each of these steps and may run only once.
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

public class CustomerServiceDialog_ViewBinding implements Unbinder {
  private CustomerServiceDialog target;

  private View wechatNumberView;

  private View phoneNumberView;

  private View closeView;

  @UiThread
  public CustomerServiceDialog_ViewBinding(CustomerServiceDialog target, View source) {
    this.target = target;

    View view;
    // The same view serves as both the field and the long-press target, so it is looked up once
    // and then cast to TextView.
    view = Utils.findRequiredView(source, R.id.wechat_number, "field 'wechatNumber' and method 'wechatNumber'");
    target.wechatNumber = Utils.castView(view, R.id.wechat_number, "field 'wechatNumber'", TextView.class);
    wechatNumberView = view;
    // Long-press listeners are plain and not debounced; the handler's boolean is passed back, so
    // the dialog decides whether the press is consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.wechatNumber();
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_number, "field 'phoneNumber' and method 'phoneNumber'");
    target.phoneNumber = Utils.castView(view, R.id.phone_number, "field 'phoneNumber'", TextView.class);
    phoneNumberView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.phoneNumber();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerServiceDialog target = this.target;
    // target is cleared first, so a repeated unbind throws instead of nulling views that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wechatNumber = null;
    target.phoneNumber = null;

    wechatNumberView.setOnLongClickListener(null);
    wechatNumberView = null;
    phoneNumberView.setOnLongClickListener(null);
    phoneNumberView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}

/*
 * Connects the OpenVipActivity layout to the activity's fields and click handlers, and undoes that
 * on unbind. The constructor looks up each view by id under the source root, casts it into the
 * activity's fields, and attaches click listeners that forward to payAlipay, payWechat, payHistory
 * and submit. The four clickable views are also kept here so unbind can detach their listeners.
 * unbind clears the activity fields and listeners first, then lets the base binding clear its
 * part.
 */
package com.ixrevan.photoapp02.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.activity.base.BaseToolBarActivity_ViewBinding;

public class OpenVipActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private OpenVipActivity target;

  private View payAlipayView;

  private View payWechatView;

  private View payHistoryView;

  private View submitView;

  @UiThread
  public OpenVipActivity_ViewBinding(OpenVipActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenVipActivity_ViewBinding(final OpenVipActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the quoted field if the id is
    // missing or the view has another type.
    target.vipTypeList = Utils.findRequiredViewAsType(source, R.id.vip_type_list, "field 'vipTypeList'", RecyclerView.class);
    target.vipNum = Utils.findRequiredViewAsType(source, R.id.vip_num, "field 'vipNum'", TextView.class);
    // One lookup serves as both the payAlipay field and the click source; the description names
    // both in any error message.
    view = Utils.findRequiredView(source, R.id.pay_alipay, "field 'payAlipay' and method 'payAlipay'");
    target.payAlipay = Utils.castView(view, R.id.pay_alipay, "field 'payAlipay'", LinearLayout.class);
    payAlipayView = view;
    // The debouncing listener ignores further clicks until the main thread posts its re-enable, so
    // a fast double tap calls payAlipay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payAlipay();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_wechat, "field 'payWechat' and method 'payWechat'");
    target.payWechat = Utils.castView(view, R.id.pay_wechat, "field 'payWechat'", LinearLayout.class);
    payWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payWechat();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // pay_history has only a handler and no field, so the view is kept only here for unbind.
    view = Utils.findRequiredView(source, R.id.pay_history, "method 'payHistory'");
    payHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payHistory();
      }
    });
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
    OpenVipActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vipTypeList = null;
    target.vipNum = null;
    target.payAlipay = null;
    target.payWechat = null;
    target.progressBar = null;

    // Each listener is removed before its reference is nulled; reversing the two lines would throw
    // a NullPointerException.
    payAlipayView.setOnClickListener(null);
    payAlipayView = null;
    payWechatView.setOnClickListener(null);
    payWechatView = null;
    payHistoryView.setOnClickListener(null);
    payHistoryView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    // Runs last, after this class's fields are cleared.
    super.unbind();
  }
}

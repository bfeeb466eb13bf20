/*
 * Binds the login screen's views and click handlers to a LoginActivity and can release them once.
 * The constructor looks up each required view by id in the source view, stores two of them in the
 * activity's fields, and sets a debounced click listener on five views that calls the activity's
 * matching method. The view references are kept so unbind can detach every listener and clear the
 * activity's fields. Construction has to come first, and unbind may run only once.
 */
package com.ixrevan.photoapp02.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrevan.photoapp02.R;

/**
 * The activity keeps this object from binding time and calls unbind when its views are no longer
 * needed.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind call is detected.
   */
  private LoginActivity target;

  /**
   * Kept only so unbind can take the click listener off this view again.
   */
  private View checkIconView;

  private View registerBtnView;

  private View loginAccountView;

  private View loginWechatView;

  private View loginQqView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The activity's decor view is used as the root, so every id below is searched across the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.userAgreement = Utils.findRequiredViewAsType(source, R.id.user_agreement, "field 'userAgreement'", TextView.class);
    // One lookup serves both the field and the click handler, and the description names both for
    // the error message.
    view = Utils.findRequiredView(source, R.id.check_icon, "field 'checkIcon' and method 'checkIcon'");
    target.checkIcon = Utils.castView(view, R.id.check_icon, "field 'checkIcon'", ImageView.class);
    checkIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkIcon();
      }
    });
    // Only a click handler hangs on this view, so no field of the activity is filled.
    view = Utils.findRequiredView(source, R.id.register_btn, "method 'registerBtn'");
    registerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_account, "method 'loginAccount'");
    loginAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_wechat, "method 'loginWeChat'");
    loginWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginWeChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_qq, "method 'loginQq'");
    loginQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginQq();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call would otherwise clear listeners on views already set to null and fail with a
    // NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAgreement = null;
    target.checkIcon = null;

    // Removing the listener drops the anonymous class's reference to the activity along with the
    // view reference.
    checkIconView.setOnClickListener(null);
    checkIconView = null;
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
    loginAccountView.setOnClickListener(null);
    loginAccountView = null;
    loginWechatView.setOnClickListener(null);
    loginWechatView = null;
    loginQqView.setOnClickListener(null);
    loginQqView = null;
  }
}

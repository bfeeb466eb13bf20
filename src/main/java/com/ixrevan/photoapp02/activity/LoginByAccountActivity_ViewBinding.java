/*
 * Binds the account-login screen's three fields and three click handlers onto a
 * LoginByAccountActivity, on top of the toolbar bindings its base class makes. Each click goes
 * through a debounced listener to the activity method of the same name. unbind clears this class's
 * fields and listeners first and then hands over to the base binding, and it may run only once.
 */
package com.ixrevan.photoapp02.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.activity.base.BaseToolBarActivity_ViewBinding;

public class LoginByAccountActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  /**
   * This reference belongs to this class apart from the base class's own one, so the double-unbind
   * check here works on its own.
   */
  private LoginByAccountActivity target;

  private View loginBtnView;

  private View registerView;

  private View forgetPasswordView;

  @UiThread
  public LoginByAccountActivity_ViewBinding(LoginByAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginByAccountActivity_ViewBinding(final LoginByAccountActivity target, View source) {
    // The base class binds the toolbar views before this class binds the screen's own views.
    super(target, source);

    this.target = target;

    View view;
    // These three fields have to be filled before onCreate calls initView, which reads
    // userAgreement and phoneNumber.
    target.userAgreement = Utils.findRequiredViewAsType(source, R.id.user_agreement, "field 'userAgreement'", TextView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phoneNumber'", EditText.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordEdit'", EditText.class);
    // The views with click handlers are stored only so unbind can remove their listeners again.
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'loginBtn'");
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "method 'register'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password, "method 'forgetPassword'");
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPassword();
      }
    });
  }

  @Override
  public void unbind() {
    LoginByAccountActivity target = this.target;
    // If unbind runs twice, this exception is thrown before super.unbind is reached again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAgreement = null;
    target.phoneNumber = null;
    target.passwordEdit = null;

    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;

    // The base bindings are released last, the reverse of the order the constructor made them in.
    super.unbind();
  }
}

/*
 * Connects SettingActivity to its layout after the base binding: six rows each get a debouncing
 * listener that calls the matching handler, and the change_password row is also stored in the
 * activity's changePassword field so onCreate can hide it. Every clickable view is kept in its own
 * field so unbind can later detach its listener, and unbind refuses to run twice.
 */
package com.ixrevan.photoapp02.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.activity.base.BaseToolBarActivity_ViewBinding;

public class SettingActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private SettingActivity target;

  private View changePasswordView;

  private View userAgreementView;

  private View privacyPolicyView;

  private View checkVersionView;

  private View aboutUsView;

  private View cancellationView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches the whole window by starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; the quoted text names both so the
    // error for a missing view says which uses need it.
    view = Utils.findRequiredView(source, R.id.change_password, "field 'changePassword' and method 'changePassword'");
    // Throws if the view found is not a RelativeLayout, the type the field is declared with.
    target.changePassword = Utils.castView(view, R.id.change_password, "field 'changePassword'", RelativeLayout.class);
    changePasswordView = view;
    // A DebouncingOnClickListener ignores a repeat tap that comes before the main thread's next
    // message.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassword();
      }
    });
    // The remaining rows are bound only for clicks, so no field in the activity is set for them.
    view = Utils.findRequiredView(source, R.id.user_agreement, "method 'userAgreement'");
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_policy, "method 'privacyPolicy'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privacyPolicy();
      }
    });
    view = Utils.findRequiredView(source, R.id.check_version, "method 'checkVersion'");
    checkVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkVersion();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us, "method 'aboutUs'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aboutUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancellation, "method 'cancellation'");
    cancellationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancellation();
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Once target is null, any further unbind throws instead of touching released views.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // The activity's field is released before the listeners so the activity no longer holds the
    // row.
    target.changePassword = null;

    changePasswordView.setOnClickListener(null);
    changePasswordView = null;

    userAgreementView.setOnClickListener(null);
    userAgreementView = null;

    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;

    checkVersionView.setOnClickListener(null);
    checkVersionView = null;

    aboutUsView.setOnClickListener(null);
    aboutUsView = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    cancellationView.setOnClickListener(null);
    cancellationView = null;

    // The base binding releases its own views last.
    super.unbind();
  }
}

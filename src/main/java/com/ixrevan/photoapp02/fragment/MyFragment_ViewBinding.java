package com.ixrevan.photoapp02.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.view.RoundImage.RoundedImageView;

/**
 * Connects MyFragment's fields and click methods to the views in its layout. unbind undoes every
 * step.
 */
public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  /**
   * These fields keep each clickable view, so that unbind can remove its listener.
   */
  private View messageBtnView;

  private View buyVipView;

  private View historyTaskView;

  private View vipManagerView;

  private View settingView;

  private View helpFeedbackView;

  private View shareView;

  private View loginOutView;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field, when the layout lacks this id or the view has
    // another type.
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nickName'", TextView.class);
    target.restTime = Utils.findRequiredViewAsType(source, R.id.rest_time, "field 'restTime'", TextView.class);
    target.unread = Utils.findRequiredViewAsType(source, R.id.unread, "field 'unread'", TextView.class);
    target.userId = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'userId'", TextView.class);
    target.photoImage = Utils.findRequiredViewAsType(source, R.id.photo_image, "field 'photoImage'", RoundedImageView.class);
    target.adsViewPager = Utils.findRequiredViewAsType(source, R.id.ads_view_pager, "field 'adsViewPager'", ViewPager.class);
    target.userInfoLayout = Utils.findRequiredViewAsType(source, R.id.user_info_layout, "field 'userInfoLayout'", ConstraintLayout.class);
    // From here on, each clickable view is stored, and its click is routed to the matching
    // MyFragment method.
    view = Utils.findRequiredView(source, R.id.message_btn, "method 'messageBtn'");
    messageBtnView = view;
    // The debouncing listener drops a click that arrives while another click is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.messageBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_vip, "method 'buyVip'");
    buyVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyVip();
      }
    });
    view = Utils.findRequiredView(source, R.id.history_task, "method 'historyTask'");
    historyTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.historyTask();
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_manager, "method 'vipManager'");
    vipManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vipManager();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "method 'setting'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setting();
      }
    });
    view = Utils.findRequiredView(source, R.id.help_feedback, "method 'helpFeedback'");
    helpFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.helpFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'share'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_out, "method 'loginOut'");
    loginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginOut();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // A second unbind fails here, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment no longer holds the layout's views.
    target.nickName = null;
    target.restTime = null;
    target.unread = null;
    target.userId = null;
    target.photoImage = null;
    target.adsViewPager = null;
    target.userInfoLayout = null;

    // The listeners capture target, so they are removed before the views are dropped.
    messageBtnView.setOnClickListener(null);
    messageBtnView = null;
    buyVipView.setOnClickListener(null);
    buyVipView = null;
    historyTaskView.setOnClickListener(null);
    historyTaskView = null;
    vipManagerView.setOnClickListener(null);
    vipManagerView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    helpFeedbackView.setOnClickListener(null);
    helpFeedbackView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    loginOutView.setOnClickListener(null);
    loginOutView = null;
  }
}

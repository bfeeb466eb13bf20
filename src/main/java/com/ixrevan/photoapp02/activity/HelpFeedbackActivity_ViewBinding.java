/*
 * Wires the help and feedback screen's views to its activity. The constructor first lets the
 * superclass bind its own views, then looks up the question list and two clickable views in the
 * given root. It stores the list on the activity and sends debounced clicks to
 * wechatCustomerService() and feedBack(). unbind() undoes this, may run only once, and clears the
 * superclass binding last.
 */
package com.ixrevan.photoapp02.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.activity.base.BaseToolBarActivity_ViewBinding;

public class HelpFeedbackActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private HelpFeedbackActivity target;

  private View wechatCustomerServiceView;

  private View feedBackView;

  @UiThread
  public HelpFeedbackActivity_ViewBinding(HelpFeedbackActivity target) {
    // Using the window's decor view as the root makes every lookup search the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpFeedbackActivity_ViewBinding(HelpFeedbackActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The quoted description is used only in the exception raised when the id is missing or the
    // view has the wrong type.
    target.questionList = Utils.findRequiredViewAsType(source, R.id.question_list, "field 'questionList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.wechat_customer_service, "method 'wechatCustomerService'");
    wechatCustomerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wechatCustomerService();
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_back, "method 'feedBack'");
    feedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedBack();
      }
    });
  }

  @Override
  public void unbind() {
    HelpFeedbackActivity target = this.target;
    // A second unbind() fails here, because the first call nulls target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionList = null;

    wechatCustomerServiceView.setOnClickListener(null);
    wechatCustomerServiceView = null;
    feedBackView.setOnClickListener(null);
    feedBackView = null;

    super.unbind();
  }
}

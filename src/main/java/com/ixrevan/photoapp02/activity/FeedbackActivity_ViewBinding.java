/*
 * Connects FeedbackActivity to its layout. The constructor finds image_list, choice_num and
 * feed_content and assigns them to the activity. It also puts debouncing click listeners on submit
 * and view_feedback that call the matching methods. unbind clears the fields and both listeners,
 * then lets the parent binding clear its own views, and may run only once.
 */
package com.ixrevan.photoapp02.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.activity.base.BaseToolBarActivity_ViewBinding;

public class FeedbackActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private FeedbackActivity target;

  private View submitView;

  private View viewFeedbackView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // When no root view is given, the window's decor view is searched, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    super(target, source);

    this.target = target;

    target.imageList = Utils.findRequiredViewAsType(source, R.id.image_list, "field 'imageList'", RecyclerView.class);
    target.choiceNum = Utils.findRequiredViewAsType(source, R.id.choice_num, "field 'choiceNum'", TextView.class);
    target.feedContent = Utils.findRequiredViewAsType(source, R.id.feed_content, "field 'feedContent'", EditText.class);
    // One local variable is reused for both clickable views, while each is also kept in its own
    // field for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
    submitView = view;
    // ButterKnife's debouncing listener drops a click that arrives right after another, so a
    // double tap on submit calls submit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_feedback, "method 'viewFeedback'");
    viewFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewFeedback();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // Because target is nulled on the first call, a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageList = null;
    target.choiceNum = null;
    target.feedContent = null;

    // Both listeners are detached so that the buttons stop calling into the released activity.
    submitView.setOnClickListener(null);
    submitView = null;
    viewFeedbackView.setOnClickListener(null);
    viewFeedbackView = null;

    super.unbind();
  }
}

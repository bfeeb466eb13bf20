/*
 * Wires FaceChangeActivity's three views and routes taps on choice_image to choiceImage. The
 * constructor runs the base binding first and then the lookups. unbind reverses this: it nulls the
 * fields and detaches the listener before the base unbinds.
 */
package com.ixrevan.photoapp02.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.activity.base.BaseToolBarActivity_ViewBinding;

/**
 * Binds tip, exampleList and the choice_image button (field and click) of FaceChangeActivity.
 */
public class FaceChangeActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private FaceChangeActivity target;

  /**
   * Kept so that unbind can remove the click listener set below.
   */
  private View choiceImageView;

  @UiThread
  public FaceChangeActivity_ViewBinding(FaceChangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceChangeActivity_ViewBinding(final FaceChangeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    target.exampleList = Utils.findRequiredViewAsType(source, R.id.example_list, "field 'exampleList'", RecyclerView.class);
    // One lookup serves both the field and the click handler, so if the view is missing the
    // message names both.
    view = Utils.findRequiredView(source, R.id.choice_image, "field 'choiceButton' and method 'choiceImage'");
    target.choiceButton = Utils.castView(view, R.id.choice_image, "field 'choiceButton'", TextView.class);
    choiceImageView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap calls choiceImage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choiceImage();
      }
    });
  }

  @Override
  public void unbind() {
    FaceChangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tip = null;
    target.exampleList = null;
    target.choiceButton = null;

    // Without this, the view would keep a listener that calls into the activity after unbinding.
    choiceImageView.setOnClickListener(null);
    choiceImageView = null;

    super.unbind();
  }
}

/*
 * Wires the EditTypeChoiceDialog layout to the dialog. The constructor fills its eight view fields
 * and puts debounced click listeners on four option layouts, each calling the matching handler,
 * and unbind clears all of them again. ButterKnife.bind in the dialog's builder returns this
 * object, but the dialog does not store it.
 */
package com.ixrevan.photoapp02.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrevan.photoapp02.R;

public class EditTypeChoiceDialog_ViewBinding implements Unbinder {
  private EditTypeChoiceDialog target;

  private View maleLayoutView;

  private View femaleLayoutView;

  private View oldLayoutView;

  private View kidLayoutView;

  @UiThread
  public EditTypeChoiceDialog_ViewBinding(EditTypeChoiceDialog target, View source) {
    this.target = target;

    View view;
    // The four line layouts and four labels are only read, not clicked; initView uses them to mark
    // the current type. A missing id or a wrong view type makes the lookup throw.
    target.maleLineLayout = Utils.findRequiredViewAsType(source, R.id.male_line_layout, "field 'maleLineLayout'", RelativeLayout.class);
    target.femaleLineLayout = Utils.findRequiredViewAsType(source, R.id.female_line_layout, "field 'femaleLineLayout'", RelativeLayout.class);
    target.oldLineLayout = Utils.findRequiredViewAsType(source, R.id.old_line_layout, "field 'oldLineLayout'", RelativeLayout.class);
    target.kidLineLayout = Utils.findRequiredViewAsType(source, R.id.kid_line_layout, "field 'kidLineLayout'", RelativeLayout.class);
    target.male = Utils.findRequiredViewAsType(source, R.id.male, "field 'male'", TextView.class);
    target.female = Utils.findRequiredViewAsType(source, R.id.female, "field 'female'", TextView.class);
    target.old = Utils.findRequiredViewAsType(source, R.id.old, "field 'old'", TextView.class);
    target.kid = Utils.findRequiredViewAsType(source, R.id.kid, "field 'kid'", TextView.class);
    // Clicks go to the outer option layouts, which have ids separate from the line layouts above.
    view = Utils.findRequiredView(source, R.id.male_layout, "method 'maleLayout'");
    maleLayoutView = view;
    // DebouncingOnClickListener ignores repeat taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.maleLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.female_layout, "method 'femaleLayout'");
    femaleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.femaleLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.old_layout, "method 'oldLayout'");
    oldLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oldLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.kid_layout, "method 'kidLayout'");
    kidLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.kidLayout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditTypeChoiceDialog target = this.target;
    // The target check makes a second unbind throw rather than silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.maleLineLayout = null;
    target.femaleLineLayout = null;
    target.oldLineLayout = null;
    target.kidLineLayout = null;
    target.male = null;
    target.female = null;
    target.old = null;
    target.kid = null;

    // Listeners are removed from the stored option views so that they no longer reference the
    // dialog.
    maleLayoutView.setOnClickListener(null);
    maleLayoutView = null;
    femaleLayoutView.setOnClickListener(null);
    femaleLayoutView = null;
    oldLayoutView.setOnClickListener(null);
    oldLayoutView = null;
    kidLayoutView.setOnClickListener(null);
    kidLayoutView = null;
  }
}

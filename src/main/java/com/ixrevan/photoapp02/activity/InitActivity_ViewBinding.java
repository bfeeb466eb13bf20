/*
 * Connects InitActivity to its layout. The constructor fills adImage and jumpAd from the given
 * root and makes a debounced click on the skip view call jumpAd(). unbind() may run only once; it
 * clears both fields and removes the listener.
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

public class InitActivity_ViewBinding implements Unbinder {
  private InitActivity target;

  private View jumpAdView;

  @UiThread
  public InitActivity_ViewBinding(InitActivity target) {
    // The decor view as root lets the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InitActivity_ViewBinding(InitActivity target, View source) {
    this.target = target;

    View view;
    target.adImage = Utils.findRequiredViewAsType(source, R.id.ad_image, "field 'adImage'", ImageView.class);
    // One lookup serves both the jumpAd field and its click handler, so the same view is cast to
    // TextView and also given the listener.
    view = Utils.findRequiredView(source, R.id.jump_ad, "field 'jumpAd' and method 'jumpAd'");
    target.jumpAd = Utils.castView(view, R.id.jump_ad, "field 'jumpAd'", TextView.class);
    jumpAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpAd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InitActivity target = this.target;
    // Throws on a second call, because the first call nulls target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adImage = null;
    target.jumpAd = null;

    jumpAdView.setOnClickListener(null);
    jumpAdView = null;
  }
}

/*
 * Gives subclasses a shared frame: onCreate sets the activity_base_not_full layout and inflates
 * the subclass's initLayout() resource into its content_layout frame, with no status-bar margin
 * added.
 */
package com.ixrevan.photoapp02.activity.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.ixrevan.photoapp02.R;

public abstract class BaseFullActivity extends BaseActivity {
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_base_not_full);
    FrameLayout layout = findViewById(R.id.content_layout);
    // initLayout() is called inside onCreate here, so its value cannot depend on state a subclass
    // sets later.
    LayoutInflater.from(this).inflate(initLayout(), layout);
  }

  abstract protected int initLayout();

}

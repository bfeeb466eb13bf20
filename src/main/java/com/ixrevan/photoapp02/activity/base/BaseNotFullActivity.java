/*
 * Uses the same frame as the full variant, but on API 23 and above pushes the content frame down
 * by the status bar height so subclass content starts below it.
 */
package com.ixrevan.photoapp02.activity.base;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.ixrevan.photoapp02.R;

public abstract class BaseNotFullActivity extends BaseActivity {

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_base_not_full);
    FrameLayout layout = findViewById(R.id.content_layout);
    // Below API 23 the frame keeps the params from its layout file.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
          FrameLayout.LayoutParams.MATCH_PARENT,
          FrameLayout.LayoutParams.MATCH_PARENT);
      // If BarUtils reports a height of 0, 24dp converted to pixels is used instead; at density 3
      // that gives a 72px top margin.
      params.setMargins(0, BarUtils.getStatusBarHeight() == 0 ? ConvertUtils
          .dp2px(24) : BarUtils.getStatusBarHeight(), 0, 0);
      layout.setLayoutParams(params);
    }
    LayoutInflater.from(this).inflate(initLayout(), layout);
  }

  abstract protected int initLayout();

}

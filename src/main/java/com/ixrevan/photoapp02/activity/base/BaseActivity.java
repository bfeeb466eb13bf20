/*
 * The status bar is made transparent right after the platform onCreate, so subclasses that call
 * super.onCreate first have it before they build their own views.
 */
package com.ixrevan.photoapp02.activity.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.BarUtils;

/**
 * Root of every screen: draws under a transparent status bar, which the base layouts then
 * offset by the bar's height.
 */
public abstract class BaseActivity extends AppCompatActivity {

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    BarUtils.transparentStatusBar(this);
  }

}

/*
 * Builds a screen with a 50dp toolbar above a content frame: onCreate sets the toolbar layout,
 * sizes the toolbar and on API 23 and above moves it below the status bar, inflates the subclass's
 * initLayout() into the frame, then fills title, right text and right icon from the subclass
 * hooks. The back button, wired through ButterKnife, finishes the activity.
 */
package com.ixrevan.photoapp02.activity.base;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.ixrevan.photoapp02.R;

public abstract class BaseToolBarActivity extends BaseActivity {


  TextView rightText, title;
  ImageView rightIcon;


  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_base_tool_bar);
    FrameLayout layout = findViewById(R.id.content_layout);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.WRAP_CONTENT);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      params.setMargins(0, BarUtils.getStatusBarHeight() == 0 ? ConvertUtils
          .dp2px(24) : BarUtils.getStatusBarHeight(), 0, 0);
    }
    // Height is set on the same params after the margin, so the toolbar is 50dp tall at every API
    // level.
    params.height = ConvertUtils.dp2px(50);
    findViewById(R.id.tool_bar).setLayoutParams(params);
    LayoutInflater.from(this).inflate(initLayout(), layout);
    title = findViewById(R.id.title);
    rightIcon = findViewById(R.id.right_icon);
    rightText = findViewById(R.id.right_text);
    title.setText(setTitle());
    rightText.setText(setRightText());
    // 0 means no icon, leaving the layout's default; setIcon() is called twice, so it must return
    // the same value both times.
    if (setIcon() != 0)
      rightIcon.setImageResource(setIcon());
  }

  /**
   * Takes effect only once ButterKnife binds the activity, since the click listener is set by the
   * generated binding.
   */
  @OnClick(R.id.btn_back)
  protected void back() {
    finish();
  }


  abstract protected int initLayout();

  abstract protected String setTitle();

  abstract protected int setIcon();

  abstract protected String setRightText();

}

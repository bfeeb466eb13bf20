package com.ixrevan.photoapp02.activity;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ixrevan.photoapp02.utils.GlideApp;

/**
 * Sizes imagePreview to the loaded image's aspect ratio, then shows that image with the
 * rounded-corner options.
 */
class PhotoColourConfirmActivity$1 implements RequestListener<Drawable> {
  PhotoColourConfirmActivity$1(final PhotoColourConfirmActivity activity,
      final RequestOptions options) {
    this.activity = activity;
    this.options = options;
  }
  
  final PhotoColourConfirmActivity activity;
  
  final RequestOptions options;
  
  // Fits the preview into the free screen area keeping the image's aspect ratio
  @Override
  public boolean onResourceReady(final Drawable drawable, final Object model, final Target<Drawable> target, final DataSource dataSource, final boolean isFirstResource) {
    // Free area: 185dp is taken off the height, plus the status bar, and 30dp off the width.
    // Example at 3x density: 1080 wide gives maxWidth 990; 2200 tall with a 72px bar gives
    // maxHeight 1573.
    final int maxHeight = ScreenUtils.getAppScreenHeight() - ConvertUtils.dp2px((float)185) - BarUtils.getStatusBarHeight();
    final int maxWidth = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px((float)30);
    final float ratio = drawable.getIntrinsicWidth() / (float)drawable.getIntrinsicHeight();
    final float scaledHeight = (float)maxWidth / ratio;
    int width = maxWidth;
    int height = maxHeight;
    // With those limits, a 4000x3000 image has ratio 1.33 and scaledHeight 742, giving 990x742. A
    // 1000x3000 image has scaledHeight 2970 > 1573, so height is capped to 1573 and width becomes
    // 524.
    if (scaledHeight > (float)maxHeight) {
        width = (int)(maxHeight * ratio);
        height = maxHeight;
    }
    else {
        height = (int)scaledHeight;
        width = maxWidth;
    }
    // The listener of submit() runs on a loader thread, so the view is sized on the main thread.
    final int previewWidth = width;
    final int previewHeight = height;
    activity.runOnUiThread(() -> {
      activity.imagePreview.getLayoutParams().width = previewWidth;
      activity.imagePreview.getLayoutParams().height = previewHeight;
      // FIT_XY does not distort here, because the box already has the image's aspect ratio.
      activity.imagePreview.setScaleType(ImageView.ScaleType.FIT_XY);
      GlideApp.with(activity).load(drawable).apply(options).into(activity.imagePreview);
    });
    // Returning false lets Glide carry on with its normal handling of the result.
    return false;
  }
  
  @Override
  public boolean onLoadFailed(@Nullable final GlideException e, final Object model, final Target<Drawable> target, final boolean isFirstResource) {
    return false;
  }
}

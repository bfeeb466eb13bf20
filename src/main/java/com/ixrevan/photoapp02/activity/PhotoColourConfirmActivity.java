/*
 * Confirms a cropped image before colorization. initView reads the crop output Uri from the intent
 * and gives it, with a loading dialog, to a PhotoDealManager. It then loads the image through
 * Glide without a target. PreviewSizeListener works out a size that fits the free screen area and
 * loads the drawable again into the preview on the UI thread with rounded corners. Tapping start
 * goes through TipManager.getVip, which receives a callback that starts colorization on the same
 * manager.
 */
package com.ixrevan.photoapp02.activity;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.activity.base.BaseToolBarActivity;
import com.ixrevan.photoapp02.dialog.LoadingDialog;
import com.ixrevan.photoapp02.manager.PhotoDealManager;
import com.ixrevan.photoapp02.manager.TipManager;
import com.ixrevan.photoapp02.utils.CenterCropRoundCornerTransform;
import com.ixrevan.photoapp02.utils.GlideApp;
import com.ixrevan.photoapp02.utils.GlideOptions;
import com.yalantis.ucrop.UCrop;

public class PhotoColourConfirmActivity extends BaseToolBarActivity {

  @BindView(R.id.image_preview) ImageView imagePreview;
  /**
   * Created in initView; startRepair relies on it being set there.
   */
  protected PhotoDealManager photoDealManager;
  private String type;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    initView();
  }

  private void initView() {
    LoadingDialog loadingDialog = new LoadingDialog(this).builder().setMsg("正在修复...");

    // UCrop.getOutput reads the output Uri extra from the intent; the load and the manager both
    // use the same Uri.
    Uri uri = UCrop.getOutput(getIntent());
    type = getIntent().getStringExtra("type");

    photoDealManager = new PhotoDealManager();
    photoDealManager.setLoadingDialog(loadingDialog);
    photoDealManager.setResultUri(uri);

    // The 6 dp rounded center-crop options are built once and applied only in the second, sized
    // load.
    GlideOptions requestOptions = GlideOptions.bitmapTransform(
        new CenterCropRoundCornerTransform(ConvertUtils.dp2px(6.0F)));

    // Disk and memory caching are both skipped, and the time signature makes every key unique, so
    // the Uri is decoded afresh each time even if the file behind it changed.
    GlideApp.with(this)
        .load(uri)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .skipMemoryCache(true)
        .signature(new ObjectKey(System.currentTimeMillis()))
        .addListener(new PreviewSizeListener(this, requestOptions))
        .submit();
  }

  /*
   * 开始修复
   * */
  @OnClick(R.id.start_repair) void startRepair() {
    // The colorization start is passed as a callback; TipManager decides whether and when it runs.
    TipManager.getInstance().getVip(getSupportFragmentManager(),
        () -> photoDealManager.startPhotoColour(PhotoColourConfirmActivity.this));
  }

  @Override protected int initLayout() {
    return R.layout.activity_photo_repair_confirm;
  }

  @Override protected int setIcon() {
    return 0;
  }

  @Override protected String setRightText() {
    return null;
  }

  @Override protected String setTitle() {
    return "确认修复";
  }

  private static class PreviewSizeListener implements RequestListener<Drawable> {
    PreviewSizeListener(PhotoColourConfirmActivity activity, RequestOptions options) {
      this.activity = activity;
      this.options = options;
    }

    /**
     * A strong reference to the activity, used to size the preview and start the second load.
     */
    final PhotoColourConfirmActivity activity;

    final RequestOptions options;

    // Fits the preview into the free screen area keeping the image's aspect ratio
    @Override
    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
      // Example: with a 2000 px app height, 555 px for 185 dp at density 3 and a 75 px status bar,
      // maxHeight is 1370, and a 1080 px width gives maxWidth 990.
      int maxHeight = ScreenUtils.getAppScreenHeight() - ConvertUtils.dp2px(185) - BarUtils.getStatusBarHeight();
      int maxWidth = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(30);
      float ratio = drawable.getIntrinsicWidth() / (float)drawable.getIntrinsicHeight();
      // A 4000x3000 image (ratio 1.333) gives scaledHeight 742.5, which fits, so the size is
      // 990x742. A 1000x3000 image gives 2970, so it is capped to 1370 high and 456 wide.
      float scaledHeight = maxWidth / ratio;
      int width;
      int height;
      if (scaledHeight > maxHeight) {
          width = (int)(maxHeight * ratio);
          height = maxHeight;
      }
      else {
          height = (int)scaledHeight;
          width = maxWidth;
      }
      // The listener of submit() runs on a loader thread, so the view is sized on the main thread.
      activity.runOnUiThread(() -> {
        activity.imagePreview.getLayoutParams().width = width;
        activity.imagePreview.getLayoutParams().height = height;
        // FIT_XY is used because the view already has the image's aspect ratio, so stretching does
        // not distort it.
        activity.imagePreview.setScaleType(ImageView.ScaleType.FIT_XY);
        GlideApp.with(activity).load(drawable).apply(options).into(activity.imagePreview);
      });
      // Returning false leaves the result unhandled, so Glide still delivers it to the submit
      // target.
      return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
      // On failure nothing is drawn and the preview keeps its layout size; false lets Glide report
      // the error to the target.
      return false;
    }
  }
}

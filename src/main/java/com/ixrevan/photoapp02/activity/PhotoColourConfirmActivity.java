package com.ixrevan.photoapp02.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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
  protected PhotoDealManager photoDealManager;
  private String type;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    initView();
  }

  private void initView() {
    // Built once and handed to the manager before any repair can start.
    LoadingDialog loadingDialog = new LoadingDialog(this).builder().setMsg("正在修复...");

    // This uri is used both by the manager and by the preview load below.
    Uri uri = UCrop.getOutput(getIntent());
    type = getIntent().getStringExtra("type");

    photoDealManager = new PhotoDealManager();
    photoDealManager.setLoadingDialog(loadingDialog);
    photoDealManager.setResultUri(uri);

    GlideOptions requestOptions = GlideOptions.bitmapTransform(
        new CenterCropRoundCornerTransform(ConvertUtils.dp2px(6.0F)));

    // Both caches are skipped and the signature changes on every load. The preview is always
    // decoded from the current file at uri, never taken from an earlier cached image.
    GlideApp.with(this)
        .load(uri)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .skipMemoryCache(true)
        .signature(new ObjectKey(System.currentTimeMillis()))
        .addListener(new PhotoColourConfirmActivity$1(this, requestOptions))
        .submit();
  }

  /*
   * 开始修复
   * */
  @OnClick(R.id.start_repair) void startRepair() {
    // The repair is not run directly. It is passed as a callback to TipManager.getVip.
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
}

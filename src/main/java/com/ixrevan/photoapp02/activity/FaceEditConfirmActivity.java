/*
 * Shows a cropped photo ready for a face edit and starts the edit when asked. onCreate reads the
 * edit type from the "currentType" extra and binds the views. initView then takes the crop output
 * URI from the same intent and hands it, with a loading dialog, to a PhotoDealManager. It also
 * sizes the preview to the image's aspect ratio within the free screen area and loads it with
 * Glide. The start_repair button calls startRepair, which stops with a toast when no type is set
 * and otherwise starts the edit through that same PhotoDealManager.
 */
package com.ixrevan.photoapp02.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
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

/**
 * 确认人脸编辑
 */
public class FaceEditConfirmActivity extends BaseToolBarActivity {

    @BindView(R.id.image_preview)
    ImageView imagePreview;

    /**
     * These are string values an edit type can take; startRepair passes currentType, as read from
     * the intent, to startFaceEdit unchanged.
     */
    public static final String EDIT_TYPE_MALE = "TO_MALE";
    public static final String EDIT_TYPE_FEMALE = "TO_FEMALE";
    public static final String EDIT_TYPE_OLD = "TO_OLD";
    public static final String EDIT_TYPE_KID = "TO_KID";

    private PhotoDealManager photoDealManager;
    private String currentType;

    @Override
    protected String setTitle() {
        return "确认修复";
    }

    @Override
    protected int setIcon() {
        return 0;
    }

    @Override
    protected String setRightText() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is read before binding and is null when the extra is absent, a case startRepair
        // reports with a toast.
        currentType = getIntent().getStringExtra("currentType");
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        LoadingDialog loadingDialog = new LoadingDialog(this).builder()
                .setMsg("正在修复...");
        Uri uri = UCrop.getOutput(getIntent());
        // The manager keeps the loading dialog and the result URI set here, so startRepair must
        // reuse this instance rather than make a new one.
        photoDealManager = new PhotoDealManager();
        photoDealManager.setLoadingDialog(loadingDialog);
        photoDealManager.setResultUri(uri);
        GlideOptions options = GlideOptions.bitmapTransform(new CenterCropRoundCornerTransform(ConvertUtils.dp2px(6)));
        // imageSize holds the width and then the height in pixels, read from the file behind the
        // crop URI.
        int[] imageSize = ImageUtils.getSize(UriUtils.uri2File(uri));

        // This is the space the preview may not use: 230dp of surrounding layout plus the status
        // bar vertically, and 30dp of side margin horizontally.
        int hideHeight = ConvertUtils.dp2px(230) + BarUtils.getStatusBarHeight();
        int lostSide = ConvertUtils.dp2px(30);
        int availableHeight = ScreenUtils.getAppScreenHeight() - hideHeight;
        int availableWidth = ScreenUtils.getScreenWidth() - lostSide;
        // The image is fitted into the free box keeping width/height. A 500x1000 image gives
        // proportion 0.5; with 1000px of width, endHeight is 2000, so if 1500px of height is free
        // the width drops to 750 and the height stays 1500. A 1000x500 image gives a height of 500
        // and keeps the full width.
        float proportion = (float) imageSize[0] / imageSize[1];
        float endHeight = availableWidth / proportion;
        if (endHeight > availableHeight) {
            availableWidth = (int) (proportion * availableHeight);
        } else {
            availableHeight = (int) endHeight;
        }
        imagePreview.getLayoutParams().width = availableWidth;
        imagePreview.getLayoutParams().height = availableHeight;
        // FIT_XY does not distort here because the view was just given the image's own aspect
        // ratio.
        imagePreview.setScaleType(ImageView.ScaleType.FIT_XY);

        // Disk and memory caches are skipped and the signature changes on every load, so the
        // preview is always read from the file as it currently is.
        GlideApp.with(this)
                .load(uri)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(options)
                .skipMemoryCache(true)
                .signature(new ObjectKey(System.currentTimeMillis()))
                .into(imagePreview);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_face_edit_confirm;
    }

    @OnClick(R.id.start_repair)
    void startRepair() {
        if (TextUtils.isEmpty(currentType)) {
            ToastUtils.showShort("请先选择修复类型");
            return;
        }
        // The edit is started from the callback handed to TipManager.getVip, not directly on
        // click.
        TipManager.getInstance().getVip(getSupportFragmentManager(), () ->
                photoDealManager.startFaceEdit(FaceEditConfirmActivity.this, currentType));
    }
}

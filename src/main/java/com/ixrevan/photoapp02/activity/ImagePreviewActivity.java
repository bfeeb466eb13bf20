/*
 * Shows one image full screen. The image named by the "path" string extra is loaded with Glide
 * into a zoomable PhotoView, and a single tap on the photo closes the screen.
 */
package com.ixrevan.photoapp02.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.activity.base.BaseNotFullActivity;
import com.ixrevan.photoapp02.utils.GlideApp;

import uk.co.senab.photoview.PhotoView;

public class ImagePreviewActivity extends BaseNotFullActivity {

    @BindView(R.id.photo_view)
    PhotoView photoView;

    private String path;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // path must be read before initView() runs, because the Glide load uses it straight away.
        path = getIntent().getStringExtra("path");
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        GlideApp.with(this).load(path).into(photoView);
        photoView.setOnPhotoTapListener((view, x, y) -> ImagePreviewActivity.this.finish());
    }
    @Override
    protected int initLayout() {
        return R.layout.activity_image_preview;
    }
}

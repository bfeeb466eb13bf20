/*
 * Lets the user pick photos from the device. getGalleries reads every image path from the media
 * store once and groups them into an all-images album plus one album per bucket. showGallery loads
 * one album into the grid and hides the album list. The grid adapter is given maxChoiceNum and
 * crop, and its choice list is what returnChoice sends back. onActivityResult handles camera and
 * uCrop results: it either adds the photo to the grid, crops it or returns its path.
 */
package com.ixrevan.photoapp02.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.activity.base.BaseToolBarActivity;
import com.ixrevan.photoapp02.adapter.GalleryInfoBigAdapter;
import com.ixrevan.photoapp02.adapter.GalleryListAdapter;
import com.ixrevan.photoapp02.constant.RequestCode;
import com.ixrevan.photoapp02.entity.Gallery;
import com.ixrevan.photoapp02.utils.CommonUtils;
import com.ixrevan.photoapp02.utils.CropUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择图片: the device's albums and the image grid of the chosen one, with the camera first.
 * Extras: "crop" (single pick goes through uCrop, whose result is handed back as it came, so the
 * caller reads UCrop.getOutput) and "maxChoiceNum" (1 = single pick returning "path"; above 1 the
 * ticked images return as the ArrayList "paths" through the right text).
 */
public class GalleryActivity extends BaseToolBarActivity {

    /**
     * Read once from the extras in onCreate and checked again when the camera returns.
     */
    private boolean crop;
    private int maxChoiceNum;
    private RecyclerView galleryList;
    private TextView galleryName;
    private GalleryInfoBigAdapter galleryInfoBigAdapter;

    @Override
    protected String setTitle() {
        return "选择图片";
    }

    @Override
    protected int setIcon() {
        return 0;
    }

    @Override
    protected String setRightText() {
        // Uses the same default of 1 as onCreate, so right text is offered only in multi-select
        // mode.
        return getIntent().getIntExtra("maxChoiceNum", 1) > 1 ? "确定" : null;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_gallery;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the toolbar's back button is bound (BaseToolBarActivity_ViewBinding).
        ButterKnife.bind(this);
        crop = getIntent().getBooleanExtra("crop", false);
        maxChoiceNum = getIntent().getIntExtra("maxChoiceNum", 1);

        RecyclerView imageList = findViewById(R.id.image_list);
        imageList.setLayoutManager(new GridLayoutManager(this, 3));
        // Starts empty; showGallery fills it at the end of onCreate.
        galleryInfoBigAdapter = new GalleryInfoBigAdapter(new ArrayList<>(), maxChoiceNum);
        galleryInfoBigAdapter.setCrop(crop);
        imageList.setAdapter(galleryInfoBigAdapter);

        List<Gallery> galleries = getGalleries();
        galleryList = findViewById(R.id.gallery_list);
        galleryList.setLayoutManager(new LinearLayoutManager(this));
        GalleryListAdapter galleryListAdapter = new GalleryListAdapter(galleries);
        galleryList.setAdapter(galleryListAdapter);
        // Positions match the galleries list, whose first entry is the all-images album.
        galleryListAdapter.setOnItemClickListener((adapter, view, position) -> showGallery(galleries.get(position)));

        galleryName = findViewById(R.id.gallery_name);
        // The album name also acts as a toggle that shows and hides the album list.
        galleryName.setOnClickListener(v -> galleryList.setVisibility(galleryList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        if (maxChoiceNum > 1) {
            // Only multi-select mode returns its result through the right text.
            findViewById(R.id.right_text).setOnClickListener(v -> returnChoice());
        }
        // Index 0 always exists, because getGalleries adds the all-images album even when the
        // store has no images; in that case the album is empty.
        showGallery(galleries.get(0));
    }

    /**
     * "所有图片" first, then one album per media-store bucket, images newest first.
     */
    private List<Gallery> getGalleries() {
        Gallery all = new Gallery("所有图片");
        // Insertion order keeps the albums in order of their newest image, because rows arrive
        // newest first. For example, if the latest photo is in bucket Camera, Camera is listed
        // right after the all-images album.
        Map<String, Gallery> buckets = new LinkedHashMap<>();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                String bucket = cursor.getString(1);
                // Rows without a file path are left out of every album.
                if (path == null) {
                    continue;
                }
                all.addImage(path);
                // A null bucket name is a valid LinkedHashMap key, so such images still get an
                // album, created with a null name.
                if (!buckets.containsKey(bucket)) {
                    buckets.put(bucket, new Gallery(bucket));
                }
                buckets.get(bucket).addImage(path);
            }
            cursor.close();
        }
        List<Gallery> galleries = new ArrayList<>();
        galleries.add(all);
        galleries.addAll(buckets.values());
        return galleries;
    }

    private void showGallery(Gallery gallery) {
        galleryName.setText(gallery.getName());
        galleryList.setVisibility(View.GONE);
        // The adapter puts the camera tile into the list it gets, so it gets a copy.
        galleryInfoBigAdapter.setNewInstance(new ArrayList<>(gallery.getImages()));
    }

    private void returnChoice() {
        if (galleryInfoBigAdapter.getChoiceList().isEmpty()) {
            ToastUtils.showShort("请先选择图片");
            return;
        }
        Intent intent = new Intent();
        // Copied so that the returned list is separate from the adapter's own list.
        intent.putStringArrayListExtra("paths", new ArrayList<>(galleryInfoBigAdapter.getChoiceList()));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open album list, and only a second one leaves the screen.
        if (galleryList.getVisibility() == View.VISIBLE) {
            galleryList.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or crop changes nothing and the screen stays open.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == RequestCode.TAKE_PHOTO) {
            // The path comes from CommonUtils.getCameraFile, not from the result intent.
            String path = CommonUtils.getCameraFile().getPath();
            if (maxChoiceNum > 1) {
                // Shown after the camera tile, to be ticked like the others.
                galleryInfoBigAdapter.addData(1, path);
            } else if (crop) {
                // The crop's result returns below as UCrop.REQUEST_CROP.
                CropUtils.startUCrop(UriUtils.file2Uri(new File(path)), this, -1);
            } else {
                // Without cropping, a single pick returns the raw file path under "path".
                Intent intent = new Intent();
                intent.putExtra("path", path);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (requestCode == UCrop.REQUEST_CROP) {
            // Handed back as it came, so the caller reads UCrop.getOutput(data).
            setResult(RESULT_OK, data);
            finish();
        }
    }
}

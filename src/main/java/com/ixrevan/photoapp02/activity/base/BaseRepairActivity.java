/*
 * Shows a before/after repair preview for an example passed in the intent under "example", with a
 * three-column list of the three "before" images; tapping one previews its pair. Each preview
 * loads both bitmaps through Glide, and a pair is drawn only once both have arrived and only if no
 * newer pair was requested meanwhile, tracked by previewPair and previewDrawn on the main thread.
 * A button opens the gallery with cropping enabled to pick an image.
 */
package com.ixrevan.photoapp02.activity.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.activity.GalleryActivity;
import com.ixrevan.photoapp02.adapter.RepairExampleAdapter;
import com.ixrevan.photoapp02.constant.RequestCode;
import com.ixrevan.photoapp02.http.entity.Example;
import com.ixrevan.photoapp02.utils.GlideApp;
import com.ixrevan.photoapp02.view.ImagePreviewView;

import java.util.ArrayList;
import java.util.List;

public class BaseRepairActivity extends BaseToolBarActivity {

  @BindView(R.id.preview_image) ImagePreviewView previewImage;
  @BindView(R.id.example_list) RecyclerView exampleList;
  @BindView(R.id.tip) public TextView tip;
  /**
   * Null when the intent has no "example" extra; then nothing is listed or previewed.
   */
  private Example.DataBean dataBean;
  private RepairExampleAdapter repairExampleAdapter;
  /**
   * Bitmaps of the current pair; reset to null by each startPreview so a pair is drawn only with
   * both of its own images.
   */
  private Bitmap bitmapBefore = null, bitmapAfter = null;//预览前后原图

  /**
   * Set by whichever callback draws, so the other one does not draw the same pair again; reset for
   * each pair.
   */
  boolean previewDrawn =false;
  /** Counts the pairs asked for, so that a late bitmap of an earlier pair is dropped. */
  private int previewPair;

  @Override protected int initLayout() {
    return R.layout.activity_photo_repair;
  }

  /**
   * A null title and right text leave those views empty, and the 0 from setIcon leaves the icon
   * unset.
   */
  @Override protected String setTitle() {
    return null;
  }

  @Override protected int setIcon() {
    return 0;
  }

  @Override protected String setRightText() {
    return null;
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    dataBean = getIntent().getParcelableExtra("example");
    // Binding must come before the list and preview views are used below.
    ButterKnife.bind(this);
    if (dataBean != null) {
      List<String> list = new ArrayList<>();
      list.add(dataBean.getImageOneBefore());
      list.add(dataBean.getImageTwoBefore());
      list.add(dataBean.getImageThreeBefore());
      repairExampleAdapter = new RepairExampleAdapter(list);
      exampleList.setLayoutManager(new GridLayoutManager(this, 3));
      exampleList.setAdapter(repairExampleAdapter);
      startPreview(dataBean.getImageOneBefore(), dataBean.getImageOneAfter());//默认展示第一组的预览
      // The list always holds three entries, so positions above 2 do not occur.
      repairExampleAdapter.setOnItemClickListener((adapter, view, position) -> {
        repairExampleAdapter.setCheckedPosition(position);
        if (position == 0) {
          startPreview(dataBean.getImageOneBefore(), dataBean.getImageOneAfter());
        } else if (position == 1) {
          startPreview(dataBean.getImageTwoBefore(), dataBean.getImageTwoAfter());
        } else if (position == 2) {
          startPreview(dataBean.getImageThreeBefore(), dataBean.getImageThreeAfter());
        }
      });
    }
  }


  //预览
  private void startPreview(String imageBefore, String imageAfter) {
    previewDrawn=false;
    bitmapBefore =null;
    bitmapAfter = null;
    // Incrementing before starting the loads makes callbacks from an earlier call see a different
    // number and drop their bitmap; e.g. the onCreate preview is pair 1, tapping item 2 then item
    // 3 makes pairs 2 and 3, and late item-2 bitmaps find previewPair at 3.
    final int pair = ++previewPair;
    // submit() loads without a view target, so only the listeners see the bitmap, on a loader
    // thread; each hands it to the main thread. Whichever callback finishes second draws the
    // preview, if its pair is still the latest.
    GlideApp.with(this).asBitmap().load(imageBefore).addListener(new RequestListener<Bitmap>() {
      @Override public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // A failed load leaves its bitmap null, so that pair is never drawn; false lets Glide run
        // its usual failure handling.
        return false;
      }

      @Override public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        runOnUiThread(() -> {
          if (pair != previewPair) {return;}
          bitmapBefore = resource;
          // If the other bitmap has not arrived, its callback will draw the pair instead.
          if (previewDrawn || bitmapAfter == null) {return;}
          previewDrawn =true;
          previewImage.setImageCenterCrop(bitmapBefore, bitmapAfter);
        });
        // Returning false lets Glide still deliver the bitmap to the submit() target.
        return false;
      }
    }).submit();
    GlideApp.with(this).asBitmap().load(imageAfter).addListener(new RequestListener<Bitmap>() {
      @Override public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        return false;
      }

      @Override public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        runOnUiThread(() -> {
          if (pair != previewPair) {return;}
          bitmapAfter =resource;
          if (previewDrawn || bitmapBefore == null){return;}
          previewDrawn=true;
          previewImage.setImageCenterCrop(bitmapBefore, bitmapAfter);
        });
        return false;
      }
    }).submit();
  }

  @OnClick(R.id.choice_image)
  public void choiceImage() {
    Intent intent = new Intent(this, GalleryActivity.class);
    // Passes crop=true to GalleryActivity; the result returns with REQUEST_CODE_PICK_IMAGE.
    intent.putExtra("crop", true);
    startActivityForResult(intent, RequestCode.REQUEST_CODE_PICK_IMAGE);
  }
}

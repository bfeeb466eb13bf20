/*
 * Entry screen for black-and-white colorization, built on the shared repair base. onCreate sets
 * the upload tip text, and onActivityResult chains the screens together. A successfully picked
 * image is passed with its extras to the confirm screen, which is started for a result. When the
 * confirm screen returns OK, its two paths are forwarded to RepairImageInfoActivity and this
 * screen finishes. Cancelled results and null data are ignored.
 */
package com.ixrevan.photoapp02.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ixrevan.photoapp02.activity.base.BaseRepairActivity;
import com.ixrevan.photoapp02.constant.RequestCode;
import com.ixrevan.photoapp02.utils.IntentUtils;

public class PhotoColourActivity extends BaseRepairActivity {
  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    tip.setText("请上传较完整照片，无遮挡，无残缺，无霉斑，照片清晰度越 好，上色效果越好");
  }

  // request 1: image chosen, request 2: result of the confirm screen
  @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == RequestCode.REQUEST_CODE_PICK_IMAGE && resultCode == RESULT_OK) {
      if (data != null) {
        // The extras go through unchanged, so the cropped image Uri read by the confirm screen
        // must already be in them.
        IntentUtils.startToActivityForResult(this,
            PhotoColourConfirmActivity.class, data.getExtras(), RequestCode.REQUEST_CODE_REPAIR);
      }
    } else if (requestCode == RequestCode.REQUEST_CODE_REPAIR && resultCode == RESULT_OK) {
      if (data != null) {
        // Either path is null if the confirm screen omitted it; the values are passed on as they
        // are.
        String originPath = data.getStringExtra("originPath");
        String resultPath = data.getStringExtra("resultPath");
        Bundle bundle = new Bundle();
        bundle.putString("originPath", originPath);
        bundle.putString("resultPath", resultPath);
        IntentUtils.startToActivity(this, RepairImageInfoActivity.class,
            bundle);
        // Finishing removes this screen from the back stack, so Back from the info screen skips
        // it.
        finish();
      }
    }
  }

  @Override protected String setTitle() {
    return "黑白图片上色";
  }
}

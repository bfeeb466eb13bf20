/*
 * On the inherited start action, checks the repair type read from the intent and gates it through
 * TipManager.getVip. It then calls the photoDealManager method that matches that type, reusing the
 * parent's layout, preview and click wiring unchanged.
 */
package com.ixrevan.photoapp02.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.ixrevan.photoapp02.dialog.RepairTypeChoiceDialog;
import com.ixrevan.photoapp02.manager.TipManager;

/**
 * 确认修复 for FaceRepairActivity. Same screen as PhotoColourConfirmActivity (layout, preview,
 * binding), but it runs the pipeline of the chosen repair type ("currentType").
 */
public class PhotoRepairConfirmActivity extends PhotoColourConfirmActivity {

  private String currentType;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Read after super.onCreate; a missing extra leaves it null, and startRepair rejects that with
    // a toast.
    currentType = getIntent().getStringExtra("currentType");
  }

  /*
   * 开始修复: called by the inherited binding's start_repair click
   * */
  @Override void startRepair() {
    if (TextUtils.isEmpty(currentType)) {
      ToastUtils.showShort("请先选择修复类型");
      return;
    }
    // The deal starts only inside the callback handed to getVip; a type that matches none of the
    // three constants does nothing there.
    TipManager.getInstance().getVip(getSupportFragmentManager(), () -> {
      if (RepairTypeChoiceDialog.TYPE_FACE.equals(currentType)) {
        photoDealManager.startFaceDeal(PhotoRepairConfirmActivity.this);
      } else if (RepairTypeChoiceDialog.TYPE_PHOTO.equals(currentType)) {
        photoDealManager.startPhotoDeal(PhotoRepairConfirmActivity.this);
      } else if (RepairTypeChoiceDialog.TYPE_ALI.equals(currentType)) {
        photoDealManager.startAliFaceDeal(PhotoRepairConfirmActivity.this);
      }
    });
  }
}

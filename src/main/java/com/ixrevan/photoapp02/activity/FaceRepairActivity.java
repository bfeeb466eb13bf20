/*
 * This is the entry screen for photo repair. Choosing an image first shows a repair type dialog,
 * and the type picked there is stored. The gallery is then opened with cropping. The picked image
 * and the stored type are forwarded to PhotoRepairConfirmActivity. When that screen returns origin
 * and result paths, they go to RepairImageInfoActivity and this screen finishes.
 */
package com.ixrevan.photoapp02.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.activity.base.BaseRepairActivity;
import com.ixrevan.photoapp02.constant.RequestCode;
import com.ixrevan.photoapp02.dialog.RepairTypeChoiceDialog;
import com.ixrevan.photoapp02.utils.IntentUtils;

/**
 * 相片修复
 */
public class FaceRepairActivity extends BaseRepairActivity {

    /**
     * This holds the last type chosen in the dialog; it is passed back into the dialog and
     * attached to the pick result.
     */
    private String currentType;

    @Override
    protected int initLayout() {
        return R.layout.activity_face_repair;
    }

    @Override
    protected String setTitle() {
        return "照片修复";
    }

    @Override
    public void choiceImage() {
        // The type is stored before the gallery opens, so it is already set when the pick result
        // arrives.
        new RepairTypeChoiceDialog(this, currentType).builder()
                .setCompleteCallBack((type, text) -> {
                    currentType = type;
                    Intent intent = new Intent(FaceRepairActivity.this, GalleryActivity.class);
                    // The "crop" flag asks GalleryActivity to crop, which gives a crop output URI
                    // that the confirm screen reads.
                    intent.putExtra("crop", true);
                    startActivityForResult(intent, RequestCode.REQUEST_CODE_PICK_IMAGE);
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RequestCode.REQUEST_CODE_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The type is added to the returned intent before its extras are copied, so
                // PhotoRepairConfirmActivity receives the image and the type together.
                data.putExtra("currentType", currentType);
                IntentUtils.startToActivityForResult(this, PhotoRepairConfirmActivity.class, data.getExtras(), RequestCode.REQUEST_CODE_REPAIR);
            }
        } else if (requestCode == RequestCode.REQUEST_CODE_REPAIR && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String originPath = data.getStringExtra("originPath");
                String resultPath = data.getStringExtra("resultPath");
                Bundle bundle = new Bundle();
                bundle.putString("originPath", originPath);
                bundle.putString("resultPath", resultPath);
                IntentUtils.startToActivity(this, RepairImageInfoActivity.class, bundle);
                // Finishing here means that going back from the info screen does not return to
                // this screen.
                finish();
            }
        }
    }
}

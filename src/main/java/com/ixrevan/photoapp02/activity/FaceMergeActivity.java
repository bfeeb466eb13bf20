/*
 * This is the entry screen for face merge. It sets the title and the tip text, and the base repair
 * activity handles picking the first image. onActivityResult passes a picked image on to
 * FaceMergeConfirmActivity. When that screen returns origin and result paths, it opens
 * RepairImageInfoActivity with them and closes itself.
 */
package com.ixrevan.photoapp02.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ixrevan.photoapp02.activity.base.BaseRepairActivity;
import com.ixrevan.photoapp02.constant.RequestCode;
import com.ixrevan.photoapp02.utils.IntentUtils;

/**
 * 人像换脸
 */
public class FaceMergeActivity extends BaseRepairActivity {
    @Override
    protected String setTitle() {
        return "人像换脸";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tip.setText("请上传清晰度高，大小，角度较相似的图片，以免换脸失败");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // In both branches, a null intent or a result other than RESULT_OK is ignored.
        if (requestCode == RequestCode.REQUEST_CODE_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The pick result's extras, which carry the crop output, are forwarded as they
                // are, so the confirm screen can read them back with UCrop.getOutput.
                IntentUtils.startToActivityForResult(this, FaceMergeConfirmActivity.class, data.getExtras(), RequestCode.REQUEST_CODE_REPAIR);
            }
        } else if (requestCode == RequestCode.REQUEST_CODE_REPAIR && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String originPath = data.getStringExtra("originPath");
                String resultPath = data.getStringExtra("resultPath");
                Bundle bundle = new Bundle();
                bundle.putString("originPath", originPath);
                bundle.putString("resultPath", resultPath);
                IntentUtils.startToActivity(this, RepairImageInfoActivity.class, bundle);
                // Finishing here means that going back from the info screen skips this picker.
                finish();
            }
        }
    }
}

/*
 * Runs the age and gender edit flow on top of BaseRepairActivity. The edit type is asked for
 * before the base class's pick runs. The cropped result is then forwarded together with that type
 * to FaceEditConfirmActivity, and a successful result from there opens RepairImageInfoActivity.
 * currentType is the only state carried from the dialog callback to onActivityResult.
 */
package com.ixrevan.photoapp02.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ixrevan.photoapp02.activity.base.BaseRepairActivity;
import com.ixrevan.photoapp02.constant.RequestCode;
import com.ixrevan.photoapp02.dialog.EditTypeChoiceDialog;
import com.ixrevan.photoapp02.utils.IntentUtils;

/**
 * 人像变老/变年轻
 */
public class FaceEditActivity extends BaseRepairActivity {

    /**
     * The last chosen edit type (TO_MALE, TO_FEMALE, TO_OLD, TO_KID). The dialog reopens with it,
     * and it travels on to FaceEditConfirmActivity.
     */
    private String currentType;

    @Override
    protected String setTitle() {
        return "人像变老/变年轻";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // tip is inherited from the base class and is set only after super.onCreate has run.
        tip.setText("请上传五官清晰、无遮挡的正脸照片，照片越清晰，变换效果越好");
    }

    /**
     * The type is chosen first, then the base class opens the gallery with cropping (request 1).
     */
    @Override
    public void choiceImage() {
        // Passing currentType preselects the previous choice; it is null the first time the dialog
        // opens.
        new EditTypeChoiceDialog(this, currentType)
                .setCompleteCallBack((type, name) -> {
                    // Stored before the gallery opens, so it is already set when request 1
                    // returns.
                    currentType = type;
                    // Calls the base implementation directly, so this override, and with it the
                    // dialog, does not run again.
                    super.choiceImage();
                })
                .show();
    }

    // request 1: cropped image chosen, request 2: result of the confirm screen
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RequestCode.REQUEST_CODE_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // FaceEditConfirmActivity reads the crop output and "currentType" from its extras.
                data.putExtra("currentType", currentType);
                // The crop result's extras are forwarded whole, together with the type added
                // above.
                IntentUtils.startToActivityForResult(this, FaceEditConfirmActivity.class, data.getExtras(), RequestCode.REQUEST_CODE_REPAIR);
            }
        } else if (requestCode == RequestCode.REQUEST_CODE_REPAIR && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Bundle bundle = new Bundle();
                bundle.putString("originPath", data.getStringExtra("originPath"));
                bundle.putString("resultPath", data.getStringExtra("resultPath"));
                IntentUtils.startToActivity(this, RepairImageInfoActivity.class, bundle);
                // Finishing after the launch leaves the detail screen in place of this one.
                finish();
            }
        }
    }
}

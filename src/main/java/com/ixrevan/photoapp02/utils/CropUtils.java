/*
 * Starts the uCrop screen for an image and chooses the file that the crop is written to.
 */
package com.ixrevan.photoapp02.utils;

import android.app.Activity;
import android.net.Uri;

import com.blankj.utilcode.util.FileUtils;
import com.ixrevan.photoapp02.constant.Constant;
import com.yalantis.ucrop.UCrop;

import java.io.File;

public class CropUtils {

    /**
     * Opens uCrop on source. The crop is written to a new file under
     * Constant.DEFAULT_SAVE_IMAGE_PATH (a file Uri, so UCrop.getOutput reads back a path). A
     * requestCode below 0 uses UCrop.REQUEST_CROP; the result arrives in activity.onActivityResult.
     */
    public static void startUCrop(Uri source, Activity activity, int requestCode) {
        FileUtils.createOrExistsDir(Constant.DEFAULT_SAVE_IMAGE_PATH);
        // The timestamp puts each crop in its own file, so a new crop does not overwrite an
        // earlier one.
        Uri destination = Uri.fromFile(new File(Constant.DEFAULT_SAVE_IMAGE_PATH, "crop_" + System.currentTimeMillis() + ".jpg"));
        UCrop uCrop = UCrop.of(source, destination);
        // A negative code means the library's own request code; 0 and above are passed through
        // unchanged.
        if (requestCode < 0) {
            uCrop.start(activity);
        } else {
            uCrop.start(activity, requestCode);
        }
    }
}

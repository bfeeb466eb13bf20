/*
 * Shows a before-and-after view of a repair: onCreate reads originPath and resultPath from the
 * intent and hands both to ImagePreviewView, choosing its http or local loader from the original's
 * path. showBigImage opens ImagePreviewActivity on the result alone. saveLocal stores the result
 * on the device, copying a local file directly or downloading a remote one through Glide first.
 * Both paths are kept in fields so the click handlers can read what onCreate stored.
 */
package com.ixrevan.photoapp02.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.activity.base.BaseToolBarActivity;
import com.ixrevan.photoapp02.constant.Constant;
import com.ixrevan.photoapp02.utils.CommonUtils;
import com.ixrevan.photoapp02.utils.GlideApp;
import com.ixrevan.photoapp02.utils.IntentUtils;
import com.ixrevan.photoapp02.view.ImagePreviewView;

import java.io.File;

public class RepairImageInfoActivity extends BaseToolBarActivity {
    @BindView(R.id.preview_image)
    ImagePreviewView previewImage;

    private String originPath;
    private String resultPath;

    @Override
    protected String setTitle() {
        return "照片修复";
    }

    @Override
    protected int setIcon() {
        return 0;
    }

    @Override
    protected String setRightText() {
        return "";
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_repair_image_info;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        originPath = getIntent().getStringExtra("originPath");
        resultPath = getIntent().getStringExtra("resultPath");

        // Only originPath decides which loader runs; resultPath is passed unchanged to either one.
        if (originPath.startsWith("http")) {
            previewImage.setImageHttp(originPath, resultPath, true);
        } else {
            previewImage.setImage(originPath, resultPath);
        }
    }

    @OnClick(R.id.right_text)
    void rightText() {
    }

    @OnClick(R.id.show_big_image)
    void showBigImage() {
        Bundle bundle = new Bundle();
        // The full-size screen receives only the result, under the key "path".
        bundle.putString("path", resultPath);
        IntentUtils.startToActivity(this, ImagePreviewActivity.class, bundle);
    }

    @OnClick(R.id.save_local)
    void saveLocal() {
        String saveName;
        // GIF and PNG keep their own extension; every other type is named .jpg.
        String type = CommonUtils.getImageTypeByUrl(resultPath);

        if (type.equals(Constant.TYPE_GIF)) {
            // Folder constant plus current milliseconds plus extension, so saves made in the same
            // millisecond share a name.
            saveName = Constant.SAVE_LOCAL_IMAGE_PATH + System.currentTimeMillis() + ".gif";
        } else if (type.equals(Constant.TYPE_PNG)) {
            saveName = Constant.SAVE_LOCAL_IMAGE_PATH + System.currentTimeMillis() + ".png";
        } else {
            saveName = Constant.SAVE_LOCAL_IMAGE_PATH + System.currentTimeMillis() + ".jpg";
        }

        // Matches both http and https URLs; any other string is copied as a local path.
        if (resultPath.startsWith("http")) {
            String finalSaveName = saveName;
            // asFile() gives the file Glide downloaded instead of a decoded bitmap, so the stored
            // file is a byte copy of the download.
            GlideApp.with(this)
                    .asFile()
                    .load(resultPath)
                    .addListener(new RequestListener<File>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                            // The success toast appears only after the download and the copy
                            // complete. A failed copy says so; a failed load is silent.
                            if (!FileUtils.copy(resource, new File(finalSaveName))) {
                                ToastUtils.showShort("保存失败");
                                return false;
                            }
                            CommonUtils.notifyFile(RepairImageInfoActivity.this, new File(finalSaveName));
                            ToastUtils.showShort("保存成功");
                            return false;
                        }
                    })
                    .submit();
        } else {
            // The copy runs on the click's own thread; the early return keeps notifyFile and the
            // success toast from running after a failed copy.
            if (!FileUtils.copy(resultPath, saveName)) {
                ToastUtils.showShort("保存失败");
                return;
            }
            CommonUtils.notifyFile(this, new File(saveName));
            ToastUtils.showShort("保存成功");
        }
    }
}

/*
 * Shows an animated repair result and saves it to the device. onCreate reads resultPath from the
 * launching intent and starts a Glide GIF request whose listener does all the display work: it
 * sizes the preview from the first frame's proportions, runs the zoom animation, then loads the
 * decoded drawable into the view with rounded-corner cropping. saveLocal picks a file extension
 * from the same resultPath, then either copies a local file directly or lets Glide download a
 * remote one and copies the downloaded file, showing a toast for the outcome. resultPath is the
 * only state the two paths share.
 */
package com.ixrevan.photoapp02.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.activity.base.BaseToolBarActivity;
import com.ixrevan.photoapp02.constant.Constant;
import com.ixrevan.photoapp02.manager.ViewAnimManager;
import com.ixrevan.photoapp02.utils.CenterCropRoundCornerTransform;
import com.ixrevan.photoapp02.utils.CommonUtils;
import com.ixrevan.photoapp02.utils.GlideApp;
import com.ixrevan.photoapp02.utils.GlideOptions;

import java.io.File;

public class RepairGifInfoActivity extends BaseToolBarActivity {
    @BindView(R.id.preview_image)
    ImageView previewImage;

    /**
     * Source of the result image, either a local path or an http(s) URL; read in onCreate and
     * reused by saveLocal.
     */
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
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_gif_image_info;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        resultPath = getIntent().getStringExtra("resultPath");

        // Built once outside the listener so the lambda can capture it. It applies a center-crop
        // with 5dp rounded corners, converted to pixels for the current density, and is used on
        // the second load only.
        GlideOptions options = GlideOptions.bitmapTransform(new CenterCropRoundCornerTransform(ConvertUtils.dp2px(5)));

        // submit() runs the request without a view target, so nothing appears on screen from this
        // load itself; all display happens inside onResourceReady below.
        GlideApp.with(this)
                .asGif()
                .load(resultPath)
                .addListener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        // Returning false lets Glide pass the failure on to the request's own
                        // target; the preview is left untouched.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        // View sizing and Glide's into() must run on the main thread;
                        // runOnUiThread runs the block at once if already there and otherwise
                        // posts it.
                        runOnUiThread(() -> {
                            // Scales the first frame to fill the screen width minus 30dp while
                            // keeping its aspect ratio. Example: a 1080px screen at density 3
                            // gives maxWidth 1080 - 90 = 990; a 330x220 frame then gives
                            // widthScale 3.0 and height 660.
                            int maxWidth = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(30);
                            float widthScale = (float) maxWidth / resource.getFirstFrame().getWidth();
                            int height = (int) (resource.getFirstFrame().getHeight() * widthScale);

                            // The computed width and height go to ViewAnimManager's zoom animation
                            // for the preview before the drawable is loaded into it.
                            ViewAnimManager.getInstance(RepairGifInfoActivity.this)
                                    .startZoomAnim(previewImage, maxWidth, height);

                            // Loads the already decoded GifDrawable rather than resultPath, so the
                            // source is not fetched again and only the rounded-corner transform is
                            // added.
                            GlideApp.with(RepairGifInfoActivity.this)
                                    .load(resource)
                                    .apply(options)
                                    .into(previewImage);
                        });
                        // False keeps Glide's normal delivery to the request's target going.
                        return false;
                    }
                })
                .submit();
    }

    @OnClick(R.id.save_local)
    void saveLocal() {
        String saveName;
        // Any type other than GIF or PNG, including an unrecognised one, falls through to a .jpg
        // name.
        String type = CommonUtils.getImageTypeByUrl(resultPath);

        if (type.equals(Constant.TYPE_GIF)) {
            // The name is the save folder constant, the current time in milliseconds and the
            // extension, so two saves in the same millisecond get the same name.
            saveName = Constant.SAVE_LOCAL_IMAGE_PATH + System.currentTimeMillis() + ".gif";
        } else if (type.equals(Constant.TYPE_PNG)) {
            saveName = Constant.SAVE_LOCAL_IMAGE_PATH + System.currentTimeMillis() + ".png";
        } else {
            saveName = Constant.SAVE_LOCAL_IMAGE_PATH + System.currentTimeMillis() + ".jpg";
        }

        // The "http" prefix also matches "https"; any other string is treated as a local file
        // path.
        if (resultPath.startsWith("http")) {
            String finalSaveName = saveName;
            // asFile() hands back the file Glide downloaded rather than a decoded image, and that
            // file is then copied to the save path.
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
                            // The copy and notify run only after the download succeeds, the
                            // notify only after the copy does. A failed load shows no toast.
                            if (!FileUtils.copy(resource, new File(finalSaveName))) {
                                ToastUtils.showShort("保存失败");
                                return false;
                            }
                            CommonUtils.notifyFile(RepairGifInfoActivity.this, new File(finalSaveName));
                            ToastUtils.showShort("保存成功");
                            return false;
                        }
                    })
                    .submit();
        } else {
            // A local source is copied synchronously on the click; on failure the method returns
            // before notifyFile, so only one toast is shown.
            if (!FileUtils.copy(resultPath, saveName)) {
                ToastUtils.showShort("保存失败");
                return;
            }
            CommonUtils.notifyFile(this, new File(saveName));
            ToastUtils.showShort("保存成功");
        }
    }
}

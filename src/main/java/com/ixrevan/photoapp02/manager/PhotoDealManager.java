/*
 * Runs each photo-effect request from start to finish and hands the result back to the calling
 * Activity. Every start method shows the loading dialog. It then either compresses the resultUri
 * image with Luban directly or, after fetching an access token, does its work on a new thread; the
 * encoded image goes to an HttpManager endpoint. Each result, whether base64 data or a URL, is
 * saved under Constant.DEFAULT_SAVE_IMAGE_PATH and passed to uploadImage, which uploads the input
 * and the result, makes sure a channel is cached in MyApplication and posts a record with a
 * numeric type. Each handled failure shows a short toast and leaves the dialog dismissed.
 */
package com.ixrevan.photoapp02.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixrevan.photoapp02.application.MyApplication;
import com.ixrevan.photoapp02.constant.Constant;
import com.ixrevan.photoapp02.dialog.LoadingDialog;
import com.ixrevan.photoapp02.http.HttpManager;
import com.ixrevan.photoapp02.http.entity.BaiduToken;
import com.ixrevan.photoapp02.http.entity.Channel;
import com.ixrevan.photoapp02.http.entity.Common;
import com.ixrevan.photoapp02.http.entity.EnhanceFaceSelf;
import com.ixrevan.photoapp02.http.entity.FaceChange;
import com.ixrevan.photoapp02.http.entity.FaceDeal;
import com.ixrevan.photoapp02.http.entity.FaceMerge;
import com.ixrevan.photoapp02.http.entity.PhotoColour;
import com.ixrevan.photoapp02.http.entity.PhotoRepair;
import com.ixrevan.photoapp02.utils.BitmapUtils;
import com.ixrevan.photoapp02.utils.CommonUtils;
import com.ixrevan.photoapp02.utils.GlideApp;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Holds one run's state: the dialog and source Uri set by the caller, and the two uploaded names
 * that uploadImage stores for addRecords to send. Runs started on the same instance share these
 * fields. setLoadingDialog must be called before any start method, and setResultUri before the
 * single-image flows.
 */
public class PhotoDealManager {


    /**
     * The data value returned by the first upload in uploadImage, which is the input image;
     * addRecords sends it as beforeImages.
     */
    private String httpImageOrigin;
    /**
     * The data value returned by the second upload in uploadImage, which is the result image;
     * addRecords sends it as images. It is always set after httpImageOrigin, because the second
     * upload starts inside the first one's callback.
     */
    private String httpImageResult;
    /**
     * Shown at the start of every flow and dismissed on each handled failure or when the result
     * upload answers. No method checks it for null.
     */
    LoadingDialog loadingDialog;
    /**
     * Source image for startAliFaceDeal, faceSuperClear, photoSuperClear, faceEdit and
     * photoColour. The face-change and face-merge flows take file paths instead and never read it.
     */
    private Uri resultUri;

    public void setLoadingDialog(LoadingDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    public void setResultUri(Uri resultUri) {
        this.resultUri = resultUri;
    }

    /**
     * Compresses the resultUri image, uploads it with imageOssUpload and passes the returned name
     * to enhanceFaceSelf, whose answer is an image URL rather than base64 data. decodeImageHttp
     * then downloads that URL, so this is the only flow that goes through Glide. Unlike the other
     * start methods it fetches no token and sets up compression on the calling thread.
     */
    public void startAliFaceDeal(Activity activity) {
        loadingDialog.show();
        // UriUtils resolves the Uri to a File. The same lookup opens faceSuperClear,
        // photoSuperClear, faceEdit and photoColour.
        File originFile = UriUtils.uri2File(resultUri);
        String targetDir = Constant.DEFAULT_SAVE_IMAGE_PATH;
        // Luban writes its output here, and every saved result later goes to the same directory,
        // so it is created first if it is absent.
        FileUtils.createOrExistsDir(targetDir);
        // ignoreBy(2048) is a size threshold that Luban reads in KB. Inputs below it, and inputs
        // the filter rejects, are not recompressed.
        Luban.with(activity)
                .load(originFile)
                .ignoreBy(2048)
                .setTargetDir(targetDir)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Rejects empty paths and any path ending in .gif in any letter case. For
                        // example, photo.GIF becomes photo.gif after toLowerCase and is rejected.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    // file is the file Luban reports. It, not the resultUri file, is uploaded here
                    // and later recorded as the original.
                    @Override
                    public void onSuccess(File file) {
                        // The upload is checked with isSuccessful plus a non-null body, unlike
                        // uploadImage, which checks the body's own isSuccess flag.
                        HttpManager.getInstance().imageOssUpload(file,new Callback<Common>() {
                            @Override
                            public void onResponse(Call<Common> call, Response<Common> response) {
                                if(response.isSuccessful()&&response.body()!=null){
                                    // The upload's data field is the stored name that
                                    // enhanceFaceSelf takes as its input.
                                    String name = response.body().getData();
                                    HttpManager.getInstance().enhanceFaceSelf(name, new Callback<EnhanceFaceSelf>() {

                                        @Override
                                        public void onResponse(Call<EnhanceFaceSelf> call, Response<EnhanceFaceSelf> response) {
                                            // Each check is needed because the URL is read through
                                            // data and then imageURL. An empty URL also counts as
                                            // failure.
                                            if (response.isSuccessful() && response.body()!=null && response.body().getData() != null && !TextUtils.isEmpty(response.body().getData().getImageURL())) {
                                                // Records type 1, the same type that faceSuperClear
                                                // and photoSuperClear record.
                                                decodeImageHttp(activity,file,response.body().getData().getImageURL(),1);
                                            } else {
                                                loadingDialog.dismiss();
                                                ToastUtils.showShort("修复图片失败：请求错误");
                                            }

                                        }

                                        @Override
                                        public void onFailure(Call<EnhanceFaceSelf> call, Throwable throwable) {
                                            loadingDialog.dismiss();
                                            ToastUtils.showShort("修复图片失败：请求错误");
                                        }
                                    });

                                } else {
                                    loadingDialog.dismiss();
                                    ToastUtils.showShort("修复图片失败：图片上传错误");
                                }
                            }

                            @Override
                            public void onFailure(Call<Common> call, Throwable throwable) {
                                loadingDialog.dismiss();
                                ToastUtils.showShort("修复图片失败：图片上传错误");
                            }
                        });

                    }

                    // Compression errors end the run before any network call is made.
                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        // Only this flow appends the exception message to the compression toast.
                        ToastUtils.showShort("修复图片失败：压缩错误" + e.getMessage());
                    }
                }).launch();

    }


    /**
     * Gets an access token and then runs faceSuperClear with it. An unsuccessful HTTP answer, a
     * missing body and an empty token all end in the same toast.
     */
    public void startFaceDeal(Activity activity) {
        loadingDialog.show();
        HttpManager.getInstance().getFaceToken(new Callback<BaiduToken>() {

            @Override
            public void onResponse(Call<BaiduToken> call, Response<BaiduToken> response) {
                if (response.isSuccessful() && response.body() != null) {
                    String token = response.body().getAccess_token();
                    if (!TextUtils.isEmpty(token)) {
                        // Retrofit delivers this callback on the main thread. The worker thread
                        // keeps the file lookup and the compression setup off it. The other start
                        // methods do the same.
                        new Thread(() -> faceSuperClear(activity, token)).start();
                    } else {
                        loadingDialog.dismiss();
                        ToastUtils.showShort("修复图片失败：鉴权错误");
                    }
                } else {
                    loadingDialog.dismiss();
                    ToastUtils.showShort("修复图片失败：鉴权错误");
                }
            }

            @Override
            public void onFailure(Call<BaiduToken> call, Throwable throwable) {
                loadingDialog.dismiss();
                ToastUtils.showShort("修复图片失败：鉴权错误");
            }
        });

    }

    /**
     * Runs on the worker thread started by startFaceDeal. It compresses the resultUri image, sends
     * it base64-encoded with image_type BASE64, and decodes the returned base64 image with type 1.
     * A body with a non-zero error_code is a failure even when the HTTP call succeeded, and its
     * error_msg is shown.
     */
    final void faceSuperClear(Activity activity, String accessToken) {
        File originFile = UriUtils.uri2File(resultUri);
        String targetDir = Constant.DEFAULT_SAVE_IMAGE_PATH;
        FileUtils.createOrExistsDir(targetDir);
        Luban.with(activity)
                .load(originFile)
                .ignoreBy(2048)
                .setTargetDir(targetDir)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // The request carries the image inline, so the whole compressed file is
                        // read into memory and encoded before the call.
                        byte[] imageToBytes = FileIOUtils.readFile2BytesByStream(file);
                        Map<String, String> paramsBase = new TreeMap<>();
                        paramsBase.put("image", EncodeUtils.base64Encode2String(imageToBytes));
                        paramsBase.put("image_type", "BASE64");

                        HttpManager.getInstance().faceSuperClear(accessToken, paramsBase, new Callback<FaceDeal>() {
                            @Override
                            public void onResponse(Call<FaceDeal> call, Response<FaceDeal> response) {
                                if (response.isSuccessful() && response.body() != null) {
                                    // error_code 0 is the only success value. Any other value is
                                    // shown with error_msg and ends the run.
                                    if (response.body().getError_code() == 0) {
                                        String imageBase64 = response.body().getResult().getImage();
                                        decodeImage(activity, file, imageBase64, 1);
                                    } else {
                                        ToastUtils.showShort("修复图片失败：" + response.body().getError_msg());
                                        loadingDialog.dismiss();
                                    }
                                } else {
                                    ToastUtils.showShort("修复图片失败：请求错误");
                                    loadingDialog.dismiss();
                                }
                            }

                            @Override
                            public void onFailure(Call<FaceDeal> call, Throwable throwable) {
                                loadingDialog.dismiss();
                                ToastUtils.showShort("修复图片失败：请求错误");
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        ToastUtils.showShort("修复图片失败：压缩错误");
                    }
                }).launch();

    }

    /**
     * Follows the same token-then-worker pattern as startFaceDeal, but uses getPhotoToken and
     * leads to photoSuperClear.
     */
    public void startPhotoDeal(Activity activity) {
        loadingDialog.show();
        HttpManager.getInstance().getPhotoToken(new Callback<BaiduToken>() {
            @Override
            public void onResponse(Call<BaiduToken> call, Response<BaiduToken> response) {
                if (response.isSuccessful() && response.body() != null) {
                    String token = response.body().getAccess_token();
                    if (!TextUtils.isEmpty(token)) {
                        new Thread(() -> photoSuperClear(activity, token)).start();
                    } else {
                        loadingDialog.dismiss();
                        ToastUtils.showShort("修复图片失败：鉴权错误");
                    }
                } else {
                    loadingDialog.dismiss();
                    ToastUtils.showShort("修复图片失败：鉴权错误");
                }
            }

            @Override
            public void onFailure(Call<BaiduToken> call, Throwable throwable) {
                loadingDialog.dismiss();
                ToastUtils.showShort("修复图片失败：鉴权错误");
            }
        });
    }

    /**
     * Like faceSuperClear, but the request holds only the image entry and sends no image_type. The
     * answer is judged by a non-null image field rather than an error code, and a null image ends
     * with the plain failure toast. The result is recorded with type 1.
     */
    final void photoSuperClear(Activity activity, String token) {
        File originFile = UriUtils.uri2File(resultUri);
        String targetDir = Constant.DEFAULT_SAVE_IMAGE_PATH;
        FileUtils.createOrExistsDir(targetDir);

        Luban.with(activity)
                .load(originFile)
                .ignoreBy(2048)
                .setTargetDir(targetDir)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        byte[] imageToBytes = FileIOUtils.readFile2BytesByStream(file);
                        Map<String, String> paramsBase = new TreeMap<>();
                        paramsBase.put("image", EncodeUtils.base64Encode2String(imageToBytes));
                        HttpManager.getInstance().photoRepair(token, paramsBase, new Callback<PhotoRepair>() {
                            @Override
                            public void onResponse(Call<PhotoRepair> call, Response<PhotoRepair> response) {
                                if (response.isSuccessful() && response.body() != null) {
                                    if (response.body().getImage() != null) {
                                        String imageBase64 = response.body().getImage();
                                        decodeImage(activity, file, imageBase64, 1);
                                    } else {
                                        loadingDialog.dismiss();
                                        ToastUtils.showShort("修复图片失败");
                                    }

                                } else {
                                    loadingDialog.dismiss();
                                    ToastUtils.showShort("修复图片失败：请求错误");
                                }
                            }

                            @Override
                            public void onFailure(Call<PhotoRepair> call, Throwable throwable) {
                                loadingDialog.dismiss();
                                ToastUtils.showShort("修复图片失败：请求错误");
                            }
                        });

                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        ToastUtils.showShort("修复图片失败：压缩错误");
                    }
                }).launch();

    }

    /**
     * Token step for faceEdit. effectName is passed through unchanged and becomes the request's
     * action_type.
     */
    public void startFaceEdit(Activity activity, String effectName) {
        loadingDialog.show();
        HttpManager.getInstance().getFaceToken(new Callback<BaiduToken>() {
            @Override
            public void onResponse(Call<BaiduToken> call, Response<BaiduToken> response) {
                if (response.isSuccessful() && response.body() != null) {
                    String token = response.body().getAccess_token();
                    if (!TextUtils.isEmpty(token)) {
                        new Thread(() -> faceEdit(activity, token, effectName)).start();
                    } else {
                        loadingDialog.dismiss();
                        ToastUtils.showShort("修复图片失败：鉴权错误");
                    }
                } else {
                    loadingDialog.dismiss();
                    ToastUtils.showShort("修复图片失败：鉴权错误");
                }
            }

            @Override
            public void onFailure(Call<BaiduToken> call, Throwable throwable) {
                loadingDialog.dismiss();
                ToastUtils.showShort("修复图片失败：鉴权错误");
            }
        });

    }

    /**
     * Gets a token and then builds the GIF from imagePaths on a worker thread, because every image
     * is read and encoded before the request is sent.
     */
    public void startFaceChange(Activity activity, List<String> imagePaths) {
        loadingDialog.show();
        HttpManager.getInstance().getFaceToken(new Callback<BaiduToken>() {
            @Override
            public void onResponse(Call<BaiduToken> call, Response<BaiduToken> response) {
                if (response.isSuccessful() && response.body() != null) {
                    String token = response.body().getAccess_token();
                    if (!TextUtils.isEmpty(token)) {
                        new Thread(() -> faceChange(activity, token, imagePaths)).start();
                    } else {
                        loadingDialog.dismiss();
                        ToastUtils.showShort("修复图片失败：鉴权错误");
                    }
                } else {
                    loadingDialog.dismiss();
                    ToastUtils.showShort("修复图片失败：鉴权错误");
                }
            }

            @Override
            public void onFailure(Call<BaiduToken> call, Throwable throwable) {
                loadingDialog.dismiss();
                ToastUtils.showShort("修复图片失败：鉴权错误");
            }
        });
    }

    /**
     * Token step for faceMerge. Both files are read later on the worker thread that runs
     * faceMerge, not on the callback thread.
     */
    public void startFaceMerge(Activity activity, String templatePath, String targetPath) {
        loadingDialog.show();
        HttpManager.getInstance().getFaceToken(new Callback<BaiduToken>() {
            @Override
            public void onResponse(Call<BaiduToken> call, Response<BaiduToken> response) {
                if (response.isSuccessful() && response.body() != null) {
                    String token = response.body().getAccess_token();
                    if (!TextUtils.isEmpty(token)) {
                        new Thread(() -> faceMerge(activity, token, templatePath, targetPath)).start();
                    } else {
                        loadingDialog.dismiss();
                        ToastUtils.showShort("修复图片失败：鉴权错误");
                    }
                } else {
                    loadingDialog.dismiss();
                    ToastUtils.showShort("修复图片失败：鉴权错误");
                }
            }

            @Override
            public void onFailure(Call<BaiduToken> call, Throwable throwable) {
                loadingDialog.dismiss();
                ToastUtils.showShort("修复图片失败：鉴权错误");
            }
        });
    }

    /**
     * Sends every image in imagePaths, each scaled by getMergeFaceBytes, and gets back an animation
     * that is saved as a GIF. imagePaths must hold at least one path. The first entry becomes the
     * record's original, and an empty list fails at get(0) once the response arrives.
     */
    final void faceChange(Activity activity, String accessToken, List<String> imagePaths) {

        // Paths are scaled and encoded in list order, one map per image. The whole list is built
        // before the request is sent, so every encoded image is held in memory together.
        List<Map<String, String>> image_list = new ArrayList<>();
        for (int i = 0; i < imagePaths.size(); i++) {
            byte[] mergeFaceBytes = getMergeFaceBytes(imagePaths.get(i));
            Map<String, String> paramsBase = new HashMap<>();
            paramsBase.put("image", EncodeUtils.base64Encode2String(mergeFaceBytes));
            image_list.add(paramsBase);
        }
        // music_id, fps and output_type are fixed values. output_type GIF matches decodeGifImage,
        // which writes the returned output field straight to a .gif file.
        Map<String, Object> params = new HashMap<>();
        params.put("image_list", image_list);
        params.put("music_id", 0);
        params.put("fps", 10);
        params.put("output_type", "GIF");

        HttpManager.getInstance().faceChange(accessToken, params, new Callback<FaceChange>() {
            @Override
            public void onResponse(Call<FaceChange> call, Response<FaceChange> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // As in faceSuperClear, error_code 0 is the only success value.
                    if (response.body().getError_code() == 0) {
                        String imageBase64 = response.body().getResult().getOutput();
                        // The first caller path, not a compressed copy, is recorded as the
                        // original, and type 4 follows in decodeGifImage.
                        decodeGifImage(activity, imagePaths.get(0), imageBase64);
                    } else {
                        loadingDialog.dismiss();
                        ToastUtils.showShort("修复图片失败：" + response.body().getError_msg());
                    }
                } else {
                    loadingDialog.dismiss();
                    ToastUtils.showShort("修复图片失败：请求错误");
                }
            }

            @Override
            public void onFailure(Call<FaceChange> call, Throwable throwable) {
                loadingDialog.dismiss();
                ToastUtils.showShort("修复图片失败：请求错误");
            }
        });

    }

    /**
     * Scales both images with getMergeFaceBytes and sends them as image_template and image_target,
     * each base64 with image_type BASE64 and quality_control NONE. The answer's merge_image goes
     * to the three-argument decodeImage together with the template path.
     */
    final void faceMerge(Activity activity, String accessToken, String template, String target) {

        byte[] templateBytes = getMergeFaceBytes(template);
        byte[] targetBytes = getMergeFaceBytes(target);

        Map<String, Object> params = new HashMap<>();
        Map<String, String> image_template = new HashMap<>();
        image_template.put("image", EncodeUtils.base64Encode2String(templateBytes));
        image_template.put("image_type", "BASE64");
        image_template.put("quality_control", "NONE");
        params.put("image_template", image_template);

        Map<String, String> image_target = new HashMap<>();
        image_target.put("image", EncodeUtils.base64Encode2String(targetBytes));
        image_target.put("image_type", "BASE64");
        image_target.put("quality_control", "NONE");
        params.put("image_target", image_target);

        HttpManager.getInstance().faceMerge(accessToken, params, new Callback<FaceMerge>() {
            @Override
            public void onResponse(Call<FaceMerge> call, Response<FaceMerge> response) {
                // Dismissing before the checks means the save and the two uploads that follow run
                // without the dialog shown.
                loadingDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getError_code() == 0) {
                        String imageBase64 = response.body().getResult().getMerge_image();
                        decodeImage(activity, imageBase64, template);
                    } else {
                        ToastUtils.showShort("修复图片失败：" + response.body().getError_msg());
                    }
                } else {
                    ToastUtils.showShort("修复图片失败：请求错误");
                }

            }

            @Override
            public void onFailure(Call<FaceMerge> call, Throwable throwable) {
                loadingDialog.dismiss();
                ToastUtils.showShort("修复图片失败：请求错误");
            }
        });

    }

    /**
     * Runs on the worker thread started by startFaceEdit. It uses the same compression, encoding
     * and error_code handling as faceSuperClear, adds action_type set to effectName, and records
     * the result with type 3.
     */
    final void faceEdit(Activity activity, String accessToken, String effectName) {
        File originFile = UriUtils.uri2File(resultUri);
        String targetDir = Constant.DEFAULT_SAVE_IMAGE_PATH;
        FileUtils.createOrExistsDir(targetDir);
        Luban.with(activity)
                .load(originFile)
                .ignoreBy(2048)
                .setTargetDir(targetDir)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        byte[] imageToBytes = FileIOUtils.readFile2BytesByStream(file);
                        Map<String, String> paramsBase = new TreeMap<>();
                        paramsBase.put("image", EncodeUtils.base64Encode2String(imageToBytes));
                        paramsBase.put("image_type", "BASE64");
                        paramsBase.put("action_type", effectName);

                        HttpManager.getInstance().faceEdit(accessToken, paramsBase, new Callback<FaceDeal>() {
                            @Override
                            public void onResponse(Call<FaceDeal> call, Response<FaceDeal> response) {
                                if (response.isSuccessful() && response.body() != null) {
                                    if (response.body().getError_code() == 0) {
                                        String imageBase64 = response.body().getResult().getImage();
                                        decodeImage(activity, file, imageBase64, 3);
                                    } else {
                                        loadingDialog.dismiss();
                                        ToastUtils.showShort("修复图片失败：" + response.body().getError_msg());
                                    }
                                } else {
                                    loadingDialog.dismiss();
                                    ToastUtils.showShort("修复图片失败：请求错误");
                                }
                            }

                            @Override
                            public void onFailure(Call<FaceDeal> call, Throwable throwable) {
                                loadingDialog.dismiss();
                                ToastUtils.showShort("修复图片失败：请求错误");
                            }
                        });

                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        ToastUtils.showShort("修复图片失败：压缩错误");
                    }
                }).launch();

    }

    /**
     * Token step for photoColour, using getPhotoToken as startPhotoDeal does.
     */
    public void startPhotoColour(Activity activity) {
        loadingDialog.show();
        HttpManager.getInstance().getPhotoToken(new Callback<BaiduToken>() {
            @Override
            public void onResponse(Call<BaiduToken> call, Response<BaiduToken> response) {
                if (response.isSuccessful() && response.body() != null) {
                    String token = response.body().getAccess_token();
                    if (!TextUtils.isEmpty(token)) {
                        new Thread(() -> photoColour(activity, token)).start();
                    } else {
                        loadingDialog.dismiss();
                        ToastUtils.showShort("修复图片失败：鉴权错误");
                    }
                } else {
                    loadingDialog.dismiss();
                    ToastUtils.showShort("修复图片失败：鉴权错误");
                }
            }

            @Override
            public void onFailure(Call<BaiduToken> call, Throwable throwable) {
                loadingDialog.dismiss();
                ToastUtils.showShort("修复图片失败：鉴权错误");
            }
        });

    }

    /**
     * Has the same shape as photoSuperClear: an image-only request, success judged by a non-null
     * image field, and a compression error ending the run. The result is recorded with type 2.
     */
    final void photoColour(Activity activity, String token) {

        File originFile = UriUtils.uri2File(resultUri);
        String targetDir = Constant.DEFAULT_SAVE_IMAGE_PATH;
        FileUtils.createOrExistsDir(targetDir);

        Luban.with(activity)
                .load(originFile)
                .ignoreBy(2048)
                .setTargetDir(targetDir)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        byte[] imageToBytes = FileIOUtils.readFile2BytesByStream(file);
                        Map<String, String> paramsBase = new TreeMap<>();
                        paramsBase.put("image", EncodeUtils.base64Encode2String(imageToBytes));
                        HttpManager.getInstance().photoColour(token, paramsBase, new Callback<PhotoColour>() {
                            @Override
                            public void onResponse(Call<PhotoColour> call, Response<PhotoColour> response) {
                                if (response.isSuccessful() && response.body() != null) {
                                    if (response.body().getImage() != null) {
                                        String imageBase64 = response.body().getImage();
                                        decodeImage(activity, file, imageBase64, 2);
                                    } else {
                                        loadingDialog.dismiss();
                                        ToastUtils.showShort("修复图片失败：请求错误");
                                    }
                                } else {
                                    loadingDialog.dismiss();
                                    ToastUtils.showShort("修复图片失败：请求错误");
                                }
                            }

                            @Override
                            public void onFailure(Call<PhotoColour> call, Throwable throwable) {
                                loadingDialog.dismiss();
                                ToastUtils.showShort("修复图片失败：请求错误");
                            }
                        });

                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        ToastUtils.showShort("修复图片失败：压缩错误");
                    }
                }).launch();

    }

    /**
     * Scales an image only when it is wider than 1920 or taller than 1080, then returns its
     * encoded bytes. The two limits are checked separately: a 1080 x 1920 portrait image is scaled
     * because its height of 1920 exceeds 1080, while a 1920 x 1080 image passes unchanged.
     */
    private byte[] getMergeFaceBytes(String imagePath) {
        Bitmap imageBitmap = ImageUtils.getBitmap(new File(imagePath));
        if (imageBitmap.getWidth() > 1920 || imageBitmap.getHeight() > 1080) {
            imageBitmap = BitmapUtils.resizeBitmapByWidthOrHeightMin(imageBitmap, 1920, 1080);
        }

        // Recycling happens only after bitmap2Bytes has produced the array, which the caller then
        // owns.
        byte[] imageBytes = ImageUtils.bitmap2Bytes(imageBitmap);
        if (!imageBitmap.isRecycled()) {
            imageBitmap.recycle();
        }
        return imageBytes;
    }


    /**
     * Used only by faceMerge, and it records type 5 against originPath. The caller has already
     * closed the dialog, so this method does not close it.
     */
    private void decodeImage(Activity activity, String imageBase64, String originPath) {
        Bitmap bitmap = ImageUtils.bytes2Bitmap(EncodeUtils.base64Decode(imageBase64));
        // The file is named from System.currentTimeMillis() with a .jpg suffix, appended directly
        // to the save-directory string with no separator added.
        String savePath = Constant.DEFAULT_SAVE_IMAGE_PATH + System.currentTimeMillis() + ".jpg";
        boolean isSuccess = ImageUtils.save(bitmap, savePath, Bitmap.CompressFormat.JPEG);
        if (isSuccess) {
            // Recycled once it is written, because only the file at savePath is used from here on.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            uploadImage(activity, originPath, savePath, 5);
        } else {
            ToastUtils.showShort("修复图片失败：无法存储图片");
        }

    }

    /**
     * Writing the raw bytes keeps every frame of the animation, which a Bitmap decode followed by
     * a JPEG save, as in decodeImage, would not.
     */
    private void decodeGifImage(Activity activity, String originPath, String imageBase64) {
        String fileName = System.currentTimeMillis() + ".gif";
        CommonUtils.getFileByBytes(EncodeUtils.base64Decode(imageBase64), Constant.DEFAULT_SAVE_IMAGE_PATH, fileName);

        // The path is rebuilt from the same directory and fileName that were handed to
        // getFileByBytes, and type 4 is recorded.
        uploadImage(activity, originPath, Constant.DEFAULT_SAVE_IMAGE_PATH + fileName, 4);

    }

    /**
     * Downloads the result URL as a Bitmap with Glide, saves it as a JPEG and continues into
     * uploadImage, as decodeImage does for base64 data. submit() starts the load with no view
     * target, so the listener does all the work. Both callbacks return false, so Glide still
     * completes its own handling.
     */
    private void decodeImageHttp(Activity activity,File compressedFile, String url, int type) {

        GlideApp.with(activity)
                .asBitmap()
                .load(url)
                .addListener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        ToastUtils.showShort("修复图片失败：无法下载图片");
                        loadingDialog.dismiss();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        String savePath = Constant.DEFAULT_SAVE_IMAGE_PATH + System.currentTimeMillis() + ".jpg";
                        boolean isSuccess = ImageUtils.save(bitmap, savePath, Bitmap.CompressFormat.JPEG);
                        if (isSuccess) {
                            // type is passed through from the caller; startAliFaceDeal passes 1.
                            uploadImage(activity,compressedFile.getPath(), savePath, type);
                        } else {
                            ToastUtils.showShort("修复图片失败：无法存储图片");
                            loadingDialog.dismiss();
                        }
                        return false;
                    }
                })
                .submit();
    }

    /**
     * Decodes the base64 result, stores it as a JPEG and uploads it against compressedFile, the
     * compressed input. The bitmap is recycled only after it has been written.
     */
    private void decodeImage(Activity activity, File compressedFile, String imageBase64, int type) {
        Bitmap bitmap = ImageUtils.bytes2Bitmap(EncodeUtils.base64Decode(imageBase64));
        // The name comes from the current time in milliseconds with a .jpg suffix, as in the other
        // save methods.
        String savePath = Constant.DEFAULT_SAVE_IMAGE_PATH + System.currentTimeMillis() + ".jpg";
        boolean isSuccess = ImageUtils.save(bitmap, savePath, Bitmap.CompressFormat.JPEG);
        if (isSuccess) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            uploadImage(activity, compressedFile.getPath(), savePath, type);
        } else {
            ToastUtils.showShort("修复图片失败：无法存储图片");
            // Unlike the three-argument overload, this one closes the dialog on failure, because
            // its callers keep the dialog shown until uploadImage answers.
            loadingDialog.dismiss();
        }
    }

    /**
     * Uploads originPath and then resultPath, one after the other, storing each returned data
     * value in httpImageOrigin and httpImageResult. Success means a non-null body whose
     * isSuccess() is true, and Retrofit gives a null body for non-2xx answers, so those fail here
     * too. The dialog is dismissed when the second upload answers, before any channel lookup or
     * record post.
     */
    private void uploadImage(Activity activity, String originPath, String resultPath, int type) {
        HttpManager.getInstance().imageUpload(new File(originPath), new Callback<Common>() {
            @Override
            public void onResponse(Call<Common> call, Response<Common> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    httpImageOrigin = response.body().getData();
                    HttpManager.getInstance().imageUpload(new File(resultPath), new Callback<Common>() {

                        @Override
                        public void onResponse(Call<Common> call, Response<Common> response) {
                            loadingDialog.dismiss();

                            if (response.body() != null && response.body().isSuccess()) {
                                httpImageResult = response.body().getData();
                                // The channel is cached in MyApplication. getSourceId is called
                                // until one lookup stores a channel, and after that addRecords is
                                // called directly.
                                if (MyApplication.getInstance().getChannel() == null) {
                                    getSourceId(activity, originPath, resultPath, type);
                                } else {
                                    addRecords(activity, originPath, resultPath, type);
                                }

                            } else {
                                ToastUtils.showShort("修复图片失败：无法上传记录");
                            }
                        }

                        @Override
                        public void onFailure(Call<Common> call, Throwable throwable) {
                            loadingDialog.dismiss();
                            ToastUtils.showShort("修复图片失败：无法上传记录");
                        }
                    });
                } else {
                    loadingDialog.dismiss();
                    ToastUtils.showShort("修复图片失败：无法上传记录");
                }
            }

            @Override
            public void onFailure(Call<Common> call, Throwable throwable) {
                loadingDialog.dismiss();
                ToastUtils.showShort("修复图片失败：无法上传记录");
            }
        });
    }

    /**
     * Looks up the channel by the name from CommonUtils.getCHANNEL, caches it in MyApplication and
     * then posts the record. On failure only a toast is shown, because the dialog was already
     * dismissed in uploadImage.
     */
    private void getSourceId(Activity activity, String originPath, String resultPath, int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelName", CommonUtils.getCHANNEL(MyApplication.getInstance()));
        HttpManager.getInstance().getByChannelName(params, new Callback<Channel>() {
            @Override
            public void onResponse(Call<Channel> call, Response<Channel> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    MyApplication.getInstance().setChannel(response.body().getData());
                    addRecords(activity, originPath, resultPath, type);
                } else {
                    ToastUtils.showShort("修复图片失败：获取渠道id失败");
                }
            }

            @Override
            public void onFailure(Call<Channel> call, Throwable throwable) {
                ToastUtils.showShort("修复图片失败：获取渠道id失败");
            }
        });
    }

    /**
     * Posts the record that ties the two uploaded names to the user id, the numeric type and the
     * cached channel id. It relies on uploadImage having filled both name fields, and on the
     * channel having been checked in uploadImage or stored by getSourceId just before. On success
     * the Activity receives RESULT_OK with the local originPath and resultPath.
     */
    private void addRecords(Activity activity, String originPath, String resultPath, int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("beforeImages", httpImageOrigin);
        params.put("images", httpImageResult);
        params.put("userId", MyApplication.getInstance().getUserId_2());
        params.put("type", type);
        params.put("sourceId", MyApplication.getInstance().getChannel().getId());

        HttpManager.getInstance().addRecords(params, new Callback<Common>() {
            @Override
            public void onResponse(Call<Common> call, Response<Common> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    Intent intent = new Intent();
                    intent.putExtra("originPath", originPath);
                    intent.putExtra("resultPath", resultPath);
                    activity.setResult(Activity.RESULT_OK, intent);

                    // Finishing returns control to the Activity that launched this one, which
                    // receives the result set just above.
                    activity.finish();

                } else {
                    ToastUtils.showShort("修复图片失败：无法上传记录");
                }
            }

            @Override
            public void onFailure(Call<Common> call, Throwable throwable) {

                // The run ends with a toast. The Activity stays open and no result is set.
                ToastUtils.showShort("修复图片失败：无法上传记录");
            }
        });

    }

}

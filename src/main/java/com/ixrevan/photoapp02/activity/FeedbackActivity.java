/*
 * Sends user feedback with up to three attached images. Each picked image is uploaded as soon as
 * it comes back from the picker. On success, its local path is mapped to the value the server
 * returns. Removals reported by the adapter drop that mapping and restore the add placeholder when
 * needed. submit requires text and at least one uploaded image, joins the server values with
 * commas and posts them with the user's phone and id.
 */
package com.ixrevan.photoapp02.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.activity.base.BaseToolBarActivity;
import com.ixrevan.photoapp02.adapter.ImageChoiceAdapter;
import com.ixrevan.photoapp02.application.MyApplication;
import com.ixrevan.photoapp02.constant.RequestCode;
import com.ixrevan.photoapp02.http.HttpManager;
import com.ixrevan.photoapp02.http.entity.Common;
import com.ixrevan.photoapp02.utils.IntentUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseToolBarActivity {

    @BindView(R.id.choice_num)
    TextView choiceNum;
    @BindView(R.id.image_list)
    RecyclerView imageList;
    @BindView(R.id.feed_content)
    EditText feedContent;

    private ImageChoiceAdapter imageChoiceAdapter;
    /**
     * This counts the real images in the list, from 0 to 3, and decides whether a new pick is
     * inserted or replaces the placeholder.
     */
    private int currentNum;
    /**
     * This maps a local path to the server value returned by its upload, so only images that
     * uploaded successfully are counted at submit.
     */
    private HashMap<String, String> imagePath;

    @Override
    protected String setTitle() {
        return "意见反馈";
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
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        imagePath = new HashMap<>();
        imageList.setLayoutManager(new GridLayoutManager(this, 3));
        List<String> list = new ArrayList<>();
        list.add(ImageChoiceAdapter.ADD_IMAGE);
        imageChoiceAdapter = new ImageChoiceAdapter(list);
        imageList.setAdapter(imageChoiceAdapter);
        choiceNum.setText("0");
        currentNum = 0;
        // A removed image loses its upload value as well. At 3 the placeholder was absent, so it
        // is appended again; with [a, b, c], removing b leaves [a, c, add_image] and a count of 2.
        imageChoiceAdapter.setCallback(item -> {
            if (imagePath.containsKey(item)) {
                imagePath.remove(item);
            }
            if (currentNum == 3) {
                imageChoiceAdapter.addData(ImageChoiceAdapter.ADD_IMAGE);
                currentNum--;
                choiceNum.setText(currentNum + "");
            } else {
                currentNum--;
                choiceNum.setText(currentNum + "");
            }
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_feedback;
    }

    @OnClick(R.id.submit)
    protected void submit() {
        String content = feedContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("反馈的内容不能为空");
            return;
        }
        // An image that is still uploading or failed to upload is not in the map, so this can fail
        // even when images are shown.
        if (imagePath.isEmpty()) {
            ToastUtils.showShort("请上传图片");
            return;
        }
        // Server values are joined with a trailing comma that is then trimmed, so "x" and "y"
        // become "x,y". The HashMap gives no fixed order.
        StringBuilder path = new StringBuilder();
        for (Map.Entry<String, String> entry : imagePath.entrySet()) {
            path.append(entry.getValue()).append(",");
        }
        if (!TextUtils.isEmpty(path))
            path.deleteCharAt(path.length() - 1);
        Map<String, String> param = new HashMap<>();
        param.put("content", content);
        // The phone and user id come from the application-wide user.
        param.put("phone", MyApplication.getInstance().getUser_2().getTel());
        if (!TextUtils.isEmpty(path))
            param.put("image", path.toString());
        param.put("userId", MyApplication.getInstance().getUserId_2());
        // The screen closes only on a success body; any other body or a network failure shows a
        // failure toast and keeps the text.
        HttpManager.getInstance().addFeedBack(param, new Callback<Common>() {
            @Override
            public void onResponse(Call<Common> call, Response<Common> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    ToastUtils.showShort("反馈成功");
                    finish();
                } else {
                    ToastUtils.showShort("反馈失败");
                }
            }

            @Override
            public void onFailure(Call<Common> call, Throwable t) {
                ToastUtils.showShort("反馈失败");
            }
        });
    }

    @OnClick(R.id.view_feedback)
    protected void viewFeedback() {
        Bundle bundle = new Bundle();
        bundle.putInt("index", 1);
        IntentUtils.startToActivity(this, MessageActivity.class, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RequestCode.REQUEST_CODE_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Uri uri = UCrop.getOutput(data);
                String path = UriUtils.uri2File(uri).getPath();
                // The upload starts before the list changes, and its callback later checks that
                // the path is still listed.
                uploadImage(path);
                // Below 2, the path goes at index currentNum, just before the placeholder. At 2,
                // the third path replaces the placeholder, which ends the list at [a, b, c].
                if (currentNum < 2) {
                    imageChoiceAdapter.addData(currentNum, path);
                } else if (currentNum == 2) {
                    imageChoiceAdapter.remove(ImageChoiceAdapter.ADD_IMAGE);
                    imageChoiceAdapter.addData(path);
                }
                currentNum++;
                choiceNum.setText(currentNum + "");
            }
        }
    }

    private void uploadImage(String localPath) {
        File file = new File(localPath);
        HttpManager.getInstance().imageUpload(file, new Callback<Common>() {
            @Override
            public void onResponse(Call<Common> call, Response<Common> response) {
                // Only a successful response records the path, and only while the image is still
                // picked. A failed upload is told with a toast.
                if (response.body() != null && response.body().isSuccess()) {
                    if (imageChoiceAdapter.getData().contains(localPath)) {
                        imagePath.put(localPath, response.body().getData());
                    }
                } else {
                    ToastUtils.showShort("图片上传失败");
                }
            }

            @Override
            public void onFailure(Call<Common> call, Throwable t) {
                ToastUtils.showShort("图片上传失败");
            }
        });
    }
}

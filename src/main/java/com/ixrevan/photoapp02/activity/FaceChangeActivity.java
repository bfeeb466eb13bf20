/*
 * Runs the face-change flow across two instances of this same screen. The feature instance opens
 * GalleryActivity for up to six photos, checks that at least two came back, and starts a second
 * instance with them under "paths". Only that second instance creates the adapter, the loading
 * dialog and the PhotoDealManager. The paths field decides which mode applies in onCreate and
 * choiceImage. When the confirm instance returns RESULT_OK, the feature instance passes its
 * originPath and resultPath on to RepairGifInfoActivity and closes itself.
 */
package com.ixrevan.photoapp02.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.activity.base.BaseToolBarActivity;
import com.ixrevan.photoapp02.adapter.FaceChangeExampleAdapter;
import com.ixrevan.photoapp02.adapter.ImageChoiceAdapter;
import com.ixrevan.photoapp02.constant.RequestCode;
import com.ixrevan.photoapp02.dialog.LoadingDialog;
import com.ixrevan.photoapp02.http.entity.Example;
import com.ixrevan.photoapp02.manager.PhotoDealManager;
import com.ixrevan.photoapp02.manager.TipManager;
import com.ixrevan.photoapp02.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 人像渐变
 * Without "paths" it is the feature screen: the example videos and the multi-select gallery
 * (request 1). With "paths" it is the confirm screen (started as request 2): the chosen photos,
 * the VIP check and startFaceChange, which finishes this screen with originPath/resultPath.
 */
public class FaceChangeActivity extends BaseToolBarActivity {

    /**
     * Passed to the gallery as "maxChoiceNum". Any value above 1 puts the gallery in multi-select
     * mode, which returns the ArrayList "paths".
     */
    private static final int MAX_CHOICE_NUM = 6;

    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.example_list)
    RecyclerView exampleList;
    @BindView(R.id.choice_image)
    TextView choiceButton;

    /**
     * Null on the feature screen and set from the intent on the confirm screen. imageChoiceAdapter
     * and photoDealManager are created only when it is non-null, so any code that touches them
     * must check paths first.
     */
    private ArrayList<String> paths;
    private ImageChoiceAdapter imageChoiceAdapter;
    private PhotoDealManager photoDealManager;

    @Override
    protected String setTitle() {
        // Tests whether the extra is present, the same test onCreate makes on its value, so the
        // title always matches the mode.
        return getIntent().hasExtra("paths") ? "确认修复" : "人像渐变";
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
        return R.layout.activity_face_change;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        paths = getIntent().getStringArrayListExtra("paths");
        // Three columns are used for both the example videos and the chosen photos.
        exampleList.setLayoutManager(new GridLayoutManager(this, 3));
        if (paths == null) {
            // The example's result fields hold the example videos.
            Example.DataBean dataBean = getIntent().getParcelableExtra("example");
            // Empty fields are skipped, so the grid shows one to three videos, or none when no
            // example was passed.
            List<String> videos = new ArrayList<>();
            if (dataBean != null) {
                for (String video : new String[]{dataBean.getImageOneAfter(), dataBean.getImageTwoAfter(), dataBean.getImageThreeAfter()}) {
                    if (!TextUtils.isEmpty(video)) {
                        videos.add(video);
                    }
                }
            }
            exampleList.setAdapter(new FaceChangeExampleAdapter(videos));
        } else {
            // Built once here and handed to the manager for startFaceChange to use.
            LoadingDialog loadingDialog = new LoadingDialog(this).builder().setMsg("正在生成...");
            photoDealManager = new PhotoDealManager();
            photoDealManager.setLoadingDialog(loadingDialog);
            // A photo can still be removed here (delete mark) or viewed large (tap).
            imageChoiceAdapter = new ImageChoiceAdapter(paths);
            exampleList.setAdapter(imageChoiceAdapter);
            tip.setText("点击开始，按所选顺序生成人像渐变动图");
            choiceButton.setText(R.string.repair_start);
        }
    }

    @OnClick(R.id.choice_image)
    void choiceImage() {
        // On the feature screen the button only opens the gallery, and nothing below this block
        // runs.
        if (paths == null) {
            Intent intent = new Intent(this, GalleryActivity.class);
            intent.putExtra("maxChoiceNum", MAX_CHOICE_NUM);
            startActivityForResult(intent, RequestCode.REQUEST_CODE_PICK_IMAGE);
            return;
        }
        // Reads the adapter rather than paths, because photos can be removed on this screen. For
        // example, choosing three and deleting two leaves one, which stops here.
        if (imageChoiceAdapter.getData().size() < 2) {
            ToastUtils.showShort("请至少选择2张照片");
            return;
        }
        // startFaceChange runs only if getVip invokes the callback, and it receives the adapter's
        // list in its current order.
        TipManager.getInstance().getVip(getSupportFragmentManager(), () ->
                photoDealManager.startFaceChange(FaceChangeActivity.this, imageChoiceAdapter.getData()));
    }

    // request 1: photos chosen in the gallery, request 2: result of the confirm screen
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RequestCode.REQUEST_CODE_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ArrayList<String> list = data.getStringArrayListExtra("paths");
                // A missing list, or one with a single photo, keeps the user on the feature screen
                // with a toast.
                if (list == null || list.size() < 2) {
                    ToastUtils.showShort("请至少选择2张照片");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("paths", list);
                // Started for a result, so the outcome comes back below as REQUEST_CODE_REPAIR.
                IntentUtils.startToActivityForResult(this, FaceChangeActivity.class, bundle, RequestCode.REQUEST_CODE_REPAIR);
            }
        } else if (requestCode == RequestCode.REQUEST_CODE_REPAIR && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Bundle bundle = new Bundle();
                bundle.putString("originPath", data.getStringExtra("originPath"));
                bundle.putString("resultPath", data.getStringExtra("resultPath"));
                IntentUtils.startToActivity(this, RepairGifInfoActivity.class, bundle);
                // Closing here, once the confirm instance has returned, leaves neither face-change
                // screen on the back stack.
                finish();
            }
        }
    }
}

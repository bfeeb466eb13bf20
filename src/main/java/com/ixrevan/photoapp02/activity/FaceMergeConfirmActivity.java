/*
 * Collects two images for a face merge and starts the merge. initView seeds a three-column grid
 * with the crop output from the launching intent plus the add placeholder. Picks that come back
 * through onActivityResult and removals reported by the adapter callback keep currentNum, the list
 * and the choice_num text in step. startRepair requires two picked images and passes the first two
 * list entries to PhotoDealManager.startFaceMerge from the callback given to TipManager.getVip.
 */
package com.ixrevan.photoapp02.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.ixrevan.photoapp02.constant.RequestCode;
import com.ixrevan.photoapp02.dialog.LoadingDialog;
import com.ixrevan.photoapp02.manager.PhotoDealManager;
import com.ixrevan.photoapp02.manager.TipManager;
import com.yalantis.ucrop.UCrop;

import java.util.ArrayList;
import java.util.List;

/**
 * 人像换脸确认
 */
public class FaceMergeConfirmActivity extends BaseToolBarActivity {

    @BindView(R.id.choice_num)
    TextView choiceNum;
    @BindView(R.id.image_list)
    RecyclerView imageList;

    private PhotoDealManager photoDealManager;
    private ImageChoiceAdapter imageChoiceAdapter;
    /**
     * This counts the real paths only, ranging from 0 to 2, and decides where a new pick is
     * inserted.
     */
    private int currentNum;

    @Override
    protected String setTitle() {
        return "确认修复";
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

    /**
     * The list holds the picked paths (at most two) and, while fewer than two are picked, the
     * "add_image" placeholder. currentNum counts the real paths only.
     */
    private void initView() {
        LoadingDialog loadingDialog = new LoadingDialog(this).builder()
                .setMsg("正在修复...");
        photoDealManager = new PhotoDealManager();
        photoDealManager.setLoadingDialog(loadingDialog);
        imageList.setLayoutManager(new GridLayoutManager(this, 3));
        Uri uri = UCrop.getOutput(getIntent());
        // The crop URI is turned into a file path, because the adapter and startFaceMerge both
        // work with paths.
        String path = UriUtils.uri2File(uri).getPath();
        List<String> list = new ArrayList<>();
        list.add(path);
        list.add(ImageChoiceAdapter.ADD_IMAGE);
        imageChoiceAdapter = new ImageChoiceAdapter(list);
        imageList.setAdapter(imageChoiceAdapter);
        choiceNum.setText("1");
        currentNum = 1;
        // This runs when the adapter reports a removed item. At 2 the placeholder was absent, so
        // it is appended again; removing one of two paths leaves [path, add_image] with currentNum
        // at 1.
        imageChoiceAdapter.setCallback(item -> {
            if (currentNum == 2) {
                imageChoiceAdapter.addData(ImageChoiceAdapter.ADD_IMAGE);
            }
            currentNum--;
            choiceNum.setText(currentNum + "");
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_face_merge_confirm;
    }

    @OnClick(R.id.start_repair)
    void startRepair() {
        // Once two are picked the placeholder has been removed, so entries 0 and 1 are both real
        // paths.
        if (currentNum < 2) {
            ToastUtils.showShort("请先选择2张需要转换的图片");
            return;
        }
        TipManager.getInstance().getVip(getSupportFragmentManager(), () -> {
            List<String> data = imageChoiceAdapter.getData();
            photoDealManager.startFaceMerge(FaceMergeConfirmActivity.this, data.get(0), data.get(1));
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RequestCode.REQUEST_CODE_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Uri uri = UCrop.getOutput(data);
                String path = UriUtils.uri2File(uri).getPath();
                // With nothing picked the list is only the placeholder, so the path goes in front
                // of it. With one picked, the second path replaces the placeholder at the end, so
                // [a, add_image] becomes [a, b].
                if (currentNum == 0) {
                    imageChoiceAdapter.addData(0, path);
                } else if (currentNum == 1) {
                    imageChoiceAdapter.remove(ImageChoiceAdapter.ADD_IMAGE);
                    imageChoiceAdapter.addData(path);
                }
                currentNum++;
                choiceNum.setText(currentNum + "");
            }
        }
    }
}

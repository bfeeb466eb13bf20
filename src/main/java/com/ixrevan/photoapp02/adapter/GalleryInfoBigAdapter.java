/*
 * Fills the photo picker grid. setNewInstance puts a camera entry at index 0, and every other
 * entry is a photo path. The camera cell starts the system capture intent. A photo cell either
 * toggles a numbered selection kept in choiceList, when more than one photo may be chosen, or
 * picks the photo at once, by cropping it or by returning its path to the calling activity. Each
 * selection change rebinds the whole list so all the numbers stay in order.
 */
package com.ixrevan.photoapp02.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.activity.ImagePreviewActivity;
import com.ixrevan.photoapp02.constant.RequestCode;
import com.ixrevan.photoapp02.utils.CommonUtils;
import com.ixrevan.photoapp02.utils.CropUtils;
import com.ixrevan.photoapp02.utils.GlideApp;
import com.ixrevan.photoapp02.utils.IntentUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GalleryInfoBigAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Above 1, the selection overlays and counting are enabled; exactly 1 hides them and makes a
     * tap pick the photo.
     */
    private int maxChoiceNum;
    /**
     * Chosen paths in tap order; a path's index + 1 is the number shown on its cell.
     */
    private List<String> choiceList = new ArrayList<>();
    /**
     * Read only when maxChoiceNum is 1: a tap then crops the photo instead of returning its path.
     */
    private boolean crop;

    public GalleryInfoBigAdapter(List<String> data, int maxChoiceNum) {
        super(R.layout.item_gallery_info, data);
        this.maxChoiceNum = maxChoiceNum;
    }

    public List<String> getChoiceList() {
        return choiceList;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    @Override
    public void setNewInstance(@Nullable List<String> list) {
        // This changes the caller's list; the added entry makes position 0 the camera cell, which
        // convert detects by position, not by this string.
        list.add(0, "相机");
        super.setNewInstance(list);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, @NotNull String path) {
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
        // A square cell of screenWidth * 125 / 410 px, e.g. 1080 * 125 / 410 = 329 after integer
        // division.
        params.width = ScreenUtils.getScreenWidth() * 125 / 410;
        params.height = params.width;
        params.topMargin = ConvertUtils.dp2px(8);
        holder.findView(R.id.total_layout).setLayoutParams(params);
        if (holder.getLayoutPosition() == 0) {
            // A recycled image cell drops its photo load and its selection overlay.
            GlideApp.with(getContext()).clear((ImageView) holder.getView(R.id.image_view));
            holder.setImageResource(R.id.image_view, R.mipmap.ic_camera);
            holder.setVisible(R.id.frame, false);
            holder.setVisible(R.id.choice_layout, false);
            holder.setVisible(R.id.choice_num, false);
            holder.findView(R.id.total_layout).setOnClickListener(view -> {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes to the URI from getOutputMediaFileUri, and the flag lets the
                // camera app write there; the host must be an Activity, and it gets the result
                // under TAKE_PHOTO.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, CommonUtils.getOutputMediaFileUri(getContext()));
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                ((Activity)getContext()).startActivityForResult(intent, RequestCode.TAKE_PHOTO);
            });
        } else {
            GlideApp.with(getContext()).load(path).centerCrop().into((ImageView) holder.getView(R.id.image_view));
            if (maxChoiceNum == 1) {
                holder.setVisible(R.id.frame, false);
                holder.setVisible(R.id.choice_layout, false);
                holder.setVisible(R.id.choice_num, false);
            } else {
                holder.setVisible(R.id.frame, true);
                holder.setVisible(R.id.choice_layout, true);
                holder.setVisible(R.id.choice_num, true);
                if (choiceList.contains(path)) {
                    //选中状态
                    holder.setBackgroundResource(R.id.frame, R.color.blackAlpha25);
                    holder.setBackgroundResource(R.id.choice_layout, R.mipmap.ic_choice_check);
                    // The number is built as a string so setText gets text rather than a resource
                    // id; e.g. the third chosen path shows 3.
                    holder.setText(R.id.choice_num, "" + (choiceList.indexOf(path) + 1));
                } else {
                    holder.setBackgroundResource(R.id.frame, R.color.blackAlpha8);
                    holder.setBackgroundResource(R.id.choice_layout, R.mipmap.ic_choice);
                    holder.setText(R.id.choice_num, "");
                }
            }
            //点击选择
            holder.findView(R.id.choice_layout).setOnClickListener(view -> {
                if (maxChoiceNum > 1) {
                    if (choiceList.contains(path)) {
                        choiceList.remove(path);
                    } else {
                        // Adding past the limit is refused with a toast, while removing is always
                        // allowed.
                        if (choiceList.size() >= maxChoiceNum) {
                            ToastUtils.showShort("一次最多只能选择" + maxChoiceNum + "张图片");
                        } else {
                            choiceList.add(path);
                        }
                    }
                    // Every cell rebinds, because removing one path shifts the numbers of all
                    // paths chosen after it.
                    notifyDataSetChanged();
                }
            });
            holder.findView(R.id.total_layout).setOnClickListener(view -> {
                // In multi-select mode a tap only previews the photo; choosing goes through the
                // choice circle.
                if(maxChoiceNum > 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("path", path);
                    IntentUtils.startToActivity(getContext(), ImagePreviewActivity.class, bundle);
                    return;
                }
                if (crop) {
                    CropUtils.startUCrop(UriUtils.file2Uri(new File(path)), (Activity) getContext(), -1);
                    return;
                }
                // Single pick without crop: the path goes back in the result under "path", and the
                // picker closes.
                Intent intent = new Intent();
                intent.putExtra("path", path);
                ((Activity) getContext()).setResult(Activity.RESULT_OK, intent);
                ((Activity) getContext()).finish();
            });
        }

    }
}

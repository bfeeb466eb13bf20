/*
 * Shows the chosen images as a three-column grid, in which the ADD_IMAGE entry acts as an add
 * tile. The add tile opens GalleryActivity for one photo with cropping, and the hosting activity
 * receives the result under REQUEST_CODE_PICK_IMAGE. Image tiles open a preview on tap and are
 * removed by their delete button, after which the Callback gets the removed path.
 */
package com.ixrevan.photoapp02.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.activity.GalleryActivity;
import com.ixrevan.photoapp02.activity.ImagePreviewActivity;
import com.ixrevan.photoapp02.constant.RequestCode;
import com.ixrevan.photoapp02.utils.CenterCropRoundCornerTransform;
import com.ixrevan.photoapp02.utils.GlideApp;
import com.ixrevan.photoapp02.utils.GlideOptions;
import com.ixrevan.photoapp02.utils.IntentUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ImageChoiceAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Callback callback;

    /**
     * A sentinel data value for the add tile; any entry equal to it is drawn as the add tile.
     */
    public static final String ADD_IMAGE = "add_image";

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public ImageChoiceAdapter(List<String> data) {
        super(R.layout.item_image_choice, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, @NotNull String path) {
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
        // e.g. 1080 px at 3x density: (1080 - 180) / 3 = 300 px.
        params.width = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(60)) / 3; //item的宽度
        params.height = params.width;
        params.bottomMargin = ConvertUtils.dp2px(15);
        holder.findView(R.id.total_layout).setLayoutParams(params);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The image is 8 dp smaller than the cell and moved down by 8 dp, so it stays square
        // inside the square cell.
        imageParams.width = params.height - ConvertUtils.dp2px(8); //图片的宽度
        imageParams.height = imageParams.width;
        imageParams.topMargin = ConvertUtils.dp2px(8);
        holder.findView(R.id.image).setLayoutParams(imageParams);
        if (ADD_IMAGE.equals(path)) {
            holder.setGone(R.id.delete_image, true);
            holder.setImageResource(R.id.image, R.mipmap.btn_shangchuantupian);
            holder.findView(R.id.total_layout).setOnClickListener(view -> {
                Intent intent = new Intent(getContext(), GalleryActivity.class);
                intent.putExtra("maxChoiceNum", 1);
                intent.putExtra("crop", true);
                ((Activity) getContext()).startActivityForResult(intent, RequestCode.REQUEST_CODE_PICK_IMAGE);
            });
        } else {
            GlideOptions options = GlideOptions.bitmapTransform(new CenterCropRoundCornerTransform(ConvertUtils.dp2px(6)));
            // With no disk or memory cache and a new time-based signature, every bind decodes the
            // file again, so a file rewritten at the same path shows its new content.
            GlideApp.with(getContext()).load(path).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).signature(new ObjectKey(System.currentTimeMillis())).apply(options).into((ImageView) holder.findView(R.id.image));
            holder.setVisible(R.id.delete_image, true);
            holder.findView(R.id.delete_image).setOnClickListener(view -> {
                // Removal uses the holder's current position, which already reflects rows that
                // earlier deletions shifted; the callback runs after the row is gone.
                removeAt(holder.getLayoutPosition());
                if (callback != null) {
                    callback.delete(path);
                }
            });
            //查看大图
            holder.findView(R.id.total_layout).setOnClickListener(view -> {
                Bundle bundle = new Bundle();
                bundle.putString("path", path);
                IntentUtils.startToActivity(getContext(), ImagePreviewActivity.class, bundle);
            });
        }
    }

    /**
     * Receives each path removed by its delete button.
     */
    public interface Callback {
        void delete(String path);
    }
}

/*
 * Shows repair example images as square thumbnails with rounded corners, three across the screen
 * width. The thumbnail at checkedPosition is outlined. Callers move the highlight through
 * setCheckedPosition, which rebinds every row.
 */
package com.ixrevan.photoapp02.adapter;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.utils.CenterCropRoundCornerTransform;
import com.ixrevan.photoapp02.utils.GlideApp;
import com.ixrevan.photoapp02.utils.GlideOptions;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class RepairExampleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Layout position of the highlighted thumbnail. 0 highlights the first image until a caller
     * changes it.
     */
    private int checkedPosition = 0;

    public RepairExampleAdapter(List<String> data) {
        super(R.layout.item_photo_repair_example, data);
    }

    public void setCheckedPosition(int position) {
        checkedPosition = position;
        // A full refresh is needed because both the old and the new highlighted rows must be
        // redrawn.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, @NotNull String item) {
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
        // Three thumbnails with 15dp margins on each side fill the screen. On a 1080px screen at
        // 3x density, (1080 - 270) / 3 = 270px wide, and 3 x (270 + 90) = 1080.
        layoutParams.width = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(90)) / 3;
        layoutParams.height = layoutParams.width;
        layoutParams.leftMargin = ConvertUtils.dp2px(15);
        layoutParams.rightMargin = ConvertUtils.dp2px(15);
        helper.findView(R.id.image).setLayoutParams(layoutParams);
        // The rounded-corner transform is applied on top of the center crop, with a 5dp corner
        // radius converted to pixels.
        GlideOptions glideOptions = GlideOptions.bitmapTransform(new CenterCropRoundCornerTransform(ConvertUtils.dp2px(5)));
        GlideApp.with(getContext()).asBitmap().load(item).centerCrop().apply(glideOptions).into((ImageView) helper.findView(R.id.image));
        if (helper.getLayoutPosition() == checkedPosition) {
            helper.setBackgroundResource(R.id.image, R.drawable.shape_check_bg);
        } else {
            // Clearing the background removes the outline a recycled view may still carry from the
            // previously checked row.
            helper.findView(R.id.image).setBackground(null);
        }
    }

}

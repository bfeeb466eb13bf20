/*
 * Binds one repair-history record to a square thumbnail in a three-column grid. Selection lives
 * outside the adapter, in HistoryFragment's static isCheckMode and checkList. In check mode a tap
 * toggles the record there and shows or hides the check icon at once. Otherwise a tap opens the
 * GIF or the image detail screen for the record.
 */
package com.ixrevan.photoapp02.adapter;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.activity.RepairGifInfoActivity;
import com.ixrevan.photoapp02.activity.RepairImageInfoActivity;
import com.ixrevan.photoapp02.entity.RepairHistoryInfo;
import com.ixrevan.photoapp02.fragment.HistoryFragment;
import com.ixrevan.photoapp02.utils.CenterCropRoundCornerTransform;
import com.ixrevan.photoapp02.utils.GlideApp;
import com.ixrevan.photoapp02.utils.GlideOptions;
import com.ixrevan.photoapp02.utils.IntentUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HistoryInfoChildAdapter extends BaseQuickAdapter<RepairHistoryInfo, BaseViewHolder> {
    public HistoryInfoChildAdapter(List<RepairHistoryInfo> data) {
        super(R.layout.item_history_info_child, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, RepairHistoryInfo info) {
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
        // Each cell has 15 dp margins on both sides, so three cells use 90 dp of margin; e.g. 1080
        // px at 3x density gives (1080 - 270) / 3 = 270 px.
        params.width = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(90)) / 3; //item的宽度
        params.height = params.width;
        params.leftMargin = ConvertUtils.dp2px(15);
        params.rightMargin = ConvertUtils.dp2px(15);
        params.topMargin = ConvertUtils.dp2px(15);
        holder.findView(R.id.total_layout).setLayoutParams(params);

        GlideOptions options = GlideOptions.bitmapTransform(new CenterCropRoundCornerTransform(ConvertUtils.dp2px(5)));
        // Loading as a bitmap shows a GIF as a still frame, with 5 dp rounded corners.
        GlideApp.with(getContext()).asBitmap().load(info.getImages()).centerCrop().apply(options).into((ImageView) holder.findView(R.id.image));
        // Outside check mode the icon is hidden.
        if (HistoryFragment.isCheckMode) {
            // Membership is tested with the list's contains, that is, with
            // RepairHistoryInfo.equals.
            if (HistoryFragment.checkList.contains(info)) {
                holder.setVisible(R.id.check_icon, true);
            } else {
                holder.setGone(R.id.check_icon, true);
            }
        } else {
            holder.setGone(R.id.check_icon, true);
        }
        holder.findView(R.id.total_layout).setOnClickListener(view -> {
            if (HistoryFragment.isCheckMode) {
                if (HistoryFragment.checkList.contains(info)) {
                    // The icon is changed here directly instead of by rebinding, so the view and
                    // checkList change together.
                    holder.setGone(R.id.check_icon, true);
                    HistoryFragment.removeCheck(info);
                } else {
                    holder.setVisible(R.id.check_icon, true);
                    HistoryFragment.addCheck(info);
                }
            } else {
                //是GIF
                if (info.getImages().endsWith(".gif")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("resultPath", info.getImages());
                    IntentUtils.startToActivity(getContext(), RepairGifInfoActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("originPath", info.getBeforeImages());
                    bundle.putString("resultPath", info.getImages());
                    IntentUtils.startToActivity(getContext(), RepairImageInfoActivity.class, bundle);
                }
            }
        });
    }
}

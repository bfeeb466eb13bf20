/*
 * Binds Function entries to a grid of cards. Each bind sizes the card to half the screen width
 * minus 45 dp, gives it a rounded background in the entry's colour, and fills in its title,
 * description and icon.
 */
package com.ixrevan.photoapp02.adapter;

import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.entity.Function;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FunctionAdapter extends BaseQuickAdapter<Function, BaseViewHolder> {
    public FunctionAdapter(List<Function> data) {
        super(R.layout.item_function, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, @NotNull Function function) {
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
        // With a 1080 px screen at 3x density, 45 dp is 135 px, so the width is (1080 - 135) / 2 =
        // 472 px after integer division.
        params.width = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(45)) / 2;
        params.height = ConvertUtils.dp2px(125);
        params.topMargin = ConvertUtils.dp2px(15);
        holder.findView(R.id.total_layout).setLayoutParams(params);

        // A new drawable per bind keeps each card's colour apart; the colour resource is resolved
        // through the adapter's context.
        GradientDrawable drawable = new GradientDrawable();//创建drawable
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(ConvertUtils.dp2px(6));
        // getBgColorRes must be a colour resource id, since ContextCompat.getColor resolves it to
        // an ARGB value.
        drawable.setColor(ContextCompat.getColor(getContext(), function.getBgColorRes()));
        holder.findView(R.id.total_layout).setBackground(drawable);
        holder.setText(R.id.function_title, function.getName());
        holder.setText(R.id.function_desc, function.getDesc());
        holder.setImageResource(R.id.image, function.getIconRes());
    }
}

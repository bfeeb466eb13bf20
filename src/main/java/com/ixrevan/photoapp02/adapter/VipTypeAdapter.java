/*
 * Lists VIP packages as selectable cards showing name, price, repair count and per-repair price,
 * and tracks which card the user picked. Tapping a card moves the selection and redraws all cards.
 * getChoiceType returns the package at the current selection.
 */
package com.ixrevan.photoapp02.adapter;

import com.blankj.utilcode.util.NumberUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.http.entity.VipList;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class VipTypeAdapter extends BaseQuickAdapter<VipList.DataBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first package is selected by default. getChoiceType therefore needs a
     * non-empty list.
     */
    private int choicePosition = 0;

    public VipTypeAdapter(List<VipList.DataBean> data) {
        super(R.layout.item_vip_type, data);
    }

    public VipList.DataBean getChoiceType() {
        return getData().get(choicePosition);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, @NotNull VipList.DataBean item) {
        if (choicePosition == helper.getLayoutPosition()) {
            helper.setBackgroundResource(R.id.total_layout, R.drawable.shape_pay_choice);
        } else {
            helper.setBackgroundResource(R.id.total_layout, R.drawable.shape_pay_not_choice);
        }
        helper.setText(R.id.type_name, item.getName());
        helper.setText(R.id.type_num, "¥" + item.getPrice());
        helper.setText(R.id.type_content, "可修复照片" + item.getTimes() + "次");
        // The per-repair price is price divided by times, formatted to one decimal; for example,
        // 30 over 10 repairs shows 3.0.
        helper.setText(R.id.num_one_price, "每次修复仅需" + NumberUtils.format(item.getPrice() / item.getTimes(), 1) + "元");
        helper.findView(R.id.total_layout).setOnClickListener(v -> {
            // The position is read when the card is clicked, not when it is bound, so it stays
            // current even if rows have shifted since.
            choicePosition = helper.getLayoutPosition();
            notifyDataSetChanged();
        });
    }
}

/*
 * Lists repair history by day: each row shows the date above a nested three-column grid of that
 * day's records.
 */
package com.ixrevan.photoapp02.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.entity.RepairHistoryDay;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HistoryInfoMainAdapter extends BaseQuickAdapter<RepairHistoryDay, BaseViewHolder> {

    public HistoryInfoMainAdapter(List<RepairHistoryDay> data) {
        super(R.layout.item_history_info_main, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, RepairHistoryDay day) {
        holder.setText(R.id.time, day.getDate());
        RecyclerView dataRecyclerView = holder.findView(R.id.history_info_list);
        // Each bind creates a new layout manager and child adapter, so a recycled row shows the
        // new day's records.
        dataRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        dataRecyclerView.setAdapter(new HistoryInfoChildAdapter(day.getDataList()));
    }
}

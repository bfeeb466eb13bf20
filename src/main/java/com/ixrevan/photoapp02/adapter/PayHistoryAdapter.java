/*
 * Binds each order record to a row of item_pay_history, showing its creation time, package name
 * and amount.
 */
package com.ixrevan.photoapp02.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.http.entity.OrderHistory;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PayHistoryAdapter extends BaseQuickAdapter<OrderHistory.DataBean.RecordsBean, BaseViewHolder> {

    public PayHistoryAdapter(List<OrderHistory.DataBean.RecordsBean> data) {
        super(R.layout.item_pay_history, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, @NotNull OrderHistory.DataBean.RecordsBean item) {
        helper.setText(R.id.time, item.getCreateTime());
        helper.setText(R.id.type, item.getPackageName());
        // Concatenating with an empty string passes the amount to setText as text rather than as a
        // number.
        helper.setText(R.id.num, item.getMoney() + "");
    }
}

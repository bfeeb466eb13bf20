/*
 * Binds each system notice from the Notice response to one item_notify row, putting its title,
 * content and createTime into the three text views. The base adapter owns the data list and the
 * holders.
 */
package com.ixrevan.photoapp02.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.http.entity.Notice;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * System notices: title, text and time.
 */
public class NotifyAdapter extends BaseQuickAdapter<Notice.DataBean.SystemNoticeBean, BaseViewHolder> {

    public NotifyAdapter(List<Notice.DataBean.SystemNoticeBean> data) {
        super(R.layout.item_notify, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, @NotNull Notice.DataBean.SystemNoticeBean item) {
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.content, item.getContent());
        helper.setText(R.id.time, item.getCreateTime());
    }
}

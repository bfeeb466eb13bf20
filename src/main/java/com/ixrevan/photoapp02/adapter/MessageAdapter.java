/*
 * Binds each platform notice to a row of item_message, showing its content, creation time and an
 * unread badge.
 */
package com.ixrevan.photoapp02.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.http.entity.Notice;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MessageAdapter extends BaseQuickAdapter<Notice.DataBean.PlatformNoticeBean, BaseViewHolder> {

    public MessageAdapter(List<Notice.DataBean.PlatformNoticeBean> data) {
        super(R.layout.item_message, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, @NotNull Notice.DataBean.PlatformNoticeBean item) {
        helper.setText(R.id.title, item.getContent());
        helper.setText(R.id.time, item.getCreateTime());
        // The badge shows the unread count only when it is above zero; for example, 3 shows "3".
        // Zero or less hides the badge but keeps its space. Both branches set visibility, so a
        // recycled row never keeps an old badge.
        if (item.getNoRead() > 0) {
            helper.setVisible(R.id.unread, true);
            helper.setText(R.id.unread, item.getNoRead() + "");
        } else {
            helper.setVisible(R.id.unread, false);
        }
    }
}

/*
 * Binds each message in a conversation to item_message_info, showing a sender label, time, text,
 * an avatar and a grid of attached images. Rows whose user id matches getUserId_2() show that
 * user's name and avatar; all other rows show a fixed support label and the ic_kefu icon. The
 * avatar bitmap is loaded in a background task and applied on the main thread. The header view's
 * tag is used to drop results for rows that have since been rebound. Attached images come from a
 * comma-separated string and feed a nested MessageImageAdapter.
 */
package com.ixrevan.photoapp02.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.application.MyApplication;
import com.ixrevan.photoapp02.http.entity.MessageInfo;
import com.ixrevan.photoapp02.utils.GlideApp;
import com.ixrevan.photoapp02.utils.ThreadHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.jetbrains.annotations.NotNull;

public class MessageInfoAdapter extends BaseQuickAdapter<MessageInfo.DataBean.ListBean, BaseViewHolder> {

    public MessageInfoAdapter(List<MessageInfo.DataBean.ListBean> data) {
        super(R.layout.item_message_info, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, @NotNull MessageInfo.DataBean.ListBean item) {
        // The divider is removed for the first row, so lines appear only between messages.
        if (helper.getLayoutPosition() == 0) {
            helper.setGone(R.id.line, true);
        } else {
            helper.setVisible(R.id.line, true);
        }
        if (item.getUserId().equals(MyApplication.getInstance().getUserId_2())) {
            helper.setText(R.id.name, item.getUserName());
        } else {
            helper.setText(R.id.name, "客服回复");
        }
        helper.setText(R.id.time, item.getCreateTime());
        helper.setText(R.id.content, item.getContent());
        // Glide's get() blocks, so the avatar is fetched off the main thread and the header view
        // is only set back on the main thread, if the row still shows this message.
        helper.getView(R.id.header).setTag(item);
        // Tagging the header with this item lets the main-thread check compare by identity.
        // Binding another message to the recycled row replaces the tag, so a late bitmap is
        // discarded.
        ThreadHelper.runSequentialTask(() -> {
            try {
                Bitmap resource;
                if (item.getUserId().equals(MyApplication.getInstance().getUserId_2())) {
                    resource = GlideApp.with(getContext()).asBitmap()
                            .load(MyApplication.getInstance().getUser_2().getAvatar())
                            .submit()
                            .get();
                } else {
                    resource = GlideApp.with(getContext()).asBitmap()
                            .load(R.mipmap.ic_kefu).submit()
                            .get();
                }
                if (resource != null) {
                    ThreadHelper.runMain(() -> {
                        if (helper.getView(R.id.header).getTag() == item) {
                            helper.setImageBitmap(R.id.header, resource);
                        }
                    });
                }
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
            }
        });
        if (TextUtils.isEmpty(item.getImg())) {
            // Hiding the list when there are no images also clears a grid left over from a
            // previous message on a recycled row.
            helper.setGone(R.id.message_image_list, true);
        } else {
            helper.setVisible(R.id.message_image_list, true);
            // The image string is comma-separated; for example, "a.jpg,b.jpg" yields two cells in
            // a four-column grid. A new layout manager and adapter are set on each bind.
            String[] urls = item.getImg().split(",");
            ArrayList<String> images = new ArrayList<>();
            Collections.addAll(images, urls);
            RecyclerView imageList = helper.findView(R.id.message_image_list);
            imageList.setLayoutManager(new GridLayoutManager(getContext(), 4));
            imageList.setAdapter(new MessageImageAdapter(images));
        }
    }
}

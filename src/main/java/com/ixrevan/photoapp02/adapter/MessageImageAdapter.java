/*
 * Shows each image URL as a center-cropped thumbnail in item_message_image. Tapping a thumbnail
 * opens ImagePreviewActivity with that URL. MessageInfoAdapter uses this adapter for the images
 * attached to a message.
 */
package com.ixrevan.photoapp02.adapter;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.activity.ImagePreviewActivity;
import com.ixrevan.photoapp02.utils.GlideApp;
import com.ixrevan.photoapp02.utils.IntentUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MessageImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public MessageImageAdapter(List<String> data) {
        super(R.layout.item_message_image, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, @NotNull String item) {
        Log.d("sss", "load image:" + item);
        GlideApp.with(getContext()).load(item).centerCrop().into((ImageView) helper.findView(R.id.image));
        // The listener is set on every bind, replacing the previous one, so a recycled cell opens
        // the URL it now shows. The URL is passed in the Bundle under the "path" key.
        helper.findView(R.id.image).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("path", item);
            IntentUtils.startToActivity(getContext(), ImagePreviewActivity.class, bundle);

        });
    }
}

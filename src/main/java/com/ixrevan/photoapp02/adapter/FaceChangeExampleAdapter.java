package com.ixrevan.photoapp02.adapter;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.widget.VideoView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.utils.ThreadHelper;

import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Each item is a video path. The cover frame is extracted off the UI thread.
 */
public class FaceChangeExampleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public FaceChangeExampleAdapter(List<String> data) {
        super(R.layout.item_face_change_example, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, @NotNull String s) {
        ((VideoView)holder.findView(R.id.video_view)).setVideoPath(s);
        // 在后台线程取视频的一帧作为封面
        new Thread(() -> {
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            // Every bind starts a new thread and a new retriever for the same path.
            media.setDataSource(s, new HashMap<>());
            // 取帧可能耗时较长
            Bitmap srcBitmap = media.getFrameAtTime();
            // Views may only be touched on the main thread, so the frame is handed to runMain.
            ThreadHelper.runMain(() -> holder.setImageBitmap(R.id.cover, srcBitmap));
        }).start();
    }
}

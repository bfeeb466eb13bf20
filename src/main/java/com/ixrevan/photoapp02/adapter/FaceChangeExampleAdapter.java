package com.ixrevan.photoapp02.adapter;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.widget.VideoView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.utils.ThreadHelper;

import java.io.IOException;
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
    protected void convert(@NotNull BaseViewHolder holder, @NotNull String videoPath) {
        ((VideoView)holder.findView(R.id.video_view)).setVideoPath(videoPath);
        holder.getView(R.id.cover).setTag(videoPath);
        // 在后台线程取视频的一帧作为封面
        new Thread(() -> {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            // Every bind starts a new thread and a new retriever for the same path, released
            // once the frame is taken.
            retriever.setDataSource(videoPath, new HashMap<>());
            // 取帧可能耗时较长
            Bitmap srcBitmap = retriever.getFrameAtTime();
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Views may only be touched on the main thread, so the frame is handed to runMain,
            // which sets it only if the row still shows this video.
            ThreadHelper.runMain(() -> {
                if (videoPath.equals(holder.getView(R.id.cover).getTag())) {
                    holder.setImageBitmap(R.id.cover, srcBitmap);
                }
            });
        }).start();
    }
}

/*
 * Binds each Gallery to a row that shows its cover, its name and its photo count.
 */
package com.ixrevan.photoapp02.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.entity.Gallery;
import com.ixrevan.photoapp02.utils.GlideApp;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class GalleryListAdapter extends BaseQuickAdapter<Gallery, BaseViewHolder> {
    public GalleryListAdapter(List<Gallery> data) {
        super(R.layout.item_gallery, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, @NotNull Gallery gallery) {
        // Rows with an empty cover show no image, so a recycled view drops its earlier one.
        if (!TextUtils.isEmpty(gallery.getCover())) {
            GlideApp.with(getContext()).load(gallery.getCover()).centerCrop().into((ImageView) holder.getView(R.id.cover));
        } else {
            GlideApp.with(getContext()).clear((ImageView) holder.getView(R.id.cover));
        }
        holder.setText(R.id.name, gallery.getName());
        // Converted to text so setText does not take the count as a resource id.
        holder.setText(R.id.num, "" + gallery.getNum());

    }
}

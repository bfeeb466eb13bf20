/*
 * Binds each example case to a row of item_main_example. Each row shows the case's before and
 * after images with a center crop, its name and an optional remark.
 */
package com.ixrevan.photoapp02.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.http.entity.Case;
import com.ixrevan.photoapp02.utils.GlideApp;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MainExampleAdapter extends BaseQuickAdapter<Case.DataBean, BaseViewHolder> {

    public MainExampleAdapter(List<Case.DataBean> data) {
        super(R.layout.item_main_example, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, @NotNull Case.DataBean item) {
        // Glide's into() replaces any earlier request on the same ImageView, so a recycled row
        // does not keep loading the previous case's images.
        GlideApp.with(getContext()).load(item.getBeforeImage()).centerCrop().into((ImageView) helper.findView(R.id.image_before));
        GlideApp.with(getContext()).load(item.getAfterImage()).centerCrop().into((ImageView) helper.findView(R.id.image_after));
        helper.setText(R.id.mame, item.getName());
        // An empty or null remark removes the view from the layout. Otherwise the view is made
        // visible again, which a recycled row that was hidden for an earlier case needs.
        if (TextUtils.isEmpty(item.getRemark())) {
            helper.setGone(R.id.remark, true);
        } else {
            helper.setVisible(R.id.remark, true);
            helper.setText(R.id.remark, item.getRemark());
        }
    }

}

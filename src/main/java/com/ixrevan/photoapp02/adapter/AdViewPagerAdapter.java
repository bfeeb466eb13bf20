/*
 * Shows a list of posters as swipeable pages. setData stores the list and builds one ImageView per
 * poster right away, starting a Glide load into each with a 5 dp rounded-corner center crop, then
 * tells the pager the data changed. getCount, instantiateItem and isViewFromObject all read that
 * prebuilt array. A tap on a page passes that poster's jump URL to the listener given to
 * setItemOnClick.
 */
package com.ixrevan.photoapp02.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.ixrevan.photoapp02.application.MyApplication;
import com.ixrevan.photoapp02.http.entity.AppUser;
import com.ixrevan.photoapp02.utils.CenterCropRoundCornerTransform;
import com.ixrevan.photoapp02.utils.GlideOptions;

import java.util.List;

public class AdViewPagerAdapter extends PagerAdapter {
    /**
     * One view per poster, at the same index as in mPosterList; stays null until setData receives
     * a non-null list.
     */
    private ImageView[] imageViewList;// 图片资源的数组
    private List<AppUser.DataBean.ListBean> mPosterList;
    private Context mContext;

    /**
     * Optional; with no listener set, a tap on a page does nothing.
     */
    private ItemOnClick mItemOnClick;

    public void setItemOnClick(ItemOnClick itemOnClick) {
        mItemOnClick = itemOnClick;
    }

    public AdViewPagerAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<AppUser.DataBean.ListBean> posterList) {
        mPosterList = posterList;
        // The views must exist before notifyDataSetChanged, because the pager reads both the count
        // and the pages from this array.
        initImageViewList();
        notifyDataSetChanged();
    }

    private void initImageViewList() {
        if (mPosterList != null) {
            imageViewList = new ImageView[mPosterList.size()];
            for (int i = 0; i < mPosterList.size(); i++) {
                imageViewList[i] = new ImageView(mContext);
                imageViewList[i].setScaleType(ImageView.ScaleType.FIT_XY);
                // The corner radius is 5 dp converted to pixels, e.g. 15 px on a 3x density
                // screen.
                GlideOptions options = GlideOptions.bitmapTransform(new CenterCropRoundCornerTransform(ConvertUtils.dp2px(5)));
                // Loading through the application instance ties each request to the app, not to an
                // activity's lifecycle.
                Glide.with(MyApplication.getInstance()).load(mPosterList.get(i).getImage()).apply(options).into(imageViewList[i]);
            }
        }
    }

    // 销毁position位置的界面
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page's own view: after setData the array holds the new views.
        container.removeView((View) object);
    }

    // After setData the pager destroys every page and makes it again from the new views.
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        try {
            // A prebuilt view may already sit in the container, and adding a view that has a
            // parent throws, so it is added only when detached.
            if (imageViewList[position].getParent() == null) {
                container.addView(imageViewList[position], 0);
            }
            // The listener is reset on each instantiate; position is captured now, but the poster
            // is looked up in mPosterList when the tap happens.
            imageViewList[position].setOnClickListener(view -> {
                if (mItemOnClick != null) {
                    mItemOnClick.onClick(mPosterList.get(position).getJumpUrl());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The view itself is the page key, which isViewFromObject matches by identity.
        return imageViewList[position];
    }

    @Override
    public int getCount() {
        // Zero until setData has built the views, so the pager shows no page before then.
        return imageViewList == null ? 0 : imageViewList.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works here because instantiateItem returns the view itself as the page key.
        return view == object;
    }

    public interface ItemOnClick {
        void onClick(String url);
    }

}

/*
 * Turns the home page items into banner pages. setData keeps the items, builds every page's
 * ImageView up front with a rounded-corner Glide load, and then notifies the pager. The pager's
 * callbacks reuse those prebuilt views rather than inflating new ones. A tapped page reports its
 * item's jump URL through ItemOnClick.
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
import com.ixrevan.photoapp02.http.entity.HomePage;
import com.ixrevan.photoapp02.utils.CenterCropRoundCornerTransform;
import com.ixrevan.photoapp02.utils.GlideOptions;

import java.util.List;

public class BannerViewPagerAdapter extends PagerAdapter {
    /**
     * Indexed like mPosterList; null until setData is given a non-null list, which keeps getCount
     * at zero.
     */
    private ImageView[] imageViewList;// 图片资源的数组
    private List<HomePage.DataBean> mPosterList;
    private Context mContext;

    /**
     * May stay null, in which case taps are ignored.
     */
    private ItemOnClick mItemOnClick;

    public void setItemOnClick(ItemOnClick itemOnClick) {
        mItemOnClick = itemOnClick;
    }

    public BannerViewPagerAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<HomePage.DataBean> posterList) {
        mPosterList = posterList;
        // Building the views first matters, since the pager asks for the count and pages as soon
        // as it is notified.
        initImageViewList();
        notifyDataSetChanged();
    }

    private void initImageViewList() {
        if (mPosterList != null) {
            imageViewList = new ImageView[mPosterList.size()];
            for (int i = 0; i < mPosterList.size(); i++) {
                imageViewList[i] = new ImageView(mContext);
                imageViewList[i].setScaleType(ImageView.ScaleType.FIT_XY);
                GlideOptions options = GlideOptions.bitmapTransform(new CenterCropRoundCornerTransform(ConvertUtils.dp2px(5)));
                // Each image is center cropped with 5 dp (converted to px) rounded corners, loaded
                // against the application instance.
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
            // The view is added only when it has no parent, because a view already in the
            // container cannot be added twice.
            if (imageViewList[position].getParent() == null) {
                container.addView(imageViewList[position], 0);
            }
            // The position is captured here, while the jump URL is read from mPosterList only at
            // tap time.
            imageViewList[position].setOnClickListener(view -> {
                if (mItemOnClick != null) {
                    mItemOnClick.onClick(mPosterList.get(position).getJumpUrl());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The view itself is returned as the page key and matched by identity in isViewFromObject.
        return imageViewList[position];
    }

    @Override
    public int getCount() {
        // Zero before any views are built, so an empty banner shows no pages.
        return imageViewList == null ? 0 : imageViewList.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface ItemOnClick {
        void onClick(String url);
    }

}

/*
 * Glide transformation that center-crops a bitmap to the requested size and then rounds its
 * corners, both through TransformationUtils and Glide's bitmap pool.
 */
package com.ixrevan.photoapp02.utils;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Center crop to the target size, then rounds the corners by radius (in px).
 */
public class CenterCropRoundCornerTransform extends BitmapTransformation {
    private static final String ID = "com.ixrevan.photoapp02.utils.CenterCropRoundCornerTransform";
    /**
     * CHARSET comes from Glide's Key; the bytes of the class name form this type's part of the
     * disk cache key.
     */
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    private final int radius;

    public CenterCropRoundCornerTransform(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // Rounding after the crop puts the corners on the visible edge; if the corners were
        // rounded first, the crop would cut them off.
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    // Glide caches by key, so transforms with different radii must not be equal.
    @Override
    public boolean equals(Object o) {
        return o instanceof CenterCropRoundCornerTransform && ((CenterCropRoundCornerTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Agrees with equals: equal radii always give equal hashes.
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius is added to the key as four big-endian bytes, so radius 8 and radius 16 are
        // cached as different images.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}

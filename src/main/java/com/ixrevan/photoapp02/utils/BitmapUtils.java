/*
 * Shrinks bitmaps to fit inside a bounding box and never enlarges them.
 */
package com.ixrevan.photoapp02.utils;

import android.graphics.Bitmap;

public class BitmapUtils {

    /**
     * Scales the bitmap by the smaller of maxWidth/width and maxHeight/height, keeping its aspect,
     * so it fits inside maxWidth x maxHeight (e.g. 2000x1000 in 1920x1080 gives 1920x960). A bitmap
     * that already fits is returned as it is.
     */
    public static Bitmap resizeBitmapByWidthOrHeightMin(Bitmap bitmap, int maxWidth, int maxHeight) {
        // The float multiply avoids integer division; a 1000x3000 bitmap in 1920x1080 gives
        // min(1.92, 0.36) = 0.36.
        float scale = Math.min(maxWidth * 1f / bitmap.getWidth(), maxHeight * 1f / bitmap.getHeight());
        if (scale >= 1f) {
            return bitmap;
        }
        // Rounding could reach 0 for a very thin bitmap, and createScaledBitmap rejects a zero
        // size, so each side is kept at 1 or more.
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}

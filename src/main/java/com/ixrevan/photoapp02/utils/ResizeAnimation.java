/*
 * Animation that sets a view's layout height on every frame; call setParams before starting it, or
 * both heights stay 0.
 */
package com.ixrevan.photoapp02.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates the view's layout height from one value to another (px).
 */
public class ResizeAnimation extends Animation {
    private final View view;
    private int fromHeight;
    private int toHeight;

    public ResizeAnimation(View view) {
        this.view = view;
    }

    public void setParams(int fromHeight, int toHeight) {
        this.fromHeight = fromHeight;
        this.toHeight = toHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear in interpolatedTime: from 100 to 300 at t = 0.25 gives 150; the int cast drops
        // any fraction.
        view.getLayoutParams().height = (int) (fromHeight + (toHeight - fromHeight) * interpolatedTime);
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}

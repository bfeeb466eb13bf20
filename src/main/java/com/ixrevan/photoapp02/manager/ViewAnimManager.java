/*
 * Holds one reusable view animation: startZoomAnim first sets a view's size, then plays a short
 * scale-up from the view's centre.
 */
package com.ixrevan.photoapp02.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;

/**
 * Small view animations.
 */
public class ViewAnimManager {
    private static final ViewAnimManager INSTANCE = new ViewAnimManager();

    // The animations need no context; one shared instance serves every caller.
    public static ViewAnimManager getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Gives the view the size width x height (px) and zooms it in from 90% to full size around its
     * centre.
     */
    public void startZoomAnim(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view not yet added to a parent can have no layout params; its size is then left as it
        // is and only the zoom runs.
        if (params != null) {
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }
        ScaleAnimation animation = new ScaleAnimation(0.9f, 1f, 0.9f, 1f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        // 300 ms; the scale only changes how the view is drawn, not its layout bounds.
        animation.setDuration(300);
        view.startAnimation(animation);
    }
}

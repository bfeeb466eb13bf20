/*
 * ImageView subclass that clips its own drawing. The clip shape is rebuilt from the current width
 * and height on every draw, so it follows size changes without extra calls.
 */
package com.ixrevan.photoapp02.view.RoundImage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.ixrevan.photoapp02.R;

/**
 * ImageView that draws its picture clipped to rounded corners (app:riv_corner_radius), or to a
 * circle when no radius is given.
 */
public class RoundedImageView extends AppCompatImageView {
    /**
     * The path and rect are reused across draws, which avoids allocating inside onDraw.
     */
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private float cornerRadius;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView, defStyleAttr, 0);
        // getDimension returns pixels, so a dp value given in XML arrives already converted; 0
        // when the attribute is absent.
        cornerRadius = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius, 0);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        rect.set(0, 0, getWidth(), getHeight());
        if (cornerRadius > 0) {
            clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        } else {
            // On a view that is not square, addOval gives an ellipse rather than a circle.
            clipPath.addOval(rect, Path.Direction.CW);
        }
        // save and restore keep the clip to the picture; without restore, the rest of this draw
        // would stay clipped.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}

/*
 * Draws a before/after comparison. The first bitmap is drawn whole, 10dp from the left, and the
 * second is drawn over it only from that edge up to a vertical bar at dragX, so moving the bar
 * shows more or less of the second image. Each setter takes or loads a pair of bitmaps, scales
 * both to the view width less 30dp using the first bitmap's aspect ratio, rounds their corners,
 * centres the bar and redraws. The network setter funnels both Glide callbacks into initImage.
 * dispatchTouchEvent moves dragX only when a gesture starts on the bar's icon, and keeps the
 * parent from intercepting that gesture.
 */
package com.ixrevan.photoapp02.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.manager.ViewAnimManager;
import com.ixrevan.photoapp02.utils.GlideApp;
import com.ixrevan.photoapp02.utils.ThreadHelper;

public class ImagePreviewView extends View {

    private int DRAG_RADIUS = ConvertUtils.dp2px(10);

    private Paint bgPaint;

    private Bitmap originImage;
    private Bitmap resultImage;
    private Paint dragBarPaint;


    //拖动条的图标及其横坐标
    private Bitmap dragBitmap;
    /**
     * Bar position in view pixels; the second image is shown left of it, and touch clamps it to
     * between 10dp and the view width less 10dp.
     */
    private int dragX;

    /**
     * Backgrounds of the two labels: rectStart stays at the left edge, while rectEnd is moved to
     * follow the bar on each draw.
     */
    private RectF rectStart, rectEnd;
    /**
     * Part of the second bitmap to copy; left and top stay 0, and right and bottom are set in
     * onDraw.
     */
    private Rect rectSrc;
    /**
     * Left is 10dp, the same offset the first bitmap is drawn at, so the two images line up.
     */
    private Rect rectDst;

    private Paint textPaint;

    public ImagePreviewView(Context context) {
        super(context);
        init();
    }

    public ImagePreviewView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImagePreviewView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Sets up the paints and the fixed rect edges once, so onDraw only updates the moving edges.
     * The icon is scaled to 20dp square, and that size also sets the touch area in
     * dispatchTouchEvent.
     */
    private void init() {
        dragBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_drag);
        dragBitmap = ImageUtils.scale(dragBitmap, ConvertUtils.dp2px(20), ConvertUtils.dp2px(20));

        dragBarPaint = new Paint();
        dragBarPaint.setAntiAlias(true);
        dragBarPaint.setStyle(Paint.Style.FILL);
        dragBarPaint.setColor(Color.WHITE);


        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(ConvertUtils.sp2px(13));


        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(ContextCompat.getColor(getContext(), R.color.blackAlpha50));


        rectSrc = new Rect();
        rectSrc.left = 0;
        rectSrc.top = 0;


        rectDst = new Rect();
        rectDst.left = ConvertUtils.dp2px(10);
        rectDst.top = 0;

        rectEnd = new RectF();
        rectStart = new RectF();
        rectStart.left = ConvertUtils.dp2px(10);

    }


    //获取当前的宽度，尚未布局时宽度为0，此时使用屏幕宽度
    private int getCurrentWidth() {
        int width = getWidth();
        if (width == 0) {
            return ScreenUtils.getScreenWidth();
        }
        return width;
    }


    /**
     * 设置本地图片
     */
    public void setImage(String originPath, String resultPath) {
        // Both files are decoded on the calling thread before any scaling.
        originImage = ImageUtils.getBitmap(originPath);
        resultImage = ImageUtils.getBitmap(resultPath);

        // Example: on a 1080px view at 3x density, width = 1080 - 90 = 990; a 2000x1500 first
        // bitmap gives scale 0.495 and h = 742, and the second bitmap is forced to 990x742
        // whatever its own ratio.
        int width = getCurrentWidth() - ConvertUtils.dp2px(30);
        float originScale = (width * 1f / this.originImage.getWidth());
        int h = (int) (this.originImage.getHeight() * originScale);

        this.originImage = ImageUtils.scale(this.originImage, width, h);
        this.resultImage = ImageUtils.scale(this.resultImage, width, h);

        this.originImage = ImageUtils.toRoundCorner(this.originImage, ConvertUtils.dp2px(6));
        this.resultImage=  ImageUtils.toRoundCorner(this.resultImage, ConvertUtils.dp2px(6));


        // Passes the view width less 10dp and the scaled height h to the zoom animation, so h, not
        // the current view height, sets the size used here.
        ViewAnimManager.getInstance(getContext()).startZoomAnim(this, getCurrentWidth() - ConvertUtils.dp2px(10), h);

        // Puts the bar halfway, so half of each image shows.
        dragX = (getCurrentWidth() - ConvertUtils.dp2px(10)) / 2;
        invalidate();
    }

    /**
     * 设置网络图片
     */
    public void setImageHttp(String originUrl, String resultUrl, boolean anim) {
        // The two requests run independently. Each callback stores its bitmap and calls initImage,
        // which waits until both have arrived. A failed load is ignored and leaves nothing drawn.
        // A new pair starts over, so it is scaled and cropped in its turn.
        pairReady = false;
        // Clearing both fields stops a bitmap from an earlier pair from passing initImage's null
        // check.
        originImage = null;
        resultImage = null;
        GlideApp.with(getContext())
                .asBitmap()
                .load(originUrl)
                .addListener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // Stored before initImage is called, so whichever callback arrives second
                        // finds both fields set.
                        originImage = resource;
                        initImage(anim);
                        return false;
                    }
                }).submit();

        GlideApp.with(getContext())
                .asBitmap()
                .load(resultUrl)
                .addListener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        resultImage = resource;
                        initImage(anim);
                        return false;
                    }
                }).submit();
    }



    /**
     * Set once a pair of bitmaps has been processed. setImageHttp clears it, so initImage does its
     * work once per pair. initImage is synchronized, as the two loads call it from their own threads.
     */
    boolean pairReady = false;
    /**
     * The first of the two callbacks returns at the null check; only the second does the work.
     */
    private synchronized void initImage(boolean anim) {
        if (pairReady) return;
        if (originImage == null || resultImage == null) return;
        // Set before the work is posted, so a repeated call returns even before the posted block
        // has run.
        pairReady = true;

        ThreadHelper.runMain(() -> {
            int width = getCurrentWidth() - ConvertUtils.dp2px(30);
            float originScale = (width * 1f / originImage.getWidth());
            int h = (int) (originImage.getHeight() * originScale);


            originImage = ImageUtils.scale(originImage, width, h);
            resultImage = ImageUtils.scale(resultImage, width, h);

            // The animated branch keeps the full scaled height; the other branch crops to the
            // view's current height.
            if (anim) {
                originImage = ImageUtils.toRoundCorner(originImage, ConvertUtils.dp2px(6));
                resultImage = ImageUtils.toRoundCorner(resultImage, ConvertUtils.dp2px(6));


                ViewAnimManager.getInstance(getContext()).startZoomAnim(this, getCurrentWidth() - ConvertUtils.dp2px(10), h);

            } else {
                // 250dp is assumed when the view has not been laid out yet.
                int defaultH = getHeight();
                if (defaultH == 0)
                    defaultH = ConvertUtils.dp2px(250);
                // Cuts a centred band of defaultH rows. Example: h = 742 and defaultH = 600 give
                // top 371 - 300 = 71, keeping rows 71 to 670.
                if (resultImage.getHeight() > defaultH) {
                    originImage = Bitmap.createBitmap(originImage, 0, originImage.getHeight() / 2 - defaultH / 2, width, defaultH);
                    resultImage = Bitmap.createBitmap(resultImage, 0, resultImage.getHeight() / 2 - defaultH / 2, width, defaultH);
                }
                originImage = ImageUtils.toRoundCorner(originImage, ConvertUtils.dp2px(6));
                resultImage = ImageUtils.toRoundCorner(resultImage, ConvertUtils.dp2px(6));


            }

            dragX = (getCurrentWidth() - ConvertUtils.dp2px(10)) / 2;
            invalidate();
        });
    }


    /**
     * 设置图片
     */
    public void setImageCenterCrop(Bitmap originImage, Bitmap resultImage) {
        this.originImage = originImage;
        this.resultImage = resultImage;


        // Same steps as initImage's non-animated branch, but run at once on bitmaps the caller
        // supplies.
        int defaultH = getHeight();
        if (defaultH == 0)
            defaultH = ConvertUtils.dp2px(250);


        int width = getCurrentWidth() - ConvertUtils.dp2px(30);
        float originScale = (width * 1f / this.originImage.getWidth());
        int h = (int) (this.originImage.getHeight() * originScale);


        this.originImage = ImageUtils.scale(this.originImage, width, h);
        this.resultImage = ImageUtils.scale(this.resultImage, width, h);


        // Both bitmaps share height h after scaling, so checking the second one covers the first
        // too.
        if (this.resultImage.getHeight() > defaultH) {
            this.originImage = Bitmap.createBitmap(this.originImage, 0, this.originImage.getHeight() / 2 - defaultH / 2, width, defaultH);
            this.resultImage = Bitmap.createBitmap(this.resultImage, 0, this.resultImage.getHeight() / 2 - defaultH / 2, width, defaultH);
        }


        this.originImage = ImageUtils.toRoundCorner(this.originImage, ConvertUtils.dp2px(6));
        this.resultImage = ImageUtils.toRoundCorner(this.resultImage, ConvertUtils.dp2px(6));


        dragX = (getCurrentWidth() - ConvertUtils.dp2px(10)) / 2;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //绘制原图
        if (originImage == null || originImage.isRecycled()) return;
        // Nothing is drawn until both bitmaps exist, so a pair that is still loading leaves the
        // view empty.
        if (resultImage == null || resultImage.isRecycled()) return;
        canvas.drawBitmap(originImage, ConvertUtils.dp2px(10), 0, null);

        //绘制结果图
        if (dragX > ConvertUtils.dp2px(10)) {
            // Source and destination are both dragX - 10dp wide and offset by 0 and 10dp, so the
            // second image is copied unscaled and lines up with the first. Example: dragX = 500 at
            // 3x gives source 0..470 and destination 30..500.
            rectSrc.right = (dragX - ConvertUtils.dp2px(10));
            rectSrc.bottom = getHeight();
            rectDst.right = dragX;
            rectDst.bottom = getHeight();
            canvas.drawBitmap(resultImage, rectSrc, rectDst, null);
        }

        //绘制拖动条
        canvas.drawRect(dragX - ConvertUtils.dp2px(1.5f), 0, dragX + ConvertUtils.dp2px(1.5f), getHeight(), dragBarPaint);
        // Centres the icon on the bar, both horizontally and vertically.
        canvas.drawBitmap(dragBitmap, dragX - dragBitmap.getWidth() / 2, getHeight() / 2 - dragBitmap.getHeight() / 2, null);


        //绘制"修复前"范围
        rectEnd.left = dragX + ConvertUtils.dp2px(1.5f);
        // A 50x30dp box starting at the bar's right edge and 5dp above the bottom, so this label
        // moves with the bar.
        rectEnd.bottom = getHeight() - ConvertUtils.dp2px(5);
        rectEnd.top = rectEnd.bottom - ConvertUtils.dp2px(30);
        rectEnd.right = rectEnd.left + ConvertUtils.dp2px(50);
        canvas.drawRoundRect(rectEnd, ConvertUtils.dp2px(3), ConvertUtils.dp2px(3), bgPaint);
        // Baseline 15dp above the bottom, text 5dp right of the bar, inside the box.
        canvas.drawText("修复前", dragX + ConvertUtils.dp2px(5), getHeight() - ConvertUtils.dp2px(15), textPaint);

        //绘制"修复后"范围
        rectStart.bottom = getHeight() - ConvertUtils.dp2px(5);
        rectStart.top = rectStart.bottom - ConvertUtils.dp2px(30);
        // This box's left edge was fixed at 10dp in init, so only its height and width are set
        // here.
        rectStart.right = rectStart.left + ConvertUtils.dp2px(50);
        canvas.drawRoundRect(rectStart, ConvertUtils.dp2px(3), ConvertUtils.dp2px(3), bgPaint);
        // Starts 5dp inside the box, on the same baseline as the other label.
        canvas.drawText("修复后", ConvertUtils.dp2px(15), getHeight() - ConvertUtils.dp2px(15), textPaint);

    }


    /**
     * X of the previous event, so each move adds only the change since then.
     */
    private float lastX;
    /**
     * Whether the current gesture began on the icon; set on each down.
     */
    private boolean touch = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //触碰到拖动条时，不允许父view拦截事件
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();

                // The hit area reaches one icon size each way from the icon centre: with a 60px
                // icon, x within dragX ± 60 and y within the vertical middle ± 60.
                touch = event.getX() >= dragX - dragBitmap.getWidth() && event.getX() <= dragX + dragBitmap.getWidth() &&
                        event.getY() >= getHeight() / 2 - dragBitmap.getHeight() && event.getY() <= getHeight() / 2 + dragBitmap.getHeight();

                if (touch) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // Consuming the down keeps the later move events coming here, where touch is
                    // checked.
                    return true;
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (touch) {
                    float xMove = event.getX();
                    // This is the movement since the previous event, because lastX is updated
                    // below. Adding a float to the int dragX drops the fraction.
                    float xDis = xMove - lastX;

                    dragX += xDis;
                    // Keeps the bar between the images' left edge and 10dp short of the view
                    // width.
                    if (dragX < ConvertUtils.dp2px(10)) {
                        dragX = ConvertUtils.dp2px(10);
                    }
                    int innerWidth = getWidth();
                    if (dragX > innerWidth - ConvertUtils.dp2px(10)) {
                        dragX = innerWidth - ConvertUtils.dp2px(10);
                    }
                    lastX = event.getX();
                    invalidate();
                    return true;
                } else {
                    // A move that did not start on the icon lets the parent intercept again.
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;


        }
        // Touches off the icon, and events other than down and move, go through View's normal
        // dispatch.
        return super.dispatchTouchEvent(event);
    }
}

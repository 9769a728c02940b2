/*
 * Draws a spinner: a 270-degree arc with round ends in the paint's colour, 20dp square. start
 * posts this drawable on the host image view, and each run turns the arc by 10 degrees, redraws
 * and posts itself again. stop clears the flag and removes the pending run.
 */
package com.taobao.sns.views.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.taobao.sns.util.LocalDisplay;

/**
 * The load-more spinner: an open ring in one colour that turns while started, redrawing the image
 * view it sits in.
 */
public class ISLoadingDrawable extends Drawable implements Animatable, Runnable {

    /**
     * At 16 ms and 10 degrees per frame, a full turn takes 36 frames, about 0.58 s.
     */
    private static final int FRAME_DELAY = 16;
    private static final int DEGREES_PER_FRAME = 10;

    private final ImageView mImageView;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private final int mSize;
    private int mRotation;
    private boolean mRunning;

    public ISLoadingDrawable(Context context, ImageView imageView) {
        mImageView = imageView;
        mSize = LocalDisplay.dp2px(20);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(LocalDisplay.dp2px(2));
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Insetting by the stroke width keeps the stroke, which straddles the oval's edge, inside
        // the bounds.
        float inset = mPaint.getStrokeWidth();
        mArcRect.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
        canvas.drawArc(mArcRect, mRotation, 270, false, mPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return mSize;
    }

    @Override
    public int getIntrinsicHeight() {
        return mSize;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        // The flag stops repeated starts from posting a second loop, which would double the speed.
        if (!mRunning) {
            mRunning = true;
            mImageView.postDelayed(this, FRAME_DELAY);
        }
    }

    @Override
    public void stop() {
        // Removing the queued run as well means no frame fires after stop. A later start resumes
        // from the current angle.
        mRunning = false;
        mImageView.removeCallbacks(this);
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }

    @Override
    public void run() {
        if (mRunning) {
            // The modulo keeps the angle in 0..359, so 350 + 10 wraps to 0.
            mRotation = (mRotation + DEGREES_PER_FRAME) % 360;
            invalidateSelf();
            // The host view is invalidated directly too, so it redraws even when it is not the
            // drawable's callback.
            mImageView.invalidate();
            mImageView.postDelayed(this, FRAME_DELAY);
        }
    }
}

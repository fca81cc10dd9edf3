/*
 * Draws a full grey ring with a green arc on top of it, whose sweep is the progress share of 360
 * degrees, starting at the top. setProgress clamps the value and triggers a redraw.
 */
package com.brabevio.heitong.mvp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring whose arc, drawn clockwise from the top, is filled to the progress set (0 to 100).
 */
public class CircularProgressView extends View {

    private Paint mBackPaint;
    private Paint mProgressPaint;
    private RectF mRect = new RectF();
    private int mProgress;

    public CircularProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // A 4dp stroke converted to pixels, for example 12 px on a density-3 screen; both paints
        // share it so that the arc lies exactly on the ring.
        float strokeWidth = 4 * getResources().getDisplayMetrics().density;
        mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setStrokeWidth(strokeWidth);
        mBackPaint.setColor(Color.parseColor("#DDDDDD"));
        mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(strokeWidth);
        // Round caps give the arc rounded ends; the background is drawn as a full circle, so it
        // has no ends to cap.
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.parseColor("#08C152"));
    }

    /**
     * 设置进度，0 到 100，超出范围的值取边界
     */
    public void setProgress(int progress) {
        // Clamped so that, for example, 130 becomes 100 and -5 becomes 0, which keeps the sweep
        // within one full turn.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring sits inside the padding, inset by half the stroke so it is not clipped.
        float half = mBackPaint.getStrokeWidth() / 2;
        // The largest square that fits in the padded area, centered along the longer side; for
        // example, a 200×100 view with no padding gives size 100 and left 50.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        // With a 12 px stroke, the rect is inset 6 px on each side, so the outer edge of the
        // stroke touches the square.
        mRect.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(mRect, 0, 360, false, mBackPaint);
        // Angle -90 is the top, because 0 degrees points right and angles grow clockwise; progress
        // 25 sweeps 90 degrees, ending at the right side.
        canvas.drawArc(mRect, -90, 360f * mProgress / 100, false, mProgressPaint);
    }
}

/*
 * Draws the image clipped to a rounded rectangle: each draw renders the drawable into an
 * off-screen bitmap, masks it with a rounded-rectangle bitmap, and copies the result onto the
 * view's canvas.
 */
package com.brabevio.heitong.mvp.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * @desc: 带圆角的imageView
 */

@SuppressLint("AppCompatCustomView")
public class CircleImageView extends ImageView {
    private Paint paint;
    /**
     * Negative means unset; the first draw replaces it with half the smaller side, e.g. 200 by 120
     * px gives 60, making a full circle or pill, and later size changes keep that first value.
     */
    private float cornerRadius = -1;

    public CircleImageView(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cornerRadius < 0) {
            cornerRadius = Math.min (getWidth (), getHeight ()) * 0.5f;
        }
        // The cast requires a BitmapDrawable; any other drawable type throws ClassCastException.
        BitmapDrawable drawable = (BitmapDrawable) getDrawable ();
        if (null == drawable) {
            return;
        }

        Bitmap fullSizeBitmap = Bitmap.createBitmap (getWidth (),getHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas imageCanvas = new Canvas (fullSizeBitmap);
        drawable.setBounds (0,0,getWidth (),getHeight ());
        drawable.draw (imageCanvas);

        Bitmap roundBitmap = Bitmap.createBitmap (getWidth (), getHeight (), Bitmap.Config.ARGB_8888);
        Canvas roundCanvas = new Canvas (roundBitmap);
        // The mask is inset 5 px on every side, so that margin ends up transparent.
        roundCanvas.drawRoundRect (new RectF (5, 5, getWidth () - 5, getHeight () - 5),
                cornerRadius, cornerRadius, paint);
        // 用圆角矩形裁剪源图片
        paint.reset ();
        paint.setAntiAlias (true);
        paint.setFilterBitmap (false);
        // DST_IN keeps image pixels only where the mask is opaque, cutting away the corners and
        // the inset border.
        paint.setXfermode (new PorterDuffXfermode (PorterDuff.Mode.DST_IN));
        imageCanvas.drawBitmap (roundBitmap, 0, 0, paint);

        if (fullSizeBitmap != null) {
            // Clearing the transfer mode makes the final copy a normal overlay onto the view.
            paint.setXfermode (null);
            canvas.drawBitmap (fullSizeBitmap, 0, 0, paint);
        }
    }
}

/*
 * Draws its bitmap field unscaled at the canvas origin with the drawable's paint, ignoring bounds,
 * and draws nothing while the field is null.
 */
package com.tencent.qcloud.tuicore.view.textview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

/**
 * Module:   URLDrawable
 *
 * Function: 绘制bitmap的Drawable
 */
public class URLDrawable extends BitmapDrawable {
    protected Bitmap bitmap;

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, getPaint());
        }
    }
}

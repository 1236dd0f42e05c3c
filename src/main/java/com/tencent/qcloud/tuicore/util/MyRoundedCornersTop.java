/*
 * A Glide bitmap transformation that paints the source, through a shader, onto a pooled bitmap of
 * the same size. It rounds all four corners, then paints a square-cornered rectangle over the
 * lower part, so only the top corners stay round. equals, hashCode and the disk-cache key all
 * include the radius, so each radius is cached separately.
 */
package com.tencent.qcloud.tuicore.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/** Glide transformation that rounds the two top corners by radius pixels. */
public class MyRoundedCornersTop extends BitmapTransformation {
    private static final String ID = "com.tencent.qcloud.tuicore.util.MyRoundedCornersTop";
    private final int radius;

    public MyRoundedCornersTop(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int w = toTransform.getWidth(), h = toTransform.getHeight();
        // The output takes the source's own size and comes from Glide's pool, which reuses memory.
        Bitmap out = pool.get(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP makes the shader paint the source pixels in place over the shape that is drawn,
        // without tiling.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        // Repaints from y = radius down with square corners, covering the rounded bottom corners:
        // radius 20 on a 100x80 bitmap fills y 20 to 80. If radius exceeds h, Math.min makes the
        // rectangle empty and all four corners stay round.
        canvas.drawRect(0, Math.min(radius, h), w, h, paint);
        return out;
    }

    @Override
    public boolean equals(Object o) {
        // Two instances are equal when their radii match, which lets Glide reuse a cached result.
        return o instanceof MyRoundedCornersTop && ((MyRoundedCornersTop) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key is the class id plus the radius, matching equals, so cached results for
        // different radii never mix.
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }
}

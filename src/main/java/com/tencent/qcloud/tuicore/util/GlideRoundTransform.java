/*
 * Redraws a bitmap with rounded corners of a fixed pixel radius for Glide. It also supplies the
 * equality, hash and digest data Glide uses as cache keys, so transformed results with the same
 * radius share memory and disk cache entries.
 */
package com.tencent.qcloud.tuicore.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.BitmapTransformation;

public class GlideRoundTransform extends BitmapTransformation {

    /**
     * Feeds both hashCode and the disk cache digest, so changing it invalidates previously cached
     * transformed results.
     */
    private static final String ID = "com.xiaohe.www.lib.tools.glide.GlideRoundTransform";

    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    private int radius;

    public GlideRoundTransform(Context context, int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(Context context, BitmapPool pool, Bitmap toTransForm,
        int outWidth, int outHeight) {
        int width = toTransForm.getWidth();
        int height = toTransForm.getHeight();
        // The output keeps the source bitmap's own size rather than outWidth and outHeight.
        // ARGB_8888 with alpha enabled leaves the area outside the rounded rectangle transparent.
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The shader paints the source pixels inside whatever shape is drawn, so one drawRoundRect
        // over the full bounds yields the image with its corners cut.
        paint.setShader(new BitmapShader(toTransForm, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rectF = new RectF(0, 0, width, height);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GlideRoundTransform) {
            GlideRoundTransform other = (GlideRoundTransform) o;
            return this.radius == other.radius;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(ID.hashCode(), Util.hashCode(radius));
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);

        // The radius is written as four big-endian bytes, so 20 becomes 00 00 00 14 and each
        // radius gets its own disk key.
        byte[] radiusData = ByteBuffer.allocate(4).putInt(radius).array();
        messageDigest.update(radiusData);
    }
}

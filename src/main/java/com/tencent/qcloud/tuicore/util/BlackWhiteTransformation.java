/*
 * A Glide bitmap transformation that turns an image grey while keeping each pixel's alpha.
 * transform ignores the pool and the requested size, and hands the bitmap to convertToBlackWhite.
 * That method reads every pixel into one ARGB int array and rewrites each non-zero pixel as a
 * weighted grey. It then builds a new bitmap of the source's own size from the array.
 */
package com.tencent.qcloud.tuicore.util;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class BlackWhiteTransformation extends BitmapTransformation {

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return convertToBlackWhite(toTransform);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    /**
     * 灰度变换
     */
    private Bitmap convertToBlackWhite(Bitmap bmp) {
        int width = bmp.getWidth(); // 获取位图的宽
        int height = bmp.getHeight(); // 获取位图的高
        int[] pixels = new int[width * height]; // 通过位图的大小创建像素点数组

        // The row stride equals the width, so the pixel at row i, column j sits at index width * i
        // + j.
        bmp.getPixels(pixels, 0, width, 0, 0, width, height);
        int alpha = 0xFF << 24;
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int grey = pixels[width * i + j];
                // 完全透明的像素保持不变
                if (grey != 0) {
                    // Masking before shifting drops the alpha byte, so the sign bit cannot leak
                    // into the channel values.
                    int red = ((grey & 0x00FF0000) >> 16);
                    int green = ((grey & 0x0000FF00) >> 8);
                    int blue = (grey & 0x000000FF);

                    // Weighted sum with weights adding up to 1. For r=200, g=100, b=50 it gives
                    // 124.5, which truncates to 124, so an opaque pixel becomes 0xFF7C7C7C.
                    grey = (int) (red * 0.3 + green * 0.59 + blue * 0.11);
                    // Keeps the original pixel's alpha and copies the grey value into the red,
                    // green and blue bytes.
                    grey = (pixels[width * i + j] & alpha) | (grey << 16) | (grey << 8) | grey;
                    pixels[width * i + j] = grey;
                }
            }
        }
        // ARGB_4444 keeps 4 bits per channel, so the 256 grey levels are stored as 16.
        Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        newBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        // The requested size equals the bitmap's own size, so the result keeps the same
        // dimensions.
        newBitmap = ThumbnailUtils.extractThumbnail(newBitmap, width, height);
        return newBitmap;
    }
}

/*
 * Helps the web pages' picture features. It resolves a picked uri to a readable file path, copying
 * the content into the cache when no file is exposed. It also shrinks and recompresses pictures
 * into JPEG temp files, reads picture bounds, and encodes a file as Base64. Failures come back as
 * null, or as the original path for compression, instead of exceptions.
 */
package com.dortefen.mobile.plugin.weblib.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtils {

    /**
     * The file behind a picked picture: a file uri's path, a media row's file, or else a copy of
     * the content in the cache folder. Null when it can't be read.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A uri without a scheme is treated as a plain path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        // Asks the content provider for the DATA column. A failed query, or a row without a usable
        // path, falls through to the copy below.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                String path = index < 0 ? null : cursor.getString(index);
                // A stored path that can't be read also falls back to copying.
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            // The copy lives in the cache folder, and its name ends in .jpg whatever the content
            // is.
            File copy = File.createTempFile("pick_", ".jpg", context.getCacheDir());
            try (OutputStream out = new FileOutputStream(copy)) {
                copy(in, out);
            }
            return copy.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getPathFromUri(Activity activity, Intent data) {
        // Null data, as from a cancelled pick, gives null.
        return data == null ? null : getRealFilePath(activity, data.getData());
    }

    /**
     * Scales the picture down to fit maxWidth x maxHeight and stores it as a JPEG of at most
     * sizeKb kilobytes where quality allows. Returns the new file's path, or path itself when the
     * picture can't be decoded.
     */
    public static String compressBitmap(String path, int maxWidth, int maxHeight, int sizeKb) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Doubles the sample until both sides fit. For example, 4000x3000 into 1080x1920: 4000/2 =
        // 2000 is still over 1080, while 4000/4 = 1000 and 3000/4 = 750 fit, so the picture
        // decodes at 1000x750. An unreadable file has no positive bounds, so the sample stays 1.
        int sample = 1;
        while (options.outWidth / sample > maxWidth || options.outHeight / sample > maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        // Starts at quality 90 and steps down by 10 while the bytes exceed sizeKb. The tries run
        // 90, 80 and so on down to 20. After the try at 20, quality becomes 10 and the loop stops,
        // so the result can still be over the limit.
        do {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        } while (out.size() > sizeKb * 1024 && quality > 10);
        // The JPEG bytes are already in out, so the bitmap's memory can be freed before writing.
        bitmap.recycle();
        try {
            // With no folder given, createTempFile uses the default temporary-file directory.
            File file = File.createTempFile("compress_", ".jpg");
            try (OutputStream fileOut = new FileOutputStream(file)) {
                out.writeTo(fileOut);
            }
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return path;
        }
    }

    /**
     * {width, height} of the picture, null when it can't be read.
     */
    public static int[] getImageWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A bounds-only decode fills the size without loading pixels; a failed decode leaves it
        // non-positive.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        return new int[]{options.outWidth, options.outHeight};
    }

    public static String imageToBase64(String path) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            // The whole file is held in memory; NO_WRAP keeps the Base64 on one line with no
            // inserted newlines.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        // Copies in 8 KB chunks until read returns -1 at the end of the stream.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}

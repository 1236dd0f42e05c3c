/*
 * Turns picked content into file paths and writes bitmaps to disk. getPath tries the uri's own
 * path, then the MediaStore DATA column, then copies the stream into the app cache;
 * getImagePathFromUri just delegates to it. saveBitmap uses getFileExtensionFromUrl to decide
 * whether its argument names a target file or a folder, and failures are logged through LogUtil.
 */
package com.tencent.qcloud.tuicore.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.qcloud.tuicore.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Paths of picked files and saved bitmaps. */
public class FileUtil {

    /** The file path behind uri; content that has no path is copied into the cache first. */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) return null;
        // A file uri, or one with no scheme, already carries its path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) return uri.getPath();
        String[] projection = {MediaStore.MediaColumns.DATA};
        // Asks the provider for the DATA column. If no row or a null value comes back, or the
        // query throws, the code falls through to the copy below.
        try (Cursor c = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                String path = c.getString(0);
                if (path != null) return path;
            }
        } catch (Exception e) {
            LogUtil.e("getPath: " + e);
        }
        // The copy is named after the uri's last segment, so ".../media/42" becomes "42"; an
        // existing cache file with that name is overwritten.
        String name = uri.getLastPathSegment() == null ? "picked" : new File(uri.getLastPathSegment()).getName();
        File out = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) os.write(buf, 0, n);
            return out.getAbsolutePath();
        } catch (Exception e) {
            LogUtil.e("getPath: " + e);
            // A failed open or copy gives null, so callers must handle a null path.
            return null;
        }
    }

    public static String getImagePathFromUri(Context context, Uri uri) {
        return getPath(context, uri);
    }

    /** "a/b.JPG?x=1" gives "jpg"; no extension gives "". */
    public static String getFileExtensionFromUrl(String url) {
        if (url == null) return "";
        int cut = url.indexOf('?');
        if (cut >= 0) url = url.substring(0, cut);
        // Only the last path segment is searched, so a dot in a folder name, as in "dir.v2/file",
        // gives "".
        String name = url.substring(url.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // Only the last dot counts, so "x.tar.gz" gives "gz". Lower-casing lets "PNG" match the
        // checks in saveBitmap.
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }

    /**
     * Saves bitmap as JPEG: to the path given when it names a .jpg/.png file, else into that
     * folder under the app's cache with a time-stamped name. Returns the path, or null.
     */
    public static String saveBitmap(String dirNameOrFilePath, Bitmap bitmap) {
        File file;
        String ext = getFileExtensionFromUrl(dirNameOrFilePath);
        // "jpeg" is accepted as well, and any of the three makes the argument a full file path.
        if (ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png")) {
            file = new File(dirNameOrFilePath);
        } else {
            // Otherwise the argument is a folder name under the internal cache: "share" gives
            // <cache>/share/picture_<millis>.jpg.
            File dir = new File(BaseApplication.instance().getCacheDir(), dirNameOrFilePath);
            file = new File(dir, "picture_" + System.currentTimeMillis() + ".jpg");
        }
        // Creates missing parent folders so the stream can open; a path with no parent skips this.
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(file)) {
            // Quality 90 of 100, whatever extension the target name has.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtil.e("saveBitmap: " + e);
            return null;
        }
    }
}

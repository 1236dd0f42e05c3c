/*
 * Works out app folders as absolute paths ending in "/" and creates them on the way. cacheRoot
 * picks the external cache, then the internal cache, or the JVM temp folder when no application
 * instance exists yet, and folder appends a subfolder.
 */
package com.tencent.qcloud.tuicore.contstant;

import android.content.Context;
import android.os.Environment;

import com.tencent.qcloud.tuicore.base.BaseApplication;

import java.io.File;

/** Folders the app writes to, each ending with "/": cached images, the album, the external cache. */
public class FileConstant {
    /**
     * Both fields are computed once, when the class loads, so they keep whatever
     * BaseApplication.instance() gave at that moment.
     */
    public static String imgPath = folder(cacheRoot(), "img");
    public static String imgPathAlbum = getImgPathAlbum();

    public static String getImgPathAlbum() {
        Context c = BaseApplication.instance();
        File pictures = c == null ? null : c.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Without external pictures storage, the album folder falls back to the cache root.
        return folder(pictures == null ? cacheRoot() : pictures, "bokeim");
    }

    public static String getExternalCachePath() {
        return folder(cacheRoot(), "");
    }

    private static File cacheRoot() {
        Context c = BaseApplication.instance();
        if (c == null) return new File(System.getProperty("java.io.tmpdir"));
        return c.getExternalCacheDir() != null ? c.getExternalCacheDir() : c.getCacheDir();
    }

    private static String folder(File root, String name) {
        File dir = name.isEmpty() ? root : new File(root, name);
        // The path is returned whether or not mkdirs made the folder, and a folder that already
        // exists is fine.
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }
}

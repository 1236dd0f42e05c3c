package com.tencent.qcloud.tuicore.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.View;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tuicore.contstant.FileConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** Image files: URIs of paths, Glide's cached copy of a URL, a view's picture, saving. */
public class ImageUtil {

    /** Web addresses stay as they are; other entries are file paths. */
    public static List<Uri> getImageUriList(List<String> paths) {
        List<Uri> uris = new ArrayList<>();
        if (paths == null) return uris;
        for (String p : paths) {
            uris.add(p.startsWith("http") || p.startsWith("content:") || p.startsWith("file:") ? Uri.parse(p) : Uri.fromFile(new File(p)));
        }
        return uris;
    }

    /** Downloads url through Glide's cache and returns the file's path; blocks, so call it off the main thread. */
    public static String getImgCachePath(Context context, String url) {
        try {
            return Glide.with(context).downloadOnly().load(url).submit().get().getAbsolutePath();
        } catch (Exception e) {
            LogUtil.e("getImgCachePath: " + e);
            return null;
        }
    }

    /** What view shows, drawn into a bitmap of its size. */
    public static Bitmap getViewBp(View view) {
        int w = Math.max(view.getWidth(), 1), h = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Writes bitmap to dir/name in format; returns whether it was written. */
    public static boolean saveBitmap(Bitmap bitmap, String dir, String name, Bitmap.CompressFormat format) {
        File folder = new File(dir);
        folder.mkdirs();
        try (OutputStream os = new FileOutputStream(new File(folder, name))) {
            return bitmap.compress(format, 100, os);
        } catch (IOException e) {
            LogUtil.e("saveBitmap: " + e);
            return false;
        }
    }

    /** Saves bitmap as a JPEG in the album folder and tells the media scanner. */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        String name = "img_" + System.currentTimeMillis() + ".jpg";
        String dir = FileConstant.getImgPathAlbum();
        if (!saveBitmap(bitmap, dir, name, Bitmap.CompressFormat.JPEG)) return false;
        MediaScannerConnection.scanFile(context, new String[]{new File(dir, name).getAbsolutePath()}, null, null);
        return true;
    }
}

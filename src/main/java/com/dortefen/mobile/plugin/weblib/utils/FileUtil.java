package com.dortefen.mobile.plugin.weblib.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class FileUtil {

    /**
     * The file name's extension without the dot, e.g. "jpg"; "" when there is none.
     */
    public static String getFileSuffix(String path) {
        if (path == null) {
            return "";
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * Creates an empty picture file for the camera to write, in the app's pictures folder (its
     * cache folder when there is no external storage).
     */
    public static File createPicTmpFile(Context context) throws IOException {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            dir = context.getCacheDir();
        }
        return File.createTempFile("IMG_" + System.currentTimeMillis(), ".jpg", dir);
    }
}

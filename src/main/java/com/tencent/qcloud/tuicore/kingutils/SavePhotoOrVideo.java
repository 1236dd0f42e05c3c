/*
 * Saves media into the device gallery. saveBitmap writes a PNG to the app's external pictures
 * directory, registers it with MediaStore and broadcasts a scan request. saveVideoToSystemAlbum
 * inserts a video row built by getVideoContentValues. When both the device and the app's
 * targetSdkVersion are at API 29 or higher, it streams the file into that row through
 * copyFile(String, OutputStream) and deletes the row if the copy fails. The path-to-path copyFile
 * and getSDcardDCIMFile are standalone helpers.
 */
package com.tencent.qcloud.tuicore.kingutils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.qcloud.tuicore.util.ToastUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SavePhotoOrVideo {
    public static void saveBitmap(Context context, Bitmap bitmap) {
        // The name is the current time in milliseconds plus a fixed suffix, e.g. 123456 becomes
        // 123456code.png, so saves made in different milliseconds never share a file.
        String fileName = System.currentTimeMillis() + "code.png";
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = new File(dir.getPath() + "/" + fileName);
        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            Log.e("写入成功！位置目录", dir.getPath() + "/" + fileName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtil.toastShortMessage(e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.toastShortMessage(e.getMessage());
        }
        try {
            // insertImage adds a gallery entry built from the file at that absolute path and
            // titles it fileName; the file in the app directory is left in place.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
            ToastUtil.toastShortMessage("保存成功，请您到 相册/图库 中查看");
        } catch (FileNotFoundException e) {
            ToastUtil.toastShortMessage("保存失败");
            e.printStackTrace();
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /**
     * 将文件路径转换为ContentValues
     *
     * @param videoFile     视频文件
     * @param nowDateTimeMs 系统当前时间（单位:ms）
     * @return ContentValues
     */
    public static ContentValues getVideoContentValues(File videoFile, long nowDateTimeMs) {
        // Every date column gets the same caller-supplied value, and the MIME type is always
        // video/mp4 whatever the file's extension; SIZE comes from File.length(), which is 0 for a
        // file that does not exist.
        ContentValues storageValues = new ContentValues();
        storageValues.put(MediaStore.Video.Media.TITLE, videoFile.getName());
        storageValues.put(MediaStore.Video.Media.DISPLAY_NAME, videoFile.getName());
        storageValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        storageValues.put(MediaStore.Video.Media.DATE_TAKEN, nowDateTimeMs);
        storageValues.put(MediaStore.Video.Media.DATE_MODIFIED, nowDateTimeMs);
        storageValues.put(MediaStore.Video.Media.DATE_ADDED, nowDateTimeMs);
        storageValues.put(MediaStore.Video.Media.DATA, videoFile.getAbsolutePath());
        storageValues.put(MediaStore.Video.Media.SIZE, videoFile.length());
        return storageValues;
    }

    /**
     * 视频保存至相册
     *
     * @param file       录制文件
     * @param appContext app context
     * @return true代表保存成功，false代表保存失败
     */
    public static boolean saveVideoToSystemAlbum(String file, Context appContext) {
        try {
            //获取ContentResolver
            ContentResolver localContentResolver = appContext.getContentResolver();

            ContentValues localContentValues = SavePhotoOrVideo
                    .getVideoContentValues(new File(file), System.currentTimeMillis());
            final Uri localUri = localContentResolver
                    .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, localContentValues);

            // The copy runs only when both the running OS and the app's targetSdkVersion are at
            // least 29; e.g. a device on API 30 with targetSdkVersion 28 skips it, keeps the row
            // with its DATA path and returns true after the broadcast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (appContext.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
                    // API>=29 && targetSdkVersion>=29：将文件内容写入insert得到的uri
                    OutputStream os = null;
                    boolean copied = false;
                    try {
                        // copyFile closes os once the source is open, so a failed close counts as
                        // a failed copy; the finally below closes it on every other path.
                        os = appContext.getContentResolver().openOutputStream(localUri);
                        copied = SavePhotoOrVideo.copyFile(file, os);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (os != null) {
                            try {
                                os.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (!copied) {
                        // Removing the row keeps an empty or partial entry out of the gallery when
                        // the copy did not finish.
                        localContentResolver.delete(localUri, null, null);
                        return false;
                    }
                }
            }

            //通知相册数据库刷新
            appContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * 复制单个文件
     * @param oldPath String 原文件路径
     * @param out     OutputStream 输出流
     * @return  boolean
     */
    public static boolean copyFile(String oldPath, OutputStream out) {
        // Returns true only when the source exists and reading, writing and both closes complete
        // without exception; when the source is missing, out is neither written nor closed, so the
        // caller must still close it.
        boolean isok = true;
        try {
            int bytesum = 0; // 已读取的总字节数
            int byteread; // 每次读取的字节数
            File oldfile = new File(oldPath);
            if (oldfile.exists()) {
                // 文件存在时
                InputStream inStream = new FileInputStream(oldPath); // 读入原文件
                byte[] buffer = new byte[1444];
                try {
                    while ((byteread = inStream.read(buffer)) != -1) {
                        bytesum += byteread;
                        System.out.println(bytesum);
                        out.write(buffer, 0, byteread);
                    }
                } finally {
                    // The nested finally closes out even when closing the input throws; an
                    // exception from either close reaches the outer catch and turns the result
                    // into false.
                    try {
                        inStream.close();
                    } finally {
                        out.close();
                    }
                }
            } else {
                Log.w("文件", String.format("文件(%s)不存在。", oldPath));
                isok = false;
            }
        } catch (Exception e) {
            isok = false;
            Log.e("文件", "复制单个文件操作出错");
            e.printStackTrace();
        }
        return isok;
    }

    /**
     * Builds a path only and creates nothing: external storage root, DCIM, current milliseconds,
     * then endfix verbatim, e.g. endfix .mp4 at time 123456 gives root/DCIM/123456.mp4, so endfix
     * must carry its own dot.
     */
    public static String getSDcardDCIMFile(String endfix) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        return root + File.separator + "DCIM" + File.separator + System.currentTimeMillis() + endfix;
    }

    /**
     * 复制单个文件
     */
    public static boolean copyFile(String srcFile, String desFile) {
        if (TextUtils.isEmpty(srcFile) || TextUtils.isEmpty(desFile)) {
            return false;
        }
        File fromFile = new File(srcFile);
        File toFile = new File(desFile);
        // Copying an existing file onto the same path is refused because opening the
        // FileOutputStream would truncate the source before it is read.
        if (srcFile.equals(desFile) && toFile.exists()) {
            return false;
        }
        // When the target does not exist its parent directories are created first; desFile must
        // then contain a '/', otherwise substring(0, -1) throws outside the try block.
        if (!toFile.exists()) {
            String dir = desFile.substring(0, desFile.lastIndexOf("/"));
            File file = new File(dir);
            file.mkdirs();//创建文件夹
        }
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = new BufferedInputStream(new FileInputStream(fromFile));
            outputStream = new BufferedOutputStream(new FileOutputStream(toFile));

            byte[] bytes = new byte[8192];
            int size;
            while ((size = inputStream.read(bytes)) != -1) {
                outputStream.write(bytes, 0, size);
            }
            // Returning from inside try still runs the finally, so both streams are closed before
            // the caller gets true; errors from closing are only printed and do not change the
            // result.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}

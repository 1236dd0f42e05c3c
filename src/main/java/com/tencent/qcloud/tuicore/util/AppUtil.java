/*
 * Static helpers for Android chores: package lookups, showing and hiding the soft keyboard,
 * clipboard access, storage and cache paths, screen and status-bar sizes, and adding an image to
 * the media store. Each method stands alone, with no shared state between them. The clipboard and
 * media-store helpers take their context from BaseApplication.instance(), so they need that
 * application to be running. Most of the others use the Context or view passed in.
 */
package com.tencent.qcloud.tuicore.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.tencent.qcloud.tuicore.base.BaseApplication;

import java.io.File;

public class AppUtil {
    /**
     * True on the UI thread. A thread without a Looper has myLooper() returning null, so it gets
     * false.
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * This and the next two look up any package by name and throw NameNotFoundException when the
     * package manager cannot find it, so callers must catch it.
     */
    public static Drawable getAppIcon(String packageName, Context context) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        return packageManager.getApplicationInfo(packageName, 0).loadIcon(packageManager);
    }

    public static String getAppVersion(String packageName, Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
    }

    public static String getAppName(String packageName, Context context) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        return packageManager.getApplicationInfo(packageName, 0).loadLabel(packageManager).toString();
    }

    /**
     * Version code of this app's own package, or 0 if the lookup fails.
     */
    public static int getCurrentVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Version name of this app's own package, or an empty string instead of an exception if the
     * lookup fails.
     */
    public static String getCurrentVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Passes SHOW_FORCED to both showSoftInput and toggleSoftInput, whereas the one-argument
     * overload makes a single request with no flags.
     */
    public static void openKeybord(EditText mEditText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static void openKeybord(EditText mEditText) {
        InputMethodManager im = (InputMethodManager) mEditText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        im.showSoftInput(mEditText, 0);
    }

    /**
     * Hides the keyboard for the window holding the EditText. Any exception is printed and
     * swallowed, so callers never see a failure.
     */
    public static void closeKeybord(EditText mEditText) {
        try {
            InputMethodManager im = (InputMethodManager) mEditText.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (im != null) {
                im.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the decor view's window token, so it works whichever view in the activity has focus.
     */
    public static void closeKeybord(Activity activity) {
        try {
            InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (im != null) {
                im.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
                //把键盘隐藏掉
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An estimate rather than a measurement: true when the input method manager is active and the
     * window has a focused view. It is always false before the decor view exists.
     */
    public static boolean isSoftInputShow(Activity activity) {
        boolean isOpen = false;
        if (activity.getWindow().peekDecorView() != null) {
            InputMethodManager inputManger = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            isOpen = inputManger.isActive() && activity.getWindow().getCurrentFocus() != null;
        }
        return isOpen;
    }

    /**
     * Only MEDIA_MOUNTED counts as present; read-only or unmounted storage gives false.
     */
    public static boolean hasSdcard() {
        if (android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Puts content on the clipboard as plain text with no label.
     */
    public static void copy(String content, Context context) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText(null, content));
        boolean has = cmb.hasPrimaryClip();
        if (has) {
            ClipData paste = cmb.getPrimaryClip();
            paste.getItemAt(0).getText();
        }
    }

    /**
     * Returns the first clip item as text; coerceToText also turns URI or intent items into text.
     * Returns null at the first missing piece: no service, no clip, no item or no text. Each step
     * is logged through LogUtil.e.
     */
    public static String paste() {
        ClipboardManager cmb = (ClipboardManager) BaseApplication.instance().getSystemService(Context.CLIPBOARD_SERVICE);
        LogUtil.e("ac-->paste0:" + cmb);
        if (cmb != null) {
            ClipData paste = cmb.getPrimaryClip();
            LogUtil.e("ac-->paste1:" + paste);
            if (paste != null) {
                ClipData.Item item = paste.getItemAt(0);
                LogUtil.e("ac-->paste2:" + item);
                if (item != null) {
                    CharSequence str = item.coerceToText(BaseApplication.instance());
                    LogUtil.e("ac-->paste3:" + str);
                    if (str != null) {
                        return str.toString();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Replaces the primary clip with an empty plain-text clip; any exception is printed rather
     * than thrown.
     */
    public static void clear() {
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) BaseApplication.instance().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            try {
                ClipData temp = cm.getPrimaryClip();
                cm.setPrimaryClip(temp);
                cm.setPrimaryClip(ClipData.newPlainText("", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String getCachePath(Context context) {
        // Check if media is mounted or storage is built-in, if so, try and use external cache dir
        // otherwise use internal cache dir
        boolean mounted = android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment
                .getExternalStorageState()) || !Environment.isExternalStorageRemovable();
        // getExternalCacheDir can still return null; then the internal directory from getCacheDir
        // is used, so a path is returned either way.
        File externalCacheDir = mounted ? context.getExternalCacheDir() : null;
        final String cachePath =
                externalCacheDir != null ? externalCacheDir.getPath() : context.getCacheDir().getPath();

        return cachePath;
    }

    /**
     * Reads the system dimen named status_bar_height, in pixels, from resources rather than from
     * the current window insets.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);

    }

    /**
     * Index 0 holds the width and index 1 the height, both in pixels, taken from the resources'
     * display metrics.
     */
    public static int[] getScreenWidthHeight(Context context) {
        float densities = context.getResources().getDisplayMetrics().density;
        int[] screenWidthHeight = new int[2];
        screenWidthHeight[0] = context.getResources().getDisplayMetrics().widthPixels;
        screenWidthHeight[1] = context.getResources().getDisplayMetrics().heightPixels;
        return screenWidthHeight;
    }

    /**
     * 将文件加入到媒体库 对应的数据库 Images.Media DATABASE
     */
    public static void addMediaStore(File file) {

        // Adds the file to the external images collection. The MIME type is always image/jpeg,
        // whatever the file holds. DATE_MODIFIED is stored in seconds: a clock reading of 1234567
        // ms is stored as 1234.
        final ContentResolver contentResolver = BaseApplication.instance().getContentResolver();
        ContentValues localContentValues = new ContentValues(5);
        localContentValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, file.getName());
        localContentValues.put(MediaStore.Images.ImageColumns.DATA, file.getPath());
        localContentValues.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        localContentValues.put(MediaStore.Images.ImageColumns.SIZE, file.length());
        localContentValues.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, localContentValues);

        // Also asks the media scanner to index the path, passing no MIME hint and no completion
        // callback.
        MediaScannerConnection.scanFile(BaseApplication.instance(), new String[]{file.getPath()}, null, null);

    }
}

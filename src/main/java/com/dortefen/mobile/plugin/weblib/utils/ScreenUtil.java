/*
 * Provides window helpers for an Activity: drawing content under the system bars, keeping the
 * screen on and setting brightness, plus the screen size read from the application's default
 * display.
 */
package com.dortefen.mobile.plugin.weblib.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.qcloud.tuicore.base.BaseApplication;

public class ScreenUtil {


    public static void setFullScreen(Activity activity) {
        // A null activity is ignored here, but the other helpers expect a non-null one.
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < 19) {
            // Below API 19 the title bar is removed and classic fullscreen flags hide the status
            // bar; requestWindowFeature must run before setContentView.
            activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
            activity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            Window window = activity.getWindow();
            // The check is strictly above 21, so API 21 itself takes the translucent-status
            // branch.
            if (Build.VERSION.SDK_INT > 21) {
                // Translucent status is cleared so the status bar colour can be set to
                // transparent, and the layout flags let content extend behind the status and
                // navigation bars while keeping insets stable.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                int flags = window.getDecorView().getSystemUiVisibility();
                flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                window.getDecorView().setSystemUiVisibility(flags);

            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }


    public static void keepScreenOn(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 设置亮度 0 - 255
     */
    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Maps 0–255 onto the 0–1 window brightness, so 128 gives about 0.502; values are not
        // clamped.
        lp.screenBrightness = Float.valueOf(brightness) * (1f / 255f);
        activity.getWindow().setAttributes(lp);
    }

    public static int getScreenWidth() {
        WindowManager wm = (WindowManager) BaseApplication.instance()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the pixel size of the default display through the application context, so no
        // activity is needed.
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getScreenHeight() {
        WindowManager wm = (WindowManager) BaseApplication.instance()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }
}

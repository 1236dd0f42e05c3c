package com.tencent.qcloud.tuicore;

import com.tencent.qcloud.tuicore.base.BaseApplication;

import java.io.File;

/**
 * Process-wide switches: base-function mode (on until the privacy terms are agreed) and video
 * recommendations. The application seeds them from the saved "app_agree" and "videoPushState".
 */
public class TUIConfig {
    private static boolean baseFuncMode = true;
    private static boolean openVideoPush = true;

    public static boolean isBaseFuncMode() {
        return baseFuncMode;
    }

    public static void setBaseFuncMode(boolean baseFuncMode) {
        TUIConfig.baseFuncMode = baseFuncMode;
    }

    public static boolean isOpenVideoPush() {
        return openVideoPush;
    }

    public static void setVideoPushState(boolean openVideoPush) {
        TUIConfig.openVideoPush = openVideoPush;
    }

    /** Folder for downloaded videos, ending with "/". */
    public static String getVideoDownloadDir() {
        File dir = new File(BaseApplication.instance().getFilesDir(), "video/download");
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }
}

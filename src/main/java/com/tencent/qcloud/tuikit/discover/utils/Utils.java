package com.tencent.qcloud.tuikit.discover.utils;

import android.content.Context;

import com.tencent.qcloud.tuicore.util.AppUtil;

public class Utils {

    /** The status bar's height in pixels. */
    public static int calcStatusBarHeight(Context context) {
        return AppUtil.getStatusBarHeight(context);
    }
}

package com.tencent.qcloud.tuikit.discover.utils;

import android.content.Context;

public class Utils {

    /** The status bar's height in pixels (0 where the system names none). */
    public static int calcStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}

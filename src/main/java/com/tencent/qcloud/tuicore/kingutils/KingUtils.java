package com.tencent.qcloud.tuicore.kingutils;

import android.content.Context;

/** Holds the application context for the king utilities, and the chosen text-size step. */
public class KingUtils {
    public static final String SIZE_TYPE = "size_type";
    private static Context context;

    public static void init(Context context) {
        KingUtils.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void saveSizeType(int sizeType) {
        SPUtils.get().put(SIZE_TYPE, String.valueOf(sizeType));
    }
}

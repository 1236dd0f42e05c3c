package com.liaoinstan.springview.utils;

import android.content.res.Resources;

/** Stand-in for SpringView's unit helper: conversions with the system display metrics. */
public class DensityUtil {
    public static int dp2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static float px2sp(float px) {
        return px / Resources.getSystem().getDisplayMetrics().scaledDensity;
    }
}

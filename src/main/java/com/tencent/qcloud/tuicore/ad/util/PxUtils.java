/*
 * Converts dp to whole pixels by screen density, with rounding: 10dp at density 2.75 gives 28.
 */
package com.tencent.qcloud.tuicore.ad.util;

import android.content.Context;

public class PxUtils {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

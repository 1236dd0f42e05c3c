package com.tencent.qcloud.tuicore.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Labels for a time in milliseconds, relative to now. */
public class TimeUtil {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    /** "刚刚", "n分钟前", "n小时前", "昨天 HH:mm", then "MM-dd" this year or "yyyy-MM-dd". */
    public static String converTime(Context context, long time) {
        long ago = System.currentTimeMillis() - time;
        if (ago < MINUTE) return "刚刚";
        if (ago < HOUR) return ago / MINUTE + "分钟前";
        if (isToday(time, 0)) return ago / HOUR + "小时前";
        if (isToday(time, 1)) return "昨天 " + format(time, "HH:mm");
        return format(time, sameYear(time) ? "MM-dd" : "yyyy-MM-dd");
    }

    /** "今天", "昨天", else "MM月dd日". */
    public static String getData(Context context, long time) {
        if (isToday(time, 0)) return "今天";
        if (isToday(time, 1)) return "昨天";
        return format(time, "MM月dd日");
    }

    private static boolean isToday(long time, int daysBack) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -daysBack);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c.get(Calendar.YEAR) == day.get(Calendar.YEAR) && c.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
    }

    private static boolean sameYear(long time) {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        c.setTimeInMillis(time);
        return c.get(Calendar.YEAR) == year;
    }

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}

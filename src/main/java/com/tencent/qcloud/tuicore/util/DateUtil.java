/*
 * Date helpers built on SimpleDateFormat. String, Date, Calendar and millisecond conversions chain
 * through str2Date and date2Str, which return null for null or empty input and fall back to YMD
 * when the pattern is empty. On top of them sit relative-time text, same-day and same-year checks,
 * and duration formatting. A new formatter is made on every call, so no formatter is shared
 * between threads, and all use the default locale and time zone.
 */
package com.tencent.qcloud.tuicore.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {

  public final static long minute = 60 * 1000;// 1分钟
  public final static long hour = 60 * minute;// 1小时
  public final static long day = 24 * hour;// 1天
  public final static long week = 7 * day;// 1周
  /**
   * month is fixed at 31 days and year at 12 such months, 372 days; getRecentlyTime uses them as
   * thresholds.
   */
  public final static long month = 31 * day;// 月
  public final static long year = 12 * month;// 年

  /**
   * The patterns use SimpleDateFormat letters; the C variants insert Chinese unit characters.
   */
  public final static String Y = "yyyy";
  public final static String CY = "yyyy年";
  public final static String YM = "yyyy-MM";
  public final static String YMD = "yyyy-MM-dd";
  public final static String CYMD = "yyyy年MM月dd日";
  public final static String YMDHM = "yyyy-MM-dd HH:mm";
  public final static String CYMDHM = "yyyy年MM月dd日 HH时mm分";
  public final static String YMDHMS = "yyyy-MM-dd HH:mm:ss";
  public final static String CYMDHMS = "yyyy年MM月dd日 HH时mm分ss秒";

  public final static String MD = "MM-dd";
  public final static String MDHM = "MM-dd HH:mm";
  public final static String MDHMS = "MM-dd HH:mm:ss";
  public final static String HM = "HH:mm";
  public final static String HMS = "HH:mm:ss";
  public final static String mYMD = "yyyyMMdd";
  public final static String mYMDHMSS = "yyyyMMddHHmmssSSS";
  public final static String YMDHMSS = "yyyy-MM-dd HH:mm:ss:SSS";

  public final static String MDHM_2 = "MM/dd HH:mm";
  public final static String YMDHM_2 = "yyyy/MM/dd HH:mm";
  public final static String YMD_2 = "yyyy/MM/dd";

  public final static String H = "HH";
  public final static String D = "dd";

  /**
   * 字符串转Date
   */
  public static Date str2Date(String strDate) {
    return str2Date(strDate, null);
  }

  /**
   * 字符串转Date
   */
  public static Date str2Date(String strDate, String pattern) {
    if (strDate == null || strDate.length() == 0)
      return null;
    if (pattern == null || pattern.length() == 0)
      pattern = YMD;
    // A parse failure is printed and leaves date null, so callers get null rather than an
    // exception.
    Date date = null;
    try {
      SimpleDateFormat sdf = new SimpleDateFormat(pattern);
      date = sdf.parse(strDate);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return date;
  }

  /**
   * 字符串转Date， 并进行字符串转换
   */
  public static String str2Str(String strDate, String inPattern,
                               String outPattern) {
    if (strDate == null || strDate.length() == 0)
      return null;
    if (inPattern == null || inPattern.length() == 0)
      inPattern = YMD;
    Date date = null;
    try {
      SimpleDateFormat sdf = new SimpleDateFormat(inPattern);
      date = sdf.parse(strDate);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // An unparsable input leaves date null, and date2Str then returns null.
    return date2Str(date, outPattern);
  }

  /**
   * 字符串转Calendar
   */
  public static Calendar str2Calendar(String strDate) {
    return str2Calendar(strDate, null);
  }

  /**
   * 字符串转Calendar
   */
  public static Calendar str2Calendar(String strDate, String pattern) {
    // Null when the string is empty or unparsable; otherwise a Calendar in the default time zone.
    Date date = str2Date(strDate, pattern);
    if (date == null) {
      return null;
    }
    Calendar c = Calendar.getInstance();
    c.setTime(date);
    return c;
  }

  /**
   * Calendar转字符串
   */
  public static String date2Str(Calendar c) {
    return date2Str(c, null);
  }

  /**
   * Calendar转字符串
   */
  public static String date2Str(Calendar c, String pattern) {
    if (c == null) {
      return null;
    }
    return date2Str(c.getTime(), pattern);
  }

  /**
   * Date转字符串
   */
  public static String date2Str(Date date) {
    return date2Str(date, null);
  }

  /**
   * Date转字符串
   */
  public static String date2Str(Date date, String pattern) {
    if (date == null)
      return null;
    if (pattern == null || pattern.length() == 0)
      pattern = YMD;
    SimpleDateFormat sdf = new SimpleDateFormat(pattern);
    return sdf.format(date);
  }

  /**
   * 字符串转长整型
   */
  public static long str2Long(String strDate, String pattern) {
    Date date = str2Date(strDate, pattern);
    // Empty or unparsable input gives 0, the same value as the epoch itself.
    if (date == null)
      return 0;
    return date.getTime();
  }

  /**
   * 长整型转 字符串
   *
   * @param longTime 转为String类型
   * @param pattern  String类型转化为格式
   */
  public static String long2Str(long longTime, String pattern) {
    Date date = new Date(longTime);
    return date2Str(date, pattern);
  }

  /**
   * 获取当前日期
   */
  public static String getNowTime(String pattern) {
    if (pattern == null || pattern.length() == 0)
      pattern = YMD;
    return date2Str(new Date(), pattern);
  }


  public static String compareTime(long startTime, long endTime) {
    // Splits the gap into whole days, hours, minutes and seconds and drops leading zero units,
    // e.g. 90,061,000 ms gives 1天1时1分1秒 and 3,661,000 ms gives 1时1分1秒; the local day and hour hide
    // the class constants here.
    long l = endTime - startTime;
    long day = l / (24 * 60 * 60 * 1000);
    long hour = (l / (60 * 60 * 1000) - day * 24);
    long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);
    long s = (l / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
    String sign = "";
    // An end not after start, or a gap under one second, returns the empty string.
    if (l > 0) {
      if (day > 0) {
        sign = day + "天" + hour + "时" + min + "分" + s + "秒";
      } else if (hour > 0) {
        sign = hour + "时" + min + "分" + s + "秒";
      } else if (min > 0) {
        sign = min + "分" + s + "秒";
      } else if (s > 0) {
        sign = s + "秒";
      }
    }
    return sign;
  }

  public static String getRecentlyTime(long modifyTime) {
    if (modifyTime <= 0)
      return null;
    // Older than 372 days shows the date and older than a day shows month-day. Older than an hour
    // shows whole hours ago, e.g. 150 minutes gives 2. Older than a minute shows whole minutes,
    // and a minute or less, or a future time, falls to the final branch.
    long diff = new Date().getTime() - modifyTime;
    String str = "";
    if (diff > year) {
      str = long2Str(modifyTime, YMD);
    } else if (diff > day) {
      str = long2Str(modifyTime, MD);
    } else if (diff > hour) {
      if (diff - hour <= 3)
        str = long2Str(modifyTime, HM);
      else
        str = (diff / hour) + "小时前";
    } else if (diff > minute) {
      str = (diff / minute) + "分钟前";
    } else {
      str = "刚刚";
    }
    return str;
  }

  public static boolean isSameDay(String time1, String time2) {
    try {
      // Both inputs must match YMDHMS; they are cut to YMD text and compared, and since
      // TextUtils.equals treats two nulls as equal, two unparsable inputs count as the same day.
      String day1 = str2Str(time1, DateUtil.YMDHMS, DateUtil.YMD);
      String day2 = str2Str(time2, DateUtil.YMDHMS, DateUtil.YMD);
      LogUtil.e("ac-->isSameData:" + time1 + "--" + time2 + "--" + day1 + "--" + day2);
      return TextUtils.equals(day1, day2);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  public static boolean isSameDay(long time1, long time2) {
    try {
      // Days are compared in the default time zone.
      String day1 = DateUtil.long2Str(time1, DateUtil.YMD);
      String day2 = DateUtil.long2Str(time2, DateUtil.YMD);
      LogUtil.e("ac-->isSameData:" + time1 + "--" + time2 + "--" + day1 + "--" + day2);
      return TextUtils.equals(day1, day2);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * 是不是同一天
   */
  public static boolean isSameDay(Calendar date1, Calendar date2) {
    // Null gives false; ERA, YEAR and DAY_OF_YEAR are read in each Calendar's own time zone.
    return date1 != null && date2 != null
        && (date1.get(Calendar.ERA) == date2.get(Calendar.ERA)
        && date1.get(Calendar.YEAR) == date2.get(Calendar.YEAR) && date1.get(Calendar.DAY_OF_YEAR) == date2.get(Calendar.DAY_OF_YEAR));
  }

  /**
   * 是不是同一年
   */
  public static boolean isSameYear(long time1, long time2) {
    try {
      // Compares the yyyy text of both instants in the default time zone.
      String year1 = DateUtil.long2Str(time1, DateUtil.Y);
      String year2 = DateUtil.long2Str(time2, DateUtil.Y);
      LogUtil.e("ac-->isSameData:" + time1 + "--" + time2 + "--" + year1 + "--" + year2);
      return TextUtils.equals(year1, year2);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }
  public static String timeConversion(int time) {  //int转String时间
    // Turns seconds into mm:ss below an hour and HH:mm:ss from an hour up. For example, 125 gives
    // 02:05, and 3725 gives hours 1, remainder 125, minutes 2 and seconds 5, so 01:02:05.
    // Two-digit padding does not cut longer hour counts.
    int hours = 0;
    int seconds = 0;
    int minutes = 0;
    int hours_ = time % 3600;
    if (time >= 3600) {
      hours = time / 3600;
      if (hours_ != 0) {
        if (hours_ >= 60) {
          minutes = hours_ / 60;
          int minutes_ = hours_ % 60;
          if (minutes_ != 0) {
            seconds = minutes_;
          }
        } else {
          seconds = hours_;
        }
      }
    } else {
      minutes = (time / 60);
      int time_ = time % 60;

      if (time_ != 0) {
        seconds = time_;
      }
    }
    if (hours == 0) {
      return (minutes < 10 ? "0" + minutes : minutes) + ":" + (seconds < 10 ? "0" + seconds : seconds);
    } else {
      return (hours < 10 ? "0" + hours : hours) + ":" + (minutes < 10 ? "0" + minutes : minutes) + ":" + (seconds < 10 ? "0" + seconds : seconds);
    }
  }
}

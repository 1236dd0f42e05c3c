/*
 * Stateless static helpers for strings, all usable from any thread without setup. They cover
 * emptiness and number checks, display formatting, clipboard copy and query-string parsing.
 * Display formatting covers masked phone numbers, weekday names, 万/亿 counts and clock times.
 * formatBigNum screens its input with isNumeric before any BigDecimal work. getUrlParams goes
 * through stringToURL and java.net.URL and decodes keys and values. The Boke parsers split on '?',
 * '&' and '=' by hand and keep values raw.
 */
package com.tencent.qcloud.tuicore.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * TextUtils.isEmpty(str)
     * @param str
     * @return
     */
    public static boolean isEmpty(String str) {
        // True for null or zero length only, so a string of spaces is not empty here, unlike
        // isEmptyOrNull.
        return str == null || TextUtils.isEmpty(str);
    }

    /**
     * 判断字符串是否为null或全为空格
     * @param str
     * @return
     */
    public static boolean isEmptyOrNull(String str) {
        // Each test trims first, so "  null " is empty, but only the spellings "null" and "NULL"
        // count, so "Null" returns false.
        if (str == null
                || str.trim().length() <= 0
                || str.trim().equals("null")
                || str.trim().equals("NULL")
                || str.trim().equals("")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断字符串是否为null或全为空格或为"0"
     * @param str
     * @return
     */
    public static boolean isEmptyOrZero(String str) {
        // The "0" test is on the untrimmed text, so "0" returns true while " 0" returns false.
        return isEmptyOrNull(str) || "0".equals(str);
    }

    /**
     * 是否为数字
     * @param str
     * @return
     */
    public static boolean isNumeric(String str){
        if(str==null || str.isEmpty()){
            return false;
        }
        // Only ASCII digits pass, so "-1" and "1.5" fail while a 30-digit string passes. The empty
        // match that * allows never arises because empty input was rejected above.
        Pattern pattern = Pattern.compile("[0-9]*");
        if(!pattern.matcher(str).matches()){
            return false;
        }
        return true;
    }


    /**
     * 判断字符串是否为整数
     * @param str
     * @return true 为整数 false 不是整数
     */
    public static boolean isInteger(String str) {
        try {
            // Null and values outside int range such as "2147483648" throw NumberFormatException
            // and so give false.
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 判断字符串是整数还是小数
     * @param str
     * @return true 为小数 false 为整数
     */
    public static boolean isDouble(String str) {
        try {
            // Parsing screens out non-numbers, then only the dot decides, so "1.0" gives true and
            // "1e3" gives false even though it parses.
            Double.parseDouble(str);
            if (str.contains(".")) {
                return true;
            } else {
                return false;
            }
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 获取隐秘电话号码
     * @return
     */
    public static String hideMiddle(String phone) {
        // Keeps the first 3 and last 2 characters, so "12345678" becomes "123****78". Null or
        // shorter input comes back unchanged.
        if (phone != null && phone.length() >= 6)
            phone = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 2, phone.length());
        return phone;
    }

    /**
     * Joins one weekday name per code with ", ", and both "0" and "7" mean Sunday. An unknown code
     * adds no name but still gets a separator, so ("1","9","3") gives "周一, , 周三". No codes gives
     * "", and a null element makes the string switch throw.
     */
    public static String getWeek(String... number) {
        String week = "";
        for (int i = 0; i < number.length; i++) {
            switch (number[i]) {
                case "1":
                    week += "周一";
                    break;
                case "2":
                    week += "周二";
                    break;
                case "3":
                    week += "周三";
                    break;
                case "4":
                    week += "周四";
                    break;
                case "5":
                    week += "周五";
                    break;
                case "6":
                    week += "周六";
                    break;
                case "0":
                case "7":
                    week += "周日";
                    break;
            }
            if (i != number.length - 1) {
                week += ", ";
            }
        }
        return week;
    }

    public static String getValueByName(String url, String name) {
        // Without a '?', the whole url is searched. Pairs are matched by their name and the first
        // match wins. Returns "" when nothing matches.
        String last = url.substring(url.indexOf("?") + 1);
        String[] strArray = last.split("&");
        for (String str : strArray) {
            // Matching on name plus '=' keeps "id" from matching "idx=5". The value is the raw
            // text up to the next '&', with no decoding.
            if (str.startsWith(name + "=")) {
                return str.substring(name.length() + 1);
            }
        }
        return "";
    }

    /**
     * 比较2个版本号 version1和version2
     * @param version1
     * @param version2
     * @return  0：表示version1和version2相等
     *          1：表示version1比version2大
     *          -1：表示version1比version2小
     */
    public static int compareVersionName(String version1, String version2) {
        // Reads both strings one dot-separated part at a time, building each part's number from
        // its digits and skipping other characters. A missing part counts as 0, so "1.0" equals
        // "1", "1.10" beats "1.9", and "1.2a" equals "1.2".
        int index1 = 0;
        int index2 = 0;
        int num1;
        int num2;
        int length1 = version1.length();
        int length2 = version2.length();

        // Runs until both strings are used up, so the longer version's extra parts are still
        // compared against 0.
        while (index1 < length1 || index2 < length2) {
            num1 = 0;
            while (index1 < length1) {
                char c = version1.charAt(index1++);
                if (c == '.')
                    break;
                if (c >= '0' && c <= '9')
                    num1 = num1 * 10 + (c - '0');
            }
            num2 = 0;
            while (index2 < length2) {
                char c = version2.charAt(index2++);
                if (c == '.')
                    break;
                if (c >= '0' && c <= '9')
                    num2 = num2 * 10 + (c - '0');
            }

            // The first part that differs decides, and later parts are never read.
            if (num1 < num2) {
                return -1;
            } else if (num1 > num2) {
                return 1;
            }
        }
        return 0;
    }

    public static void copy(String content,Context context){
        // The context must supply the clipboard service. The text is stored as plain text with no
        // label.
        ClipboardManager cmb = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText(null, content));
        if (cmb.hasPrimaryClip()) {
            cmb.getPrimaryClip().getItemAt(0).getText();
        }
    }

    /**
     * 格式化大数字
     * 10000以内的直接展示，例如1234；
     * 万-亿的数以万为单位保留一位小数，例如12345,展示1.2万；
     * 亿以上的数以亿为单位保留一位小数，例如123456789,展示1.2亿。
     * 非数字字符串原样返回。
     * @param originalVolume
     */
    public static String formatBigNum(String originalVolume) {
        // Null or empty input gives "0", and text with any non-digit, including negatives and
        // decimals, is returned as given.
        if (StringUtils.isEmpty(originalVolume)) {
            return "0";
        }
        try {
            StringBuffer result = new StringBuffer();
            if (!isNumeric(originalVolume)) {
                return originalVolume;
            }
            String num = "";
            String danwei = "";
            BigDecimal b1000 = new BigDecimal("1000");
            BigDecimal b10000 = new BigDecimal("10000");
            BigDecimal b100000000 = new BigDecimal("100000000");
            BigDecimal bvolume = new BigDecimal(originalVolume);
            // Both branches below 10000 append the number as given, so 1234 stays "1234".
            if (bvolume.compareTo(b1000) == -1) {
                result.append(bvolume.toString());
            } else if ((bvolume.compareTo(b1000) == 0 || bvolume.compareTo(b1000) == 1)
                    && bvolume.compareTo(b10000) == -1) {
                result.append(bvolume.toString());
            } else if ((bvolume.compareTo(b10000) == 0 || bvolume
                    .compareTo(b10000) == 1)
                    && bvolume.compareTo(b100000000) == -1) {
                // Dividing by a power of ten always terminates, so this divide without a scale
                // cannot throw. 12345 becomes 1.2345.
                BigDecimal b = bvolume.divide(b10000);
                num = b.toString();
                danwei = "万";
            } else if (bvolume.compareTo(b100000000) == 0
                    || bvolume.compareTo(b100000000) == 1) {
                // 123456789 becomes 1.23456789 here and ends as "1.2亿".
                BigDecimal b = bvolume.divide(b100000000);
                num = b.toString();
                danwei = "亿";
            }
            if (!"".equals(num)) {
                int dian = num.indexOf(".");
                if (dian == -1) {
                    result.append(num);
                    result.append(danwei);
                } else {
                    // Keeps one decimal by cutting, not rounding. 1.99 gives "1.9万", and 1.05
                    // gives "1万" because its first decimal is 0. An exact quotient such as
                    // 10000/10000 has no dot and gives "1万".
                    if (!num.substring(dian+1, dian+2).equals("0")) {
                        result.append(num.substring(0, dian+2));
                        result.append(danwei);
                    } else {
                        result.append(num.substring(0, dian));
                        result.append(danwei);
                    }
                }
            }
            if (result.length() == 0) {
                return "0";
            }
            return result.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the block above throws, and the input then comes back unchanged.
        return originalVolume;
    }

    //获取网页参数
    public static Map<String, String> getBokeParams(String url) {
        // Keys keep first-seen order, and a repeated key keeps its first position but takes the
        // last value.
        Map<String, String> params = new LinkedHashMap<>();
        try {
            if (url != null && url.contains("?")) {
                // Only the text between the first and second '?' is read. A url ending in '?' has
                // no element 1, and the caught exception leaves the map empty.
                String tempValue = url.split("\\?", 0)[1];
                String[] paramsValue = tempValue.split("&");
                for (int j = 0; j < paramsValue.length; j++) {
                    // A pair with no '=' or with an empty value splits into one element, so
                    // realParams[1] throws and the catch returns the pairs read so far. For
                    // "a=b=c" the value is "b", and values are never decoded.
                    String[] realParams = paramsValue[j].split("=");
                    params.put(realParams[0], realParams[1]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }
    //获取网页参数
    public static Bundle getBundleBokeParams(String url) {
        // Same splitting and failure rules as getBokeParams, but each pair goes into a Bundle as a
        // string, and a repeated key keeps its last value.
        Bundle params = new Bundle();
        try {
            if (url != null && url.contains("?")) {
                String tempValue = url.split("\\?")[1];
                String[] paramsValue = tempValue.split("&");
                for (int j = 0; j < paramsValue.length; j++) {
                    String[] realParams = paramsValue[j].split("=");
                    params.putString(realParams[0], realParams[1]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }
    //获取activity
    public static String getBokeActivityName(String url) {
        try {
            if (url != null && url.contains("?")) {
               // Returns the text before the first '?'. Without a '?' the url comes back whole,
               // and null stays null.
               return url.split("\\?")[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * 获取URL中的请求参数(参照URLDecoder)
     * @param url 参数url
     * @return Map
     */
    public static Map<String, String> getUrlParams(String url) {
        Map<String, String> map = new LinkedHashMap<>();
        URL urlLink = stringToURL(url);
        if (urlLink == null) {
            return map;
        }

        try {
            String query = urlLink.getQuery();
            if (query == null) {
                return map;
            }

            // Everything after the first "url=" becomes one decoded "url" entry, so a nested url
            // keeps its own '&' pairs intact. Only the text before it is split below.
            if (query.contains("url=")) {
                int index = query.indexOf("url=");
                String temp = query.substring(index + 4);
                temp = URLDecoder.decode(temp, "UTF-8");
                map.put("url", temp);
                query = query.substring(0, index);
            }

            if (query.length() > 0) {
                String[] pairs = query.split("&");
                for (String pair : pairs) {
                    int idx = pair.indexOf("=");
                    // Skips pairs with no '=', an empty key or an empty value. Only the first '='
                    // splits, so a value may contain more '=' signs.
                    if (idx > 0 && idx < pair.length() - 1) {
                        String key = pair.substring(0, idx);
                        String value = pair.substring(idx + 1);
                        key = URLDecoder.decode(key, "UTF-8");
                        value = URLDecoder.decode(value, "UTF-8");
                        map.put(key, value);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return map;
    }

    /**
     * 将String 转换成 URL
     * @param url url字符串
     * @return URL
     */
    private static URL stringToURL(String url) {
        if (url == null || url.length() == 0 || !url.contains("://")) {
            return null;
        }
        try {
            url = url.substring(url.indexOf("://"));
            return new URL("http" + url);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public synchronized static String timeConversion(int totalTime) {
        // Minutes and seconds come from this remainder once whole hours are taken out. Hours have
        // no cap, so 360000 gives "100:00:00".
        int temp = totalTime % 3600;
        int hour = 0;
        int min = 0;
        int second = 0;
        // Hours appear from 3600 on, so 3600 itself becomes "01:00:00". 3725 gives "01:02:05" and
        // 125 gives "02:05".
        if (totalTime >= 3600) {
            hour = totalTime / 3600;
            if (temp != 0) {
                if (temp >= 60) {
                    min = temp / 60;
                    if (temp % 60 != 0) {
                        second = temp % 60;
                    }
                } else {
                    second = temp;
                }
            }
        } else {
            min = totalTime / 60;
            if (totalTime % 60 != 0) {
                second = totalTime % 60;
            }
        }
        // Minutes, seconds and hours under 10 are padded to two digits, and the hour field is left
        // out below one hour.
        return  hour > 0
                ? ((hour < 10 ? "0" + hour : hour) + ":" + (min < 10 ? "0" + min : min) + ":" + (second < 10 ? "0" + second : second))
                : (((min < 10 ? "0" + min : min) + ":" + (second < 10 ? "0" + second : second)));
    }
}

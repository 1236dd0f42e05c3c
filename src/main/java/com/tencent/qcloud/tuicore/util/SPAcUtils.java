/*
 * Thin static wrappers over one private SharedPreferences file: each getter reads through
 * preferences(context) and each setter writes through editor(context) followed by apply(). A list
 * of strings is stored as one Gson JSON string under a fixed key and parsed back on read.
 */
package com.tencent.qcloud.tuicore.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @description: sp工具类
 */

public class SPAcUtils {

    /**
     * All methods share this file name, so every key lives in one namespace and clear wipes all of
     * them.
     */
    public static final String SP_FILE = "ac_sp";
    public static final String FIRST = "first";
    public static final String TIME_TIME = "time_time";
    public static final String TIME_TYPE = "time_type";
    public static final String TIME_FRONT = "time_front";
    public static final String TIME_COLOR = "time_color";


    public static void putString(Context context, String key, String value) {
        // apply() updates the in-memory values at once and writes to disk asynchronously, so a
        // following getString already sees the new value.
        editor(context).putString(key, value).apply();
    }

    private static SharedPreferences preferences(Context context) {
        if (context != null) {
            return context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        } else {
            return null;
        }
    }

    private static SharedPreferences.Editor editor(Context context) {
        if (context != null) {
            return context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        } else {
            return null;
        }
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        editor(context).putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        // A missing key yields -1, the same fallback getLong and getFloat use.
        return getInt(context, key, -1);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return preferences(context).getInt(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        editor(context).putLong(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return getLong(context, key, -1);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return preferences(context).getLong(key, defaultValue);
    }

    public static void putFloat(Context context, String key, float value) {
        editor(context).putFloat(key, value).apply();
    }

    public static float getFloat(Context context, String key) {
        return getFloat(context, key, -1);
    }

    public static float getFloat(Context context, String key, float defaultValue) {
        return preferences(context).getFloat(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        editor(context).putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        // A missing key reads as false.
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return preferences(context).getBoolean(key, defaultValue);
    }

    // 取出全部数据，由于返回值Map无法确定泛型类型，所以在使用此方法不能直接赋值，而应该逐个的取出数据到新的Map中
    public static Map<String, ?> getAll(Context context) {
        return preferences(context).getAll();
    }

    public static void remove(Context context, String key) {
        editor(context).remove(key).apply();
    }

    public static boolean contains(Context context, String key) {
        return preferences(context).contains(key);
    }


    public static void clear(Context context) {
        // Removes every key in the shared file, including the list stored by saveList.
        editor(context).clear().apply();
    }

    //list集合序列化到手机
    public static void saveList(Context context, List<String> datalist) {
        // The list is stored under the fixed key "json", so each save replaces the previous list
        // and only one list can be kept.
        String result = new Gson().toJson(datalist);
        editor(context).putString("json", result).apply();
    }

    public static List<String> readList(Context context) {
        //将sp里的结果取出来，
        String list = preferences(context).getString("json", "");
        //用json解析将结果转成JavaBean对象
        List<String> datalist = (new Gson()).fromJson(list, new TypeToken<List<String>>() {
        }.getType());

        // A missing key reads as "", which Gson parses to null, and a stored "[]" parses to an
        // empty list; both cases return a fresh empty ArrayList.
        if (datalist == null || datalist.size() == 0) {
            return new ArrayList();
        } else {
            return datalist;
        }
    }
}

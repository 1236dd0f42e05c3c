package com.dortefen.mobile.base.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the app's default preferences (where the login values live) and named preference files.
 */
public class SpHelper {
    private final Context context;

    private SpHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * A helper holds nothing but the application context (the system keeps the preference files),
     * so each call makes its own.
     */
    public static SpHelper getInstance(Context context) {
        return new SpHelper(context);
    }

    private SharedPreferences defaultSp() {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return defaultSp().getString(key, null);
    }

    public String getString(String key, String defValue) {
        return defaultSp().getString(key, defValue);
    }

    public SharedPreferences getSP(String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }

    /**
     * Stores a String or boolean value; commit writes at once, else in the background.
     */
    public void put(String spName, int mode, String key, Object value, boolean commit) {
        SharedPreferences.Editor editor = getSP(spName, mode).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}

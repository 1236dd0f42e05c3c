/*
 * Reads and writes string values in the private "king_sp" preferences through one shared instance.
 * Each call looks the preferences up again through KingUtils's context, so KingUtils.init must
 * have run first.
 */
package com.tencent.qcloud.tuicore.kingutils;

import android.content.Context;
import android.content.SharedPreferences;

/** String preferences of the king utilities (file "king_sp"); needs KingUtils.init. */
public class SPUtils {
    private static final SPUtils INSTANCE = new SPUtils();

    public static SPUtils get() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return KingUtils.getContext().getSharedPreferences("king_sp", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public void put(String key, String value) {
        // apply writes to disk in the background, but getString sees the new value at once.
        prefs().edit().putString(key, value).apply();
    }
}

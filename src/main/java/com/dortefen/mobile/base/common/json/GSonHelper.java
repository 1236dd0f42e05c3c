/*
 * Holds one shared Gson instance whose output leaves HTML characters such as <, > and & unescaped.
 */
package com.dortefen.mobile.base.common.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GSonHelper {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public static Gson getGSon() {
        return GSON;
    }
}

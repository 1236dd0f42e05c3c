/*
 * Static route registry. Generated tables write path-to-class entries into ALL and interceptors,
 * then classify sorts ALL into routeTable for activities and fragments and into providers for
 * IProvider classes. Classes of neither kind stay only in ALL.
 */
package com.dortefen.mobile.middle.mis.base.route;

import android.app.Activity;
import android.app.Fragment;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public final class Warehouse {

    //key = path
    //classes
    public static final Map<String, Class<?>> ALL = new HashMap<>();

    //key = path value = Activity or Fragment
    public static final Map<String, Class<?>> routeTable = new HashMap<>();

    //key = path value = IProvider
    public static final Map<String, Class<?>> providers = new HashMap<>();

    public static final Map<Integer, Class<?>> interceptors = new TreeMap<>();

    static void classify() {
        for (Map.Entry<String, Class<?>> entry : ALL.entrySet()) {
            Class<?> clazz = entry.getValue();
            // The activity and fragment checks come first, so a class that is also an IProvider
            // goes only to routeTable.
            if (Activity.class.isAssignableFrom(clazz)
                    || Fragment.class.isAssignableFrom(clazz)
                    || androidx.fragment.app.Fragment.class.isAssignableFrom(clazz)) {
                routeTable.put(entry.getKey(), entry.getValue());
            } else if (IProvider.class.isAssignableFrom(clazz)) {
                providers.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * ALL is left as is, so entries from an earlier load remain and are classified again on the
     * next classify.
     */
    static void clear() {
        routeTable.clear();
        providers.clear();
        interceptors.clear();
    }

}

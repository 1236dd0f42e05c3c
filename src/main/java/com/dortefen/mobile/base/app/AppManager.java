package com.dortefen.mobile.base.app;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Knows the activity in front, the one the web plug-ins run against. BaseActivity keeps it
 * current.
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private WeakReference<Activity> currentActivity;

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    /**
     * Forgets the activity if it is the current one.
     */
    public void removeActivity(Activity activity) {
        if (getCurrentActivity() == activity) {
            currentActivity = null;
        }
    }

    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }
}

package com.tencent.qcloud.tuicore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.tencent.qcloud.tuicore.base.BaseApplication;
import com.tencent.qcloud.tuicore.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The router between the app's parts: starts an activity of the manifest by its simple name,
 * calls a registered service, and tells registered listeners of an event.
 */
public class TUICore {

    /** A service other parts call by name. */
    public interface ITUIService {
        Object onCall(String method, Map<String, Object> param);
    }

    /** A listener of events by key and sub-key. */
    public interface ITUINotification {
        void onNotifyEvent(String key, String subKey, Map<String, Object> param);
    }

    private static final Map<String, ITUIService> services = new HashMap<>();
    private static final Map<String, List<ITUINotification>> listeners = new HashMap<>();

    public static void startActivity(String activityName, Bundle param) {
        startActivity(null, activityName, param, -1);
    }

    /**
     * starter is an Activity or a Fragment (then requestCode counts when it is 0 or more) or any
     * Context; without one the application starts it in a new task.
     */
    public static void startActivity(Object starter, String activityName, Bundle param, int requestCode) {
        Context context = starter instanceof Fragment ? ((Fragment) starter).getContext()
                : starter instanceof Context ? (Context) starter : BaseApplication.instance();
        String className = activityClassName(context, activityName);
        if (className == null) {
            LogUtil.e("TUICore: no activity named " + activityName);
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, className);
        if (param != null) intent.putExtras(param);
        if (starter instanceof Fragment && requestCode >= 0) {
            ((Fragment) starter).startActivityForResult(intent, requestCode);
        } else if (context instanceof Activity && requestCode >= 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private static String activityClassName(Context context, String simpleName) {
        try {
            ActivityInfo[] activities = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            if (activities != null) for (ActivityInfo info : activities) {
                if (info.name.equals(simpleName) || info.name.endsWith("." + simpleName)) return info.name;
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("TUICore: " + e);
        }
        return null;
    }

    public static void registerService(String serviceName, ITUIService service) {
        services.put(serviceName, service);
    }

    /** What the service answers, or null when none has that name. */
    public static Object callService(String serviceName, String method, Map<String, Object> param) {
        ITUIService service = services.get(serviceName);
        if (service == null) {
            LogUtil.e("TUICore: no service " + serviceName);
            return null;
        }
        return service.onCall(method, param);
    }

    public static void registerEvent(String key, String subKey, ITUINotification listener) {
        listeners.computeIfAbsent(key + "/" + subKey, k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public static void notifyEvent(String key, String subKey, Map<String, Object> param) {
        List<ITUINotification> list = listeners.get(key + "/" + subKey);
        if (list != null) for (ITUINotification l : list) l.onNotifyEvent(key, subKey, param);
    }
}

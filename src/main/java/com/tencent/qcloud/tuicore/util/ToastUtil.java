package com.tencent.qcloud.tuicore.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.qcloud.tuicore.base.BaseApplication;

/** Toasts from any thread: the toast is shown on the main thread. */
public class ToastUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void toastShortMessage(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void toastShortMessage(int resId) {
        if (BaseApplication.instance() == null) return;
        show(BaseApplication.instance().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void toastLongMessage(String message) {
        show(message, Toast.LENGTH_LONG);
    }

    private static void show(String message, int duration) {
        if (BaseApplication.instance() == null) return;
        MAIN.post(() -> Toast.makeText(BaseApplication.instance(), message, duration).show());
    }
}

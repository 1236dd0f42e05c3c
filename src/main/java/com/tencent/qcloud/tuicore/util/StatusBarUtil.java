package com.tencent.qcloud.tuicore.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.Map;
import java.util.WeakHashMap;

/** Status bar colouring: a colour (with alpha), or a transparent bar over an image view. */
public class StatusBarUtil {

    private static final Map<View, Boolean> OFFSET_VIEWS = new WeakHashMap<>();

    /** The bar shows color with alpha (0..255) over it. */
    public static void addTranslucentView(Activity activity, int statusBarAlpha, int color) {
        int a = Color.alpha(color) * (255 - statusBarAlpha) / 255;
        activity.getWindow().setStatusBarColor(Color.argb(a, Color.red(color), Color.green(color), Color.blue(color)));
    }

    /** Content goes under a bar of color; needOffsetView moves down by the bar's height. */
    public static void setTransparentForImageView(Activity activity, View needOffsetView, int color) {
        Window window = activity.getWindow();
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        offset(activity, needOffsetView);
    }

    public static void setTranslucentForImageViewInFragment(Activity activity, int statusBarAlpha, View needOffsetView, int color) {
        setTransparentForImageView(activity, needOffsetView, color);
        addTranslucentView(activity, statusBarAlpha, color);
    }

    private static void offset(Activity activity, View view) {
        if (view == null || OFFSET_VIEWS.containsKey(view)) return;
        int height = AppUtil.getStatusBarHeight(activity);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin += height;
            view.setLayoutParams(lp);
            OFFSET_VIEWS.put(view, Boolean.TRUE);
        }
    }
}

package com.tencent.qcloud.tim.demo.king.tools;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qcloud.tim.demo.king.ui.SetFontSizeActivity;
import com.tencent.qcloud.tuicore.kingutils.SPUtils;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The chosen text size: a slider position (the marks of FontSizeView), its name and its scale
 * factor, saved in the king preferences and applied to the text views of each screen.
 */
public class FontSizeUtils {
    public static final String[] TYPE_NAMES = {"小", "标准", "大", "较大", "特大"};
    private static final float[] SCALES = {0.875f, 1f, 1.125f, 1.25f, 1.375f};
    private static final int DEFAULT_TYPE = 1;
    private static final String KEY = "text_size_type";
    /** Text views already scaled, so a view reached twice (activity, then fragment) grows once. */
    private static final Set<View> scaled = Collections.newSetFromMap(new WeakHashMap<>());

    public static int getText_size_type() {
        try {
            int type = Integer.parseInt(SPUtils.get().getString(KEY, String.valueOf(DEFAULT_TYPE)));
            return type >= 0 && type < SCALES.length ? type : DEFAULT_TYPE;
        } catch (NumberFormatException e) {
            return DEFAULT_TYPE;
        }
    }

    public static void saveSizeType(int type) {
        SPUtils.get().put(KEY, String.valueOf(type));
    }

    public static String getTextTypeName() {
        return TYPE_NAMES[getText_size_type()];
    }

    /** The scale factor of a slider position: 1.25 makes 16sp text 20sp. */
    public static float getTextSize(int position) {
        return SCALES[Math.max(0, Math.min(SCALES.length - 1, position))];
    }

    /** Scales a screen's text; the font size screen sizes its preview itself. */
    public static void initFontScale(Activity activity) {
        if (!(activity instanceof SetFontSizeActivity)) {
            rootView(activity.findViewById(android.R.id.content));
        }
    }

    /** Scales every text view under view by the saved factor. */
    public static void rootView(View view) {
        float scale = getTextSize(getText_size_type());
        if (scale != 1f) {
            scale(view, scale);
        }
    }

    private static void scale(View view, float scale) {
        if (view instanceof TextView && scaled.add(view)) {
            TextView textView = (TextView) view;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scale);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scale(group.getChildAt(i), scale);
            }
        }
    }
}

package com.tencent.qcloud.tim.demo.testing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Taps as a person makes them: each one handled before the next. */
public final class Taps {
    private Taps() {
    }

    public static void tap(View view) {
        view.performClick();
        TestApp.idle();
    }

    /** A switch flipped by hand (the screens ignore changes that are not pressed). */
    public static void flip(CompoundButton button) {
        button.setPressed(true);
        button.performClick();
        button.setPressed(false);
        TestApp.idle();
    }

    /** Taps the view showing text in the dialog shown last. */
    public static void tapInDialog(String text) {
        View found = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, text);
        if (found == null) throw new AssertionError("no \"" + text + "\" in the dialog");
        tap(found);
    }

    /** Taps OK in the dialog shown last. */
    public static void confirmDialog() {
        tapInDialog(RuntimeEnvironment.getApplication().getString(android.R.string.ok));
    }

    /** Types text into the (first) field of the dialog shown last. */
    public static void typeInDialog(String text) {
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class, null).setText(text);
    }

    /** The first view under view that is a type and shows text (any, with text null), or null. */
    public static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || view instanceof TextView && text.contentEquals(((TextView) view).getText()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}

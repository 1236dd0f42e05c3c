package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.qcloud.tim.demo.testing.TestApp;

import org.robolectric.shadows.ShadowDialog;

/** Taps as a person makes them in the settings tests: each one handled before the next. */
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
        View found = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (found == null) throw new AssertionError("no \"" + text + "\" in the dialog");
        tap(found);
    }

    /** Types text into the (first) field of the dialog shown last. */
    public static void typeInDialog(String text) {
        ((EditText) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), null)).setText(text);
    }

    /** The view under view showing text, or with text null the first edit field. */
    private static View find(View view, String text) {
        if (text == null ? view instanceof EditText : view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}

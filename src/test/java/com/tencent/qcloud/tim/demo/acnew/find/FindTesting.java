package com.tencent.qcloud.tim.demo.acnew.find;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.login.LoginActivity;
import com.tencent.qcloud.tim.demo.testing.TestApp;
import com.tencent.qcloud.tuicore.been.UserInfo;

import org.robolectric.Robolectric;

/**
 * For the find area's tests: sign in as a seeded user (the stand-in's users 100001-100003 have
 * the phones 1380000000N), reach a list's row, press a dialog's button by its text.
 */
final class FindTesting {
    private FindTesting() {
    }

    /** Signs in through the login screen as the seeded user whose phone is mobile. */
    /** The row at position of the list, laid out (null when there is none). */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The text of the view id in the row at position, "" while the list has no such row. */
    static String text(RecyclerView list, int position, int id) {
        View row = row(list, position);
        TextView view = row == null ? null : row.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /** Clicks the view under root that shows text. */
    static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("nothing shows " + text);
        view.performClick();
    }

    static void click(Dialog dialog, String text) {
        click(dialog.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}

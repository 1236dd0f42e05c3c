package com.tencent.qcloud.tim.demo.money;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.liaoinstan.springview.widget.SpringView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.testing.TestApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the money tests: start screens, read their views. */
final class Money {
    /** The seeded user 100001 (15.00 元 cash: +20.00, -5.00 withdrawn). */
    static final String SEED_PHONE = "13800000001";

    private Money() {
    }

    /** Starts the screen as the app does (created, started, resumed) and lets its requests land. */
    static <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        TestApp.idle();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return c;
    }

    static <T extends Activity> T start(Class<T> cls) {
        return open(cls, new Intent()).get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Clicks the view and lets what it sends land. */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        TestApp.idle();
    }

    /** The next screen the activity started, or null. */
    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static String nextClass(Activity a) {
        Intent i = next(a);
        return i == null ? null : i.getComponent().getClassName();
    }

    /** The row at that position of the list, laid out. */
    static View row(Activity a, int position) {
        RecyclerView list = a.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    static int rows(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    /** A finger pull on the spring view: down (refresh) or up (load more); nothing is run yet. */
    static void pull(SpringView spring, boolean up) {
        long t = SystemClock.uptimeMillis();
        float y0 = 1000, y1 = up ? 200 : 1800;
        spring.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y0, 0));
        spring.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, y1, 0));
        spring.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, y1, 0));
    }

    /** Runs the main looper for that long: for replies that no helper waits for (raw OkHttp, worker threads). */
    static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            TestApp.idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}

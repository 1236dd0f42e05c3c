/*
 * Opens the announcement list as a signed-in user and waits for its two entries to load. It taps
 * the first row, expected to be the newest, and builds the details screen from the intent that tap
 * started. It then checks the title and time the details screen shows.
 */
package com.tencent.qcloud.tim.demo.acnew.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.testing.TestApp;
import com.tencent.qcloud.tim.demo.ui.notice.NoticeDetailsActivty;
import com.tencent.qcloud.tim.demo.ui.notice.NoticeListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Announcements: the list, newest first, and one opened. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    @Test
    public void theNewestAnnouncementOpensWithItsTitleAndTime() {
        TestApp.start();
        TestApp.signIn();
        Activity activity = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The adapter fills from the server asynchronously, so the count is polled rather than
        // read at once.
        assertTrue(TestApp.waitFor(() -> list.getAdapter().getItemCount() == 2));
        FindTesting.row(list, 0).performClick();
        // The started intent is recorded, not launched; building the details activity from it
        // gives that screen the same extras the list put in.
        Intent started = shadowOf(activity).getNextStartedActivity();
        Activity details = Robolectric.buildActivity(NoticeDetailsActivty.class, started).setup().get();
        assertEquals("新功能上线", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2024-04-05 09:00:00", ((TextView) details.findViewById(R.id.tv_time)).getText().toString());
    }
}

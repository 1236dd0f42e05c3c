/*
 * Tests the collected messages of a seeded user: opening a text in full, picking a collection for
 * a chat, and deleting one both from the list and on the server. A test registers itself on the
 * default EventBus when it needs to see the ChatEvent a pick posts. The list helper waits until
 * the adapter has loaded data before any row is touched. Deletion is checked twice: on the open
 * list, and on a freshly built CollectActivity that reloads from the server.
 */
package com.tencent.qcloud.tim.demo.acnew.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.CollectActivity;
import com.tencent.qcloud.tim.demo.testing.Taps;
import com.tencent.qcloud.tim.demo.testing.TestApp;
import com.tencent.qcloud.tim.demo.ui.collect.CollectMsgActivity;
import com.tencent.qcloud.tim.demo.ui.collect.CollectMsgDetailsActivity;
import com.tencent.qcloud.tim.demo.ui.collect.adapter.CollectMsgAdapter;
import com.tencent.qcloud.tuicore.event.ChatEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Collected messages of the seeded user 100001 (a text and an image): list, open, pick, delete (forward: ForwardPickerTest). */
@RunWith(RobolectricTestRunner.class)
public class CollectTest {
    /**
     * Filled only after a test registers this instance on the default EventBus, and only with
     * ChatEvent posts made after that registration.
     */
    private final List<ChatEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(ChatEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        TestApp.start();
        TestApp.signInAs("13800000001");
    }

    private static RecyclerView list(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The result of waitFor is ignored here. A list that never fills shows up as a failure in
        // the test's next step instead.
        TestApp.waitFor(() -> !((CollectMsgAdapter) list.getAdapter()).getData().isEmpty());
        return list;
    }

    @Test
    public void myCollectionsOpenATextInFull() {
        Activity activity = Robolectric.buildActivity(CollectActivity.class).setup().get();
        RecyclerView list = list(activity);
        // The order of the two seeded rows is not assumed: the test uses row 0 if its content is
        // the text, and row 1 otherwise.
        int text = FindTesting.text(list, 0, R.id.tv_content).equals("明天下午三点开会") ? 0 : 1;
        FindTesting.row(list, text).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollectMsgDetailsActivity.class.getName(), started.getComponent().getClassName());
        Activity details = Robolectric.buildActivity(CollectMsgDetailsActivity.class, started).setup().get();
        assertEquals("明天下午三点开会", ((TextView) details.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void pickingACollectionHandsItToTheChatAndCloses() {
        // Registers before the activity is built so that an event posted on the row click is
        // recorded.
        EventBus.getDefault().register(this);
        // When started with type 1, a row click is expected to finish the activity and post a
        // ChatEvent with code "collect" that carries the bean.
        Activity activity = Robolectric.buildActivity(CollectMsgActivity.class, new Intent().putExtra("type", 1)).setup().get();
        RecyclerView list = list(activity);
        FindTesting.row(list, 0).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("collect", events.get(0).getCode());
        assertNotNull(events.get(0).getBeen());
    }

    /** Deletes the newest, the image: the other tests need the text. */
    @Test
    public void deletingACollectionRemovesItHereAndOnTheServer() {
        Activity activity = Robolectric.buildActivity(CollectMsgActivity.class).setup().get();
        RecyclerView list = list(activity);
        int before = list.getAdapter().getItemCount();
        // The newest row comes first and must have collect type "32"; the test fails here if the
        // seed order changes.
        assertEquals("32", ((CollectMsgAdapter) list.getAdapter()).getData().get(0).getCollectMessageType());
        // The delete path is a long press, then "删除" in the dialog, then a confirmation dialog.
        FindTesting.row(list, 0).performLongClick();
        Taps.tapInDialog("删除");
        Taps.confirmDialog();
        assertTrue(TestApp.waitFor(() -> list.getAdapter().getItemCount() == before - 1));
        // A new CollectActivity loads the list again, so a count one lower shows that the server
        // has also dropped the item.
        Activity again = Robolectric.buildActivity(CollectActivity.class).setup().get();
        RecyclerView reloaded = again.findViewById(R.id.recycler_view);
        TestApp.waitFor(() -> reloaded.getAdapter().getItemCount() == before - 1);
        assertEquals(before - 1, reloaded.getAdapter().getItemCount());
        assertFalse(activity.isFinishing());
    }
}

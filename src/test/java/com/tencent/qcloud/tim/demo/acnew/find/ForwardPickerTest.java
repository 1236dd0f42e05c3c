/*
 * Drives sharing a collected text to two chats at once. User 100001 signs in, befriends 100002 and
 * joins group 200001, so the picker should list two chats. The test long-presses the collected
 * text on the collections page and picks "转发" from the menu. The picker is built from the intent
 * that page started, and both chats are picked and sent. The picker's result is then handed back
 * to the collections page by hand. Finally the newest message of each chat is read through the IM
 * SDK.
 */
package com.tencent.qcloud.tim.demo.acnew.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.CollectActivity;
import com.tencent.qcloud.tim.demo.testing.Taps;
import com.tencent.qcloud.tim.demo.testing.TestApp;
import com.tencent.qcloud.tim.demo.ui.collect.adapter.CollectMsgAdapter;
import com.tencent.qcloud.tuicore.been.CollectBeen;
import com.tencent.qcloud.tuikit.ImSteps;
import com.tencent.qcloud.tuikit.tuichat.ui.page.TUIForwardSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/** IM area: sharing to chats through the forward picker, as the collections page of user 100001 does it. */
@RunWith(RobolectricTestRunner.class)
public class ForwardPickerTest {

    @Test
    public void sharingSendsToEachChatPickedInTheForwardPicker() {
        TestApp.start();
        TestApp.signInAs("13800000001");
        ImSteps.befriend("100002");
        // joinGroup reports through a callback; awaitDone blocks until it does, so the membership
        // exists before the picker loads its chats.
        ImSteps.awaitDone(cb -> V2TIMManager.getInstance().joinGroup("200001", "", cb));
        Activity collections = Robolectric.buildActivity(CollectActivity.class).setup().get();
        RecyclerView list = collections.findViewById(R.id.recycler_view);
        CollectMsgAdapter adapter = (CollectMsgAdapter) list.getAdapter();
        // a refresh hands the adapter a new list, so the current one is read each time
        assertTrue(TestApp.waitFor(() -> !adapter.getData().isEmpty()));
        List<CollectBeen> collected = adapter.getData();
        // Which of the first two rows holds the text is not fixed, so position 0 is used when its
        // message matches and position 1 otherwise.
        int text = "明天下午三点开会".equals(collected.get(0).getCollectMessage()) ? 0 : 1;
        // row() lays the list out first so the view holder exists; the long press opens the item
        // menu whose "转发" entry starts the picker for a result.
        FindTesting.row(list, text).performLongClick();
        Taps.tapInDialog("转发");

        // Robolectric only records the started activity without running it, so the picker is built
        // below from this same intent and its extras.
        ShadowActivity.IntentForResult started = shadowOf(collections).getNextStartedActivityForResult();
        assertTrue(started.intent.getComponent().getClassName().endsWith("TUIForwardSelectActivity"));
        TUIForwardSelectActivity picker = Robolectric.buildActivity(TUIForwardSelectActivity.class, started.intent).setup().get();
        ListView chats = Taps.find(picker.getWindow().getDecorView(), ListView.class, null);
        // The picker loads its chats asynchronously, so the count is polled; two means the friend
        // and the group set up above.
        assertTrue(TestApp.waitFor(() -> chats.getCount() == 2));
        // Picks both listed chats by position; no row view is passed.
        chats.performItemClick(null, 0, 0);
        chats.performItemClick(null, 1, 1);
        FindTesting.click(picker.getWindow().getDecorView(), "发送");
        // Delivers the picker's result code and data to the collections page, as Android would
        // when the picker finishes.
        shadowOf(collections).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // Fetches up to five recent messages per chat; the asserts take index 0 as the forwarded
        // one.
        List<V2TIMMessage> toFriend = ImSteps.await(cb -> V2TIMManager.getMessageManager().getC2CHistoryMessageList("100002", 5, null, cb));
        List<V2TIMMessage> toGroup = ImSteps.await(cb -> V2TIMManager.getMessageManager().getGroupHistoryMessageList("200001", 5, null, cb));
        assertEquals("明天下午三点开会", toFriend.get(0).getText());
        assertEquals("明天下午三点开会", toGroup.get(0).getText());
    }
}

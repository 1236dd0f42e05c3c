/*
 * Both tests sign in and then push incoming messages and friend requests through V2TIMManager's
 * receiveMessage and receiveFriendApplication. The first installs a push listener on
 * TUIChatService and an AddMeListener, recording one line per event with the sender's name from
 * BokeChatUtil.getShowName. It expects the remark for a remarked friend, the nickname otherwise,
 * the group ID on group messages, and the request list growing by one. The second runs the
 * post-consent setup and opens a one-to-one chat. It then expects a system notification for every
 * event except the message from that open chat.
 */
package com.tencent.qcloud.tuikit.tuichat;

import static com.tencent.qcloud.tim.demo.testing.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.demo.testing.TestApp;
import com.tencent.qcloud.tuikit.ImSteps;
import com.tencent.qcloud.tuikit.tuichat.bean.MessageInfo;
import com.tencent.qcloud.tuikit.tuichat.interfaces.IPushListener;
import com.tencent.qcloud.tuikit.tuichat.util.BokeChatUtil;
import com.tencent.qcloud.tuikit.tuicontact.util.AddMeListener;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.tencent.qcloud.tim.demo.DemoApplication;
import com.tencent.qcloud.tuikit.tuichat.ui.page.TUIC2CChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    @Test
    public void newMessagesAndFriendRequestsReachTheAppsListenersWithTheSendersShownName() {
        TestApp.start();
        TestApp.signIn();
        ImSteps.befriend("100001");
        // With a remark set, the shown name for 100001 must be the remark, while 100002 falls back
        // to its nickname.
        ImSteps.remark("100001", "小林");
        // Joining the group first means the group message from 100003 is delivered to the push
        // listener.
        ImSteps.awaitDone(cb -> V2TIMManager.getInstance().joinGroup("200001", "", cb));
        List<String> got = new ArrayList<>();
        TUIChatService.getInstance().setPushListener(new IPushListener() {
            @Override
            public void onGroup(MessageInfo msg) {
                got.add("group " + msg.getGroupId() + " " + BokeChatUtil.getShowName(msg) + ": " + msg.getExtra());
            }

            @Override
            public void onC2C(MessageInfo msg) {
                got.add(msg.getUserId() + " " + BokeChatUtil.getShowName(msg) + ": " + msg.getExtra());
            }
        });
        // The listener gets the whole request list, so the line records its size and the newest
        // entry's nickname; a second request gives "requests 2" and the second sender.
        AddMeListener.setAddMeListener(items -> got.add("requests " + items.size() + " " + items.get(items.size() - 1).getNickName()));

        V2TIMManager im = V2TIMManager.getInstance();
        im.receiveMessage("100001", null, V2TIMManager.getMessageManager().createTextMessage("你好"));
        im.receiveMessage("100002", null, V2TIMManager.getMessageManager().createTextMessage("在吗"));
        im.receiveMessage("100003", "200001", V2TIMManager.getMessageManager()
                .createCustomMessage("{}".getBytes(StandardCharsets.UTF_8), "短视频", null));
        im.receiveFriendApplication("100002", "hi");
        // Waiting for four events before the second request keeps the order fixed: the first
        // request line, with a size of 1, is recorded before the second request arrives.
        assertTrue(waitFor(() -> got.size() == 4));
        im.receiveFriendApplication("100003", "hi");

        assertTrue(waitFor(() -> got.size() == 5));
        // The custom message's text comes through its extra, which here is the description given
        // when the message was created.
        assertEquals(Arrays.asList("100001 小林: 你好", "100002 老周: 在吗", "group 200001 小雨: 短视频",
                "requests 1 老周", "requests 2 小雨"), got);
    }

    @Test
    public void onceTheUserAgreedNewMessagesAndFriendRequestsAlertExceptForTheChatOnScreen() throws InterruptedException {
        TestApp.start();
        TestApp.signIn();
        ImSteps.awaitDone(cb -> V2TIMManager.getInstance().joinGroup("200001", "", cb));
        DemoApplication.getInstance().initWithAgreePrivacy(null);
        Thread.sleep(300); // ChatTipsTools attaches its listener from a thread of its own
        // This opens the chat with 100002 on screen, so a message from 100002 must not raise a
        // notification.
        Robolectric.buildActivity(TUIC2CChatActivity.class,
                new Intent().putExtra("chatId", "100002").putExtra("chatName", "老周").putExtra("chatType", 1)).setup();

        V2TIMManager im = V2TIMManager.getInstance();
        im.receiveMessage("100001", null, V2TIMManager.getMessageManager().createTextMessage("你好"));
        im.receiveMessage("100002", null, V2TIMManager.getMessageManager().createTextMessage("在吗"));
        im.receiveMessage("100003", "200001", V2TIMManager.getMessageManager().createTextMessage("周末见"));
        im.receiveFriendApplication("100003", "hi");

        ShadowNotificationManager notices = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class));
        // There are four events but three notifications: the message from the user whose chat is
        // open is left out.
        assertTrue(waitFor(() -> notices.size() == 3));
        // Remaining main-looper work runs before the notifications' extras are read.
        TestApp.idle();
        // A set is used so the notifications are compared without depending on their order.
        Set<String> shown = new HashSet<>();
        for (Notification notice : notices.getAllNotifications()) {
            shown.add(notice.extras.getString(Notification.EXTRA_TITLE) + ": " + notice.extras.getString(Notification.EXTRA_TEXT));
        }
        assertEquals(new HashSet<>(Arrays.asList("林晓: 你好", "摄影爱好者: 周末见", "请求添加好友: 小雨-请求添加")), shown);
    }
}

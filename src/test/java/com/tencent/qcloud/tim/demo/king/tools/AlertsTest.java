/*
 * Checks what happens once privacy consent has been given. A friend's message posts a notice with
 * a title, a text and a 400 ms vibration, and tapping the notice reaches the C2C chat. A muted
 * conversation posts nothing. A "notice_cancel" broadcast removes the notice and opens the group
 * chat. The push token is stored only after consent. Every test signs in first through setUp and
 * calls consent() before anything arrives; the push test checks the token both before and after
 * consent.
 */
package com.tencent.qcloud.tim.demo.king.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.demo.DemoApplication;
import com.tencent.qcloud.tim.demo.acnew.MainAcActivity;
import com.tencent.qcloud.tim.demo.testing.TestApp;
import com.tencent.qcloud.tuicore.app.ChatRevData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** What comes in while the app runs (after privacy consent): message and friend-request notices, push. */
@RunWith(RobolectricTestRunner.class)
public class AlertsTest {
    /**
     * Both fields are set again before each test by setUp.
     */
    private Application app;
    private NotificationManager notices;

    @Before
    public void setUp() {
        TestApp.start();
        TestApp.signIn();
        app = RuntimeEnvironment.getApplication();
        notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Passes null to the consent entry point, then runs the main looper so the work it posts has
     * finished before the test goes on.
     */
    private static void consent() {
        DemoApplication.getInstance().initWithAgreePrivacy(null);
        TestApp.idle();
    }

    /**
     * Waits for at least one notification, then returns the first. It returns null if none
     * appeared while waitFor was polling, which is how the muted test checks for no notice.
     */
    private Notification notice() {
        TestApp.waitFor(() -> !shadowOf(notices).getAllNotifications().isEmpty());
        return shadowOf(notices).getAllNotifications().isEmpty() ? null : shadowOf(notices).getAllNotifications().get(0);
    }

    /**
     * String.valueOf turns a missing extra into the text "null" rather than a null reference, so
     * assertEquals reports a plain mismatch.
     */
    private static String text(Notification notice, String key) {
        return String.valueOf(notice.extras.getCharSequence(key));
    }

    @Test
    public void messageFromAFriendAlertsAndItsNoticeOpensTheChat() {
        consent();
        // A text message arrives from user 100002. The title assertion expects that user's display
        // name, not the id.
        V2TIMManager.getInstance().receiveMessage("100002", null, V2TIMManager.getMessageManager().createTextMessage("晚上一起吃饭"));
        Notification notice = notice();
        assertNotNull(notice);
        assertEquals("老周", text(notice, Notification.EXTRA_TITLE));
        assertEquals("晚上一起吃饭", text(notice, Notification.EXTRA_TEXT));
        assertEquals(400, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        // The saved intent is the one the notice's PendingIntent would fire; opening
        // MainAcActivity with it is the same as tapping the notice.
        Intent tapped = shadowOf(notice.contentIntent).getSavedIntent();
        ActivityController<MainAcActivity> controller = Robolectric.buildActivity(MainAcActivity.class, tapped).setup();
        Activity main = controller.get();
        Intent chat = shadowOf(main).getNextStartedActivity();
        // The main screen may start other screens first, so the loop skips ahead to the C2C chat.
        // A null result means no chat was started.
        while (chat != null && !chat.getComponent().getClassName().endsWith("TUIC2CChatActivity")) {
            chat = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull(chat);
        assertEquals("100002", chat.getStringExtra("chatId"));
        TestApp.idle();
        // Runs the main screen's lifecycle through to destroy once the checks are done.
        controller.pause().stop().destroy();
    }

    @Test
    public void mutedConversationGetsNoNotice() {
        consent();
        // Sets the do-not-disturb flag for conversation 100003 before its message arrives.
        ChatRevData.setDndFlag(false, "100003", 1);
        V2TIMManager.getInstance().receiveMessage("100003", null, V2TIMManager.getMessageManager().createTextMessage("在吗"));
        assertNull(notice());
    }

    @Test
    public void noticeCancelBroadcastClearsTheNoticeAndOpensTheGroupChat() {
        consent();
        MsgNotificationUtils.showOpenHistoryNotice("2", "200001", app, "摄影爱好者", "周末见");
        assertNotNull(notice());
        app.sendBroadcast(new Intent("notice_cancel").setPackage(app.getPackageName())
                .putExtra("intId", "200001".hashCode()).putExtra("type", "2").putExtra("id", "200001").putExtra("name", "摄影爱好者"));
        TestApp.idle();
        assertTrue(shadowOf(notices).getAllNotifications().isEmpty());
        // The group chat is started from the application context, not from an activity, so the
        // started intents are read from the app.
        Intent chat = shadowOf(app).getNextStartedActivity();
        while (chat != null && !chat.getComponent().getClassName().endsWith("TUIGroupChatActivity")) {
            chat = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(chat);
        assertEquals("200001", chat.getStringExtra("chatId"));
    }

    @Test
    public void pushRegistersOnlyOnceConsentIsGiven() {
        // No push token is stored before consent is given.
        assertNull(app.getSharedPreferences("tpns_standin", Context.MODE_PRIVATE).getString("token", null));
        consent();
        assertNotNull(app.getSharedPreferences("tpns_standin", Context.MODE_PRIVATE).getString("token", null));
    }
}

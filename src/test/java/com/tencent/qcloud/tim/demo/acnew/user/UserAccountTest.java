/*
 * Drives real-name verification and a bound-phone change through their screens against the
 * StubServer that TestApp.start returns, after a sign-in. Each test fills EditText fields and taps
 * submit. It then checks whether the activity finishes, what the shared UserInfo singleton holds,
 * and which EditEvent codes reached the subscriber.
 */
package com.tencent.qcloud.tim.demo.acnew.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.ChangePhoneActivity;
import com.tencent.qcloud.tim.demo.king.ui.VerifiedActivity;
import com.tencent.qcloud.tim.demo.testing.TestApp;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.event.EditEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Real-name verification and changing the bound phone, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserAccountTest {
    private StubServer server;
    /**
     * Holds the EditEvent codes seen by onEvent. JUnit makes a fresh instance per test, so each
     * test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EditEvent event) {
        events.add(event.getCode());
    }

    @Before
    public void setUp() {
        server = TestApp.start();
        TestApp.signIn();
        // Registered after sign-in, so only events from the test's own steps land in the list.
        EventBus.getDefault().register(this);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void verificationMarksTheUserCertified() {
        Activity activity = Robolectric.buildActivity(VerifiedActivity.class).setup().get();
        type(activity, R.id.et_real_name, "张三");
        type(activity, R.id.et_id_card, "11010519491231002X");
        activity.findViewById(R.id.btn_submit).performClick();
        // The answer to submit arrives asynchronously. Asserting waitFor's result fails the test
        // if the screen never closes.
        assertTrue(TestApp.waitFor(activity::isFinishing));
        assertEquals("1", UserInfo.getInstance().getState());
        assertEquals(List.of("certification"), events);
    }

    @Test
    public void aWrongIdNumberIsRefusedByTheServer() {
        Activity activity = Robolectric.buildActivity(VerifiedActivity.class).setup().get();
        type(activity, R.id.et_real_name, "张三");
        // Differs from the accepted number only in its last character. The server's refusal must
        // leave the screen open, the state at "0" and no event posted.
        type(activity, R.id.et_id_card, "110105194912310021");
        activity.findViewById(R.id.btn_submit).performClick();
        TestApp.idle();
        assertFalse(activity.isFinishing());
        assertEquals("0", UserInfo.getInstance().getState());
        assertTrue(events.isEmpty());
    }

    @Test
    public void phoneChangesWithTheCodeSentToTheNewNumber() {
        Activity activity = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        String mobile = "13712340001";
        type(activity, R.id.et_phone, mobile);
        activity.findViewById(R.id.tv_get_code).performClick();
        assertTrue(TestApp.waitFor(() -> server.lastSmsCode(mobile) != null));
        // Types a code that is sure to be wrong: if the server sent "0000", "1111" goes in,
        // otherwise "0000". This way the first submit must be turned away.
        type(activity, R.id.et_code, "0000".equals(server.lastSmsCode(mobile)) ? "1111" : "0000");
        activity.findViewById(R.id.btn_submit).performClick();
        TestApp.idle();
        assertFalse(activity.isFinishing());
        // The real code is read back from the server for the same number, so the second submit
        // succeeds and the new number becomes the user's phone.
        type(activity, R.id.et_code, server.lastSmsCode(mobile));
        activity.findViewById(R.id.btn_submit).performClick();
        assertTrue(TestApp.waitFor(activity::isFinishing));
        assertEquals(mobile, UserInfo.getInstance().getPhone());
    }
}

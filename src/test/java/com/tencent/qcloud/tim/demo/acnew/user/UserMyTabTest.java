/*
 * Checks the My tab of the main screen: the profile summary it shows, how a MyFragmentEvent
 * "refresh" updates the fan count and its new-fans badge, and which screen each menu entry starts.
 * There is no @Before, so each test starts TestApp and signs in itself. myTab then opens
 * MainAcActivity on TAB_MY and idles so the profile is loaded.
 */
package com.tencent.qcloud.tim.demo.acnew.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.MainAcActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.ShareActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.UserInfoActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.UserListActivity;
import com.tencent.qcloud.tim.demo.king.ui.VerifiedActivity;
import com.tencent.qcloud.tim.demo.testing.TestApp;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.event.EditEvent;
import com.tencent.qcloud.tuicore.event.MyFragmentEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen's My tab: the profile summary, its refresh, and the screens its menu opens. */
@RunWith(RobolectricTestRunner.class)
public class UserMyTabTest {

    private static Activity myTab() {
        Intent intent = new Intent().putExtra("tab_index", MainAcActivity.TAB_MY);
        Activity main = Robolectric.buildActivity(MainAcActivity.class, intent).setup().get();
        TestApp.idle();
        return main;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Taps a view, idles, and returns the next intent the activity started, or null when the tap
     * started nothing.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestApp.idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void myTabShowsTheProfileAndKeepsASavedEdit() {
        TestApp.start();
        TestApp.signIn();
        Activity main = myTab();
        UserInfo user = UserInfo.getInstance();
        assertEquals(user.getNickname(), text(main, R.id.tv_nick_name));
        assertEquals("ID:" + user.getUsername(), text(main, R.id.tv_user_id));
        // A freshly signed-in user has no fans yet, so the count reads "0".
        assertEquals("0", text(main, R.id.tv_fans));

        Activity edit = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // The nickname edit arrives as an EditEvent while the edit screen is open. Saving it must
        // also update the main screen that is already open.
        EventBus.getDefault().post(new EditEvent("nickname", "刚改的名字"));
        edit.findViewById(R.id.btn_save).performClick();
        TestApp.waitFor(edit::isFinishing);
        TestApp.idle();
        assertEquals("刚改的名字", text(main, R.id.tv_nick_name));
    }

    @Test
    public void newFansShowAsABadgeUntilTheNextRefreshAndClosedOnesDropOut() {
        TestApp.start();
        TestApp.signIn();
        // The first signed-in user becomes the fan. Its username and token are kept before the
        // second signIn switches the session to the user under test.
        String fan = UserInfo.getInstance().getUsername(), fanToken = UserInfo.getInstance().getToken();
        TestApp.signIn();
        String me = UserInfo.getInstance().getUsername();
        Activity main = myTab();
        assertEquals(View.GONE, main.findViewById(R.id.tv_fans_add).getVisibility());
        // The fan follows me from their own device.
        TestApp.post("video/focus/add", fanToken, "{\"refId\":\"" + me + "\",\"userName\":\"" + fan + "\"}");
        EventBus.getDefault().post(new MyFragmentEvent("refresh"));
        TestApp.idle();
        // The badge counts fans gained since the previous refresh: one new follow gives "+1", and
        // the next refresh, with nothing new, hides it.
        assertEquals("+1", text(main, R.id.tv_fans_add));
        assertEquals("1", text(main, R.id.tv_fans));
        EventBus.getDefault().post(new MyFragmentEvent("refresh"));
        TestApp.idle();
        assertEquals(View.GONE, main.findViewById(R.id.tv_fans_add).getVisibility());
        // The fan closes their account.
        TestApp.post("sys/zhuxiao", fanToken, "{\"id\":\"" + fan + "\",\"password\":\"x\"}");
        EventBus.getDefault().post(new MyFragmentEvent("refresh"));
        TestApp.idle();
        // Once the fan's account is closed, the refresh drops that fan and the count goes from "1"
        // back to "0".
        assertEquals("0", text(main, R.id.tv_fans));
    }

    @Test
    public void menuOpensTheScreensItNames() {
        TestApp.start();
        TestApp.signIn();
        Activity main = myTab();
        Intent follows = click(main, R.id.rl_attention);
        assertEquals(UserListActivity.class.getName(), follows.getComponent().getClassName());
        // getIntExtra falls back to 0, so a missing "type" extra fails this check just as a wrong
        // one does.
        assertEquals(1, follows.getIntExtra("type", 0));
        assertEquals("关注", follows.getStringExtra("title"));
        assertEquals(2, click(main, R.id.rl_fans).getIntExtra("type", 0));
        assertEquals(ShareActivity.class.getName(), click(main, R.id.tv_menu1_share).getComponent().getClassName());
        assertEquals(VerifiedActivity.class.getName(), click(main, R.id.tv_menu1_certification).getComponent().getClassName());
        UserInfo.getInstance().setState("1");
        // Once the state is "1", the certification row starts nothing. Clearing the earlier
        // intents first makes the null check see only this tap.
        shadowOf(main).clearNextStartedActivities();
        assertNull(click(main, R.id.ll_certification));
        assertEquals(UserInfoActivity.class.getName(), click(main, R.id.iv_avatar).getComponent().getClassName());
    }
}

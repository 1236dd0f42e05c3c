/*
 * Drives the app's shell end to end under Robolectric: sign-in, the automatic login after a
 * restart, a refused SMS code, the reboot path, tab fragments kept through recreation, logout,
 * error toasts and an expired token. Each test begins from TestApp.start and mostly from
 * TestApp.signIn. Started activities are checked through the application's shadow queue of start
 * intents. The two helpers read that queue in different ways: nextStarted takes one entry, and
 * lastStarted empties it. Screens are built with Robolectric and then checked for finishing,
 * extras or fragment state, often after TestApp.idle has let pending work run.
 */
package com.tencent.qcloud.tim.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.lzy.okgo.model.Response;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.demo.acnew.MainAcActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.RebootActivity;
import com.tencent.qcloud.tim.demo.login.LoginActivity;
import com.tencent.qcloud.tim.demo.testing.TestApp;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.util.BokeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/** Sign-in, the main screen, its restart, logout and an expired session. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    @Before
    public void setUp() {
        // Every test begins from a freshly started test app, so state left by an earlier test does
        // not carry over.
        TestApp.start();
    }

    /**
     * Pops one intent from the application-wide queue of started activities. Each intent can be
     * read only once, and null means the queue is empty.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Empties the whole start queue and keeps the last intent whose component class matches cls.
     * For example, the starts Login, Main, Main return the second Main. If nothing matches, the
     * result is null. Because the queue is emptied, a later call sees only starts made after this
     * one.
     */
    private static Intent lastStarted(Class<?> cls) {
        Intent intent, found = null;
        while ((intent = nextStarted()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) found = intent;
        }
        return found;
    }

    @Test
    public void signInFillsTheUserAndOpensTheMainScreen() {
        String mobile = TestApp.signIn();
        UserInfo user = UserInfo.getInstance();
        assertFalse(user.getToken().isEmpty());
        assertTrue(user.isAutoLogin());
        assertEquals(user.getUsername(), V2TIMManager.getInstance().getLoginUser());
        assertEquals(mobile, user.getPhone());
        // The intent that sign-in used to start the main screen is replayed so the activity is
        // built exactly as the app asked.
        Intent main = lastStarted(MainAcActivity.class);
        Activity activity = Robolectric.buildActivity(MainAcActivity.class, main).setup().get();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void savedLoginGoesStraightOnAfterARestart() {
        TestApp.signIn();
        String user = UserInfo.getInstance().getUsername();
        // Logging out only of the IM SDK leaves the saved auto-login in place. A fresh
        // LoginActivity is then expected to log in again as the same user and go on to the main
        // screen.
        V2TIMManager.getInstance().logout(null);
        TestApp.idle();
        // Drops one pending start intent left over from sign-in before the new LoginActivity is
        // built.
        nextStarted();
        Robolectric.buildActivity(LoginActivity.class).setup();
        TestApp.idle();
        assertEquals(user, V2TIMManager.getInstance().getLoginUser());
        assertTrue(lastStarted(MainAcActivity.class) != null);
    }

    @Test
    public void wrongCodeIsRefusedAndATryAfterACancelledOneShowsItsProgress() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13700000001");
        login.findViewById(R.id.btn_send_code).performClick();
        TestApp.idle();
        // Picks a code that is certain to differ from the one the server recorded for this phone:
        // "1111" if the server sent "0000", otherwise "0000".
        String wrong = "0000".equals(TestApp.server().lastSmsCode("13700000001")) ? "1111" : "0000";
        ((EditText) login.findViewById(R.id.et_code)).setText(wrong);
        login.findViewById(R.id.btn_login).performClick();
        // The first attempt's progress dialog is cancelled, and the second click must still show a
        // dialog that is showing. A cancelled attempt must not stop a later one from showing
        // progress.
        ShadowDialog.getLatestDialog().cancel();
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TestApp.idle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A refused code must neither open the main screen nor leave an IM login behind.
        assertNull(lastStarted(MainAcActivity.class));
        assertNull(V2TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void rebootRebuildsTheMainScreenOnTheTabAsked() {
        TestApp.signIn();
        Activity main = Robolectric.buildActivity(MainAcActivity.class).setup().get();
        // Takes one start intent off the queue before the reboot is asked for.
        nextStarted();
        MainAcActivity.reboot(main, MainAcActivity.TAB_VIDEO);
        Intent reboot = lastStarted(RebootActivity.class);
        Robolectric.buildActivity(RebootActivity.class, reboot).setup();
        assertTrue(main.isFinishing());
        // Advances the main looper clock by one second. MainAcActivity is expected among the
        // started screens only after that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent again = lastStarted(MainAcActivity.class);
        // The default of -1 makes a missing tab_index extra fail the comparison.
        assertEquals(MainAcActivity.TAB_VIDEO, again.getIntExtra("tab_index", -1));
    }

    @Test
    public void aRecreatedMainScreenKeepsOneFragmentPerTabAndShowsOnlyTheSelectedOne() {
        TestApp.signIn();
        ActivityController<MainAcActivity> controller = Robolectric.buildActivity(MainAcActivity.class).setup();
        controller.get().findViewById(R.id.tab_find).performClick();
        controller.get().findViewById(R.id.tab_my).performClick();
        TestApp.idle();
        controller.recreate();
        TestApp.idle();
        MainAcActivity main = controller.get();
        // Tab i is expected under the fragment tag "tab"+i, with the views listed in the same
        // order as those indexes.
        int[] tabViews = {R.id.tab_find, R.id.tab_video, R.id.tab_my};
        int shown = 0;
        for (int i = 0; i < tabViews.length; i++) {
            String tag = "tab" + i;
            List<Fragment> tagged = main.getSupportFragmentManager().getFragments().stream().filter(f -> tag.equals(f.getTag())).collect(Collectors.toList());
            // Exactly one fragment per tag: recreation must neither duplicate a tab's fragment nor
            // lose it.
            assertEquals(tag, 1, tagged.size());
            // A fragment must be visible exactly when its tab view is selected. The count kept
            // below then requires exactly one visible fragment.
            assertEquals(tag, main.findViewById(tabViews[i]).isSelected(), !tagged.get(0).isHidden());
            if (!tagged.get(0).isHidden()) shown++;
        }
        assertEquals(1, shown);
    }

    @Test
    public void logoutClearsTheLoginAndReturnsToTheLoginScreen() {
        TestApp.signIn();
        Activity main = Robolectric.buildActivity(MainAcActivity.class).setup().get();
        BokeUtil.logout();
        TestApp.idle();
        assertTrue(main.isFinishing());
        // After logout the token is the empty string rather than null, while the username is null.
        assertEquals("", UserInfo.getInstance().getToken());
        assertNull(UserInfo.getInstance().getUsername());
        assertNull(V2TIMManager.getInstance().getLoginUser());
        assertTrue(lastStarted(LoginActivity.class).getBooleanExtra("logout", false));
    }

    @Test
    public void errorRepliesAreToastedOnTheMainScreen() {
        TestApp.signIn();
        Robolectric.buildActivity(MainAcActivity.class).setup();
        // Posts to the SMS endpoint with an empty JSON body and a callback that does nothing. The
        // toast checked below must therefore come from the error handling on the request path,
        // with the main screen open, and not from this callback.
        OkUtil.postRequest(ApiConstant.getApi() + "sys/sms", "test", null, "{}", new JsonCallback<ResponseBean<Object>>() {
            @Override
            public void onSuccess(Response<ResponseBean<Object>> response) {
            }
        });
        TestApp.idle();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expiredSessionLogsOutToTheLoginScreen() {
        TestApp.signIn();
        Activity main = Robolectric.buildActivity(MainAcActivity.class).setup().get();
        // Sets a token that this test expects the server to reject. The settings request made with
        // it must then lead to a logout that finishes the main screen and opens login with the
        // "logout" extra.
        UserInfo.getInstance().setToken("expired");
        BokeUtil.getSettingConfig();
        TestApp.idle();
        assertTrue(main.isFinishing());
        assertEquals("", UserInfo.getInstance().getToken());
        assertTrue(lastStarted(LoginActivity.class).getBooleanExtra("logout", false));
    }
}

/*
 * Drives the older settings screen while signed in. Choosing a search channel is saved on the test
 * server. The font row opens the font screen. The version check shows a toast. Closing the account
 * needs a non-empty password, then removes the server record and returns to login. account() looks
 * up the signed-in user's server record so tests can read what was written.
 */
package com.tencent.qcloud.tim.demo.king.ui;

import static com.tencent.qcloud.tim.demo.testing.Taps.tap;
import static com.tencent.qcloud.tim.demo.testing.Taps.tapInDialog;
import static com.tencent.qcloud.tim.demo.testing.Taps.typeInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.login.LoginActivity;
import com.tencent.qcloud.tim.demo.testing.TestApp;
import com.tencent.qcloud.tuicore.been.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The older settings screen, which nothing opens: search channel, font row, and the old request layer. */
@RunWith(RobolectricTestRunner.class)
public class OlderSettingTest {
    private Activity screen;
    private String user;

    @Before
    public void setUp() {
        TestApp.start();
        TestApp.signIn();
        user = UserInfo.getInstance().getUsername();
        screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Empties the queue of started intents, so that later getNextStartedActivity calls see
        // only what the test's own taps start.
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // the main screen the sign-in opened
        }
    }

    /**
     * Scans the server's "users" records for the signed-in username. It returns null once the
     * account has been removed.
     */
    private JsonObject account() {
        for (JsonObject o : TestApp.server().records("users")) {
            if (user.equals(o.get("username").getAsString())) return o;
        }
        return null;
    }

    @Test
    public void searchChannelIsSavedOnTheServerThenKept() {
        tap(screen.findViewById(R.id.search_me));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertTrue(TestApp.texts(screen.findViewById(R.id.search_me)).contains("手机"));
        // The save is asynchronous: the test waits until the local user info holds key "1", then
        // checks the same value on the server record.
        assertTrue(TestApp.waitFor(() -> "1".equals(UserInfo.getInstance().getSearchKey())));
        assertEquals("1", account().get("searchKey").getAsString());
    }

    @Test
    public void fontRowOpensTheFontScreen() {
        tap(screen.findViewById(R.id.set_font_size));
        assertEquals(SetFontSizeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void versionCheckThroughTheOldLayerFindsTheAppLatest() {
        tap(screen.findViewById(R.id.cml_version_update));
        assertTrue(TestApp.waitFor(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void closingTheAccountThroughTheOldLayerNeedsThePassword() {
        tap(screen.findViewById(R.id.cml_close_account));
        // An empty password only shows a toast; the screen stays open and no request closes the
        // account.
        typeInDialog("");
        tapInDialog("确定");
        assertTrue(TestApp.waitFor(() -> "请输入密码".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(screen.isFinishing());

        tap(screen.findViewById(R.id.cml_close_account));
        // Any non-empty password goes through here: the screen finishes, the server record is
        // deleted, and the login screen opens with logout=true.
        typeInDialog("any");
        tapInDialog("确定");
        assertTrue(TestApp.waitFor(screen::isFinishing));
        assertEquals(null, account());
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("logout", false));
    }
}

/*
 * Exercises the settings hub, which setUp builds after sign-in and then empties the
 * started-activity queue, so each check sees only the hub's own launches. The tests cover where
 * each row leads, the tone and vibrate switches, and the version row against the server. They also
 * drive a forced update through DownloadManager to the install intent, and logout back to the
 * login screen.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import static com.tencent.qcloud.tim.demo.testing.Taps.flip;
import static com.tencent.qcloud.tim.demo.testing.Taps.tap;
import static com.tencent.qcloud.tim.demo.testing.Taps.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;

import com.google.gson.JsonObject;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.update.DownloadAppUtils;
import com.tencent.qcloud.tim.demo.king.tools.ChatTipsTools;
import com.tencent.qcloud.tim.demo.king.ui.SetFontSizeActivity;
import com.tencent.qcloud.tim.demo.login.LoginActivity;
import com.tencent.qcloud.tim.demo.testing.TestApp;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.kingutils.SPUtils;
import com.tencent.qcloud.tuicore.view.CommonMenuLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import stubserver.StubServer;

/** The settings hub as the My tab opens it: its rows, switches, version check, update and logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingHubTest {
    private SettingAcActivity hub;

    @Before
    public void setUp() {
        TestApp.start();
        TestApp.signIn();
        hub = Robolectric.buildActivity(SettingAcActivity.class).setup().get();
        while (shadowOf(hub).getNextStartedActivity() != null) {
            // the main screen the sign-in opened
        }
    }

    private CommonMenuLayout row(int id) {
        return hub.findViewById(id);
    }

    /**
     * With the queue emptied in setUp, the next intent is the one this tap started; null when the
     * row started nothing.
     */
    private String opened(int id) {
        tap(hub.findViewById(id));
        Intent intent = shadowOf(hub).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void eachRowOpensItsScreen() {
        assertEquals(SetFontSizeActivity.class.getName(), opened(R.id.cml_set_font_size));
        assertEquals(SettingPrivacyActivity.class.getName(), opened(R.id.cml_privacy));
        assertEquals(SafetyCenterActivity.class.getName(), opened(R.id.cml_safety));
        assertEquals(PersonalPrivacyActivity.class.getName(), opened(R.id.cml_video_push));
        assertEquals(PersonalInfoListActivity.class.getName(), opened(R.id.cml_person_info_list));
        assertEquals(ThirdShareInfoListActivity.class.getName(), opened(R.id.cml_third_share_list));
        assertEquals(ApiServerActivity.class.getName(), opened(R.id.cml_server_test));
        tap(row(R.id.cml_user_info));
        Intent user = shadowOf(hub).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), user.getComponent().getClassName());
        // The user row passes the signed-in username as the "username" extra.
        assertEquals(UserInfo.getInstance().getUsername(), user.getStringExtra("username"));
        // The server row stays hidden even though a tap on it opens ApiServerActivity above.
        assertEquals(View.GONE, row(R.id.cml_server_test).getVisibility());
    }

    @Test
    public void toneAndVibrationSwitchesAreKept() {
        // Each flip writes the flag into ChatTipsTools and into SPUtils as the string "false" or
        // "true"; the second vibrate flip shows it turns back on.
        flip(row(R.id.cml_warning_tone).getSwitchRight());
        assertFalse(ChatTipsTools.isIsAudio());
        assertEquals("false", SPUtils.get().getString("is_audio", null));
        flip(row(R.id.cml_vibrate).getSwitchRight());
        assertFalse(ChatTipsTools.isIsVibrate());
        assertEquals("false", SPUtils.get().getString("is_vibrate", null));
        flip(row(R.id.cml_vibrate).getSwitchRight());
        assertTrue(ChatTipsTools.isIsVibrate());
    }

    @Test
    public void versionRowShowsTheVersionAndFindsItLatest() {
        // The row shows the installed version name with a "v" in front.
        assertEquals("v1.0.0", row(R.id.cml_version_update).getTvRightText().getText().toString());
        tap(row(R.id.cml_version_update));
        // With no newer version on the server, the check ends in the already-latest toast.
        assertTrue(TestApp.waitFor(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void forcedUpdateDownloadsTheApkAndOffersItForInstall() throws Exception {
        // FileProvider keeps the folders of the first application that asked it, and each test has
        // its own application with its own folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so reflection is the only way to clear it.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        StubServer server = TestApp.server();
        String apk = server.baseUrl() + "files/boke.apk";
        JsonObject version = new JsonObject();
        // A version record newer than the installed one and marked as a must-update, with the APK
        // served from the server's files path.
        version.addProperty("versionNum", "2");
        version.addProperty("versionContent", "修复问题");
        version.addProperty("mustUpdate", "true");
        version.addProperty("type", "2");
        version.addProperty("url", apk);
        // Whether or not the asserts pass, the finally block lowers this record's versionNum to 0
        // and finishes the hub.
        server.add("versions", version);
        try {
            tap(row(R.id.cml_version_update));
            // The update dialog is a fragment added under the tag "dialog" once the check returns.
            assertTrue(TestApp.waitFor(() -> hub.getSupportFragmentManager().findFragmentByTag("dialog") != null));
            View dialog = hub.getSupportFragmentManager().findFragmentByTag("dialog").requireView();
            assertEquals("修复问题", ((android.widget.TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
            // A forced update hides the cancel button, so only confirm is left.
            assertEquals(View.GONE, dialog.findViewById(R.id.cancle).getVisibility());
            tap(dialog.findViewById(R.id.confirm));

            DownloadManager manager = (DownloadManager) hub.getSystemService(Context.DOWNLOAD_SERVICE);
            // The download id is kept in a static field of DownloadAppUtils, which is how the
            // request is found here.
            DownloadManager.Request request = shadowOf(manager).getRequest(DownloadAppUtils.downloadUpdateApkId);
            assertEquals(apk, shadowOf(request).getUri().toString());
            assertTrue(DownloadAppUtils.downloadUpdateApkFilePath.endsWith("/" + DownloadAppUtils.APK_NAME));
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.pb_update).getVisibility());

            // Marking the request successful sets off the completion path, which starts the
            // install screen from the application, so the application's queue is read.
            shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
            assertTrue(TestApp.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The APK is offered through the app's FileProvider authority, which is why its cache
            // is cleared at the start.
            assertEquals("com.tencent.qcloud.tim.demo.fileProvider", install.getData().getAuthority());
        } finally {
            version.addProperty("versionNum", "0");
            hub.finish();
            TestApp.idle();
        }
    }

    @Test
    public void logoutEndsTheSessionAndOpensTheLoginScreen() {
        String token = UserInfo.getInstance().getToken();
        // Logout asks for confirmation first, answered by the dialog tap below.
        tap(hub.findViewById(R.id.tv_out));
        tapInDialog("确定");
        assertTrue(TestApp.waitFor(hub::isFinishing));
        // Logout clears the local token before the login screen opens.
        assertEquals("", UserInfo.getInstance().getToken());
        Intent login = shadowOf(hub).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("logout", false));
    }
}

/*
 * Covers the privacy screen and the personal-privacy screen. On the privacy screen, switches and
 * the visibility sheet save through the server, and settings() reads back the signed-in user's
 * record from the settings collection. The friend-request switch also updates the allow type in
 * UserInfo and the IM profile. The personal-privacy switches write TUIConfig and shared
 * preferences, and a main screen built afterwards is expected to start RebootActivity.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import static com.tencent.qcloud.tim.demo.testing.Taps.flip;
import static com.tencent.qcloud.tim.demo.testing.Taps.tap;
import static com.tencent.qcloud.tim.demo.testing.Taps.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.MainAcActivity;
import com.tencent.qcloud.tim.demo.testing.TestApp;
import com.tencent.qcloud.tuicore.TUIConfig;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.util.SPAcUtils;
import com.tencent.qcloud.tuicore.view.CommonMenuLayout;
import com.tencent.qcloud.tuikit.ImSteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/** The privacy screen (friend requests, search, card, visibility) and the personal-privacy page. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {
    private String user;

    @Before
    public void setUp() {
        TestApp.start();
        TestApp.signIn();
        user = UserInfo.getInstance().getUsername();
    }

    /**
     * Throws rather than returning null, so a missing record fails with the user's name.
     */
    private JsonObject settings() {
        for (JsonObject o : TestApp.server().records("settings")) {
            if (user.equals(o.get("userName").getAsString())) return o;
        }
        throw new AssertionError("no settings of " + user);
    }

    private static CommonMenuLayout row(Activity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void searchSwitchAndVisibilitySheetAreSavedOnTheServer() {
        Activity activity = Robolectric.buildActivity(SettingPrivacyActivity.class).setup().get();
        // Idling lets the screen load the saved settings before any switch or text is read.
        TestApp.idle();
        // Defaults: search by phone on and videos visible to everyone.
        assertTrue(row(activity, R.id.cml_phone).getSwitchRight().isChecked());
        assertEquals("所有人可见", row(activity, R.id.cml_video).getTvRightText().getText().toString());

        flip(row(activity, R.id.cml_phone).getSwitchRight());
        // Turning the switch off saves searchPhone as "0".
        assertEquals("0", settings().get("searchPhone").getAsString());

        tap(row(activity, R.id.cml_video));
        // Picking the only-me entry saves showVideoType "3" while showLikeType stays "1", so the
        // sheet changes only video visibility.
        tapInDialog("仅自己可见");
        assertEquals("仅自己可见", row(activity, R.id.cml_video).getTvRightText().getText().toString());
        assertEquals("3", settings().get("showVideoType").getAsString());
        assertEquals("1", settings().get("showLikeType").getAsString());
    }

    @Test
    public void refusedEditPutsTheSwitchBack() {
        Activity activity = Robolectric.buildActivity(SettingPrivacyActivity.class).setup().get();
        TestApp.idle();
        // An invalid token makes the edit request fail.
        UserInfo.getInstance().setToken("expired");
        flip(row(activity, R.id.cml_show_qr).getSwitchRight());
        // After the failure the switch is turned back on and the server still holds showQrCode
        // "1".
        assertTrue(row(activity, R.id.cml_show_qr).getSwitchRight().isChecked());
        assertEquals("1", settings().get("showQrCode").getAsString());
    }

    @Test
    public void banningFriendRequestsSetsTheImProfileAndHidesTheVerifyRow() {
        Activity activity = Robolectric.buildActivity(SettingPrivacyActivity.class).setup().get();
        TestApp.idle();
        // Banning friend requests hides the verify row and sets allow type 2 both locally and in
        // the IM profile.
        flip(row(activity, R.id.cml_friend_ban).getSwitchRight());
        assertEquals(View.GONE, row(activity, R.id.cml_friend_verify).getVisibility());
        assertEquals(2, UserInfo.getInstance().getAllowType());
        // Reads the IM profile back through the SDK, so the check covers the remote profile and
        // not only the local copy.
        List<V2TIMUserFullInfo> im = ImSteps.await(cb -> V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(user), cb));
        assertEquals(2, im.get(0).getAllowType());

        // Lifting the ban shows the verify row again with its switch on, and the local allow type
        // goes back to 1.
        flip(row(activity, R.id.cml_friend_ban).getSwitchRight());
        assertEquals(View.VISIBLE, row(activity, R.id.cml_friend_verify).getVisibility());
        assertTrue(row(activity, R.id.cml_friend_verify).getSwitchRight().isChecked());
        assertEquals(1, UserInfo.getInstance().getAllowType());
    }

    @Test
    public void videoPushAndConsentAreSavedAndAskTheMainScreenToRebuild() {
        // Each flip is checked against the value before it, so the test holds whichever way the
        // config starts.
        boolean push = TUIConfig.isOpenVideoPush();
        Activity activity = Robolectric.buildActivity(PersonalPrivacyActivity.class).setup().get();
        flip(row(activity, R.id.cml_video_push).getSwitchRight());
        assertEquals(!push, TUIConfig.isOpenVideoPush());
        assertEquals(!push, SPAcUtils.getBoolean(activity, "videoPushState", push));

        // Consent is the inverse of base-function mode. E.g. starting consented gives baseFuncMode
        // false and agreed true; after the flip baseFuncMode is true and app_agree is stored
        // false.
        boolean agreed = !TUIConfig.isBaseFuncMode();
        flip(row(activity, R.id.cml_devices_read).getSwitchRight());
        assertEquals(agreed, TUIConfig.isBaseFuncMode());
        assertEquals(!agreed, SPAcUtils.getBoolean(activity, "app_agree", agreed));

        // Earlier started intents are skipped until RebootActivity turns up; null means the main
        // screen never started it.
        Activity main = Robolectric.buildActivity(MainAcActivity.class).setup().get();
        Intent started = shadowOf(main).getNextStartedActivity();
        while (started != null && !started.getComponent().getClassName().endsWith("RebootActivity")) {
            started = shadowOf(main).getNextStartedActivity();
        }
        assertTrue(started != null);
    }
}

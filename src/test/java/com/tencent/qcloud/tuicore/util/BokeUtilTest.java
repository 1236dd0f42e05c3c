/*
 * Both tests start the test app, sign in and register this instance on EventBus, so a posted
 * AppConfigEvent is stored in event. The config test expects getAppConfig(true) to post an event
 * with code "data" that carries a user-agreement URL. It then clears AppConfigData's static cache
 * and expects getConfig to return the same URL from its stored copy. The settings test expects
 * getSettingConfig to store the settings under the signed-in user's name.
 */
package com.tencent.qcloud.tuicore.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.tencent.qcloud.tim.demo.testing.TestApp;
import com.tencent.qcloud.tuicore.app.AppConfigData;
import com.tencent.qcloud.tuicore.app.UserSettingConfigData;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.event.AppConfigEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Loading the app config and the user's privacy settings. */
@RunWith(RobolectricTestRunner.class)
public class BokeUtilTest {
    private AppConfigEvent event;

    @Subscribe
    public void onEvent(AppConfigEvent event) {
        this.event = event;
    }

    @Before
    public void setUp() {
        TestApp.start();
        TestApp.signIn();
        EventBus.getDefault().register(this);
    }

    @Test
    public void appConfigIsPostedAndStillThereAfterARestart() {
        BokeUtil.getAppConfig(true);
        // Idling completes the config request and the EventBus post, so event is set before it is
        // read.
        TestApp.idle();
        assertEquals("data", event.getCode());
        String agreement = event.getBeen().getH5_YONGHUXIEYI();
        assertNotNull(agreement);

        // Nulling the static been field acts like a restart. The value can then only come from
        // what AppConfigData stored, not from memory.
        ReflectionHelpers.setStaticField(AppConfigData.class, "been", null);
        assertEquals(agreement, AppConfigData.getConfig().getH5_YONGHUXIEYI());
    }

    @Test
    public void privacySettingsAreStoredForTheUser() {
        BokeUtil.getSettingConfig();
        TestApp.idle();
        assertEquals(UserInfo.getInstance().getUsername(), UserSettingConfigData.getAppConfig().getUserName());
    }
}

/*
 * Tests the ad test screen and the WeChat callback screen, both started through Money.start with
 * their started-intent queue emptied. On the ad screen, btn_9 puts one view into the container;
 * btn_8, btn_4 and btn_1 each start the full-screen ad activity; btn_2 starts no screen. On the
 * WeChat screen, a successful share response shows a toast and a cancelled sign-in response
 * finishes the screen.
 */
package com.tencent.qcloud.tim.demo.money;

import static com.tencent.qcloud.tim.demo.money.Money.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.FrameLayout;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.test.AdTestActivity;
import com.tencent.qcloud.tim.demo.testing.TestApp;
import com.tencent.qcloud.tim.demo.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ad test screen (from the settings screen) and WeChat's sign-in/share callback screen. */
@RunWith(RobolectricTestRunner.class)
public class AdTestAndWeChatTest {

    @Before
    public void setUp() {
        TestApp.start();
    }

    @Test
    public void adTestButtonsShowTheirAds() {
        Activity a = start(AdTestActivity.class);
        click(a, R.id.btn_9);
        // btn_9 shows its ad inside the screen, as a single child of the container.
        assertEquals(1, ((FrameLayout) a.findViewById(R.id.container)).getChildCount());
        click(a, R.id.btn_8);
        assertEquals("adstandin.FullScreenAdActivity", nextClass(a));
        click(a, R.id.btn_4);
        assertEquals("adstandin.FullScreenAdActivity", nextClass(a));
        click(a, R.id.btn_1);
        assertEquals("adstandin.FullScreenAdActivity", nextClass(a));
        click(a, R.id.btn_2);
        // btn_2 starts no screen, so nextClass returns null.
        assertNull(nextClass(a));
    }

    @Test
    public void weChatCallbackClosesOnACancelledSignInAndToastsAShare() {
        WXEntryActivity a = start(WXEntryActivity.class);
        SendMessageToWX.Resp share = new SendMessageToWX.Resp();
        share.errCode = BaseResp.ErrCode.ERR_OK;
        a.onResp(share);
        // The toast is posted to the main looper, so the looper is run before the toast is read.
        TestApp.idle();
        assertEquals("分享成功", toast());

        // A second instance gets the sign-in response, kept apart from the share check.
        WXEntryActivity b = start(WXEntryActivity.class);
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        b.onResp(auth);
        assertTrue(b.isFinishing());
    }
}

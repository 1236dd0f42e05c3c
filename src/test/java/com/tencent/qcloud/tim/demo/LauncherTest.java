/*
 * Checks under Robolectric that, once TestApp.start has prepared the app, the manifest's launcher
 * activity is LoginActivity and that the expected label appears among the texts TestApp.texts
 * gathers from its window's view tree.
 */
package com.tencent.qcloud.tim.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tencent.qcloud.tim.demo.login.LoginActivity;
import com.tencent.qcloud.tim.demo.testing.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: the manifest's launcher comes up as the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherShowsTheLoginScreen() throws Exception {
        TestApp.start();
        Activity activity = TestApp.launchLauncher();
        assertEquals(LoginActivity.class, activity.getClass());
        assertTrue(TestApp.texts(activity.getWindow().getDecorView()).contains("获取验证码"));
    }
}

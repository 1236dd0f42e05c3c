/*
 * open calls ACWeb.showWeb from the application context, takes the intent that call started, and
 * builds AcWebActivity from it. webView takes the first child of fl_container as the page. The
 * tests check the loaded URL and the page title shown in the back bar. They check the "App" JS
 * object opening a screen by class name with query extras, and closing the page. They also cover a
 * pay link with no app to handle it, landscape mode for type 1, and JS confirms shown as a
 * ConfirmDialog whose confirm answers true.
 */
package com.tencent.qcloud.tuicore.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;
import android.webkit.JsResult;

import com.tencent.qcloud.tim.demo.testing.Taps;
import com.tencent.qcloud.tim.demo.testing.TestApp;
import com.tencent.qcloud.tuicore.R;
import com.tencent.qcloud.tuicore.ui.CommonEditSingleActivity;
import com.tencent.qcloud.tuicore.view.AppBackBar;
import com.tencent.qcloud.tuicore.view.dialog.ConfirmDialog;
import com.tencent.qcloud.tuicore.web.js.AcJsObject;
import com.tencent.qcloud.tuicore.web.ui.AcWebActivity;
import com.tencent.qcloud.tuicore.web.util.ACWeb;
import com.tencent.qcloud.tuicore.web.widget.AcWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicBoolean;

/** The in-app web page: opened by ACWeb, its title, its JS bridge "App" and its JS alerts. */
@RunWith(RobolectricTestRunner.class)
public class AcWebActivityTest {
    /**
     * Nothing answers on port 1 of the loopback address; the tests only read the URL the shadow
     * web view records as loaded.
     */
    private static final String URL = "http://127.0.0.1:1/page.html";

    @Before
    public void setUp() {
        TestApp.start();
    }

    private static Activity open(Intent extras) {
        ACWeb.showWeb(RuntimeEnvironment.getApplication(), URL, extras.getExtras());
        // Building from the intent ACWeb really started also checks that the URL and extras pass
        // through that intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(AcWebActivity.class, intent).setup().get();
    }

    private static AcWebView webView(Activity activity) {
        // This relies on the AcWebView being added as the first child of fl_container.
        return (AcWebView) ((ViewGroup) activity.findViewById(R.id.fl_container)).getChildAt(0);
    }

    @Test
    public void showWebLoadsThePageAndTheBridgeDrivesIt() {
        Activity activity = open(new Intent());
        AcWebView web = webView(activity);
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());

        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "帮助中心");
        assertEquals("帮助中心", ((AppBackBar) activity.findViewById(R.id.app_back_bar)).getTitle().getText().toString());

        AcJsObject app = (AcJsObject) shadowOf(web).getJavascriptInterface("App");
        // The part before "?" names the screen to open, and each query pair becomes a string
        // extra, as the next checks show with title.
        app.openPage("CommonEditSingleActivity?title=昵称");
        TestApp.idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonEditSingleActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("昵称", opened.getStringExtra("title"));

        app.close();
        TestApp.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void weChatPayLinkWithoutWeChatIsKeptFromThePage() {
        Activity activity = open(new Intent());
        AcWebView web = webView(activity);
        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException, so the weixin link finds no handler here.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Returning true means the web view does not load the link itself, so the last loaded URL
        // stays the page URL.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=wx1&package=1"));
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void typeOneOpensInLandscape() {
        Activity activity = open(new Intent().putExtra(AcWebActivity.WEBVIEW_TYPE, 1));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void jsConfirmAsksWithTheAppsDialog() {
        Activity activity = open(new Intent());
        AcWebView web = webView(activity);
        AtomicBoolean answered = new AtomicBoolean();
        // A confirm answer runs this receiver with true, and a cancel runs it with false; answered
        // records which one came.
        JsResult result = new JsResult(r -> answered.set(r.getResult()));
        assertTrue(shadowOf(web).getWebChromeClient().onJsConfirm(web, URL, "确定删除吗？", result));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ConfirmDialog);
        assertTrue(TestApp.texts(dialog.getWindow().getDecorView()).contains("确定删除吗？"));
        Taps.confirmDialog();
        assertTrue(answered.get());
    }
}

package com.dortefen.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.dortefen.mobile.base.misandroidjslibrary.BridgeWebView;
import com.dortefen.mobile.loadingview.LoadingView;
import com.dortefen.mobile.plugin.weblib.R;
import com.dortefen.mobile.plugin.weblib.secure.WhiteListRequestCenter;
import com.dortefen.mobile.plugin.weblib.ui.WebActivity;
import com.dortefen.mobile.plugin.weblib.webview.commonconfig.DefaultConfig;
import com.dortefen.mobile.plugin.weblib.webview.commonconfig.ShareBean;
import com.dortefen.mobile.plugin.weblib.webview.commonconfig.SimpleConfig;
import com.tencent.qcloud.tim.demo.net.callback.IRequestUICallBack;
import com.tencent.qcloud.tim.demo.testing.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static com.dortefen.web.WebTesting.lastLoaded;
import static com.dortefen.web.WebTesting.navigate;
import static com.dortefen.web.WebTesting.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WebActivity's own jobs: pages, title bar, rating, the app-scheme services, the white list. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    private static final String PAGE = "http://127.0.0.1:1/h5/page.html";

    @Before
    public void setUp() {
        TestApp.start();
    }

    /**
     * Sets the page URL on the given builder, wraps it in a SimpleConfig and opens it through
     * newIntent.
     */
    private static WebActivity openConfig(DefaultConfig.Builder builder) {
        Context context = RuntimeEnvironment.getApplication();
        return open(WebActivity.newIntent(context, new SimpleConfig(builder.setUrl(PAGE))));
    }

    @Test
    public void plainExtrasOpenThePageWithItsTitle() {
        WebActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", PAGE + "?from=list").putExtra("title", "帮助"));
        // startsWith rather than equals, so the check holds if more is appended to the address
        // when it is loaded.
        assertTrue(lastLoaded(activity).startsWith(PAGE + "?from=list"));
        assertEquals("帮助", activity.getTitleTV().getText().toString());
        assertEquals(View.VISIBLE, activity.getCloseButton().getVisibility());
        // Without a share bean the share button stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.app_common_title_bar_right_share_image_btn).getVisibility());
    }

    @Test
    public void configWithShareBeanSharesThePageFromTheTitleBar() {
        // A ShareBean in the config makes the share button visible, and a click sends its URL
        // through a chooser.
        WebActivity activity = openConfig(new DefaultConfig.Builder().setTitle("活动")
                .setShareBean(new ShareBean("活动", "http://share.example/a", "快来", "")));
        View share = activity.findViewById(R.id.app_common_title_bar_right_share_image_btn);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://share.example/a"));
    }

    @Test
    public void opaqueAddressOpensWithoutCrashing() {
        // An opaque URI has no hierarchical parts to parse, yet the activity must stay open.
        WebActivity activity = open("mailto:help@site.example");
        assertFalse(activity.isFinishing());
        // Opening such a page leaves the orientation unchanged.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }

    @Test
    public void backGoesBackInThePageThenCloses() {
        WebActivity activity = open(PAGE);
        // Two history entries: the first back press goes back one page, and the second, with no
        // history left, finishes the activity.
        shadowOf(activity.getWebView()).pushEntryToHistory(PAGE);
        shadowOf(activity.getWebView()).pushEntryToHistory(PAGE + "#second");
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageWithoutAddressClosesWithAToast() {
        // Without an address the activity finishes and shows the asserted toast.
        WebActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), WebActivity.class));
        assertTrue(activity.isFinishing());
        assertEquals("WebView初始化失败,请检查系统设置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void defaultLogicKeepsFollowedLinksForBackAndAnswersJsCalls() {
        Context context = RuntimeEnvironment.getApplication();
        // Uses a plain DefaultConfig, not a SimpleConfig, which takes the default link handling.
        WebActivity activity = open(WebActivity.newIntent(context, new DefaultConfig.Builder().setUrl(PAGE).build()));
        String next = "http://127.0.0.1:1/h5/next.html";
        // navigate returns true when the activity handles the link itself. It loads the link and
        // keeps it in history, so back returns to PAGE.
        assertTrue(navigate(activity, next));
        assertEquals(next, lastLoaded(activity));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        assertEquals(PAGE, lastLoaded(activity));
        // The bridge still answers calls after this navigation.
        String id = WebTesting.call(activity, "system", "info", "{}");
        assertTrue(WebTesting.reply(activity, id).startsWith("success"));
    }

    @Test
    public void closeButtonFinishes() {
        WebActivity activity = open(PAGE);
        activity.getCloseButton().performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedPageShowsRefreshWhichReloadsIt() {
        WebActivity activity = open(PAGE);
        BridgeWebView webView = activity.getWebView();
        String failing = webView.getUrl();
        // Simulates a load failure with error code -2 for the current URL, which brings up the
        // error view.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "net::ERR", failing);
        LoadingView error = activity.getErrorMessageView();
        assertEquals(View.VISIBLE, error.getVisibility());
        // Loading another page first shows that refresh reloads the failed URL, not whatever is
        // current.
        webView.loadUrl("about:blank");
        // The second child of the error view is the refresh control.
        error.getChildAt(1).performClick();
        assertEquals(failing, lastLoaded(activity));
    }

    @Test
    public void ratingNeedsStarsThenPostsTheScore() {
        // An app id, an app name and the score flag make the rating button appear.
        WebActivity activity = openConfig(new DefaultConfig.Builder().setAppId("bookkeeping")
                .setAppName("记账").setScoreButtonShow(true));
        View scoreButton = activity.findViewById(R.id.app_common_title_bar_right_score);
        assertEquals(View.VISIBLE, scoreButton.getVisibility());
        // With the share and AI buttons hidden it keeps to the end, clear of the close button.
        assertTrue(scoreButton.getLeft() >= activity.findViewById(R.id.app_common_title_bar_close_btn).getRight());
        scoreButton.performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View submit = dialog.findViewById(R.id.bt_submit);
        // Submit stays invisible until a star rating is chosen.
        assertEquals(View.INVISIBLE, submit.getVisibility());

        ((RatingBar) dialog.findViewById(R.id.rb_score)).setRating(4);
        assertEquals(View.VISIBLE, submit.getVisibility());
        ((EditText) dialog.findViewById(R.id.et_comment)).setText(" 很好用 ");
        submit.performClick();
        assertFalse(dialog.isShowing());
        // The score is posted asynchronously, so the success toast is awaited.
        assertTrue(TestApp.waitFor(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void appSchemeShareOpensTheShareSheet() {
        WebActivity activity = open(PAGE);
        // siteUrl is percent-encoded in the data, and the shared text holds it decoded.
        assertTrue(navigate(activity, "mis://share?data={\"title\":\"T\",\"siteUrl\":\"http%3A%2F%2Fs.example%2Fp\","
                + "\"description\":\"D\",\"imageUrl\":\"\"}"));
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://s.example/p"));
    }

    @Test
    public void appSchemeOrientationTurnsTheScreen() {
        WebActivity activity = open(PAGE);
        // Status "0" turns to landscape and hides the app bar, and "1" turns back to portrait and
        // shows it.
        navigate(activity, "mis://fullscreen?data={\"status\":\"0\"}");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(View.GONE, activity.getAppBarLayout().getVisibility());
        navigate(activity, "mis://fullscreen?data={\"status\":\"1\"}");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(View.VISIBLE, activity.getAppBarLayout().getVisibility());
    }

    @Test
    public void appSchemeScanOpensTheScannerWithTheUser() {
        WebActivity activity = open(PAGE);
        // The camera permission is granted first, so the scanner starts at once.
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        navigate(activity, "mis://scan?data=");
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals("mis.intent.action.QRCode", scan.getAction());
        // The intent is limited to this app's package and carries the host extra.
        assertEquals(activity.getPackageName(), scan.getPackage());
        assertTrue(scan.hasExtra("host"));
    }

    @Test
    public void appSchemeWeChatPayAnswersAsTheSdkDoes() {
        WebActivity activity = open(PAGE);
        // With nothing installed to handle the payment, the activity answers with the asserted
        // toast.
        navigate(activity, "mis://wxpay?data=cipher");
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void whiteListRefreshStoresTheServersHosts() {
        String[] outcome = new String[1];
        WhiteListRequestCenter.getInstance().getWhiteList("whitelist", "whitelist", new IRequestUICallBack() {
            @Override
            public void onUIThreadSuccess(String requestID, Object result, HashMap extra) {
                outcome[0] = "ok";
            }

            @Override
            public void onUIThreadFail(String requestID, String errorCode, String errorMsg, HashMap extra) {
                outcome[0] = errorCode + " " + errorMsg;
            }
        });
        assertTrue(TestApp.waitFor(() -> outcome[0] != null));
        assertEquals("ok", outcome[0]);
        // The host list is kept in the mis_security preferences under white_list.
        String stored = RuntimeEnvironment.getApplication().getSharedPreferences("mis_security", Activity.MODE_PRIVATE)
                .getString("white_list", "");
        // A host wrapped in commas matches only a whole entry, not part of a longer one.
        assertTrue(stored, stored.contains(",app.site.example,"));
    }
}

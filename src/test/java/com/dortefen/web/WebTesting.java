package com.dortefen.web;

import android.content.Intent;
import android.net.Uri;

import com.dortefen.mobile.base.misandroidjslibrary.BridgeWebView;
import com.dortefen.mobile.plugin.weblib.ui.WebActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Web container test helpers: opening WebActivity by its intent, a JS call handed on the way the
 * WebView client does, and the page's reply as the recorded window.Callback.
 */
final class WebTesting {
    private static int seq;

    private WebTesting() {
    }

    static WebActivity open(String url) {
        return open(new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", url));
    }

    static WebActivity open(Intent intent) {
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    /** Sends meishi://target/action?identifier=..&data=json as the page does; returns the identifier. */
    static String call(WebActivity activity, String target, String action, String json) {
        String id = "cb" + (++seq);
        navigate(activity, "meishi://" + target + "/" + action + "?identifier=" + id + "&data=" + Uri.encode(json));
        return id;
    }

    /** A navigation of the page, as the WebView hands it to its client. */
    static boolean navigate(WebActivity activity, String url) {
        BridgeWebView webView = activity.getWebView();
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    static String lastLoaded(WebActivity activity) {
        return shadowOf(activity.getWebView()).getLastLoadedUrl();
    }

    /** The reply the page got for that call: "status','data" of window.Callback, or null. */
    static String reply(WebActivity activity, String id) {
        String prefix = "javascript:window.Callback('" + id + "','";
        String url = lastLoaded(activity);
        return url != null && url.startsWith(prefix) ? url.substring(prefix.length(), url.length() - 2) : null;
    }
}

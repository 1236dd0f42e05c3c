package com.dortefen.mobile.lib.apm.webview;

import android.webkit.WebView;

/**
 * Stand-in for the page performance monitor (an outside APM service this app does not have):
 * init accepts the web view and measures nothing.
 */
public class WebMonitor {
    private static final WebMonitor INSTANCE = new WebMonitor();

    public static WebMonitor getInstance() {
        return INSTANCE;
    }

    public void init(WebView webView) {
    }
}

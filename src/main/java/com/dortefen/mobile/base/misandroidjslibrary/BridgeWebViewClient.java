package com.dortefen.mobile.base.misandroidjslibrary;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The bridge's client: a "meishi://" navigation is a JS call and is handed to the web view, and
 * every finished page gets the bridge script.
 */
public class BridgeWebViewClient extends WebViewClient {
    public static final String BRIDGE_SCHEME = "meishi://";
    protected final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith(BRIDGE_SCHEME)) {
            webView.handlerReturnData(url);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        BridgeUtil.webViewLoadLocalJs(view, BridgeWebView.toLoadJs);
    }
}

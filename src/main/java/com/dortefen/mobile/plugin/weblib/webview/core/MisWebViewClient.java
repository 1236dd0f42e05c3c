/*
 * Sends URL loads and page events either to the JS bridge or to the page's config. URLs with the
 * bridge scheme go to BridgeWebViewClient; every other event goes to the DefaultConfig that
 * ConfigCache holds at that moment, looked up anew each time. Page events reach the superclass
 * first, then the config.
 */
package com.dortefen.mobile.plugin.weblib.webview.core;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.dortefen.mobile.base.misandroidjslibrary.BridgeWebView;
import com.dortefen.mobile.base.misandroidjslibrary.BridgeWebViewClient;
import com.dortefen.mobile.plugin.weblib.webview.commonconfig.DefaultConfig;
import com.dortefen.mobile.plugin.weblib.webview.configcache.ConfigCache;

/**
 * The web screen's client: JS calls go to the bridge whatever the page's logic, everything else
 * to the current config (and through it to its web logic).
 */
public class MisWebViewClient extends BridgeWebViewClient {

    public MisWebViewClient(BridgeWebView webView) {
        super(webView);
    }

    /**
     * Looked up per call, so a config swapped in after construction is used; may be null.
     */
    private DefaultConfig config() {
        return ConfigCache.getInstance().getConfig();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Checked before the config so a config's own override logic cannot swallow bridge
        // messages.
        if (url != null && url.startsWith(BRIDGE_SCHEME)) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        DefaultConfig config = config();
        // With no config this is false, so the WebView loads the URL itself.
        return config != null && config.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The superclass runs before the config for each page event, so bridge handling is done
        // before the config sees the page.
        super.onPageStarted(view, url, favicon);
        DefaultConfig config = config();
        if (config != null) {
            config.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        DefaultConfig config = config();
        if (config != null) {
            config.onPageFinished(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        DefaultConfig config = config();
        if (config != null) {
            config.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
}

/*
 * Loads the bridge script into the page when load progress reports exactly 10, then keeps the
 * default progress handling.
 */
package com.dortefen.mobile.base.misandroidjslibrary;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * @ClassName: 增强Android与JS运行交互能力
 */
public class JsLibWebChromeClient extends WebChromeClient {

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 10) {
            // 加载进度为10时注入桥接JS
            BridgeUtil.webViewLoadLocalJs(view, BridgeWebView.toLoadJs);
        }
        super.onProgressChanged(view, newProgress);
    }

}

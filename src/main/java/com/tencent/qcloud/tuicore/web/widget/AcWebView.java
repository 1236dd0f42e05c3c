package com.tencent.qcloud.tuicore.web.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.tencent.qcloud.tuicore.web.js.AcJsBase;
import com.tencent.qcloud.tuicore.web.js.AcJsObject;
import com.tencent.qcloud.tuicore.web.webkit.ACWebChromeClient;
import com.tencent.qcloud.tuicore.web.webkit.ACWebViewClient;
import com.tencent.qcloud.tuicore.web.webkit.ACWebViewDownLoadListener;

/**
 * The app's web view: JavaScript on, its page, chrome and download clients, and the JS bridge
 * "App" (AcJsObject), all reporting to one WebViewListener.
 */
public class AcWebView extends WebView {

    public interface WebViewListener {
        void close(WebView webView);

        void getJsString(String str);

        void getJsJson(String jsonString);

        void swtichTitle(boolean isShow);

        void swtichBottom(boolean isShow);

        void setTitle(String title);

        void onPageFinished(String url);

        void OnReceivedError(WebView view, WebResourceRequest request, WebResourceError error);

        void showNewWeb(String url);

        void openPage(String page);

        void onShowFile(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

        void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

        void onHideCustomView();
    }

    private WebViewListener webViewListener;
    private String url;
    private int progress;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public AcWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new ACWebViewClient(this));
        ACWebChromeClient chromeClient = new ACWebChromeClient(this);
        chromeClient.setShowFileChooserListener((webView, callback, params) -> {
            if (webViewListener != null) webViewListener.onShowFile(webView, callback, params);
            else callback.onReceiveValue(null);
        });
        setWebChromeClient(chromeClient);
        setDownloadListener(new ACWebViewDownLoadListener(this));
        AcJsObject jsObject = new AcJsObject(context);
        jsObject.setJsListener(new AcJsBase.ACJsListener() {
            @Override
            public void getJsString(String jsString) {
                if (webViewListener != null) webViewListener.getJsString(jsString);
            }

            @Override
            public void getJsJson(String jsonString) {
                if (webViewListener != null) webViewListener.getJsJson(jsonString);
            }

            @Override
            public void close() {
                if (webViewListener != null) post(() -> webViewListener.close(AcWebView.this));
            }

            @Override
            public void showNewWeb(String url) {
                if (webViewListener != null) post(() -> webViewListener.showNewWeb(url));
            }

            @Override
            public void openPage(String page) {
                if (webViewListener != null) post(() -> webViewListener.openPage(page));
            }

            @Override
            public void swtichTitle(boolean isShow) {
                if (webViewListener != null) webViewListener.swtichTitle(isShow);
            }

            @Override
            public void swtichBottom(boolean isShow) {
                if (webViewListener != null) webViewListener.swtichBottom(isShow);
            }

            @Override
            public void clearHistory() {
                post(AcWebView.this::clearHistory);
            }
        });
        addJavascriptInterface(jsObject, AcJsBase.JS_ANGELS);
    }

    public void setWebViewListener(WebViewListener webViewListener) {
        this.webViewListener = webViewListener;
    }

    public WebViewListener getWebViewListener() {
        return webViewListener;
    }

    /** The page's loading progress, 0..100. */
    public void onProgressChanged(int newProgress) {
        progress = newProgress;
    }

    /** The address the view goes to next. */
    public void setUrl(String url) {
        this.url = url;
    }
}

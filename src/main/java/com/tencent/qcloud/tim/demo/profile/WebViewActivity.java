/*
 * Shows a web page in a WebView under an AppBackBar title. onInit looks up both views, turns on
 * JavaScript and DOM storage, and loads the intent's "url" with its "title" when the url is
 * non-empty. Otherwise nothing loads until a subclass calls loadUrl or loadData, and both of those
 * need the views that onInit looks up. Back first walks the page history, and the WebView is
 * released in onDestroy.
 */
package com.tencent.qcloud.tim.demo.profile;

import android.annotation.SuppressLint;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuicore.view.AppBackBar;

/** A web page under a title bar: the extras "url" and "title", or what a subclass loads. */
public class WebViewActivity extends BaseAcActivity {

    private AppBackBar appBackBar;
    private WebView webView;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_web_view);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onInit() {
        setStateBgColor();
        appBackBar = findViewById(R.id.app_back_bar);
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // A null or empty url skips loading and leaves the page blank for a subclass to fill.
        if (!StringUtils.isEmptyOrNull(url)) {
            loadUrl(url, getIntent().getStringExtra("title"));
        }
    }

    protected void loadUrl(String url, String title) {
        appBackBar.setTitle(title);
        webView.loadUrl(url);
    }

    /** Shows html given as text. */
    protected void loadData(String html, String title) {
        appBackBar.setTitle(title);
        // No base URL is given, so relative links inside html have nothing to resolve against.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first, and leaves the activity only from the first
        // page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}

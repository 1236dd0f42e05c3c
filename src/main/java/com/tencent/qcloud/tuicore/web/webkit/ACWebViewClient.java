/*
 * Decides how an AcWebView handles navigation and load failures. Non-web schemes and .apk links
 * are handed to other apps through Intents instead of loading in place. Ordinary http(s) links are
 * recorded with AcWebView.setUrl and left to the WebView. Main-frame connection failures are
 * replaced with a bundled 404 asset page, and each finished load runs a script that starts the
 * page's audio elements before the listener is told.
 */
package com.tencent.qcloud.tuicore.web.webkit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.qcloud.tuicore.util.LogUtil;
import com.tencent.qcloud.tuicore.web.widget.AcWebView;

public class ACWebViewClient extends WebViewClient {

    private AcWebView mWebView;

    public ACWebViewClient (AcWebView acWebView){
        mWebView = acWebView;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        LogUtil.i("webview-->onPageStarted-->url:"+url+"--"+webView.getTag());
        super.onPageStarted(webView, url, bitmap);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        LogUtil.i("webview-->shouldOverrideUrlLoading-->url:"+url+"--"+webView.getTag());
        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            webView.getContext().startActivity(intent);
            return true;
        } else if (url.startsWith("sms:")) { // 处理短信
            // Swaps the scheme so ACTION_SENDTO opens a compose screen, e.g. sms:555 becomes
            // smsto:555; replace changes every occurrence of sms: in the string.
            String temp = url.replace("sms:", "smsto:");
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(temp));
            webView.getContext().startActivity(intent);
            return true;
        }
        else if (url.startsWith("weixin://wap/pay?")) {

            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            try {
                mWebView.getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        else if (url.endsWith(".apk")) { // 处理下载
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            webView.getContext().startActivity(intent);

            // After the APK link is handed off, the listener is asked to close the view because
            // the page itself is not loaded.
            if (mWebView.getWebViewListener() != null) {
                mWebView.getWebViewListener().close(webView);
            }
            return true;
        } else if (!url.startsWith("http")) { // 处理Uri Schema
            try {
                // Clearing component and selector keeps the page from aiming the Intent at a
                // specific app, and BROWSABLE limits matches to activities that accept links from
                // a browser. Resolve failures are swallowed and the URL is still consumed.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mWebView.getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        } else if ("file:///android_asset/html/404/404.html".equals(url)) {
            return true;
        }else {
            // Remembers the URL the WebView is about to load; returning false lets it proceed
            // normally.
            mWebView.setUrl(url);
            return false;
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        LogUtil.i("ac-->webview-->error1:"+errorCode+"--"+failingUrl);
        // Only these four connection-level codes swap in the 404 page; other codes keep the
        // default handling.
        switch (errorCode) {
            case WebViewClient.ERROR_HOST_LOOKUP:
            case WebViewClient.ERROR_CONNECT:
            case WebViewClient.ERROR_TIMEOUT:
            case WebViewClient.ERROR_UNSUPPORTED_SCHEME:
                webView.loadUrl("about:blank"); // 避免出现默认的错误界面
                webView.loadUrl("file:///android_asset/html/404/404.html");
                break;
        }
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(webView, request, error);

        // The listener hears every error, including failed sub-resources such as images.
        if (mWebView.getWebViewListener() != null){
            mWebView.getWebViewListener().OnReceivedError(webView,request,error);
        }

        // getErrorCode needs API 23, so older devices only notify the listener. The 404 swap is
        // limited to the main frame so a failing sub-resource doesn't replace the whole page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                LogUtil.i("ac-->webview-->error2:"+request.isForMainFrame()+"--"+error.getErrorCode()+"--"+request.getUrl());
            if (request.isForMainFrame()) {
                webView.loadUrl("about:blank"); // 避免出现默认的错误界面
                webView.loadUrl("file:///android_asset/html/404/404.html");
            }
        }
    }

    @Override
    public void onLoadResource(WebView webView, String s) {
        super.onLoadResource(webView, s);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        LogUtil.i("webview-->onPageFinished-->url:"+url+"--"+webView.getTag());
        super.onPageFinished(webView, url);
        // Runs after every page finish and calls play() on each audio element, going through the
        // AcWebView field rather than the webView parameter.
        mWebView.loadUrl("javascript:(function() { var videos = document.getElementsByTagName('audio'); for(var i=0;i<videos.length;i++){videos[i].play();}})()");

        if (mWebView.getWebViewListener() != null) {
            mWebView.getWebViewListener().onPageFinished(url);
        }
    }
}

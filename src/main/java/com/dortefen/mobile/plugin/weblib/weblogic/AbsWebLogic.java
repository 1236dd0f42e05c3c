/*
 * Base class for page-specific web logic. Subclasses implement URL setup, loading, back
 * navigation, reload and link interception, and can override the empty page-lifecycle and bridge
 * hooks. bindView must run first: it takes the WebView from the main view and passes that view's
 * settings to setWebSettings. setWebViewClient and setWebChromeClient then attach clients to the
 * bound view. The stored chrome client receives forwarded activity results and permission
 * outcomes, and these calls do nothing until setWebChromeClient has run.
 */
package com.dortefen.mobile.plugin.weblib.weblogic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dortefen.mobile.base.misandroidjslibrary.BridgeModel;
import com.dortefen.mobile.base.misandroidjslibrary.BridgeWebView;
import com.dortefen.mobile.plugin.weblib.ui.IMainView;
import com.dortefen.mobile.plugin.weblib.ui.INavigationView;
import com.dortefen.mobile.plugin.weblib.webview.commonconfig.DefaultConfig;
import com.dortefen.mobile.plugin.weblib.webview.configcache.ConfigCache;
import com.dortefen.mobile.plugin.weblib.webview.core.MisWebChromeClient;
import com.dortefen.mobile.plugin.weblib.webview.core.MisWebViewClient;

import java.util.List;

public abstract class AbsWebLogic implements Parcelable {

    protected IMainView mMainView;
    protected INavigationView navigationView;
    protected BridgeWebView webView;
    protected MisWebChromeClient chromeClient;


    public abstract void initUrl(String args);

    public abstract void loadUrl(String url);

    public abstract void goBack();

    public boolean getGoBackAbility(String url) {
        return false;
    }

    public abstract void reLoad();

    public abstract boolean shouldOverrideUrlLoading(WebView view, String url);

    public void bindView(IMainView mainView, INavigationView navigationView) {
        this.mMainView = mainView;
        this.navigationView = navigationView;
        webView = mMainView.getWebView();
        // Settings are configured here, so a subclass's setWebSettings sees the bound view's
        // settings each time the view is bound.
        setWebSettings(webView.getSettings());

    }

    public void onProgressChanged(WebView view, int newProgress) {

    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

    }

    public void onPageFinished(WebView view, String url) {

    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    public void onReceivedTitle(WebView view, String title) {
    }


    public void handlerWebViewData(Context context, BridgeWebView webview, BridgeModel bridgeModel) {

    }

    public void onCreate() {

    }

    public void onDestroy() {

    }


    public void serviceCallBack(int resCode) {

    }


    public void setWebSettings(WebSettings webSettings) {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (chromeClient != null) {
            chromeClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Does nothing when bindView has not set a WebView yet.
     */
    public void setWebViewClient() {
        if (webView != null) {
            webView.setWebViewClient(new MisWebViewClient(webView));
        }
    }

    public void setWebChromeClient() {
        if (webView != null) {
            // The client is kept so onActivityResult and the permission callbacks can reach it.
            chromeClient = new MisWebChromeClient(webView);
            webView.setWebChromeClient(chromeClient);
        }
    }


    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (chromeClient != null) {
            chromeClient.onPermissionsGranted(requestCode, perms);
        }
    }

    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (chromeClient != null) {
            chromeClient.onPermissionsDenied(requestCode, perms);
        }
    }

    /**
     * Config comes from the shared ConfigCache and can be absent; getConfig returns null in that
     * case.
     */
    protected boolean hasConfig() {
        return ConfigCache.getInstance().getConfig() != null;
    }

    protected DefaultConfig getConfig() {
        return ConfigCache.getInstance().getConfig();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }


}

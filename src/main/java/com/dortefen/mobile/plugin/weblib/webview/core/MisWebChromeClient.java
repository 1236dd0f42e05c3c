/*
 * Forwards page progress and titles to whatever DefaultConfig ConfigCache holds at that moment,
 * and links two asynchronous page requests to the hosting Activity. A file input opens the
 * Activity's chooser and keeps the page's callback until the Activity passes its result to
 * onActivityResult. A location prompt is either answered at once or asks for the location
 * permissions through EasyPermissions, keeping the origin and callback until the Activity passes
 * onPermissionsGranted or onPermissionsDenied here. The host must route these results with the
 * request codes below, and each kept callback is answered once and then cleared.
 */
package com.dortefen.mobile.plugin.weblib.webview.core;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.dortefen.mobile.base.misandroidjslibrary.BridgeWebView;
import com.dortefen.mobile.base.misandroidjslibrary.JsLibWebChromeClient;
import com.dortefen.mobile.plugin.weblib.webview.commonconfig.DefaultConfig;
import com.dortefen.mobile.plugin.weblib.webview.configcache.ConfigCache;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The web screen's chrome client: progress and title go to the current config; it serves the
 * page's file inputs and location requests.
 */
public class MisWebChromeClient extends JsLibWebChromeClient {
    /**
     * Distinct codes let onActivityResult and the permission callbacks pick out only their own
     * results.
     */
    public static final int REQUEST_FILE_CHOOSER = 0x5101;
    public static final int REQUEST_LOCATION = 0x5102;
    /**
     * EasyPermissions.hasPermissions is true only when every permission in this array is granted,
     * so both fine and coarse location must be held.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private final BridgeWebView webView;
    /**
     * The page's pending file-input callback, held between onShowFileChooser and onActivityResult;
     * null when no chooser is open.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private String geolocationOrigin;
    /**
     * Origin and callback of the location prompt waiting on the permission dialog; the callback is
     * null when none is waiting.
     */
    private GeolocationPermissions.Callback geolocationCallback;

    public MisWebChromeClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // The config is looked up on each event rather than stored, so a config put into the cache
        // later still gets the events; with none set, only the superclass sees them.
        DefaultConfig config = ConfigCache.getInstance().getConfig();
        if (config != null) {
            config.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        DefaultConfig config = ConfigCache.getInstance().getConfig();
        if (config != null) {
            config.onReceivedTitle(view, title);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
        // startActivityForResult needs an Activity; returning false tells the WebView this client
        // did not show a chooser.
        if (!(webView.getContext() instanceof Activity)) {
            return false;
        }
        // An earlier chooser that was never answered gets null first, so its file input is
        // released before the new callback replaces it.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;
        try {
            ((Activity) webView.getContext()).startActivityForResult(params.createIntent(), REQUEST_FILE_CHOOSER);
        } catch (Exception e) {
            // If the chooser intent cannot be started, the callback is dropped and false is
            // returned, so a later result cannot reach it.
            filePathCallback = null;
            return false;
        }
        return true;
    }

    /**
     * Hands the picked files to the page's file input.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseResult gives null for a cancelled pick, which still releases the input; clearing
        // the field makes a repeated result a no-op.
        if (requestCode == REQUEST_FILE_CHOOSER && filePathCallback != null) {
            filePathCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
            filePathCallback = null;
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Permission state is checked first, so a user who already granted location gets no
        // dialog.
        boolean granted = EasyPermissions.hasPermissions(webView.getContext(), LOCATION);
        // The prompt is answered at once when granted, or when there is no Activity to show a
        // dialog (then granted is false and the page is refused). Retain false means the WebView
        // does not remember the answer and asks again next time.
        if (granted || !(webView.getContext() instanceof Activity)) {
            callback.invoke(origin, granted, false);
            return;
        }
        // Origin and callback are kept so answerGeolocation can reply after the permission dialog
        // closes.
        geolocationOrigin = origin;
        geolocationCallback = callback;
        EasyPermissions.requestPermissions((Activity) webView.getContext(), "", REQUEST_LOCATION, LOCATION);
    }

    /**
     * Lets the page that asked for the location have it once the permission is granted.
     */
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Any granted result with the location code allows the page.
        answerGeolocation(requestCode, true);
    }

    /**
     * Tells the page that asked for the location that the permission was denied.
     */
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denied result with the location code refuses the page.
        answerGeolocation(requestCode, false);
    }

    private void answerGeolocation(int requestCode, boolean allow) {
        // Results with other request codes are ignored; clearing the callback after answering
        // makes a second result for the same code do nothing.
        if (requestCode == REQUEST_LOCATION && geolocationCallback != null) {
            geolocationCallback.invoke(geolocationOrigin, allow, false);
            geolocationCallback = null;
        }
    }
}

/*
 * Keeps at most one listener on the client. Register replaces the previous listener, and start and
 * stop switch delivery on and off. Assistant location links the client to a web view.
 */
package com.dortefen.mobile.lib.mapapi.utils;

import android.content.Context;
import android.webkit.WebView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;

/**
 * Wraps the Baidu location client for the web library: one listener at a time.
 */
public class LocationService {
    private final LocationClient client;
    private BDAbstractLocationListener listener;

    public LocationService(Context context) {
        client = new LocationClient(context);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        // Detaching the old listener first keeps two listeners from both receiving fixes.
        unregisterLocationListener();
        this.listener = listener;
        client.registerLocationListener(listener);
    }

    public void unregisterLocationListener() {
        // Does nothing when no listener is attached, so calling it twice is harmless.
        if (listener != null) {
            client.unRegisterLocationListener(listener);
            listener = null;
        }
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }

    public void enableAssistantLocation(WebView webView) {
        client.enableAssistantLocation(webView);
    }

    public void disableAssistantLocation() {
        client.disableAssistantLocation();
    }
}

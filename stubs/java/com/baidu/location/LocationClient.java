package com.baidu.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu's LocationClient (not served): hands on to the platform's LocationManager
 * (GPS and network providers) and reports each fix as a BDLocation, with no address.
 */
public class LocationClient {
    /** Diagnostic type sent when location permission is missing or every provider is off. */
    public static final int DIAGNOSTIC_NO_PROVIDER = 1;
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private boolean started;
    private WebView assistantWebView;

    private final LocationListener platformListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // These are the platform's unconverted WGS-84 coordinates, not the GCJ-02 or BD-09
            // coordinates the Baidu SDK reports.
            deliver(new BDLocation(location.getLatitude(), location.getLongitude(), null));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean permitted = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        List<String> enabled = new ArrayList<>();
        if (permitted && manager != null) {
            for (String provider : PROVIDERS) {
                if (manager.isProviderEnabled(provider)) {
                    enabled.add(provider);
                }
            }
        }
        if (enabled.isEmpty()) {
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onLocDiagnosticMessage(0, DIAGNOSTIC_NO_PROVIDER, permitted ? "location is off" : "no location permission");
            }
            deliver(new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE, null));
            return;
        }
        started = true;
        for (String provider : enabled) {
            manager.requestLocationUpdates(provider, 1000L, 0f, platformListener, Looper.getMainLooper());
        }
        for (String provider : enabled) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null) {
                platformListener.onLocationChanged(last);
                break;
            }
        }
    }

    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        manager.removeUpdates(platformListener);
    }

    /**
     * The SDK's H5 assistant hands fixes to pages; pages here use the bridge's location call.
     */
    public void enableAssistantLocation(WebView webView) {
        assistantWebView = webView;
    }

    public void disableAssistantLocation() {
        assistantWebView = null;
    }

    private void deliver(BDLocation location) {
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }
}

/*
 * Gets one location fix from the map location service and returns the longitude, latitude and
 * address to the web request. onCreate records the start time, resets the callback counter,
 * creates the service and the listener once, and starts locating; fixes arrive in
 * LocationCallback. The first usable fix stops the service and reports success. Unusable fixes are
 * skipped, and from the fifth callback on an unusable one ends the request with failure. Both
 * outcomes also log an analytics event with the elapsed time, and on failure with the device state
 * as well.
 */
package com.dortefen.mobile.plugin.weblib.delegate.impl;

import android.app.Activity;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.tencent.qcloud.tuicore.base.BaseApplication;
import com.tencent.qcloud.tim.demo.net.callback.IRequestCallBack;
import com.dortefen.mobile.plugin.weblib.utils.utils;
import com.dortefen.mobile.lib.analysis.AnalysisCenter;
import com.dortefen.mobile.plugin.weblib.utils.LogUtil;
import com.dortefen.mobile.lib.mapapi.utils.LocationService;
import com.dortefen.mobile.plugin.weblib.bean.RequestBean;
import com.dortefen.mobile.plugin.weblib.delegate.AbsWebPlugin;
import com.dortefen.mobile.plugin.weblib.delegate.DelegateCallBack;
import com.dortefen.mobile.plugin.weblib.utils.LocationUtils;

import java.util.HashMap;
import java.util.Properties;

public class LocationPlugin extends AbsWebPlugin {
    /**
     * Created on first use and reused if onCreate runs again on this object.
     */
    private LocationService mapService;
    private LocationCallback mapCallback;
    /**
     * Counts every fix callback, usable or not, and is reset in each onCreate.
     */
    private int locationCount = 0;
    private long startTime;


    @Override
    public void onCreate(Activity context, RequestBean model, IRequestCallBack requestCallBack, DelegateCallBack delegateCallBack) {
        startTime = System.currentTimeMillis();
        locationCount = 0;
        if (mapService == null) {
            mapService = new LocationService(BaseApplication.instance());
        }
        if (mapCallback == null) {
            mapCallback = new LocationCallback();
        }
        mapService.registerLocationListener(mapCallback);
        mapService.start();
    }

    /**
     * Both overrides log the analytics event after the base report, so they need only startTime
     * and the activity.
     */
    @Override
    protected void callbackFail(int code, String message) {
        super.callbackFail(code, message);
        eventAnalytics(false);
    }

    @Override
    protected void callbackSuccess(HashMap map) {
        super.callbackSuccess(map);
        eventAnalytics(true);
    }


    class LocationCallback extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Only null or unusable fixes can end the request with failure, from the fifth callback on. For
            // example, such fixes 1 to 4 are simply ignored.
            locationCount++;
            if (locationCount >= 5 && (bdLocation == null || bdLocation.getLatitude() == 0 || bdLocation.getLongitude() == 0
                    || bdLocation.getLatitude() == Double.MIN_VALUE || bdLocation.getLongitude() == Double.MIN_VALUE)) {
                callbackFail(-101, "定位失败");
                finish();
                stopLoc();
            }
            if (bdLocation == null) {
                return;
            }
            if (bdLocation.getLatitude() == 0 || bdLocation.getLongitude() == 0) {
                return;
            }
            //定位失败时会收到4.9E-324，应过滤
            if (bdLocation.getLatitude() == Double.MIN_VALUE || bdLocation.getLongitude() == Double.MIN_VALUE) {
                return;
            }
            // The service is stopped before the report so that later fixes do not produce another
            // success.
            stopLoc();
            HashMap map = new HashMap();
            // Coordinates are sent as strings made by String.valueOf.
            map.put("longitude", String.valueOf(bdLocation.getLongitude()));
            map.put("latitude", String.valueOf(bdLocation.getLatitude()));
            map.put("name", bdLocation.getAddrStr());
            callbackSuccess(map);
        }

        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
            // Diagnostic messages are only logged and never end the request.
            LogUtil.d("LocationPlugin", "locType:" + locType + "--diagnosticType:" + diagnosticType + "--diagnosticMessage:" + diagnosticMessage);
        }

    }

    /**
     * mapService stays set, so a later onCreate reuses it and registers the listener again.
     */
    private void stopLoc() {
        if (mapService != null) {
            mapService.stop();
            mapService.unregisterLocationListener();
        }
    }

    private void eventAnalytics(boolean success) {
        // The event is skipped when the activity is null or destroyed, because the activity is the
        // analytics context.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        Properties properties = new Properties();
        long endtime = System.currentTimeMillis();
        // Elapsed milliseconds as a string. For example, a start of 1000 and an end of 3500 give
        // "2500".
        properties.put("difftime", endtime - startTime + "");
        if (!success) {
            // On failure, records whether location is enabled, whether location permission is held
            // and the network state.
            properties.put("environment", "locopen:" + LocationUtils.isLocationEnabled() + "-locperm:" + LocationUtils.getMapAuthorityState(activity) + "-netopen:" + utils.checkNetwork(activity));
            LogUtil.d("LocationPlugin", "locfail:" + properties.toString());
        }
        AnalysisCenter.onEvent(activity, "android_js_api_location", properties);
    }

}

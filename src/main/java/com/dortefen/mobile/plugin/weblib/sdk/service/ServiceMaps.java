package com.dortefen.mobile.plugin.weblib.sdk.service;

import com.dortefen.mobile.plugin.weblib.sdk.service.fullscreenservice.WebViewShotService;
import com.dortefen.mobile.plugin.weblib.sdk.service.shareservice.ShareService;
import com.dortefen.mobile.plugin.weblib.sdk.service.wxpayservice.WXPayService;

import java.util.HashMap;

/**
 * The app services by the host of their mis:// link.
 */
public class ServiceMaps {
    public static final String SCAN = "scan";
    public static final String SHARE = "share";
    public static final String WX_PAY = "wxpay";
    public static final String FULL_SCREEN = "fullscreen";

    /**
     * The object keeps no state of its own; building it is what fills the map passed in.
     */
    public ServiceMaps(HashMap<String, WebService> services) {
        services.put(SCAN, new ScanRQService());
        services.put(SHARE, new ShareService());
        services.put(WX_PAY, new WXPayService());
        services.put(FULL_SCREEN, new WebViewShotService());
    }
}

package com.dortefen.mobile.plugin.weblib.sdk.service.wxpayservice;

public class Global {
    /**
     * The page to open when the current WeChat payment ends; set by WXPayService.
     */
    public static String PayResURL;
}

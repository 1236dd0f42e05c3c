package com.dortefen.mobile.plugin.weblib.sdk;

public class Global {
    /**
     * Scheme of the app services a page calls: mis://<service>?data=<payload>.
     */
    public static final String MIS_SCHEME = "mis";
    public static final String MIS_WX_PAY_APPID = "YOUR_WX_APP_ID";
}

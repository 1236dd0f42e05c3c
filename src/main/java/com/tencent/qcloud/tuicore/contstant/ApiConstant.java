package com.tencent.qcloud.tuicore.contstant;

import com.tencent.qcloud.tuicore.base.BaseApplication;
import com.tencent.qcloud.tuicore.util.SPAcUtils;
import com.tencent.qcloud.tuicore.util.StringUtils;

/**
 * The backend's base address, always ending with "/": the pref "api_server" when set, else the
 * system property "app.api.base", else this machine's port 8090.
 */
public class ApiConstant {
    public static final String PREF_API_SERVER = "api_server";
    public static final String DEFAULT_API = "http://127.0.0.1:8090/";

    public static String getApi() {
        String api = null;
        if (BaseApplication.instance() != null) {
            api = SPAcUtils.getString(BaseApplication.instance(), PREF_API_SERVER, null);
        }
        if (StringUtils.isEmptyOrNull(api)) api = System.getProperty("app.api.base");
        if (StringUtils.isEmptyOrNull(api)) api = DEFAULT_API;
        return api.endsWith("/") ? api : api + "/";
    }
}

/*
 * Shared string constants for the router: the SharedPreferences file and entry names, keys for the
 * last stored version name and code, and a base package name.
 */
package com.dortefen.mobile.middle.mis.base.route.util;

public final class Consts {

    /**
     * router 专用到SharedPreference
     */
    public static final String ROUTER_SP_CACHE_KEY = "SP_ROUTER_CACHE";
    public static final String ROUTER_SP_KEY_MAP = "sp_router_map";

    public static final String LAST_VERSION_NAME = "LAST_VERSION_NAME";
    public static final String LAST_VERSION_CODE = "LAST_VERSION_CODE";
    public static final String BASE_PACKAGE_NAME = "com.dortefen.mis.router.apt";
}

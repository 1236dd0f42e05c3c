/*
 * Holds router error codes and an onError hook that does nothing here, for subclasses to override.
 * The constructor is protected, so only subclasses and this package can create one.
 */
package com.dortefen.mobile.middle.mis.base.route;

public class RouterError {

    protected RouterError() {
    }

    public static final int NO_TARGET = 0xFF000001;
    public static final int NO_MATCH_TARGET = 0xFF000002;
    public static final int REQ_INTERCEPTED = 0xFF000003;
    public static final int WRONG_WAY_FOR_EXECUTE = 0xFF000004;

    public void onError(int code, String s, RouteRequest mRouteRequest) {
    }
}

/*
 * Lets an interceptor's process continue the route, or stop it with a reason.
 */
package com.dortefen.mobile.middle.mis.base.route;

public interface InterceptorCallback {
    void onContinue(RouteRequest request);

    void onIntercept(RouteRequest request, String msg);
}

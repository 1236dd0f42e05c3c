package com.dortefen.mobile.middle.mis.base.route;

/**
 * A global interceptor. process must end by calling the callback itself.
 */
public interface IInterceptor {
    boolean matched(RouteRequest request);

    void process(RouteRequest request, InterceptorCallback callback);
}

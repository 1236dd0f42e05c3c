package com.dortefen.mobile.middle.mis.base.route;

import android.content.Context;

/**
 * One stage of the route chain. A stage that lets the request pass returns chain.process().
 */
public interface RouterInterceptor {

    RouteResponse intercept(Chain chain);

    interface Chain {
        RouteRequest getRequest();

        Context getContext();

        RouteResponse process();
    }
}

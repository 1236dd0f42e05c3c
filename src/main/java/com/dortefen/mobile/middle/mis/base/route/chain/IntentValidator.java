/*
 * Ends the route with NOT_FOUND when no Activity route matches the request's uri; otherwise it
 * passes the request to the next stage.
 */
package com.dortefen.mobile.middle.mis.base.route.chain;

import com.dortefen.mobile.middle.mis.base.route.RouteResponse;
import com.dortefen.mobile.middle.mis.base.route.RouteStatus;
import com.dortefen.mobile.middle.mis.base.route.RouterInterceptor;

/**
 * Stops the route when no activity is registered for its uri.
 */
public class IntentValidator implements RouterInterceptor {

    @Override
    public RouteResponse intercept(Chain chain) {
        // true limits the search to Activity classes, so a uri routed only to a fragment also
        // stops here.
        if (RouteTargets.find(chain, true) == null) {
            return RouteResponse.assemble(RouteStatus.NOT_FOUND, "no activity for " + chain.getRequest().getUri());
        }
        return chain.process();
    }
}

/*
 * Fails fragment routes early with NOT_FOUND when the lookup finds no target, and otherwise passes
 * the request on unchanged.
 */
package com.dortefen.mobile.middle.mis.base.route.chain;

import com.dortefen.mobile.middle.mis.base.route.RouteResponse;
import com.dortefen.mobile.middle.mis.base.route.RouteStatus;
import com.dortefen.mobile.middle.mis.base.route.RouterInterceptor;

/**
 * Stops the route when no fragment is registered for its uri.
 */
public class FragmentValidator implements RouterInterceptor {

    @Override
    public RouteResponse intercept(Chain chain) {
        if (RouteTargets.find(chain, false) == null) {
            return RouteResponse.assemble(RouteStatus.NOT_FOUND, "no fragment for " + chain.getRequest().getUri());
        }
        return chain.process();
    }
}

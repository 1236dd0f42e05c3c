/*
 * The route stage that rejects an unusable context. A null context, or an activity already
 * finishing, ends the route as FAILED with the uri in the message. Otherwise it returns whatever
 * the rest of the chain produces.
 */
package com.dortefen.mobile.middle.mis.base.route.chain;

import android.app.Activity;
import android.content.Context;

import com.dortefen.mobile.middle.mis.base.route.RouteResponse;
import com.dortefen.mobile.middle.mis.base.route.RouteStatus;
import com.dortefen.mobile.middle.mis.base.route.RouterInterceptor;

/**
 * Stops the route when there is no context, or its activity is already finishing.
 */
public class ContextValidator implements RouterInterceptor {

    @Override
    public RouteResponse intercept(Chain chain) {
        Context context = chain.getContext();
        if (context == null) {
            return RouteResponse.assemble(RouteStatus.FAILED, "context is null: " + chain.getRequest().getUri());
        }
        // Starting a screen from an activity that is finishing is refused here, before any target
        // is looked up.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return RouteResponse.assemble(RouteStatus.FAILED, "activity is finishing: " + chain.getRequest().getUri());
        }
        return chain.process();
    }
}

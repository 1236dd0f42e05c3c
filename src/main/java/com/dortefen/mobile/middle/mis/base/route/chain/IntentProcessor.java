/*
 * Last stage for activity routes. It turns the matched target into an Intent carrying the
 * request's settings and returns it as a SUCCED result.
 */
package com.dortefen.mobile.middle.mis.base.route.chain;

import android.content.Intent;
import android.text.TextUtils;

import com.dortefen.mobile.middle.mis.base.route.RouteRequest;
import com.dortefen.mobile.middle.mis.base.route.RouteResponse;
import com.dortefen.mobile.middle.mis.base.route.RouteStatus;
import com.dortefen.mobile.middle.mis.base.route.RouterInterceptor;

/**
 * Builds the Intent for the matched activity and puts the request's extras, flags, action and type.
 */
public class IntentProcessor implements RouterInterceptor {

    @Override
    public RouteResponse intercept(Chain chain) {
        RouteTargets target = RouteTargets.find(chain, true);
        if (target == null) {
            return RouteResponse.assemble(RouteStatus.NOT_FOUND, "no activity for " + chain.getRequest().getUri());
        }
        RouteRequest request = chain.getRequest();
        // The matcher's result is cast to Intent, so any other type throws ClassCastException
        // here.
        Intent intent = (Intent) target.matcher.generate(chain.getContext(), request.getUri(), target.clazz);
        intent.putExtras(request.getExtras());
        // addFlags ORs the request's flags in, so flags the matcher already set stay.
        intent.addFlags(request.getFlags());
        if (!TextUtils.isEmpty(request.getAction())) {
            intent.setAction(request.getAction());
        }
        if (!TextUtils.isEmpty(request.getType())) {
            // Intent.setType clears any data uri the Intent held. Null or empty action and type
            // leave the matcher's values alone.
            intent.setType(request.getType());
        }
        RouteResponse response = RouteResponse.assemble(RouteStatus.SUCCED, "");
        response.setResult(intent);
        return response;
    }
}

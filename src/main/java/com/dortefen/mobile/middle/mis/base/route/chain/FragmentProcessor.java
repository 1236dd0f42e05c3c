/*
 * Last stage for fragment routes. It makes the fragment and gives it the extras as arguments,
 * returning SUCCED with the fragment as the result.
 */
package com.dortefen.mobile.middle.mis.base.route.chain;

import android.os.Bundle;

import com.dortefen.mobile.middle.mis.base.route.RouteResponse;
import com.dortefen.mobile.middle.mis.base.route.RouteStatus;
import com.dortefen.mobile.middle.mis.base.route.RouterInterceptor;

/**
 * Makes the matched fragment and hands it the request's extras as arguments.
 */
public class FragmentProcessor implements RouterInterceptor {

    @Override
    public RouteResponse intercept(Chain chain) {
        // The same lookup FragmentValidator runs. No target and a matcher returning null both end
        // as FAILED.
        RouteTargets target = RouteTargets.find(chain, false);
        Object fragment = target == null ? null
                : target.matcher.generate(chain.getContext(), chain.getRequest().getUri(), target.clazz);
        if (fragment == null) {
            return RouteResponse.assemble(RouteStatus.FAILED, "fragment not created for " + chain.getRequest().getUri());
        }
        // Copying the extras means later writes to the request's bundle don't change the
        // fragment's arguments.
        Bundle args = new Bundle(chain.getRequest().getExtras());
        // Framework and androidx fragments each get arguments. Any other object is returned
        // without them.
        if (fragment instanceof android.app.Fragment) {
            ((android.app.Fragment) fragment).setArguments(args);
        } else if (fragment instanceof androidx.fragment.app.Fragment) {
            ((androidx.fragment.app.Fragment) fragment).setArguments(args);
        }
        RouteResponse response = RouteResponse.assemble(RouteStatus.SUCCED, "");
        response.setResult(fragment);
        return response;
    }
}

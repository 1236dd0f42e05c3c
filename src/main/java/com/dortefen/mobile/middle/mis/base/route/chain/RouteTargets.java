/*
 * Finds the first route-table entry whose kind (Activity or not) fits the flag and whose path an
 * explicit matcher accepts. It returns that matcher and class together.
 */
package com.dortefen.mobile.middle.mis.base.route.chain;

import android.app.Activity;

import com.dortefen.mobile.middle.mis.base.route.MatcherRegistry;
import com.dortefen.mobile.middle.mis.base.route.RouterInterceptor;
import com.dortefen.mobile.middle.mis.base.route.Warehouse;
import com.dortefen.mobile.middle.mis.base.route.matcher.AbsExplicitMatcher;

import java.util.Map;

/**
 * Looks the request's uri up among the activity (or fragment) routes, matchers in registry order.
 */
final class RouteTargets {
    final AbsExplicitMatcher matcher;
    final Class<?> clazz;

    private RouteTargets(AbsExplicitMatcher matcher, Class<?> clazz) {
        this.matcher = matcher;
        this.clazz = clazz;
    }

    /**
     * Matchers form the outer loop, so the first matcher in registry order that accepts any path
     * wins. Among paths that one matcher accepts, the route table's iteration order decides.
     * Returns null when nothing matches.
     */
    static RouteTargets find(RouterInterceptor.Chain chain, boolean activity) {
        for (AbsExplicitMatcher matcher : MatcherRegistry.getExplicitMatcher()) {
            for (Map.Entry<String, Class<?>> entry : Warehouse.routeTable.entrySet()) {
                // The kind check runs first, so a matcher is only asked about routes of the wanted
                // kind.
                if (Activity.class.isAssignableFrom(entry.getValue()) == activity
                        && matcher.match(chain.getContext(), chain.getRequest().getUri(), entry.getKey(), chain.getRequest())) {
                    return new RouteTargets(matcher, entry.getValue());
                }
            }
        }
        return null;
    }
}

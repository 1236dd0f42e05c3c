/*
 * Resolves a request URI to a provider instance. Each registered provider matcher is tried against
 * every key in Warehouse.providers. On the first match, an object is created from the mapped
 * class, stored on the chain as its target and returned in a success response. When nothing
 * matches, a NOT_FOUND response carrying the URI is returned.
 */
package com.dortefen.mobile.middle.mis.base.route.chain;

import com.dortefen.mobile.middle.mis.base.route.MatcherRegistry;
import com.dortefen.mobile.middle.mis.base.route.RouteResponse;
import com.dortefen.mobile.middle.mis.base.route.RouteStatus;
import com.dortefen.mobile.middle.mis.base.route.RouterInterceptor;
import com.dortefen.mobile.middle.mis.base.route.Warehouse;
import com.dortefen.mobile.middle.mis.base.route._Router;
import com.dortefen.mobile.middle.mis.base.route.matcher.AbsProviderMatcher;

import java.util.List;
import java.util.Map;

public class ProviderProcessor implements RouterInterceptor {
    private static final String TAG = ProviderProcessor.class.getSimpleName();

    public RouteResponse intercept(Chain chain) {
        // The cast requires the chain to be a RealInterceptorsChain; any other Chain
        // implementation throws ClassCastException here.
        RealInterceptorsChain interceptorChain = (RealInterceptorsChain) chain;

        Map<String, Class<?>> providers = Warehouse.providers;
        List<AbsProviderMatcher> matchers = MatcherRegistry.getProviderMathcer();
        // Matchers form the outer loop, so registry order decides priority: the first matcher that
        // accepts any key wins. Within one matcher, the map's iteration order decides which key is
        // tried first.
        for (AbsProviderMatcher matcher : matchers) {
            for (Map.Entry<String, Class<?>> entry : providers.entrySet()) {
                if (matcher.match(chain.getContext(), chain.getRequest().getUri(), entry.getKey(), null)) {
                    Object object = matcher.generate(chain.getContext(), null, entry.getValue());
                    // The target is set on the chain before returning, so later steps of the chain
                    // can read the created object.
                    interceptorChain.setTargetObject(object);
                    RouteResponse response = RouteResponse.assemble(RouteStatus.SUCCED, "");
                    response.setResult(object);
                    return response;
                }
            }
        }
        // Reached only when no matcher accepted any key, which includes an empty matcher list or
        // an empty provider map.
        String message = String.format("服务地址未找到%s:", chain.getRequest().getUri());
        RouteResponse response = RouteResponse.assemble(RouteStatus.NOT_FOUND, message);
        _Router.debuggable();
        return response;
    }
}

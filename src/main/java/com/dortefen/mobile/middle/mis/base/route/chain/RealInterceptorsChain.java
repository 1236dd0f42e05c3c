/*
 * Drives one request through an ordered list of interceptors using a single shared chain object,
 * so every stage sees the same request, source and target object. A stage either returns a
 * response or delegates by calling process() again. Running past the last stage yields NOT_FOUND.
 */
package com.dortefen.mobile.middle.mis.base.route.chain;

import android.content.Context;

import com.dortefen.mobile.middle.mis.base.route.RouteRequest;
import com.dortefen.mobile.middle.mis.base.route.RouteResponse;
import com.dortefen.mobile.middle.mis.base.route.RouteStatus;
import com.dortefen.mobile.middle.mis.base.route.RouterInterceptor;

import java.util.List;

/**
 * Runs the stages in order: each process() call hands the request to the next stage, which either
 * answers or passes it on by calling process() again.
 */
public class RealInterceptorsChain implements RouterInterceptor.Chain {
    private final Object source;
    private final RouteRequest request;
    private final List<RouterInterceptor> interceptors;
    /**
     * Position of the next stage to run. It starts at 0 and only grows, so each stage runs at most
     * once per chain.
     */
    private int index;
    private Object targetObject;

    public RealInterceptorsChain(Object source, RouteRequest request, List<RouterInterceptor> interceptors) {
        this.source = source;
        this.request = request;
        this.interceptors = interceptors;
    }

    @Override
    public RouteRequest getRequest() {
        return request;
    }

    @Override
    public Context getContext() {
        if (source instanceof Context) {
            return (Context) source;
        } else if (source instanceof android.app.Fragment) {
            // A platform Fragment gives its Activity, which is null while the fragment is
            // detached.
            return ((android.app.Fragment) source).getActivity();
        } else if (source instanceof androidx.fragment.app.Fragment) {
            return ((androidx.fragment.app.Fragment) source).getContext();
        }
        // Any other source, null included, gives no Context.
        return null;
    }

    @Override
    public RouteResponse process() {
        if (index >= interceptors.size()) {
            return RouteResponse.assemble(RouteStatus.NOT_FOUND, "no stage answered " + request.getUri());
        }
        // The index moves before the call, so a stage that calls process() reaches the stage after
        // it, not itself.
        return interceptors.get(index++).intercept(this);
    }

    public Object getTargetObject() {
        return targetObject;
    }

    public void setTargetObject(Object targetObject) {
        this.targetObject = targetObject;
    }
}

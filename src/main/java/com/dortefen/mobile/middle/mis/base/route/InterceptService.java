/*
 * Walks interceptors in list order and hands the request to the first one whose matched accepts
 * it; that interceptor alone decides, through the callback, whether routing continues. If no
 * interceptor matches, or the list is empty, onContinue runs at once. Subclasses fill
 * mIInterceptors in init.
 */
package com.dortefen.mobile.middle.mis.base.route;

import java.util.ArrayList;
import java.util.List;

public abstract class InterceptService<T extends IInterceptor> {

    private int index = 0;
    private T interceptor;
    protected List<T> mIInterceptors = new ArrayList<>();

    public void doIntercepts(RouteRequest request, final InterceptorCallback callback) {


        if (mIInterceptors.size() > 0 && index < mIInterceptors.size()) {
            interceptor = mIInterceptors.get(index);
            if (interceptor.matched(request)) {
                // index goes back to 0 before handing off, so the next request starts again from
                // the first interceptor.
                index = 0;
                interceptor.process(request, callback);
            } else {
                index++;
                doIntercepts(request, callback);
            }

        } else {
            index = 0;
            callback.onContinue(request);


        }


    }

    public void destory() {


    }

    abstract void init(List<T> intercetors);

}
